package com.drasalia.basecommonlib.bean

/**
 * Where and with which temporary (STS) keys the app may upload to the object store.
 */
data class UploadInfoBean(val bucket: String?,
                          val uploadPath: String?,
                          val accessKeyId: String?,
                          val accessKeySecret: String?,
                          val securityToken: String?,
                          val expiration: String?)
