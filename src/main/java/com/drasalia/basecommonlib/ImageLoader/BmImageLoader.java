/*
 * Wraps Glide loads that either show a fallback image or round the corners.
 */
package com.drasalia.basecommonlib.ImageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class BmImageLoader {

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        // The same resource shows while loading and replaces a failed load.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 圆角图片，radius 为 dp
     */
    public static void displayRoundImage(Context context, String url, ImageView imageView, int radius) {
        // Converts dp to pixels: a radius of 8 at density 2.75 gives round(22.0) = 22 px.
        int px = Math.round(radius * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(px))).into(imageView);
    }
}
