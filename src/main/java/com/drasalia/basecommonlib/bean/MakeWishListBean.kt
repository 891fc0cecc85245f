package com.drasalia.basecommonlib.bean

/**
 * One game in the wish hall: how many users made a wish for it.
 */
data class MakeWishListBean(val id: Int,
                            val name: String,
                            val userNum: Int)
