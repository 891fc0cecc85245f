package com.drasalia.basecommonlib.bean

/**
 * The developer centre's head: income in yuan and the level reached.
 */
data class DeveloperIncomeBean(val balanceStr: String,
                               val todayAmountStr: String,
                               val totalAmountStr: String,
                               val levelName: String)
