package com.drasalia.basecommonlib.bean

/**
 * The user's integral points.
 */
data class IntegralBean(val integral: Int)
