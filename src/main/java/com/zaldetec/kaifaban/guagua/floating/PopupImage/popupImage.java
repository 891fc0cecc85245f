/*
 * Script-facing calls for popup image windows. Each call runs its window work on the main thread
 * through onMain, which waits up to 10 seconds when called from another thread. Calls that take an
 * id look the window up in mListStruct, whose entries hold FloatingPopupImage views.
 */
package com.zaldetec.kaifaban.guagua.floating.PopupImage;

import android.os.Handler;
import android.os.Looper;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.floating.FloatingPopupImage;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 脚本的弹出图片(CCallUI.PopupImage*). 脚本在引擎线程调用, 窗口操作在主线程执行并等待结果.
 * 返回值: 成功1, 没有该id的窗口0, 出错-1
 */
public class popupImage {
    public static List<popupStruct> mListStruct = new ArrayList<>();
    private static int sNextId = 1;

    private interface Action {
        int on(FloatingPopupImage view);
    }

    private static int onMain(Callable<Integer> call) {
        try {
            // On the main thread the work runs directly. Posting and waiting there would block the
            // very thread that has to run the task.
            if (Looper.myLooper() == Looper.getMainLooper()) return call.call();
            FutureTask<Integer> task = new FutureTask<>(call);
            new Handler(Looper.getMainLooper()).post(task);
            // A timeout, an interruption or an exception thrown by the call all end in the catch
            // and return -1.
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.writeError("弹出图片操作失败:" + e);
            return -1;
        }
    }

    private static int with(int id, Action action) {
        return onMain(() -> {
            for (popupStruct s : mListStruct) {
                // The first entry with a matching id wins; no match returns 0.
                if (s.id == id) return action.on((FloatingPopupImage) s.window);
            }
            return 0;
        });
    }

    /** opt>0 时作为窗口id, 否则自动编号; 返回窗口id */
    public static int popup(String str, int w, int h, int x, int y, int opt) {
        // For example, opt 0 twice gives ids 1 then 2. opt 5 gives id 5 and leaves the counter
        // alone.
        int id = opt > 0 ? opt : sNextId++;
        int r = onMain(() -> {
            FloatingShow.createPopupImageWindow(Ones.context, str, x, y, w, h, id);
            return id;
        });
        // The window's id is returned unless onMain reported failure with -1.
        return r < 0 ? -1 : id;
    }

    public static int setEvent(int id, int action, String v) {
        return with(id, p -> {
            p.setEvent(action, v);
            return 1;
        });
    }

    public static int setBack(int id, String v) {
        // A false result from setBack is reported as -1.
        return with(id, p -> p.setBack(v) ? 1 : -1);
    }

    public static int setTitle(int id, String v) {
        return with(id, p -> {
            p.setText(v);
            return 1;
        });
    }

    public static int setFontSize(int id, int v) {
        return with(id, p -> {
            p.setFontSize(v);
            return 1;
        });
    }

    public static int setFontColor(int id, String v) {
        return with(id, p -> {
            p.setFontColor(v);
            return 1;
        });
    }

    public static int setTrans(int id, int v) {
        return with(id, p -> {
            p.setTrans(v);
            return 1;
        });
    }

    public static int close(int id) {
        return with(id, p -> {
            FloatingShow.removePopupImageWindow(Ones.context, id);
            return 1;
        });
    }

    public static int getX(int id) {
        return with(id, p -> p.mParams.x);
    }

    public static int getY(int id) {
        return with(id, p -> p.mParams.y);
    }
}
