/*
 * Converts between image forms: a Bitmap into PNG bytes, and a Drawable into a new ARGB_8888
 * bitmap drawn at its intrinsic size.
 */
package com.drasalia.basecommonlib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; the in-memory stream needs no
        // closing.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        // Drawables without an intrinsic size, such as plain colors, report -1, and clamping to 1
        // keeps createBitmap from rejecting a zero or negative size.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap; otherwise the drawable draws at whatever bounds it
        // last had.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
