/*
 * Returns the device model, brand and OS release string as a three-element array.
 */
package com.zaldetec.kaifaban.guagua.tool;

import android.os.Build;

public class getDevMsg {
    /** [0] 型号, [1] 品牌, [2] 系统版本 */
    public static String[] readDevMsg() {
        return new String[]{Build.MODEL, Build.BRAND, Build.VERSION.RELEASE};
    }
}
