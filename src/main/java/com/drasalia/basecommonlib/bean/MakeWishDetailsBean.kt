package com.drasalia.basecommonlib.bean

/**
 * The wishes made for one game, one page of them, and how many users made them.
 */
data class MakeWishDetailsBean(val userNum: Int,
                               val wishDetailsVos: ArrayList<WishDetailsVosBean>) {

    /**
     * praiseState 1 means the current user likes this wish.
     */
    data class WishDetailsVosBean(val id: Int,
                                  val content: String,
                                  val createTime: String,
                                  var praiseNum: Int,
                                  var praiseState: Int)
}
