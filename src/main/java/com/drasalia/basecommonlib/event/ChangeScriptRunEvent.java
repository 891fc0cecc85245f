/*
 * Carries the new mode to subscribers as a public, mutable string.
 */
package com.drasalia.basecommonlib.event;

/**
 * 脚本运行模式（root / sandbox / wza）已切换
 */
public class ChangeScriptRunEvent {

    public String mode;

    public ChangeScriptRunEvent(String mode) {
        this.mode = mode;
    }
}
