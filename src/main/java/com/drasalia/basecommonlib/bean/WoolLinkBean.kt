package com.drasalia.basecommonlib.bean

/**
 * A game's wool strategy: the link is empty when the user may not open it.
 */
data class WoolLinkBean(val woolStrategyLink: String?,
                        val woolVipType: Int,
                        val woolIntegral: Int)
