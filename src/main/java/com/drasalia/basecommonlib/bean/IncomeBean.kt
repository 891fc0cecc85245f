package com.drasalia.basecommonlib.bean

/**
 * One line of the user's income, in points.
 */
data class IncomeBean(val title: String?,
                      val integral: Int,
                      val createTime: String?)
