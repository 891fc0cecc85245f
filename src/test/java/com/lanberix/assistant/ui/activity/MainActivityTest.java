/*
 * Drives MainActivity under Robolectric against the per-test API server that ScriptTestSupport
 * provides, seeding it and reading its recorded calls through stand.api. The tests follow the
 * launch route from SplashActivity, tab switching with and without the sandbox tab, service
 * bindings, a presenter answer after detach, the quit dialog, the home lists and sign state, and
 * download events over EventBus. They also cover the sandbox run mode, the release-script marker
 * file and the app route table. Tests that set the static BmConstant flags or an Rx error handler
 * rely on tearDown to restore them for the next test.
 */
package com.lanberix.assistant.ui.activity;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static com.lanberix.assistant.ScriptTestSupport.install;
import static com.lanberix.assistant.ScriptTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.event.ChangeScriptRunEvent;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.event.SignInEvent;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.interfaces.BaseCallBack2;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.joke.shahe.d.core.VirtualCore;
import com.lanberix.assistant.R;
import com.lanberix.assistant.ScriptTestSupport;
import com.lanberix.assistant.mvp.presenter.MainFragmentPresenterImpl;
import com.lanberix.assistant.sevice.DownloadService;
import com.lanberix.assistant.ui.fragment.MainFragment;
import com.zaldetec.kaifaban.guagua.Ones;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh server comes up for each test, so recorded calls and seeded values never carry over
     * between tests.
     */
    @Rule
    public final ScriptTestSupport.Server stand = new ScriptTestSupport.Server();

    /**
     * The BmConstant fields are static and some tests set them before setup, as does the Rx error
     * handler in one test, so they go back to false, empty and the default handler after each
     * test.
     */
    @After
    public void tearDown() throws Exception {
        BmConstant.ROOT_AND_SHAHE = false;
        BmConstant.RY_BOX_PACKAGE = "";
        RxJavaPlugins.reset();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The ViewPager's current item is the shown tab: 0 is home, 1 is mine with two tabs; with the
     * sandbox tab present, sandbox is 1 and mine is 2.
     */
    private static int page(MainActivity activity) {
        return activity.<ViewPager>findViewById(R.id.tab_content).getCurrentItem();
    }

    /**
     * Waits until a fragment with this tag exists, then clicks its positive button. The casts need
     * a FragmentActivity and an appcompat AlertDialog, otherwise they throw ClassCastException.
     */
    private static void positive(Activity activity, String tag) throws Exception {
        idleUntil(() -> ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The home tab's new-version dialog, once it shows. */
    private static DialogFragment updateDialog(MainActivity main) throws Exception {
        // The home tab is the first fragment in the activity's manager, and this dialog lives in
        // that fragment's child manager under the tag update. Each test that calls this sets
        // latestVersionCode to 99 before starting.
        idleUntil(() -> main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("update") != null);
        return (DialogFragment) main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("update");
    }

    @Test
    public void theLauncherGoesThroughTheRouteToTheHomeTab() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash routes onward and finishes; the intent it started is then used to build
        // MainActivity, as a launch would.
        idleUntil(splash::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(0, page(main));
        assertTrue(main.<RadioButton>findViewById(R.id.rb_home).isChecked());
    }

    @Test
    public void tabsSwitchOnClickAndByIndexTab() throws Exception {
        MainActivity twoTabs = start();
        // Without ROOT_AND_SHAHE there is no sandbox button, so only two tabs exist and mine is
        // page 1.
        assertNull(twoTabs.findViewById(R.id.tabs_rg).findViewById(R.id.rb_sandbox));
        twoTabs.findViewById(R.id.rb_mine).performClick();
        assertEquals(1, page(twoTabs));

        // With the flag set before setup a third tab appears, sandbox at 1, which moves mine to
        // page 2.
        BmConstant.ROOT_AND_SHAHE = true;
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_sandbox).performClick();
        assertEquals(1, page(main));
        main.findViewById(R.id.rb_mine).performClick();
        assertEquals(2, page(main));
        // newIntent delivers the extras to the running activity; indexTab selects the page
        // directly, here 1 and then 0.
        controller.newIntent(new Intent().putExtra("indexTab", 1));
        assertEquals(1, page(main));
        controller.newIntent(new Intent().putExtra("indexTab", 0));
        assertEquals(0, page(main));
        // The giveAwayIntegral extra makes the activity add a dialog fragment tagged
        // giveAwayIntegralDialog.
        controller.newIntent(new Intent().putExtra("giveAwayIntegral", true));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("giveAwayIntegralDialog") != null);
    }

    @Test
    public void destroyReleasesTheServiceBindings() {
        // With RY_BOX_PACKAGE set before setup, the activity holds two service bindings, and
        // destroy must leave none bound.
        BmConstant.RY_BOX_PACKAGE = "com.renyu.renyubox";
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void aKeyConfigAnswerAfterTheViewLeftIsDropped() throws Exception {
        install("com.example.wzry", "王者荣耀");
        MainActivity main = start();
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors that reach no subscriber land in this list instead of the default handler, so
        // an answer delivered to a detached view would show up here.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // A new presenter is attached to the home fragment, sent two requests, and detached before
        // either answers.
        MainFragmentPresenterImpl presenter = new MainFragmentPresenterImpl();
        presenter.attachView((MainFragment) main.getSupportFragmentManager().getFragments().get(0));
        List<List<AppItemBean>> games = new ArrayList<>();
        presenter.requestScriptbyLocalGame(new BaseCallBack2<List<AppItemBean>>() {
            @Override
            public void ok(List<AppItemBean> value) {
                games.add(value);
            }

            @Override
            public void fail(String msg) {
            }
        });
        presenter.getSingKeyConfig("application_vip");
        presenter.detachView();
        // the callback still has its games; the key's answer reaches no view
        idleUntil(() -> games.size() == 1 && !stand.api.calls("/api/config/singleKey").isEmpty());
        // Once both requests are seen, 500 ms more gives the key answer time to arrive after
        // detach; the list of crashes must still be empty.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("王者荣耀", games.get(0).get(0).getName());
        assertEquals(List.of(), crashes);
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        MainActivity main = start();
        // Back shows quitDialog instead of finishing; only its positive button finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        positive(main, "quitDialog");
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeListsTheInstalledAndRecommendedGamesAndTheSignIn() throws Exception {
        install("com.example.wzry", "王者荣耀");
        install("com.example.other", "记事本");
        login();
        // A latest version code of 99 makes the home tab show its update dialog, which this test
        // dismisses with the later button.
        stand.api.userCentre.latestVersionCode = 99;
        MainActivity main = start();
        ViewGroup local = main.findViewById(R.id.ll_local_game);
        // Of the two installed apps only one becomes a local-game row, while the recommendation
        // list holds two entries.
        idleUntil(() -> local.getChildCount() == 1 && main.<ViewGroup>findViewById(R.id.ll_recommend_game).getChildCount() == 2);
        // Every installed label, the one that does not become a row included, goes to localGames
        // in the names parameter, each followed by a comma.
        assertTrue(stand.api.calls("/api/script/localGames").get(0).params.get("names").contains("记事本,"));
        assertEquals("王者荣耀", ((TextView) local.getChildAt(0)).getText().toString());
        TextView sign = main.findViewById(R.id.tv_sign);
        // Waits for the sign label shown before the sign-in further down.
        idleUntil(() -> "今日未签到".contentEquals(sign.getText()));
        DialogFragment update = updateDialog(main);
        // The later button dismisses the update dialog, and the wait holds until its fragment is
        // removed.
        update.requireView().findViewById(R.id.tv_update_later).performClick();
        idleUntil(() -> !update.isAdded());

        // A local-game row opens GameScriptListActivity for that game; this game's gameId extra is
        // 1.
        local.getChildAt(0).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(GameScriptListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getLongExtra("gameId", 0));

        // Signs in straight through the API and blocks for the answer; the event then makes the
        // home tab read the sign state again, which changes the label.
        BmRequestClient.getInstance().getUserApi().signIn(MD5Util.getPublicParams()).blockingFirst();
        EventBus.getDefault().post(new SignInEvent());
        idleUntil(() -> "今日已签到".contentEquals(sign.getText()));
    }

    @Test
    public void downloadEventsGoToTheServiceOnceItIsBound() throws Exception {
        stand.api.userCentre.latestVersionCode = 99;
        MainActivity main = start();
        String url = stand.api.url() + "files/wzry.apk";
        int[] reached = {0};
        String[] done = {null};
        // The listener writes into one-element arrays because an anonymous class can only capture
        // effectively final locals.
        DownloadListener listener = new DownloadListener("test", main, null) {
            @Override
            public void onProgress(int value) {
                reached[0] = value;
            }

            @Override
            public void onFinish(String path) {
                done[0] = path;
            }
        };
        // the event comes before the service is bound: it waits
        EventBus.getDefault().post(new DownloadEvent(url, 0, listener, 204800));
        // Robolectric does not connect the binding by itself, so the test builds the service,
        // takes its binder and hands it to the activity's first bound connection.
        IBinder binder = Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent());
        ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
        connection.onServiceConnected(new ComponentName(main, DownloadService.class), binder);
        // its retry every 500 ms hands the listener to the service now
        long retried = System.currentTimeMillis() + 700;
        idleUntil(() -> System.currentTimeMillis() > retried);
        // Type 1 starts the download of the URL the listener was registered for; the wait ends
        // when onFinish reports a path.
        EventBus.getDefault().post(new DownloadEvent(url, 1));
        idleUntil(() -> done[0] != null);
        assertEquals(100, reached[0]);
        // The file on disk has exactly the 204800 bytes passed with the type 0 event.
        assertEquals(204800, new File(done[0]).length());

        // the home tab's update downloads the new version and hands it to the installer
        DialogFragment update = updateDialog(main);
        update.requireView().findViewById(R.id.btn_update_now).performClick();
        idleUntil(() -> !update.isAdded());
        // The update tap ends in an intent with the APK MIME type, the type the package installer
        // accepts.
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());

        // other types remove the listener: a new download reaches it no more
        EventBus.getDefault().post(new DownloadEvent(url, 2));
        // done is cleared after the type 2 event, so only a call to the removed listener could set
        // it again.
        done[0] = null;
        EventBus.getDefault().post(new DownloadEvent(url, 1));
        // A second fetch of the file shows the new download ran; the extra 500 ms gives a removed
        // listener time to be called if it still were.
        idleUntil(() -> stand.api.calls("/files/wzry.apk").size() == 2);
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(done[0]);
    }

    @Test
    public void sandboxTabRunModeAndTheDeveloperMarker() throws Exception {
        BmConstant.ROOT_AND_SHAHE = true;
        // The package installed into VirtualCore is the first item of the sandbox tab, the second
        // fragment, whose view is a ListView.
        VirtualCore.get().installPackage("com.example.box", "沙盒游戏");
        MainActivity main = start();
        main.findViewById(R.id.rb_sandbox).performClick();
        ListView apps = (ListView) main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("沙盒游戏", apps.getAdapter().getItem(0));

        // Clearing Ones.activity first shows the event is what sets it to the activity.
        Ones.activity = null;
        EventBus.getDefault().post(new ChangeScriptRunEvent("sandbox"));
        assertEquals(main, Ones.activity);

        // A developUpdateScript.txt file at the external storage root makes a new MainActivity
        // open ReleaseScriptActivity and delete the file.
        File marker = new File(Environment.getExternalStorageDirectory(), "developUpdateScript.txt");
        assertTrue(marker.createNewFile());
        // Activities started earlier are cleared so getNextStartedActivity returns the one from
        // this new launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("com.zaldetec.kaifaban.guagua.activity.ReleaseScriptActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(marker.exists());
    }

    @Test
    public void everyAppRouteOpensItsScreen() {
        Map<String, RouteMeta> routes = new HashMap<>();
        // Fills the map with the app group's routes, path to RouteMeta.
        new ARouter$$Group$$app().loadInto(routes);
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            // Each path is navigated with the application context and must start exactly its
            // RouteMeta destination; a null intent fails with the path as message.
            ARouter.getInstance().build(route.getKey()).navigation(RuntimeEnvironment.getApplication());
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(route.getKey(), opened);
            assertEquals(route.getKey(), route.getValue().getDestination().getName(), opened.getComponent().getClassName());
        }
        // The recent-scripts path leads to MyScriptActivity, a class whose name differs from the
        // path's.
        assertEquals(MyScriptActivity.class, routes.get("/app/ScriptRecentListActivity").getDestination());
    }
}
