/*
 * Exercises three separate parts of the Shadowsocks module under Robolectric: the remote-config
 * fetch, showing a dialog fragment before and after the host's state is saved, and the VPN
 * service's start result. The tests share no state.
 */
package com.github.shadowsocks;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Service;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.github.shadowsocks.bg.RemoteConfig;
import com.github.shadowsocks.bg.VpnServiceTest;
import com.github.shadowsocks.plugin.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.Deferred;

@RunWith(RobolectricTestRunner.class)
public class ShadowsocksTest {

    @Test
    public void remoteConfigFetchAnswers() throws Exception {
        Deferred<Pair<Unit, Boolean>> fetch = RemoteConfig.INSTANCE.fetchAsync();
        // The fetch completes through the main looper, so the looper is pumped until the Deferred
        // is done.
        idleUntil(fetch::isCompleted);
        assertEquals(new Pair<>(Unit.INSTANCE, true), fetch.getCompleted());
    }

    @Test
    public void dialogShowsUnlessStateIsSaved() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        DialogFragment shown = new DialogFragment();
        Utils.showAllowingStateLoss(shown, fm);
        // Runs the queued transaction now, so isAdded is already true without further looping.
        fm.executePendingTransactions();
        assertTrue(shown.isAdded());

        // Once the activity is stopped its state has been saved: the dialog shown after this is
        // never added, and the call returns without throwing.
        controller.pause().stop();
        DialogFragment dropped = new DialogFragment();
        Utils.showAllowingStateLoss(dropped, fm, "late");
        assertFalse(dropped.isAdded());
    }

    @Test
    public void vpnServiceStartsNotSticky() {
        VpnServiceTest service = Robolectric.buildService(VpnServiceTest.class).create().get();
        // Even a null intent with flags 0 and start id 1 gets START_NOT_STICKY, so the system does
        // not restart the service on its own.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
    }
}
