package com.drasalia.basecommonlib.bean

/**
 * One server-side config entry, looked up by its key.
 */
data class SingleKeyBean(val key: String?,
                         val value: String?)
