/*
 * Only the message is overridden; every other label and action is left to the base class.
 */
package com.drasalia.basecommonlib.dialog;

/**
 * 获赠积分的通知
 */
public class GiveAwayIntegralDialog extends BaseHintDialog {

    @Override
    protected String message() {
        return "恭喜你获得赠送的积分，可在积分明细中查看";
    }
}
