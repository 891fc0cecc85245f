/*
 * Holds one game's page as received: header, strategy links, download data and a page of scripts.
 * aliasList is a mutable ArrayList and scriptVos a read-only List, and both are declared non-null.
 */
package com.drasalia.basecommonlib.bean

import com.drasalia.basecommonlib.entity.ScriptBean

/**
 * One game's page: its header, strategy links, download and one page of its scripts.
 */
data class AppInfoBean(val name: String,
                       val icon: String?,
                       val scriptNum: Int,
                       val downloadLink: String?,
                       val downloadSize: Int,
                       val strategyLink: String?,
                       val strategyTitle: String?,
                       val woolStrategyLink: String?,
                       val woolStrategyTitle: String?,
                       val columnType: Int,
                       val rootRun: Int,
                       val gameEnvironments: String?,
                       val aliasList: ArrayList<AliasListBean>,
                       val scriptVos: List<ScriptBean>) {

    /**
     * Both properties have defaults, so Kotlin also gives this class a no-argument constructor.
     */
    data class AliasListBean(var name: String? = null,
                             var gameId: Long = 0)
}
