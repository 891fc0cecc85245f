/*
 * Keeps one radio button's selection, group number and event strings, and answers queries across
 * all radio buttons on a myUI. The queries scan mUI's parallel arrays views, viewPro and viewType,
 * treat each type 3 entry as a myRadio paired with a RadioButton, and read the checked state from
 * the button rather than from the sel field.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.RadioButton;

public class myRadio extends myView {
    public boolean sel;
    public int group;
    public String clickEvent;
    public String downEvent;
    public String moveEvent;
    public String upEvent;

    @SuppressLint("UseValueOf")
    public void readParams(String _params, int _type) {
        super.readParams(_params, _type);
        // An empty alignment key gives left, vertically centered text instead of the superclass
        // value.
        if (readParam(_params, "_对齐方式").equals("")) {
            textAlign = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
        String strSel = readParam(_params, "_目前选择项");
        String strGroup = readParam(_params, "_分组");
        // Only the exact string 0 clears sel; an empty or any other value selects.
        if (strSel.equals("0")) {
            sel = false;
        } else {
            sel = true;
        }
        // new Integer throws NumberFormatException when the group text is not a decimal integer,
        // including when it is empty.
        group = new Integer(strGroup);
        clickEvent = readParam(_params, "_左键单击事件");
        downEvent = readParam(_params, "_左键按下事件");
        moveEvent = readParam(_params, "_鼠标移动事件");
        upEvent = readParam(_params, "_左键弹起事件");
    }

    public void setWindowText(RadioButton mRadio, String text) {
        mRadio.setText(text);
        title = text;
    }

    /**
     * Returns 0 for every argument.
     */
    public int getRadioGroup(int _group) {
        return 0;
    }

    /**
     * Returns the id of the first checked button in _group, in view order, or 0 when none is
     * checked.
     */
    public int getGroupSelID(myUI mUI, int _group) {
        int radioGroup = 0;
        for (int i = 0; i < mUI.views.length; i++) {
            Object obj = mUI.viewPro[i];
            int viewType = mUI.viewType[i];
            if (viewType == 3) {
                radioGroup = ((myRadio) obj).group;
                if (radioGroup == _group) {
                    if (((RadioButton) mUI.views[i]).isChecked()) {
                        return ((myRadio) obj).id;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Finds the first radio entry with this object's id and returns 1 if its button is checked,
     * else 0; it also returns 0 when no entry matches.
     */
    public int GetCheck(myUI mUI) {
        for (int i = 0; i < mUI.views.length; i++) {
            Object obj = mUI.viewPro[i];
            int viewType = mUI.viewType[i];
            if (viewType == 3) {
                if (((myRadio) obj).id == id) {
                    if (((RadioButton) mUI.views[i]).isChecked()) {
                        return 1;
                    }
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Same scan as getGroupSelID, but returns the checked radio's title, or an empty string when
     * none is checked.
     */
    public String getGroupSelText(myUI mUI, int _group) {
        int group = 0;
        for (int i = 0; i < mUI.views.length; i++) {
            Object obj = mUI.viewPro[i];
            int viewType = mUI.viewType[i];
            if (viewType == 3) {
                group = ((myRadio) obj).group;
                if (group == _group) {
                    if (((RadioButton) mUI.views[i]).isChecked()) {
                        return ((myRadio) obj).title;
                    }
                }
            }
        }
        return "";
    }

    /**
     * When check is 1, checks _id and unchecks every other radio in _group. Any other value
     * unchecks only _id and leaves the rest alone. sel is kept in step with the button.
     */
    public void SetCheck(myUI mUI, int _group, int _id, int check) {

        for (int i = 0; i < mUI.views.length; i++) {
            Object obj = mUI.viewPro[i];
            int viewType = mUI.viewType[i];
            if (viewType == 3) {
                myRadio mRadio = (myRadio) obj;
                if (mRadio.group == _group) {
                    RadioButton button = (RadioButton) mUI.views[i];
                    if (mRadio.id == _id) {
                        if (check == 1) {
                            button.setChecked(true);
                            mRadio.sel = true;
                        } else {
                            button.setChecked(false);
                            mRadio.sel = false;
                        }
                    } else {
                        if (check == 1) {
                            button.setChecked(false);
                            mRadio.sel = false;
                        }
                    }
                }
            }
        }
    }
}
