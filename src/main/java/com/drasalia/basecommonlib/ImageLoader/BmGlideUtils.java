/*
 * Loads an image URL into an ImageView with Glide, cropping it to a circle.
 */
package com.drasalia.basecommonlib.ImageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BmGlideUtils {

    /**
     * 圆形图片（头像）
     */
    public static void displayCircleImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) scopes the request to the given context.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
