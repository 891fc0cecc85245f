package com.drasalia.basecommonlib.bean

/**
 * Newest app version; downloadUrl is empty when the asking version is up to date.
 */
data class VersionInfoBean(val versionCode: Int,
                           val versionName: String?,
                           val forceUpdateState: String?,
                           val downloadUrl: String?)
