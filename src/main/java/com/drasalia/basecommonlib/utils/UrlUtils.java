/*
 * Decodes percent-encoded text as UTF-8, turning null into an empty string.
 */
package com.drasalia.basecommonlib.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class UrlUtils {

    /**
     * URL 编码（UTF-8）的文本解码
     */
    public static String URLDecoderString(String text) {
        // URLDecoder also turns "+" into a space, and a malformed escape such as "%zz" throws
        // IllegalArgumentException.
        return text == null ? "" : URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
