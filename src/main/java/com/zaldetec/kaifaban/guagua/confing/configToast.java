/*
 * Holds the long-message style in static fields. They keep their defaults until readConfig loads
 * them from the first line of the project's main window file.
 */
package com.zaldetec.kaifaban.guagua.confing;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

/**
 * 长提示(MyToastMsg)的样式, 取自脚本主窗口的字体与背景设置
 */
public class configToast {
    public static int fontSize = 14;
    public static String textColor = "RGB(255,255,255)";
    public static String backColor = "RGB(60,60,60)";

    public static void readConfig() {
        String path = Ones.sdFilePath + "/工程文件/" + Ones.gcName + "/界面/1.主窗口.pz";
        // readPassFile returns "" for an unreadable or encrypted file, so split yields one empty
        // line and every setting falls back to its default.
        String line = MyFileHoop.readPassFile(path).split("\r\n")[0];
        String size = configImage.readParam(line, "_字体大小");
        // A value that is not all digits, or is "0", falls back to 14. For example "18" gives 18,
        // while "" or "1a" gives 14.
        fontSize = size.matches("\\d+") && !size.equals("0") ? Integer.parseInt(size) : 14;
        String text = configImage.readParam(line, "_字体色");
        textColor = text.isEmpty() ? "RGB(255,255,255)" : text;
        String back = configImage.readParam(line, "_背景色");
        // A background is kept only when it starts with "rgb(" in any letter case; anything else
        // uses the default.
        backColor = back.toLowerCase().startsWith("rgb(") ? back : "RGB(60,60,60)";
    }
}
