package com.drasalia.basecommonlib.utils

import android.content.Context

/**
 * Kotlin object so that Kotlin callers may read `publicParams` as well as call `getPublicParams()`;
 * Java sees static methods. The work is PublicParams' (Java), whose platform types every caller accepts.
 */
object MD5Util {

    @JvmStatic
    fun getPublicParams() = PublicParams.getPublicParams()

    @JvmStatic
    @get:JvmName("publicParams")
    val publicParams
        get() = PublicParams.getPublicParams()

    @JvmStatic
    fun getPublicNewParams(context: Context) = PublicParams.getPublicNewParams(context)

    @JvmStatic
    fun md5(text: String) = PublicParams.md5(text)
}
