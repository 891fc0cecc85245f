/*
 * Static settings read while screens are built: setItems uses listBackColor,
 * Util.getCustomResolution sets both zooms from the screen size, and sizeZoom is a further factor
 * applied only to font sizes.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.graphics.Color;

/**
 * 界面构建参数
 */
public class myUIParam {
    /** 主窗口界面文件 */
    public static String viewMainPath = "";
    public static int listBackColor = Color.WHITE;
    public static int groupColor = Color.rgb(160, 160, 160);
    /** 选项卡标题高度(界面单位) */
    public static int tabTitleHeight = 20;
    public static int minFloatingInitX = -1;
    public static int minFloatingInitY = -1;
    /** 界面单位到屏幕像素的缩放 */
    public static float pcToPhoneZoom = 1.0f;
    /** 全屏界面的缩放 */
    public static float mainWidthZoom = 1.0f;
    public static float sizeZoom = 1.0f;
}
