package com.drasalia.basecommonlib.entity;

/**
 * 用户资料（如绑定的手机号）已更改
 */
public class UpdateInfo {
}
