package com.drasalia.basecommonlib.bean

/**
 * The user's points balance.
 * The user's integral points.
 */
data class IntegralBean(val integral: Int)
