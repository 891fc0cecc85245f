/*
 * Plain stand-in for the sandbox engine (a virtual-app engine, not available here): it keeps the
 * list of apps installed into the sandbox and which of them run; no app really runs inside it.
 */
package com.joke.shahe.d.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VirtualCore {

    private static final VirtualCore INSTANCE = new VirtualCore();
    private final Map<String, String> apps = new LinkedHashMap<>();
    private final List<String> running = new ArrayList<>();

    public static VirtualCore get() {
        return INSTANCE;
    }

    public synchronized void installPackage(String packageName, String label) {
        apps.put(packageName, label);
    }

    /** The sandbox's apps, package to label, in install order. */
    public synchronized Map<String, String> getInstalledApps() {
        return new LinkedHashMap<>(apps);
    }

    public synchronized void launchApp(String packageName) {
        if (apps.containsKey(packageName) && !running.contains(packageName)) {
            running.add(packageName);
        }
    }

    public synchronized List<String> getRunningApps() {
        return new ArrayList<>(running);
    }

    public synchronized void killAllApps() {
        running.clear();
    }
}
