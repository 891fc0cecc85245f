/*
 * Checks LoginActivity opened by its route path. A wrong password shows the server's message and
 * leaves the user logged out. A correct login saves the token, password and VIP state, and the
 * first-login points are granted only once. A logged-in user can set a new password on the same
 * screen.
 */
package com.drasalia.usercenter.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.UserCentreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends UserCentreTest {

    private LoginActivity openLogin() {
        // Navigating by route makes the router start the activity, and startedActivity builds that
        // activity from the intent it produced.
        ARouter.getInstance().build("/user/LoginActivity").navigation();
        return startedActivity(LoginActivity.class);
    }

    private void login(LoginActivity screen, String password) {
        type(screen, R.id.et_account, "tester");
        type(screen, R.id.et_password, password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndSavesNothing() throws Exception {
        LoginActivity screen = openLogin();
        login(screen, "wrong");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void loginSavesTheUserAndAsksForTheGiftOnlyOnce() throws Exception {
        // Redeeming VIPWEEK under a token mapped to user 1 gives the tester VIP status 1 before
        // the login.
        server.tokens.put("tk-vip", 1);
        SPUtils.put("token", "tk-vip");
        Map<String, Object> code = MD5Util.getPublicParams();
        code.put("code", "VIPWEEK");
        BmRequestClient.getInstance().getUserApi().exchangeCode(code).blockingFirst();
        LoginActivity screen = openLogin();
        login(screen, "123456");
        idleUntil(screen::isFinishing);

        assertTrue(SPUtils.isLogin());
        assertEquals(1, (int) server.tokens.get(SPUtils.getToken()));
        // After a successful login the typed password is kept locally.
        assertEquals("123456", SPUtils.getPassword());
        assertEquals(1, SPUtils.getVipStatus());
        assertEquals("首次登录，已赠送积分", ShadowToast.getTextOfLatestToast());
        // After the first-login gift, user 1 has 100 points on the server.
        assertEquals(100, (int) server.userCentre.integral.get(1));

        // Clearing only the login flag lets a second login run with the same account. The gift
        // request count stays at 1, which shows the gift is asked for only once.
        SPUtils.setIsLogin(false);
        LoginActivity again = openLogin();
        login(again, "123456");
        idleUntil(again::isFinishing);
        assertEquals(1, server.calls("/api/usercenter/givingRecords").size());
    }

    @Test
    public void loggedInUserSetsANewPassword() throws Exception {
        loginAsTester();
        LoginActivity screen = openLogin();
        type(screen, R.id.et_new_password, "abcdef");
        screen.findViewById(R.id.btn_set_password).performClick();
        idleUntil(screen::isFinishing);

        assertEquals("abcdef", server.userById(1).get("password"));
        assertEquals("abcdef", SPUtils.getPassword());
    }
}
