/*
 * Reads and rewrites one "key:value" entry in a line of an interface file, where entries are
 * joined by "┊". keyIndex finds where a whole key starts. readParam and SetParam both take the
 * value to run from just after the colon up to the next "┊", or to the end of the line when there
 * is none.
 */
package com.zaldetec.kaifaban.guagua.confing;

/**
 * 界面文件(.pz)一行的读写: "键:值" 以 "┊" 连接, 行尾为 "┊@"
 */
public class configImage {

    /** 键在行中的位置(只认行首或 "┊" 之后的整键), 没有时为-1 */
    private static int keyIndex(String line, String key) {
        String k = key + ":";
        // The search uses "┊" plus the key plus ":", so key "b" does not match inside an entry
        // "ab:".
        if (line.startsWith(k)) return 0;
        int i = line.indexOf("┊" + k);
        return i < 0 ? -1 : i + 1;
    }

    public static String readParam(String line, String key) {
        int i = keyIndex(line, key);
        // A missing key gives the same empty string as a key with an empty value.
        if (i < 0) return "";
        // For "a:1┊b:2┊@" and key "b", keyIndex returns 4, so start is 6 and the next "┊" is at 7,
        // which gives "2".
        int start = i + key.length() + 1;
        int end = line.indexOf('┊', start);
        return end < 0 ? line.substring(start) : line.substring(start, end);
    }

    /** 修改键值; 没有该键时加在行尾的 "@" 之前(没有 "@" 时加在最后) */
    public static String SetParam(String line, String key, String value) {
        int i = keyIndex(line, key);
        if (i >= 0) {
            int start = i + key.length() + 1;
            int end = line.indexOf('┊', start);
            return line.substring(0, start) + value + (end < 0 ? "" : line.substring(end));
        }
        String item = key + ":" + value + "┊";
        // For example, setting c=3 on "a:1┊@" gives "a:1┊c:3┊@", which keeps the "@" last.
        if (line.endsWith("@")) return line.substring(0, line.length() - 1) + item + "@";
        return line + item;
    }
}
