/*
 * Base properties for every control, parsed from one layout line by readParams through
 * configImage.readParam; subclasses call super and then read their own keys. Numbers not made of
 * digits become 0, and the helpers apply colors, background images and scaled font sizes to
 * Android views.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.configImage;

import java.io.File;

/**
 * 控件属性的基类, 由界面文件的一行读出
 */
public class myView {
    public int id, x, y, width, height, fontSize, parentId, parentGroup;
    public int textAlign = Gravity.CENTER;
    public String title = "", backColor = "", textColor = "";
    public boolean show = true;
    /** 即 "_禁用状态": true 为已禁用 */
    public boolean enabled;
    public boolean fontBold, underline;

    public void readParams(String params, int type) {
        id = toInt(readParam(params, "_路径"));
        x = toInt(readParam(params, "_起点X"));
        y = toInt(readParam(params, "_起点Y"));
        width = toInt(readParam(params, "_宽"));
        height = toInt(readParam(params, "_高"));
        title = readParam(params, "_内容");
        parentId = toInt(readParam(params, "_父窗体"));
        parentGroup = toInt(readParam(params, "_所属容器分组"));
        // Only "0" hides a control; any other value keeps it visible.
        show = !readParam(params, "_可见状态").equals("0");
        enabled = readParam(params, "_禁用状态").equals("1");
        textColor = readParam(params, "_字体色");
        backColor = readParam(params, "_背景色");
        fontSize = toInt(readParam(params, "_字体大小"));
        fontBold = readParam(params, "_字体加粗").equals("1");
        underline = readParam(params, "_字体下划线").equals("1");
        String align = readParam(params, "_对齐方式");
        // "0" aligns left and "2" aligns right, both vertically centered; anything else keeps the
        // centered default.
        if (align.equals("0")) textAlign = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        else if (align.equals("2")) textAlign = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    }

    private static int toInt(String s) {
        // isAllNum allows an optional minus and at most nine digits, so parseInt cannot overflow;
        // "12abc" or a ten-digit number becomes 0.
        return Util.isAllNum(s) ? Integer.parseInt(s) : 0;
    }

    public String readParam(String params, String key) {
        return configImage.readParam(params, key);
    }

    /** "RGB(...)" 为背景色, 否则为图片路径; 图片不存在时返回false */
    public boolean SetBackImage(Context context, View view, String image) {
        if (view == null || image == null) return false;
        if (image.toLowerCase().startsWith("rgb(")) {
            view.setBackgroundColor(Util.getColor(image));
            return true;
        }
        String path = upDatePath(image);
        // A path that is not a file, or that fails to decode, returns false without touching the
        // view.
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) return false;
        view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        return true;
    }

    public void SetFontColor(View view, String color) {
        if (view instanceof TextView) ((TextView) view).setTextColor(Util.getColor(color));
    }

    /** 字号为界面单位(0为默认12), 按界面缩放换算为像素 */
    public void SetFontSize(View view, int size) {
        if (view instanceof TextView) {
            // With size 0, pcToPhoneZoom 3.6 and sizeZoom 1 this gives 12 × 3.6 = 43.2 px.
            float px = (size > 0 ? size : 12) * myUIParam.pcToPhoneZoom * myUIParam.sizeZoom;
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    /** 相对路径(如 "res/min0.png")按当前工程目录补全 */
    public String upDatePath(String path) {
        if (path.startsWith("/")) return path;
        // A non-empty debugGCName takes precedence over gcName.
        String gc = Ones.debugGCName.length() > 0 ? Ones.debugGCName : Ones.gcName;
        // In project demo, "res/min0.png" resolves to sdFilePath + "/工程文件/demo/res/min0.png".
        return Ones.sdFilePath + "/工程文件/" + gc + "/" + path;
    }
}
