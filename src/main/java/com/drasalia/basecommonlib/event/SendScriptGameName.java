/*
 * Holds the game name in a public field for whoever receives the event.
 */
package com.drasalia.basecommonlib.event;

/**
 * 打开了某个游戏的脚本列表
 */
public class SendScriptGameName {

    public String gameName;

    public SendScriptGameName(String gameName) {
        this.gameName = gameName;
    }
}
