package com.drasalia.basecommonlib.bean

import com.drasalia.basecommonlib.entity.ScriptBean

/**
 * An author's page: profile and one page of their scripts.
 */
data class UserInfoBean(val userName: String?,
                        val nickName: String?,
                        val avatar: String?,
                        val developerLevelName: String?,
                        val count: Int,
                        val likeCount: Int,
                        val scriptVos: ArrayList<ScriptBean>)
