package com.drasalia.basecommonlib.bean

/**
 * Stored real-name info; the ID number comes masked.
 */
data class AuthenticateInfoBean(val realName: String?,
                                val iDCardNumber: String?)
