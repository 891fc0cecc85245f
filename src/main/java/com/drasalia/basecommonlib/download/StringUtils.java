package com.drasalia.basecommonlib.download;

public class StringUtils {

    /**
     * Masks the middle four digits of a phone number: 13800000001 → 138****0001. Shorter text is
     * returned as it is.
     */
    public static String hideTel(String tel) {
        if (tel == null || tel.length() < 11) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }
}
