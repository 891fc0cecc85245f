package com.drasalia.basecommonlib.bean

/**
 * A game the home page recommends.
 */
data class RecommendGameBean(val gameId: Long,
                             val name: String?,
                             val icon: String?)
