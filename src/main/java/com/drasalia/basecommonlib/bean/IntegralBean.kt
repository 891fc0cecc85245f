package com.drasalia.basecommonlib.bean

/**
 * The user's points balance.
 */
data class IntegralBean(val integral: Int)
