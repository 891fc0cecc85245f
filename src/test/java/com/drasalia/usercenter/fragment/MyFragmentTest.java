/*
 * Hosts MyFragment in a plain FragmentActivity and checks both of its states. Logged in, it loads
 * the name, points and version from the server and reloads them on pull-to-refresh. Logged out, it
 * shows a login prompt, opens LoginActivity on tap and makes no user-info call. The menu entries
 * open the VIP, developer and script screens.
 */
package com.drasalia.usercenter.fragment;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static com.lanberix.assistant.ScriptTestSupport.refresh;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drasalia.usercenter.R;
import com.drasalia.usercenter.UserCentreTest;
import com.drasalia.usercenter.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends UserCentreTest {

    private MyFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment fragment = MyFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists when show returns and
        // requireView does not throw.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(MyFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInShowsNamePointsAndVersionAndPullReloads() throws Exception {
        loginAsTester();
        // The points are seeded for user id 1, the id loginAsTester stores, so tv_integral reads
        // 250.
        server.userCentre.integral.put(1, 250);
        MyFragment fragment = show();
        // All three fields fill asynchronously, so the test waits for each one before comparing
        // exact texts.
        idleUntil(() -> text(fragment, R.id.tv_user_name).length() > 0 && text(fragment, R.id.tv_integral).length() > 0
                && text(fragment, R.id.tv_version).length() > 0);

        assertEquals("测试用户", text(fragment, R.id.tv_user_name));
        assertEquals("积分：250", text(fragment, R.id.tv_integral));
        assertEquals("版本 1.0.0", text(fragment, R.id.tv_version));

        // Renaming the first seeded user on the server makes the refreshed name differ, which
        // proves the pull started a new fetch. The user-info call count then goes from 1 to 2.
        server.users.get(0).put("nickName", "新昵称");
        refresh(fragment.requireView().findViewById(R.id.srl));
        idleUntil(() -> text(fragment, R.id.tv_user_name).equals("新昵称"));
        assertEquals(2, server.calls("/api/usercenter/userInfoByToken").size());
    }

    @Test
    public void loggedOutOffersLogin() throws Exception {
        MyFragment fragment = show();
        assertEquals("点击登录", text(fragment, R.id.tv_user_name));

        fragment.requireView().findViewById(R.id.tv_person_info).performClick();
        startedActivity(LoginActivity.class);
        assertEquals(0, server.calls("/api/usercenter/userInfoByToken").size());
    }

    @Test
    public void entriesOpenThePointsAndDeveloperScreens() throws Exception {
        loginAsTester();
        MyFragment fragment = show();
        fragment.requireView().findViewById(R.id.tv_vip_center).performClick();
        startedActivity(com.drasalia.usercenter.ui.VipCenterActivity.class);
        fragment.requireView().findViewById(R.id.tv_developer_center).performClick();
        startedActivity(com.lanberix.developerlibrary.ui.DeveloperCenterActivity.class);
        fragment.requireView().findViewById(R.id.tv_my_script).performClick();
        startedActivity(com.lanberix.assistant.ui.activity.MyScriptActivity.class);
    }
}
