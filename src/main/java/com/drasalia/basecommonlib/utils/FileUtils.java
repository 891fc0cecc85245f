/*
 * Loads a small text file entirely into memory and decodes it as UTF-8; AppUtils uses it for the
 * saved login file.
 */
package com.drasalia.basecommonlib.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    /**
     * 读取文本文件，不存在或读取失败时返回 null
     */
    public static String readFile(File file) {
        // A directory or a missing path fails isFile and returns null before any read is tried.
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // trim removes leading and trailing whitespace, including a final newline.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
