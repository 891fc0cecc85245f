/*
 * As a Kotlin data class it gets equals, hashCode, copy and toString over every constructor
 * property. Only totalLike and likeIsOrNot are var, so only they can be changed in place after
 * parsing.
 */
package com.drasalia.basecommonlib.entity

/**
 * One script of a game.
 */
data class ScriptBean(val id: Long,
                      val userId: Long,
                      val scriptName: String?,
                      val gameName: String,
                      val avatar: String?,
                      val introduce: String?,
                      val createTime: String?,
                      val lastModifiedTime: String?,
                      val feeState: Int,
                      val hot: Int,
                      var totalLike: Int,
                      var likeIsOrNot: Int,
                      val obstacles: Int,
                      val sandbox: Int,
                      val rootModel: Int,
                      val gameAliasList: List<GameAliasListBean>) {

    /**
     * Because name has a default, Kotlin also generates a no-argument constructor for this nested
     * class.
     */
    data class GameAliasListBean(var name: String? = null)
}
