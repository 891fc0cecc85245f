package com.lanberix.assistant;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Robolectric keeps ARouter's statics between tests: TestArouterApplcation calls reset() as each test starts. */
public final class ARouterReset {

    private ARouterReset() {
    }

    public static void reset() throws Exception {
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }
}
