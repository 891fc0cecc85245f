/*
 * Holds a refreshed token, which may be null, and its expiresIn value.
 */
package com.drasalia.basecommonlib.bean

data class RefreshTokenInfo(val token: String?,
                            val expiresIn: Int)
