/*
 * Drives AboutActivity against an ApiServer. When no newer version exists, the check ends in a
 * toast. When the server reports a higher version code, the update dialog downloads the APK into
 * external Download storage and the activity starts an install view intent for it. A forced update
 * shows progress up to 100% on the dialog button, and the protocol rows open the web screen with
 * their URL or title.
 */
package com.drasalia.usercenter.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.dialog.UpdateDownloadDialog;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.UserCentreTest;
import com.lanberix.assistant.ScriptTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends UserCentreTest {

    @Test
    public void upToDateGivesAToast() throws Exception {
        AboutActivity screen = start(AboutActivity.class);
        assertEquals("当前版本：1.0.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());

        screen.findViewById(R.id.btn_update).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // The check sends versionNo 1; updateNow raises the server's latest code to 2 to get an
        // offer.
        assertEquals("1", server.calls("/api/usercenter/versionInfo").get(0).params.get("versionNo"));
    }

    @Test
    public void newerVersionDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        AboutActivity screen = start(AboutActivity.class);
        UpdateDownloadDialog dialog = updateNow(screen);

        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), BmConstant.APP_NAME + ".apk");
        // The file on disk must match the server's APK byte for byte, so a partial download fails.
        assertArrayEquals(server.userCentre.apk, Files.readAllBytes(apk.toPath()));
        // Once the install intent is started, the dialog must be either being removed or already
        // detached.
        assertTrue(((DialogFragment) dialog).isRemoving() || !dialog.isAdded());
    }

    @Test
    public void forcedUpdateShowsTheDownloadProgressInTheDialog() throws Exception {
        // The string "1" marks the offered version as forced.
        server.userCentre.latestForceUpdate = "1";
        UpdateDownloadDialog dialog = updateNow(start(AboutActivity.class));

        idleUntil(() -> dialog.getPro().getProgress() == 100);
        assertEquals("100%", dialog.getButton().getText().toString());
    }

    /** A newer version is offered; its dialog's update button is clicked and the download finishes. */
    private UpdateDownloadDialog updateNow(AboutActivity screen) throws Exception {
        ScriptTestSupport.forgetFileProviderRoots();
        server.userCentre.latestVersionCode = 2;
        screen.findViewById(R.id.btn_update).performClick();
        // The dialog is added with tag "update" only after the version response arrives, so the
        // test waits for that tag.
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("update") != null);

        UpdateDownloadDialog dialog = (UpdateDownloadDialog) screen.getSupportFragmentManager().findFragmentByTag("update");
        // The button comes with the dialog's view, which can appear after the fragment is added.
        idleUntil(() -> dialog.getButton() != null);
        dialog.getButton().performClick();
        // Returns once a started intent is queued, which means the download has finished. Peek
        // leaves the intent for the caller to read.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return dialog;
    }

    @Test
    public void protocolEntriesOpenTheWebScreen() {
        AboutActivity screen = start(AboutActivity.class);
        screen.findViewById(R.id.ll_user_protocol).performClick();
        Intent user = shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.ll_privacy_protocol).performClick();
        Intent privacy = shadowOf(screen).getNextStartedActivity();

        assertEquals(CommonWebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(BmConstant.USER_PROTOCOL, user.getStringExtra(CommonWebViewActivity.EXTRA_URL));
        assertEquals("隐私协议", privacy.getStringExtra(CommonWebViewActivity.EXTRA_TITLE));
    }
}
