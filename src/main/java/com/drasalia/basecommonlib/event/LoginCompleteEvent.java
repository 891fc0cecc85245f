package com.drasalia.basecommonlib.event;

/**
 * 后台自动登录或刷新 token 成功
 */
public class LoginCompleteEvent {
}
