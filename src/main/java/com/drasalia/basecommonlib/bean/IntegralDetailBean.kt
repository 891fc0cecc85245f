package com.drasalia.basecommonlib.bean

/**
 * One line of the points ledger: what it was for and the signed change.
 */
data class IntegralDetailBean(val title: String?,
                              val integral: Int,
                              val createTime: String?)
