package com.drasalia.basecommonlib.bean

/**
 * The developer's money in yuan: balance, all-time income and today's income.
 */
data class UserIncomeBean(val balanceStr: String,
                          val totalamountstr: String,
                          val todayAmountStr: String)
