package com.zaldetec.kaifaban.guagua;

import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the native script engine (not in this project: no library, no JNI). It runs no
 * script: it keeps the run root and selected project, records each event plugin it is asked to
 * run (plugin path, author, project) and answers "" (no "错误", i.e. no timeout), and reports the
 * screen-capture server as ready once ScreenShotUtil holds a granted capture.
 */
public class guagua {
    public static String runRootPath;
    public static String selScriptName;
    /** Each run: {pluginPath, admin, gcName} */
    public static final List<String[]> ranEvents = Collections.synchronizedList(new ArrayList<>());

    public void setRunRootPath(String path) {
        runRootPath = path;
    }

    public void changeSelScriptName(String name) {
        selScriptName = name;
    }

    public String runEvent(String pluginPath, String admin, String gcName) {
        ranEvents.add(new String[]{pluginPath, admin, gcName});
        return "";
    }

    /** 1 when the screen capture was granted, else 0 */
    public int checkScreencapServer() {
        return ScreenShotUtil.isGranted() ? 1 : 0;
    }
}
