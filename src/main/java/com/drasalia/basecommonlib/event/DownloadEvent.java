/*
 * url and type are final. The listener and length are set only by the four-argument constructor,
 * so events built with the two-argument form carry null and 0.
 */
package com.drasalia.basecommonlib.event;

import com.lanberix.assistant.ui.activity.DownloadListener;

/**
 * 下载服务的指令：type 0 登记监听，1 开始下载，其他 移除监听
 */
public class DownloadEvent {

    private final String url;
    private final int type;
    private DownloadListener downListener;
    private int length;

    public DownloadEvent(String url, int type, DownloadListener downListener, int length) {
        // Chains to the two-argument constructor so the final fields are assigned in one place.
        this(url, type);
        this.downListener = downListener;
        this.length = length;
    }

    public DownloadEvent(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public DownloadListener getDownListener() {
        return downListener;
    }

    public int getLength() {
        return length;
    }
}
