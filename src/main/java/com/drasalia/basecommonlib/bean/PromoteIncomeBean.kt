package com.drasalia.basecommonlib.bean

/**
 * Users invited through the promotion link and the points they brought.
 */
data class PromoteIncomeBean(val promoteNum: Int,
                             val promoteIntegral: Int)
