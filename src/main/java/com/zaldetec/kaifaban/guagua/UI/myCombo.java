/*
 * Drop-down properties: the items, their count and the selected index, read from one layout line
 * and turned into an adapter by myUI.setItems.
 */
package com.zaldetec.kaifaban.guagua.UI;

/** 下拉框(类型10): "_第N行" 项目, "_总个数", "_目前选择项" */
public class myCombo extends myView {
    public String[] items;
    public int count;
    public int sel;

    public void readParams(String params, int type) {
        super.readParams(params, type);
        String c = readParam(params, "_总个数");
        count = c.matches("\\d+") ? Integer.parseInt(c) : 0;
        items = new String[count];
        for (int i = 0; i < count; i++) items[i] = readParam(params, "_第" + (i + 1) + "行");
        String s = readParam(params, "_目前选择项");
        // A non-numeric selection becomes 0 when items exist and -1 otherwise, so three items and
        // no value give 0.
        sel = s.matches("-?\\d+") ? Integer.parseInt(s) : (count > 0 ? 0 : -1);
    }
}
