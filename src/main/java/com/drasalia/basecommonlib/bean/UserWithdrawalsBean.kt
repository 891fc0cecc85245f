/*
 * Holds one withdrawal entry: a user id, a numeric amount with its display string, audit and grant
 * state codes, a remark and a creation time.
 */
package com.drasalia.basecommonlib.bean

data class UserWithdrawalsBean(val userId: Int,
                               val amount: Double,
                               val auditState: Int,
                               val remark: String,
                               val amountStr: String,
                               val auditStateStr: String,
                               val createTime: String,
                               val grantState: Int)
