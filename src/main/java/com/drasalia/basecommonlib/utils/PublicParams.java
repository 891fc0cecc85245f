/*
 * Builds the signed parameter map and computes MD5 hex digests; MD5Util exposes these methods to
 * other code. getPublicParams signs the package name, channel and timestamp together, and
 * getPublicNewParams adds device and version fields to the same fresh map.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;

import com.example.arouter.ArouterApplcation;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * MD5Util 的实现：Java 方法返回平台类型，Kotlin 调用方按各自需要的可空性使用
 */
class PublicParams {

    /**
     * 每个请求都带的公共参数（新的可修改 Map）：包名、渠道、时间戳和它们的签名
     */
    static Map<String, Object> getPublicParams() {
        Context context = ArouterApplcation.getInstance();
        Map<String, Object> map = new HashMap<>();
        String packageName = context.getPackageName();
        String channel = CheckVersionUtil.getChannel(context);
        // Seconds since the epoch, not milliseconds, kept as a string; the same string goes into
        // both the map and the signed text.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        map.put("packageName", packageName);
        map.put("channel", channel);
        map.put("timestamp", timestamp);
        // The sign is the MD5 of the three values joined with no separator, in the order package
        // name, channel, timestamp, so changing the order or any value changes it; an empty
        // channel simply drops out of the joined text.
        map.put("sign", md5(packageName + channel + timestamp));
        return map;
    }

    /**
     * 公共参数外再带设备号和版本名
     */
    static Map<String, Object> getPublicNewParams(Context context) {
        // Starts from a new map, so the added keys never reach other callers' maps.
        Map<String, Object> map = getPublicParams();
        // getIMEI never returns null; it falls back to ANDROID_ID, then to an empty string.
        map.put("imei", SystemUtil.getIMEI(context));
        map.put("version", CheckVersionUtil.getAppVersionName(context));
        return map;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as unsigned, and %032x pads to 32 hex
            // digits so leading zero bytes are kept.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this branch only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
