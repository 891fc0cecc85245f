/*
 * A plain data holder read through getters and parsed by Gson from UserApi responses. Only letters
 * has a setter, so list code can assign the grouping key after loading.
 */
package com.drasalia.basecommonlib.entity;

/**
 * 游戏条目：名称、图标地址；letters 是列表按拼音分组用的首字母；
 * 首页的本地游戏另有服务端匹配到的游戏 id 和脚本数
 */
public class AppItemBean implements Cloneable {

    private String name;
    private String icon;
    private String letters;
    private long gameId;
    private int scriptNum;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public long getGameId() {
        return gameId;
    }

    public int getScriptNum() {
        return scriptNum;
    }

    @Override
    public Object clone() {
        // super.clone makes a shallow copy, which is enough here because every field is a String
        // or a primitive. Since Cloneable is implemented, the catch cannot run.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
