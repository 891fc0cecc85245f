package com.drasalia.basecommonlib.utils

import android.content.Context
import com.example.arouter.ArouterApplcation
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * Kotlin object so that Kotlin callers may read `publicParams` as well as call `getPublicParams()`
 * (Java sees getPublicParams(), getPublicNewParams(Context) and md5(String) as static methods).
 */
object MD5Util {

    /**
     * 每个请求都带的公共参数（新的可修改 Map）：包名、渠道、时间戳和它们的签名
     */
    @JvmStatic
    fun getPublicParams(): MutableMap<String, Any> {
        val context: Context = ArouterApplcation.getInstance()
        val packageName = context.packageName
        val channel = CheckVersionUtil.getChannel(context)
        val timestamp = (System.currentTimeMillis() / 1000L).toString()
        return hashMapOf<String, Any>("packageName" to packageName, "channel" to channel, "timestamp" to timestamp,
            "sign" to md5(packageName + channel + timestamp))
    }

    @JvmStatic
    @get:JvmName("publicParams")
    val publicParams: MutableMap<String, Any>
        get() = getPublicParams()

    /**
     * 公共参数外再带设备号和版本名
     */
    @JvmStatic
    fun getPublicNewParams(context: Context): MutableMap<String, Any> {
        val map = getPublicParams()
        map["imei"] = SystemUtil.getIMEI(context)
        map["version"] = CheckVersionUtil.getAppVersionName(context)
        return map
    }

    @JvmStatic
    fun md5(text: String): String =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray(StandardCharsets.UTF_8))))
}
