/*
 * Wraps the private "bm_user" SharedPreferences for login state, the user profile, run mode,
 * search history and small cached values. Generic put and get choose the typed accessor from the
 * runtime type of the value or the default, while the named methods use fixed keys. Writes go
 * through apply, so they reach disk asynchronously but readers see them at once.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.example.arouter.ArouterApplcation;

public class SPUtils {

    private static final String FILE_NAME = "bm_user";

    /**
     * Looked up on every call; the platform keeps one instance per file name, so the file is not
     * reloaded.
     */
    private static SharedPreferences sp() {
        return ArouterApplcation.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Booleans, Integers and Longs keep their type. Anything else, such as a Float, is stored as
     * its toString text, and null writes a null string, which removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 用户主动退出登录后不再自动登录
     */
    public static boolean getOutLogin() {
        return sp().getBoolean("outLogin", false);
    }

    public static String getPhone() {
        return sp().getString("mobile", "");
    }

    public static String getUserName() {
        return sp().getString("userName", "");
    }

    public static String getPassword() {
        return sp().getString("password", "");
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    /**
     * Unwraps the response content and delegates to the LoginBean overload.
     */
    public static void saveUserInfo(DataObject<LoginBean> dataObject, String password) {
        saveUserInfo(dataObject.getContent(), password);
    }

    /**
     * Fields from a missing part are left as they were, so a response without a token keeps the
     * old token but still writes the password. All values go through one editor and one apply, so
     * they are stored together.
     */
    public static void saveUserInfo(LoginBean bean, String password) {
        LoginBean.UserTokenBean userToken = bean.getUserToken();
        LoginBean.UserDetailBean detail = bean.getUserDetail();
        SharedPreferences.Editor editor = sp().edit();
        if (userToken != null) {
            editor.putString("token", userToken.getToken())
                    .putLong("landingTime", System.currentTimeMillis() / 1000)
                    .putInt("expiresIn", userToken.getExpiresIn());
        }
        if (detail != null) {
            editor.putInt("userId", detail.getId())
                    .putString("userName", detail.getUserName())
                    .putString("nickName", detail.getNickName())
                    .putString("mobile", detail.getPhone())
                    .putInt("vipStatus", detail.getVipStatus());
        }
        editor.putString("password", password).apply();
    }

    public static void setUserLogin() {
        // Sets logged-in and clears outLogin in a single write, so getOutLogin no longer reports a
        // manual logout.
        sp().edit().putBoolean("isLogin", true).putBoolean("outLogin", false).apply();
    }

    public static void setIsLogin(boolean isLogin) {
        // Unlike setUserLogin, this leaves outLogin untouched.
        put("isLogin", isLogin);
    }

    public static boolean isLogin() {
        return sp().getBoolean("isLogin", false);
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defaultValue) {
        // The default's type decides which getter runs; if the stored value has a different type,
        // that getter throws ClassCastException, for example when an int key is read with a Long
        // default.
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Strings and any other default fall through to getString, with a non-string default
        // turned into text.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * 实名认证状态：1 已认证
     */
    public static void setAuthentication(int state) {
        put("authentication", state);
    }

    public static int getUserID() {
        return sp().getInt("userId", 0);
    }

    public static int getVipStatus() {
        return sp().getInt("vipStatus", 0);
    }

    /**
     * 我的积分（我的页面每次取到积分时保存）
     */
    public static int getYjwIntegralCount() {
        return sp().getInt("yjwIntegralCount", 0);
    }

    /**
     * 脚本运行方式："sandbox"、"root"、"wza"；未选择时为空
     */
    public static String getRunType() {
        return sp().getString("runType", "");
    }

    public static void setRunType(String type) {
        put("runType", type);
    }

    /**
     * 搜索记录，逗号分隔，新的在前
     */
    public static String getRecording(String key) {
        return sp().getString("recording_" + key, "");
    }

    /**
     * Rebuilds the list with the new value first and drops older copies of it, so adding "b" to
     * "a,b,c" gives "b,a,c". The list has no length limit, and a value that itself contains a
     * comma reads back as two entries.
     */
    public static void addRecording(String value, String key) {
        StringBuilder records = new StringBuilder(value);
        // An empty stored list splits into one empty string, which the isEmpty check skips, so the
        // first entry is stored alone.
        for (String old : getRecording(key).split(",")) {
            if (!old.isEmpty() && !old.equals(value)) {
                records.append(',').append(old);
            }
        }
        put("recording_" + key, records.toString());
    }

    public static void deleteRecording(String key) {
        // Removes the whole list for that key, not single entries.
        sp().edit().remove("recording_" + key).apply();
    }

    /**
     * 记下今天已签到
     */
    public static void saveSignInDate() {
        // Stores today's date as "yyyy-MM-dd" text in the device's time zone.
        put("signInDate", DateUtil.getDateFormat(new java.util.Date(), "yyyy-MM-dd"));
    }

    public static void cacheHomeData(String json) {
        // Stored as plain text through put, so a null json removes the key.
        put("homeData", json);
    }
}
