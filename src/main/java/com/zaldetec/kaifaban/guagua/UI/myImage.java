/*
 * Holds an image control's event strings and applies its picture, which is either an rgb( color
 * string or an image file path, to an ImageView, with built-in pictures for a few fixed ids.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renyu.aldznlvse.R;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.Log;

import java.io.File;

public class myImage extends myView {
    public String clickEvent;
    public String downEvent;
    public String moveEvent;
    public String upEvent;

    public void readParams(String _params, int _type) {
        super.readParams(_params, _type);
        clickEvent = readParam(_params, "_左键单击事件");
        downEvent = readParam(_params, "_左键按下事件");
        moveEvent = readParam(_params, "_鼠标移动事件");
        upEvent = readParam(_params, "_左键弹起事件");
    }

    /**
     * Returns true only when a color was set or a file decoded into a bitmap, and title records
     * what was applied. A color string whose Util.getColor result is 0 falls back to light gray.
     */
    public boolean SetBackImage(ImageView mImageView, String imgPath) {
        File f = null;
        boolean typeExists = false;
        if (imgPath.startsWith("RGB(") || imgPath.startsWith("rgb(")) {
            title = imgPath;
            int c = Util.getColor(imgPath);
            if (c == 0) {
                c = Color.rgb(200, 200, 200);
            }
            mImageView.setBackgroundColor(c);
            return true;
        }
        // typeExists comes from the backColor field, not imgPath: it is true when that field is a
        // color string or names an existing file, and it only decides whether the default pictures
        // below are used.
        if (backColor.startsWith("RGB(") || backColor.startsWith("rgb(")) {
            typeExists = true;
        } else {
            f = new File(upDatePath(backColor));
            if (f.isFile()) {
                typeExists = true;
            }
        }
        String upImgPath = upDatePath(imgPath);
        f = new File(upImgPath);
        if (f.isFile()) {
            title = imgPath;
            Bitmap bitmapOrg = BitmapFactory.decodeFile(upImgPath);
            // A file that exists but cannot be decoded returns false and leaves the view
            // unchanged.
            if (bitmapOrg == null) {
                return false;
            } else {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(mImageView.getResources(), bitmapOrg);//bitmapDrawable类型可以存储图片与显示图片
                mImageView.setBackgroundDrawable(bitmapDrawable);//设置背景为bitmapDrawable
                return true;
            }
        } else {
            // With no usable image and no usable background, ids 3000 to 3004 get a built-in
            // drawable as the foreground image, other ids get none, a warning with the resolved
            // path is logged, and the method still returns false.
            if (typeExists == false) { //图片不存在且没有背景时,按控件ID使用默认图片
                if (id == 3000) {
                    mImageView.setImageResource(R.drawable.guagua_min0);
                } else if (id == 3001) {
                    mImageView.setImageResource(R.drawable.guagua_run0);
                } else if (id == 3002) {
                    mImageView.setImageResource(R.drawable.guagua_pause0);
                } else if (id == 3003) {
                    mImageView.setImageResource(R.drawable.guagua_stop0);
                }else if(id == 3004){
                    mImageView.setImageResource(R.drawable.guagua_close0);
                    title = "res/close0";
                }
                Log.writeWarning("工程名:" + Ones.gcName + "图片路径不存在:" + upImgPath);
            }
        }
        return false;
    }

}
