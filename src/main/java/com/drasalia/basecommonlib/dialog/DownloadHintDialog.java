/*
 * Supplies the base hint dialog's message and positive-button label for a confirm-before-download
 * prompt.
 */
package com.drasalia.basecommonlib.dialog;

/**
 * 下载前提示：该游戏的脚本需要 ROOT 环境运行
 */
public class DownloadHintDialog extends BaseHintDialog {

    @Override
    protected String message() {
        return "该游戏的脚本需要在ROOT环境下运行，确定要下载吗？";
    }

    @Override
    protected String positive() {
        return "下载";
    }
}
