/*
 * Pairs a total amount, as a number and as display text, with a list of withdrawal entries.
 */
package com.drasalia.basecommonlib.bean

data class WithdrawRecordBean(val totalAmount: Double,
                              val totalAmountStr: String,
                              val userWithdrawals: ArrayList<UserWithdrawalsBean>)
