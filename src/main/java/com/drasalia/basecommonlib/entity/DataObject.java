/*
 * The generic envelope every UserApi call parses into. content takes the payload type each call
 * declares, while status and msg describe the outcome.
 */
package com.drasalia.basecommonlib.entity;

/**
 * 接口统一返回：status 为 1 表示成功
 */
public class DataObject<T> {

    private int status;
    private String msg;
    private T content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
