/*
 * Splits a script address into path segments and takes the last two as the script name and the
 * author.
 */
package com.zaldetec.kaifaban.guagua.activity.home;

/**
 * 脚本地址 ".../<作者名>/<脚本名>[.扩展名]" 的解析; 失败时为 ""
 */
public class urlMid {

    private static String[] segments(String url) {
        if (url == null) return new String[0];
        String path = url.replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceAll("[?#].*$", "");
        return path.replaceAll("^/+|/+$", "").split("/+");
    }

    public static String getScriptName(String url) {
        String[] s = segments(url);
        if (s.length < 2) return "";
        String name = s[s.length - 1];
        int dot = name.lastIndexOf('.');
        // A leading dot, as in ".lua", keeps the whole name; "/a/bob/game.lua?x=1" yields the name
        // "game" and the author "bob".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getAdminName(String url) {
        String[] s = segments(url);
        return s.length < 2 ? "" : s[s.length - 2];
    }
}
