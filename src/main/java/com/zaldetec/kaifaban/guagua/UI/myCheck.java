/*
 * Check box properties built on the label's events; sel holds the state read from the layout, and
 * SetCheck and GetCheck work on the live CheckBox found by id in a myUI.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.widget.CheckBox;

/** 复选框(类型8) */
public class myCheck extends myLabel {
    public boolean sel;

    public void readParams(String params, int type) {
        super.readParams(params, type);
        // sel is true for any value except "0" or an empty one.
        sel = !readParam(params, "_目前选择项").equals("0") && !readParam(params, "_目前选择项").isEmpty();
    }

    public void SetCheck(myUI mUI, int id, int flag) {
        for (int i = 0; i < mUI.views.length; i++) {
            if (mUI.viewType[i] == 8 && ((myView) mUI.viewPro[i]).id == id) {
                ((CheckBox) mUI.views[i]).setChecked(flag != 0);
                sel = flag != 0;
            }
        }
    }

    /**
     * Reads the live widget rather than sel, and gives 0 when no type-8 control has this object's
     * id.
     */
    public int GetCheck(myUI mUI) {
        for (int i = 0; i < mUI.views.length; i++) {
            if (mUI.viewType[i] == 8 && ((myView) mUI.viewPro[i]).id == id) {
                return ((CheckBox) mUI.views[i]).isChecked() ? 1 : 0;
            }
        }
        return 0;
    }
}
