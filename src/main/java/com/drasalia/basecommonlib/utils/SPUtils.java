package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.example.arouter.ArouterApplcation;

public class SPUtils {

    private static final String FILE_NAME = "bm_user";

    private static SharedPreferences sp() {
        return ArouterApplcation.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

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

    public static String getTokey() {
        return sp().getString("token", "");
    }

    public static void saveUserInfo(DataObject<LoginBean> dataObject, String password) {
        LoginBean bean = dataObject.getContent();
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
                    .putString("mobile", detail.getPhone());
        }
        editor.putString("password", password).apply();
    }

    public static void setUserLogin() {
        sp().edit().putBoolean("isLogin", true).putBoolean("outLogin", false).apply();
    }

    public static boolean isLogin() {
        return sp().getBoolean("isLogin", false);
    }

    /** 脚本运行模式: "sandbox" / "root" / "wza" */
    public static String getRunType() {
        return sp().getString("runType", "");
    }

    public static void setIsLogin(boolean isLogin) {
        put("isLogin", isLogin);
    }
}
