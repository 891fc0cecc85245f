package com.lanberix.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import apistub.ApiServer;

/** Shared steps of the script-area tests: the stand-in, a logged-in user, installed games. */
public final class ScriptTestSupport {

    private ScriptTestSupport() {
    }

    /** The API stand-in for one test, the app pointed at it; afterwards the script runner's windows are closed. */
    public static class Server extends ExternalResource {
        public ApiServer api;

        @Override
        protected void before() throws Exception {
            forgetFileProviderRoots();
            api = ApiServer.start(0);
            BmConstant.BASE_URL = api.url();
            BmRequestClient.getInstance().initRequest(api.url(), 4000L);
        }

        @Override
        protected void after() {
            api.stop();
            try {
                closeRunner();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** FileProvider keeps its roots from an earlier test's application: drop them. */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The seed's user "tester" (id 1) with its seeded token; overlays allowed, as running a game needs. */
    public static void login() {
        SPUtils.put("token", "tk-tester-seed");
        SPUtils.setUserLogin();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Clears the script runner's static windows a game start left (the runner tests' own Panel.tearDown). */
    private static void closeRunner() throws Exception {
        Method tearDown = Class.forName("com.zaldetec.kaifaban.guagua.Panel").getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the activity that the app last asked to start. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The view of that id in the row at that position of a list. */
    public static View row(RecyclerView list, int position, int id) throws Exception {
        MainLooper.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Pulls down a refresh layout: its refresh listener runs. */
    public static void refresh(View refreshLayout) throws Exception {
        Field field = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        field.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) field.get(refreshLayout))
                .onRefresh((com.scwang.smart.refresh.layout.api.RefreshLayout) refreshLayout);
    }

    /** Pulls up a refresh layout: its load-more listener runs. */
    public static void loadMore(View refreshLayout) throws Exception {
        Field field = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        field.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) field.get(refreshLayout))
                .onLoadMore((com.scwang.smart.refresh.layout.api.RefreshLayout) refreshLayout);
    }
}
