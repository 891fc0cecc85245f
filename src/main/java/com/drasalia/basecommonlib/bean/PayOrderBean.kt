package com.drasalia.basecommonlib.bean

/**
 * An order to buy points; payState 0 unpaid, 1 paid.
 */
data class PayOrderBean(val orderNo: String?,
                        val integral: Int,
                        val amount: Double,
                        val payState: Int)
