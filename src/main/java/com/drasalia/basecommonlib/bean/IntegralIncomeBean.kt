package com.drasalia.basecommonlib.bean

/**
 * Points earned by the user: withdrawable now, all-time and today.
 */
data class IntegralIncomeBean(val integral: Int,
                              val totalIntegral: Int,
                              val todayIntegral: Int)
