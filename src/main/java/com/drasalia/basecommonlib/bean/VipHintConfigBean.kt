package com.drasalia.basecommonlib.bean

/**
 * The VIP banner of a game's script list (config key "application_vip").
 */
data class VipHintConfigBean(val recommendTitle: String?,
                             val recommendInfo: String?,
                             val vipType: Int)
