/*
 * Tests the game script list page under Robolectric against a fresh API server for each test,
 * supplied by the Server rule. open starts the page the way the app does, through its starter and
 * the next recorded intent, then waits for the first scripts request and the game name. row,
 * loadMore and login from ScriptTestSupport then drive the list, paging and signed-in actions. The
 * test instance subscribes to DownloadEvent on the default EventBus, so downloads collects each
 * event posted during a test. tearDown resets the BmConstant statics that some tests change.
 */
package com.lanberix.assistant.ui.activity;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static com.lanberix.assistant.ScriptTestSupport.install;
import static com.lanberix.assistant.ScriptTestSupport.loadMore;
import static com.lanberix.assistant.ScriptTestSupport.login;
import static com.lanberix.assistant.ScriptTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.R;
import com.lanberix.assistant.ScriptTestSupport;
import com.lanberix.assistant.sevice.DownloadService;
import com.lanberix.assistant.widget.SelectLocalGameDialog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class GameScriptListActivityTest {

    /**
     * Starts the API server before each test and stops it afterwards, also closing the script
     * runner's windows.
     */
    @Rule
    public final ScriptTestSupport.Server stand = new ScriptTestSupport.Server();
    /**
     * onDownload fills this in posting order; the download test reads index 0 as the registration
     * and index 1 as the start.
     */
    private final List<DownloadEvent> downloads = new ArrayList<>();

    @Subscribe
    public void onDownload(DownloadEvent event) {
        downloads.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Registering before any page opens means events the page posts while opening are caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps later tests' events away from this instance; the statics below are
        // reset because they outlive the test.
        EventBus.getDefault().unregister(this);
        BmConstant.AUTHOR_ID = "0";
        BmConstant.AUTHOR_GAME_ID = 0;
        BmConstant.FLAVOR_GAME_NAME = "";
        BmConstant.isNotWifiDownload = false;
    }

    private GameScriptListActivity open(long gameId, String name) throws Exception {
        // A plain activity serves as the context the starter launches from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameScriptListActivity.Start.startGameScriptList(host, gameId, name, null, null, null, "test");
        // The starter only records its intent under Robolectric, so the page is built from that
        // intent here.
        GameScriptListActivity activity = ScriptTestSupport.startNext(GameScriptListActivity.class);
        // Both conditions are needed: the request can be recorded before its answer has filled in
        // the game name.
        idleUntil(() -> !stand.api.calls("/api/script/gameScripts").isEmpty() && activity.<TextView>findViewById(R.id.tv_game_name).length() > 0);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** How many installed apps the page matched to the game. */
    private static int matched(GameScriptListActivity activity) {
        try {
            // The page keeps the installed apps it matched in the private list localGame.
            java.lang.reflect.Field field = GameScriptListActivity.class.getDeclaredField("localGame");
            field.setAccessible(true);
            return ((List<?>) field.get(activity)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsTheGamesScriptsTwentyAPageOrTheEmptyView() throws Exception {
        GameScriptListActivity activity = open(1, "王者荣耀");
        assertEquals("王者荣耀", activity.<TextView>findViewById(R.id.tv_game_name).getText().toString());
        // The first page holds twenty scripts.
        assertEquals(20, list(activity).getAdapter().getItemCount());
        assertTrue(list(activity).getHeight() > 0);

        loadMore(activity.findViewById(R.id.refreshLayout));
        // The second page adds one row, for 21 in all.
        idleUntil(() -> list(activity).getAdapter().getItemCount() == 21);
        assertEquals("2", stand.api.calls("/api/script/gameScripts").get(1).params.get("pageNum"));

        // Game 2 has no scripts, so the empty view takes the list's place.
        GameScriptListActivity empty = open(2, "空白游戏");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_not_data).getVisibility());
        assertEquals(View.GONE, list(empty).getVisibility());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        GameScriptListActivity activity = open(1, "王者荣耀");
        View refreshLayout = activity.findViewById(R.id.refreshLayout);
        // a bad status (the game is gone for a moment), then a network error
        java.util.Map<String, Object> game = stand.api.scripts.games.remove(0);
        loadMore(refreshLayout);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        stand.api.scripts.games.add(0, game);
        // Pointing the client at port 1 on the loopback address makes the second load-more fail
        // with a network error, so it never reaches the server.
        BmRequestClient.getInstance().initRequest("http://127.0.0.1:1/", 4000L);
        loadMore(refreshLayout);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        BmRequestClient.getInstance().initRequest(stand.api.url(), 4000L);
        loadMore(refreshLayout);
        // Three recorded calls: the first page, the bad-status attempt and this retry; the network
        // error left no record.
        idleUntil(() -> stand.api.calls("/api/script/gameScripts").size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        // Neither failure advanced the page number, so the retry still asks for page 2, and its
        // one row brings the count to 21.
        assertEquals("2", stand.api.calls("/api/script/gameScripts").get(2).params.get("pageNum"));
        assertEquals(21, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void theAuthorFilterKeepsOneAuthorsScripts() throws Exception {
        BmConstant.AUTHOR_ID = "2";
        BmConstant.AUTHOR_GAME_ID = 1;
        BmConstant.FLAVOR_GAME_NAME = "王者荣耀";
        GameScriptListActivity activity = open(1, "王者荣耀");
        // Twenty scripts minus the six of user 1 (3, 6, 9, 12, 15, 18) leaves the 14 rows asserted
        // below.
        idleUntil(() -> list(activity).getAdapter().getItemCount() > 0);
        // of scripts 1..20, every third is user 1's
        assertEquals(14, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void likingNeedsLoginThenLikesAndUnlikes() throws Exception {
        GameScriptListActivity activity = open(1, "王者荣耀");
        row(list(activity), 0, R.id.tv_like).performClick();
        // Without a login, tapping like opens the login screen instead of sending a request.
        assertTrue(next().getComponent().getClassName().endsWith("LoginActivity"));

        login();
        row(list(activity), 0, R.id.tv_like).performClick();
        // The like shows up in the server's likes as "1:1"; a second tap on the same row removes
        // it again.
        idleUntil(() -> stand.api.scripts.likes.contains("1:1"));
        row(list(activity), 0, R.id.tv_like).performClick();
        idleUntil(() -> stand.api.scripts.likes.isEmpty());
    }

    @Test
    public void runStartsTheOneMatchAsksAmongSeveralAndPicksWithNone() throws Exception {
        login();
        GameScriptListActivity none = open(1, "王者荣耀");
        // With no installed app matched to the game, running a script asks the user to pick an
        // app.
        row(list(none), 0, R.id.tv_run).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(none).getNextStartedActivityForResult();
        assertEquals(ListAppsActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The pick comes back through the activity result with request code 6.
        assertEquals(6, pick.requestCode);
        // Returning a name and package starts the script for that package, sets the loaded flag
        // and opens the floating window.
        shadowOf(none).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "王者荣耀").putExtra("packageName", "com.example.picked"));
        assertEquals("com.example.picked", Ones.packageName);
        assertTrue(Ones.scriptLoad);
        assertNotNull(FloatingShow.smallWindow);

        // The flag is static and stays true, so it is cleared before each wait that expects a new
        // start.
        Ones.scriptLoad = false;
        // One installed app labelled with the game's name makes the page match exactly one app.
        install("com.example.wzry", "王者荣耀");
        GameScriptListActivity one = open(1, "王者荣耀");
        idleUntil(() -> matched(one) == 1);
        // Tapping the download bar and confirming the dialog starts the script for the matched
        // package.
        one.findViewById(R.id.rl_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        idleUntil(() -> Ones.scriptLoad);
        assertEquals("com.example.wzry", Ones.packageName);
        Ones.scriptLoad = false;
        // With a single match, running a row needs no picker: it starts at once with the game's
        // name, the matched package and that row's script title.
        row(list(one), 0, R.id.tv_run).performClick();
        idleUntil(() -> Ones.scriptLoad);
        assertEquals("王者荣耀", Ones.appName);
        assertEquals("com.example.wzry", Ones.packageName);
        assertEquals("王者脚本1", Ones.scriptTitle);

        // A second app whose label begins with the game's name raises the matches to two.
        install("com.example.wzry.beta", "王者荣耀体验服");
        GameScriptListActivity several = open(1, "王者荣耀");
        idleUntil(() -> matched(several) == 2);
        row(list(several), 0, R.id.tv_run).performClick();
        // With several matches, the page asks which app to use in a dialog tagged "selectGame".
        idleUntil(() -> several.getSupportFragmentManager().findFragmentByTag("selectGame") instanceof SelectLocalGameDialog);
    }

    @Test
    public void requestingAScriptOpensTheGamesWishesOrMakesOne() throws Exception {
        login();
        // For game 1 the page fetches wish details, then opens the details screen.
        open(1, "王者荣耀").findViewById(R.id.tv_make_with).performClick();
        idleUntil(() -> !stand.api.calls("/api/wish/details").isEmpty());
        // peekNextStartedActivity leaves the intent in place, so next() can take it afterwards.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(next().getComponent().getClassName().endsWith("MakeWishDetailsActivity"));

        // For game 2 the page opens the make-wish screen and passes the game's name along.
        open(2, "空白游戏").findViewById(R.id.tv_make_with).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent make = next();
        assertTrue(make.getComponent().getClassName().endsWith("MakeWishActivity"));
        assertEquals("空白游戏", make.getStringExtra("gameName"));
    }

    @Test
    public void vipBannerStrategiesAndCustomerService() throws Exception {
        // The config value is stored URL-encoded; the title appearing below shows the page decoded
        // and read it.
        stand.api.config.put("application_vip", URLEncoder.encode(
                "{\"recommendTitle\":\"开通VIP\",\"recommendInfo\":\"VIP专享\",\"vipType\":1}", StandardCharsets.UTF_8));
        login();
        GameScriptListActivity activity = open(1, "王者荣耀");
        idleUntil(() -> "开通VIP".contentEquals(activity.<TextView>findViewById(R.id.tv_vip_title).getText()));
        activity.findViewById(R.id.rl_vip_hint).performClick();
        // Tapping the VIP banner opens the VIP centre.
        assertTrue(next().getComponent().getClassName().endsWith("VipCenterActivity"));

        activity.findViewById(R.id.ll_game_raiders).performClick();
        assertTrue(next().getComponent().getClassName().endsWith("CommonWebViewActivity"));

        activity.findViewById(R.id.ll_wool_raiders).performClick();
        // The third entry shows its hint as a dialog fragment tagged "RechargeHint".
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("RechargeHint") != null);
        DialogFragment hint = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RechargeHint");
        assertNotNull(hint.getDialog());
    }

    @Test
    public void downloadPostsTheGameLinkAndTheListenerShowsItsState() throws Exception {
        GameScriptListActivity activity = open(1, "王者荣耀");
        // Opening the page posts a type 0 event that registers the game's download link under the
        // server's files path.
        idleUntil(() -> !downloads.isEmpty());
        DownloadEvent register = downloads.get(0);
        assertEquals(0, register.getType());
        assertEquals(stand.api.url() + "files/wzry.apk", register.getUrl());
        DownloadService.DownloadBind service = (DownloadService.DownloadBind) Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent());
        // Registers that event's listener with the download service, after which the download bar
        // becomes shown.
        service.setDownloadListener(register.getUrl(), register.getDownListener(), 0);
        idleUntil(() -> activity.findViewById(R.id.rl_download).isShown());

        // on mobile data (Robolectric's network) the download is confirmed first
        activity.findViewById(R.id.rl_download).performClick();
        // The confirmation dialog is tagged "netHint"; its positive button posts the start event.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("netHint") != null);
        DialogFragment netHint = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("netHint");
        ((androidx.appcompat.app.AlertDialog) netHint.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The start event has type 1 and carries the same link.
        assertEquals(1, downloads.get(1).getType());
        assertEquals(register.getUrl(), downloads.get(1).getUrl());

        TextView progress = activity.findViewById(R.id.tv_download_progress);
        // The listener's callbacks are called directly, to check how the bar shows each state.
        register.getDownListener().onStart();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_download).getVisibility());
        register.getDownListener().onProgress(40);
        // Progress 40 shows as the download label, the percentage and a trailing space.
        assertEquals("下载  40% ", progress.getText().toString());
        register.getDownListener().onPause();
        assertEquals("继续下载 ", progress.getText().toString());
        // Finishing hides the bar and starts a view intent for the downloaded file.
        register.getDownListener().onFinish(activity.getExternalFilesDir(null) + "/Download/wzry.apk");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_download).getVisibility());
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        register.getDownListener().onInstall(true);
        // After the install callback the label goes back to its plain download text.
        assertEquals("下载", progress.getText().toString());
    }
}
