/*
 * Holds a static on/off flag for a node-saving service; startServer sets it and closeServer clears
 * it.
 */
package com.zaldetec.kaifaban.guagua.wza.node;

/**
 * 无障碍模式下为脚本保存界面节点的服务状态
 */
public class nodeSave {
    public static boolean serverRunning;

    public static void startServer() {
        serverRunning = true;
    }

    public static void closeServer() {
        serverRunning = false;
    }
}
