/*
 * Wraps one shared Gson instance that turns objects into JSON and back.
 */
package com.drasalia.basecommonlib.utils;

import com.google.gson.Gson;

public class BmGsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
