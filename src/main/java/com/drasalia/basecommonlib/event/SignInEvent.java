package com.drasalia.basecommonlib.event;

/**
 * 今日已签到
 */
public class SignInEvent {
}
