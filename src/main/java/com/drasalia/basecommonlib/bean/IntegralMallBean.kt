package com.drasalia.basecommonlib.bean

/**
 * The points mall: balance, the user's VIP state (0 none, 1 VIP, 2 SVIP, 4 CIP) and the VIP
 * offers that points can buy.
 */
data class IntegralMallBean(val integral: Int,
                            val vipStatus: Int,
                            val vipEndTime: String?,
                            val vips: List<VipBean>?) {

    /**
     * One offer; type is the VIP centre's type (0 CIP, 1 VIP, 2 SVIP), price in yuan.
     */
    data class VipBean(val id: Int,
                       val type: Int,
                       val name: String?,
                       val days: Int,
                       val integral: Int,
                       val price: Double)
}
