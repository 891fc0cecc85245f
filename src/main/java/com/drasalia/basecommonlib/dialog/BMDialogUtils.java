/*
 * Builds BmCommonDialog instances with two buttons and adapts the click callback into other
 * shapes. Every overload ends in the six-argument form that calls the constructor; the others pass
 * a null title or translate the clicked index.
 */
package com.drasalia.basecommonlib.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.drasalia.basecommonlib.base.RunModeView;
import com.drasalia.basecommonlib.interfaces.BaseCallBack1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class BMDialogUtils {

    /**
     * 两个按钮的提示框；回调的 index 为 3 时是右边（确定）按钮
     */
    public static BmCommonDialog getDialogTwoBtn(Context context, String content, String left, String right,
                                                 BmCommonDialog.OnDialogClickListener listener) {
        // A null title is passed through to the dialog.
        return getDialogTwoBtn(context, null, content, left, right, listener);
    }

    public static BmCommonDialog getDialogTwoBtn(Context context, String title, String content, String left,
                                                 String right, BmCommonDialog.OnDialogClickListener listener) {
        return new BmCommonDialog(context, title, content, left, right, listener);
    }

    /**
     * 回调值为 DialogInterface.BUTTON_POSITIVE（右）或 BUTTON_NEGATIVE（左）
     */
    public static BmCommonDialog getDialogTwoBtn(Context context, String content, String left, String right,
                                                 BaseCallBack1<Integer> callBack) {
        // Example: INDEX_RIGHT becomes BUTTON_POSITIVE (-1); any other index, the left button
        // included, becomes BUTTON_NEGATIVE (-2).
        return getDialogTwoBtn(context, content, left, right, (dialog, index) -> callBack.ok(
                index == BmCommonDialog.INDEX_RIGHT ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * 运行脚本的界面用的形式：回调 (对话框, 是否点了右边按钮)
     */
    public static <A extends Context & RunModeView> BmCommonDialog getDialogTwoBtn(A context, String content, String left, String right,
                                                                              Function2<BmCommonDialog, Boolean, Unit> listener) {
        // The cast selects the OnDialogClickListener overload; without it the two-argument lambda
        // could also match this method's own Function2 parameter. The Boolean is true only for
        // INDEX_RIGHT.
        return getDialogTwoBtn(context, content, left, right, (BmCommonDialog.OnDialogClickListener) (dialog, index) ->
                listener.invoke(dialog, index == BmCommonDialog.INDEX_RIGHT));
    }
}
