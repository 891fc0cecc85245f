/*
 * Holds script and game details in public fields and shows one name in the panel's top text view.
 * Each show stores the name and posts the text change to the main thread, so it can be called from
 * any thread.
 */
package com.zaldetec.kaifaban.guagua.floating.Interface;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 面板上运行中的脚本/游戏的信息(loadingScript 交来), 面板顶部显示其名称
 */
public class scriptInfo {
    public String mScriptID, mGameName, mScriptName, mAdminName, mScriptUrl, mScriptTitle, mEndTime, mAgent, mAdminNick;
    public long mGameId;
    public int mScriptFee, mPrice, mPeasMax, mPeasNum, mTestTime, mVipExp;
    public Handler mHandler;
    public boolean isDemo;

    private final TextView mName;
    private String mShown = "";

    public scriptInfo(TextView name) {
        mName = name;
    }

    public void loadScriptInfo() {
        // A non-empty title is preferred over the script name.
        show(mScriptTitle != null && !mScriptTitle.isEmpty() ? mScriptTitle : mScriptName);
    }

    public void loadGame() {
        show(mGameName);
    }

    public void refreshUserState() {
        // Shows the last name again; a null name was stored as "".
        show(mShown);
    }

    private void show(String name) {
        mShown = name == null ? "" : name;
        new Handler(Looper.getMainLooper()).post(() -> mName.setText(mShown));
    }
}
