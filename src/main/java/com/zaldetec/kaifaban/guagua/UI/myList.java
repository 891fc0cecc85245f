/*
 * List box: a myCombo plus the name of the script run when the selection changes.
 */
package com.zaldetec.kaifaban.guagua.UI;

/** 列表框(类型5) */
public class myList extends myCombo {
    public String selChangeEvent;

    public void readParams(String params, int type) {
        super.readParams(params, type);
        selChangeEvent = readParam(params, "_选择改变事件");
    }
}
