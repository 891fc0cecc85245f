/*
 * Overrides the base hint dialog's message and positive-button label to warn before downloading
 * over mobile data.
 */
package com.drasalia.basecommonlib.dialog;

/**
 * 用移动数据下载前提示
 */
public class NetHintDialog extends BaseHintDialog {

    @Override
    protected String message() {
        return "当前正在使用移动数据，继续下载将消耗流量";
    }

    @Override
    protected String positive() {
        return "继续下载";
    }
}
