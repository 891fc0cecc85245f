package com.drasalia.basecommonlib.bean

/**
 * A user brought in by promotion and the points the promoter earned from them.
 */
data class IncomePromoteBean(val nickName: String?,
                             val integral: Int,
                             val createTime: String?)
