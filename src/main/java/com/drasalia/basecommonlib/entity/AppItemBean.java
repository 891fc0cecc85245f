package com.drasalia.basecommonlib.entity;

/**
 * 游戏条目：名称、图标地址；letters 是列表按拼音分组用的首字母
 */
public class AppItemBean {

    private String name;
    private String icon;
    private String letters;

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
}
