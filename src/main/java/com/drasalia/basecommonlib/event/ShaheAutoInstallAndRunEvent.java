package com.drasalia.basecommonlib.event;

/**
 * 转到沙盒页
 */
public class ShaheAutoInstallAndRunEvent {
}
