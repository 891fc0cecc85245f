/*
 * Portrait help page that shows the text for the static mHelpId. mThis points at the live instance
 * and is cleared only by that same instance.
 */
package com.zaldetec.kaifaban.guagua.floating.pager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

/**
 * 竖屏时的帮助页面
 */
public class HelpActivity extends Activity {
    public static int mHelpId;
    public static HelpActivity mThis;

    /** 工程的帮助文本: <工程>/帮助/<id>.txt */
    public static String helpText(int helpId) {
        String path = Ones.sdFilePath + "/工程文件/" + Ones.gcName + "/帮助/" + helpId + ".txt";
        // A missing file gives a placeholder made of "帮助 " and the id.
        return MyFileHoop.isExists(path) ? MyFileHoop.readFile(path) : "帮助 " + helpId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThis = this;
        TextView text = new TextView(this);
        text.setText(helpText(mHelpId));
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference when an older one is destroyed
        // later.
        if (mThis == this) mThis = null;
    }
}
