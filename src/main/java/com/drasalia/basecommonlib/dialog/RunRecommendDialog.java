/*
 * The message is built each time it is read, so setData must run first. If it has not, Java string
 * concatenation shows the text "null".
 */
package com.drasalia.basecommonlib.dialog;

/**
 * 当前环境运行不了脚本时推荐的运行环境
 */
public class RunRecommendDialog extends BaseHintDialog {

    private String environments;

    public void setData(String environments) {
        this.environments = environments;
    }

    @Override
    protected String message() {
        return "当前环境无法运行该脚本，推荐使用：" + environments;
    }
}
