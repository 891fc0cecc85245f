/*
 * File helpers for the script engine: UTF-8 reads and writes that log failures instead of
 * throwing. It also has a check and a reader for "pass" files, which are told apart from plain
 * interface text only by the missing "┊" separator. isExists and delFile map "/sdcard/" paths onto
 * external storage, while readFile and writeFile use the path as given.
 */
package com.zaldetec.kaifaban.guagua.file;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件读写. "pass" 文件(加密的界面文件)的格式不可知: 这里不解密, 按原样读写
 */
public class MyFileHoop {
    public static boolean isExists(String path) {
        return sdcard(path).exists();
    }

    public static void delFile(String path) {
        sdcard(path).delete();
    }

    /**
     * "/sdcard/..." 是外部存储里的路径
     */
    private static File sdcard(String path) {
        // For example, "/sdcard/lewan/a.txt" becomes the file "lewan/a.txt" under the external
        // storage directory; other paths are used unchanged.
        return path.startsWith("/sdcard/")
                ? new File(Environment.getExternalStorageDirectory(), path.substring("/sdcard/".length())) : new File(path);
    }

    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.writeWarning("读取文件失败:" + path);
            // A failed read yields "", which isPassText treats as not encrypted.
            return "";
        }
    }

    public static void writeFile(String path, String text, boolean append) {
        File f = new File(path);
        // Parent folders are created first so that writing into a new project folder can succeed.
        // With append false the file is truncated.
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.writeError("写入文件失败:" + path);
        }
    }

    /** 非空且不是明文界面格式(没有"┊"分隔)的文件视为加密文件 */
    public static boolean isPass(String path) {
        return new File(path).isFile() && isPassText(readFile(path));
    }

    private static boolean isPassText(String text) {
        // An empty text is never counted as encrypted, so an empty or unreadable file reads back
        // as "".
        return !text.isEmpty() && !text.contains("┊");
    }

    /** 加密文件无可用的解密方法: 未加密的文件照常读出, 加密的读出为空 */
    public static String readPassFile(String path) {
        String text = readFile(path);
        if (isPassText(text)) {
            Log.writeError("无法读取加密文件:" + path);
            return "";
        }
        return text;
    }

    /** 不加密, 按原样写入 */
    public static void writePassFile(String path, String text, boolean append) {
        writeFile(path, text, append);
    }
}
