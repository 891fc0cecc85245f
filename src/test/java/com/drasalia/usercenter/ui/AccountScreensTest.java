/*
 * Runs the account screens against an ApiServer and checks both the screen outcome and the
 * server's user records. SMS-code login registers an unknown phone and then sets its password.
 * Name registration rejects a taken name. Password reset fails on a wrong code and succeeds on the
 * one sent. Name and nickname edits are validated and synced to SPUtils. An avatar is uploaded to
 * the object store and saved on the user.
 */
package com.drasalia.usercenter.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.UserCentreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends UserCentreTest {

    private void waitForToast(String text) throws Exception {
        // Polls until the latest toast equals text; a toast with other text does not end the wait.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLoginRegistersANewPhoneAndSetsItsPassword() throws Exception {
        LoginTelActivity screen = start(LoginTelActivity.class);
        type(screen, R.id.et_phone, "13600000006");
        screen.findViewById(R.id.tv_get_code).performClick();
        waitForToast("验证码已发送");
        // Types the code the server recorded for this phone, so the test does not depend on how
        // codes are made.
        type(screen, R.id.et_code, server.userCentre.smsCodes.get("13600000006"));
        screen.findViewById(R.id.btn_login).performClick();
        idleUntil(SPUtils::isLogin);
        assertEquals("13600000006", SPUtils.getPhone());

        type(screen, R.id.et_new_password, "secret1");
        screen.findViewById(R.id.btn_set_password).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("secret1", server.userById(SPUtils.getUserID()).get("password"));
        assertEquals("secret1", SPUtils.getPassword());
    }

    @Test
    public void registerByNameLogsTheNewUserIn() throws Exception {
        RegisterNameActivity screen = start(RegisterNameActivity.class);
        type(screen, R.id.et_user_name, "tester");
        type(screen, R.id.et_password, "abcdef");
        screen.findViewById(R.id.btn_register).performClick();
        // tester is a seeded name, so the first attempt must fail with the duplicate message
        // before a free name is tried.
        waitForToast("用户名已存在");

        type(screen, R.id.et_user_name, "newbie");
        screen.findViewById(R.id.btn_register).performClick();
        idleUntil(screen::isFinishing);
        assertTrue(SPUtils.isLogin());
        assertEquals("newbie", SPUtils.getUserName());
        assertEquals("newbie", server.userById(SPUtils.getUserID()).get("userName"));
    }

    @Test
    public void forgotPasswordChecksTheCodeAndResets() throws Exception {
        ForgetPasswordActivity screen = start(ForgetPasswordActivity.class);
        server.userById(2).put("phone", "");
        // With the account field still empty, the lookup reports that no account exists.
        screen.findViewById(R.id.btn_find).performClick();
        waitForToast("账号不存在");
        type(screen, R.id.et_account, "tester");
        screen.findViewById(R.id.btn_find).performClick();
        idleUntil(() -> server.userCentre.smsCodes.containsKey("13800000001"));
        // The reset section shows only after the code is sent, so the test waits for both.
        idleUntil(() -> screen.findViewById(R.id.ll_reset).isShown());

        // Picks a code that cannot match the one sent: 000000, or 111111 if 000000 was the code
        // sent.
        type(screen, R.id.et_code, "000000".equals(server.userCentre.smsCodes.get("13800000001")) ? "111111" : "000000");
        type(screen, R.id.et_new_password, "newpass");
        screen.findViewById(R.id.btn_reset).performClick();
        waitForToast("验证码错误");
        // A rejected reset must leave the seed password 123456 unchanged.
        assertEquals("123456", server.userById(1).get("password"));

        type(screen, R.id.et_code, server.userCentre.smsCodes.get("13800000001"));
        screen.findViewById(R.id.btn_reset).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("newpass", server.userById(1).get("password"));
        // A successful reset also stores the account's user id 1 locally.
        assertEquals(1, SPUtils.getUserID());
    }

    @Test
    public void editUserNameAndNickName() throws Exception {
        loginAsTester();
        ModifyUserInfoActivity screen = start(ModifyUserInfoActivity.class);
        // An empty name fails the format rule: 4 to 16 letters, digits or underscores, starting
        // with a letter.
        type(screen, R.id.et_user_name, "");
        screen.findViewById(R.id.btn_modify_user_name).performClick();
        waitForToast("用户名需为4-16位字母、数字或下划线，以字母开头");
        // author belongs to another seeded user, so the server answers with the duplicate message.
        type(screen, R.id.et_user_name, "author");
        screen.findViewById(R.id.btn_modify_user_name).performClick();
        waitForToast("用户名已存在");

        type(screen, R.id.et_user_name, "tester2");
        type(screen, R.id.et_nick_name, "小明");
        screen.findViewById(R.id.btn_modify_user_name).performClick();
        idleUntil(() -> "tester2".equals(SPUtils.getUserName()));
        screen.findViewById(R.id.btn_modify_nick_name).performClick();
        idleUntil(() -> "小明".equals(SPUtils.get("nickName", "")));
        assertEquals("tester2", server.userById(1).get("userName"));
        assertEquals("小明", server.userById(1).get("nickName"));
    }

    @Test
    public void changeAvatarUploadsAndSavesIt() throws Exception {
        loginAsTester();
        // Points uploads at the ApiServer's file endpoint by overwriting the static OSS endpoint.
        BmConstant.OSS_ENDPOINT = server.userCentre.filesUrl();
        PersonInfoActivity screen = start(PersonInfoActivity.class);
        // Waits for the upload-info request the screen makes on opening, so the avatar change
        // starts after it.
        idleUntil(() -> server.calls("/api/usercenter/uploadInfo").size() == 1);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});

        screen.findViewById(R.id.btn_change_avatar).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers the pick request with a file Uri, as a gallery would return one.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idleUntil(() -> server.calls("/api/usercenter/findTokenByUserInfo").size() == 1);

        // Exactly one object is expected. Its key must start with user/1/ and end the avatar URL
        // stored for the user.
        Map.Entry<String, byte[]> uploaded = server.userCentre.objects.entrySet().iterator().next();
        assertTrue(uploaded.getKey().startsWith("user/1/"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, uploaded.getValue());
        assertTrue(String.valueOf(server.userById(1).get("avatar")).endsWith(uploaded.getKey()));
    }
}
