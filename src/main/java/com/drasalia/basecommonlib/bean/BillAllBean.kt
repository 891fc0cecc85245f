package com.drasalia.basecommonlib.bean

/**
 * One month of the developer's bill: a page of its income entries and the month's totals.
 */
data class BillAllBean(val userIncomeExpends: ArrayList<UserIncomeExpend>,
                       val totalAmountStr: String,
                       val totalWithdrawalAmount: String)

/**
 * One day's income entry of the bill.
 */
data class UserIncomeExpend(val id: Int?,
                            val createTime: String?,
                            val amountStr: String?)
