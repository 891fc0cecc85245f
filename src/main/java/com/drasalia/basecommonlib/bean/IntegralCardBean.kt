package com.drasalia.basecommonlib.bean

/**
 * A points card on sale: the points it gives for its price in yuan.
 */
data class IntegralCardBean(val id: Int,
                            val integral: Int,
                            val price: Double)
