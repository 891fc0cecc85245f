/*
 * Edit box properties: the script names for text change, focus gain and focus loss, plus
 * setWindowText, which writes the view and title together so that title follows the shown text.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.widget.EditText;

/** 编辑框(类型4) */
public class myEdit extends myView {
    public String textChangeEvent, getFocus, loseFocus;

    public void readParams(String params, int type) {
        super.readParams(params, type);
        textChangeEvent = readParam(params, "_内容改变事件");
        getFocus = readParam(params, "_获得焦点事件");
        loseFocus = readParam(params, "_失去焦点事件");
    }

    public void setWindowText(EditText view, String text) {
        view.setText(text);
        title = text;
    }
}
