/*
 * Writes script log lines through ALog with a Chinese prefix. Errors go out at error level, while
 * warnings and prompts both use info level.
 */
package com.zaldetec.kaifaban.guagua.file;

import com.example.arouter.log.ALog;

/**
 * 脚本运行日志
 */
public class Log {
    public static void writeError(String msg) {
        ALog.e("错误: " + msg);
    }

    public static void writeWarning(String msg) {
        ALog.i("警告: " + msg);
    }

    public static void writePrompt(String msg) {
        ALog.i("提示: " + msg);
    }
}
