package com.lanberix.assistant.sandbox.data;

import android.graphics.drawable.Drawable;

/**
 * 本机已安装（或存储中 APK 的）一个应用
 */
public class AppInfo {

    public CharSequence name;
    public String packageName;
    public Drawable icon;
    public boolean is64;

    public CharSequence getName() {
        return name;
    }
}
