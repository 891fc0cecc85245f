/*
 * Drives the user-centre real-name and phone-binding screens under Robolectric against the test
 * server and helpers inherited from UserCentreTest. After each tap it pumps the main looper with
 * idleUntil until the network answer has been handled. The real-name test walks the form from
 * empty fields to an accepted ID number, then checks the stored flag and the masked info screen.
 * The phone test binds a number, then changes it; requestCode does the get-code step both screens
 * share, and the typed SMS codes are the ones the test server recorded.
 */
package com.drasalia.usercenter.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.UserCentreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameAndPhoneTest extends UserCentreTest {

    private static final String ID_NUMBER = "11010519491231002X";

    @Test
    public void realNameIsCheckedStoredAndShown() throws Exception {
        loginAsTester();
        AuthenticateActivity screen = start(AuthenticateActivity.class);
        screen.findViewById(R.id.btn_complete).performClick();
        // With the name still empty, the tap stops on the device and shows the name hint.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_name_hint).getVisibility());
        type(screen, R.id.et_authenticate_name, "张三");
        screen.findViewById(R.id.btn_complete).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_id_code_hint).getVisibility());
        // Neither invalid attempt reached the test server, so both checks run before any request
        // is sent.
        assertEquals(0, server.calls("/api/usercenter/authenticate").size());

        // This number differs from ID_NUMBER only in its final character; it gets past the empty
        // check but ends in the toast below.
        type(screen, R.id.et_authenticate_id_card, "110105194912310021");
        screen.findViewById(R.id.btn_complete).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_authenticate_id_card, ID_NUMBER);
        screen.findViewById(R.id.btn_complete).performClick();
        // An accepted submission closes the screen and leaves 1 stored under "authentication".
        idleUntil(screen::isFinishing);
        assertEquals(1, (int) (Integer) SPUtils.get("authentication", 0));

        AuthenticateInfoActivity info = start(AuthenticateInfoActivity.class);
        TextView idCard = info.findViewById(R.id.tv_id_card);
        idleUntil(() -> idCard.getText().length() > 0);
        assertEquals("姓名：张三", ((TextView) info.findViewById(R.id.tv_real_name)).getText().toString());
        // The masked number keeps the first three and last four of its 18 characters, with 11
        // stars between them.
        assertEquals("身份证：110***********002X", idCard.getText().toString());
    }

    private static void requestCode(android.app.Activity screen, String phone) throws Exception {
        type(screen, R.id.id_et_activity_bind_inputTel, phone);
        TextView getCode = screen.findViewById(R.id.id_btn_activity_bind_getIdentifyingCode);
        getCode.performClick();
        // The button turns disabled once the code request has been answered and the countdown has
        // started; its first label counts from 59 seconds.
        idleUntil(() -> !getCode.isEnabled());
        assertEquals("59s后重新获取", getCode.getText().toString());
    }

    @Test
    public void bindAndThenChangeThePhone() throws Exception {
        loginAsTester();
        // Clears the seeded phone on the server and on the device, so the account counts as
        // unbound when the bind screen opens.
        server.users.get(0).put("phone", "");
        SPUtils.put("mobile", "");
        BindTelActivity bind = start(BindTelActivity.class);
        requestCode(bind, "13900000009");
        type(bind, R.id.id_et_activity_bind_inputIdentifyingCode, server.userCentre.smsCodes.get("13900000009"));
        bind.findViewById(R.id.id_btn_activity_bind_nextStep).performClick();
        idleUntil(bind::isFinishing);
        assertEquals("13900000009", SPUtils.getPhone());
        assertEquals("13900000009", server.userById(1).get("phone"));

        ChangNewPhoneActivity change = start(ChangNewPhoneActivity.class);
        // Drops earlier toasts, so the wait below ends only on a toast raised by this request.
        ShadowToast.reset();
        type(change, R.id.id_et_activity_bind_inputTel, "13800000002");
        // The test server has 13800000002 bound to another account, so asking for a code for it
        // ends in this toast.
        change.findViewById(R.id.id_btn_activity_bind_getIdentifyingCode).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());

        requestCode(change, "13700000007");
        type(change, R.id.id_et_activity_bind_inputIdentifyingCode, server.userCentre.smsCodes.get("13700000007"));
        change.findViewById(R.id.id_btn_activity_bind_nextStep).performClick();
        idleUntil(change::isFinishing);
        assertEquals("13700000007", SPUtils.getPhone());
        // The change request carries the previously bound number as oldPhone.
        assertEquals("13900000009", server.calls("/api/usercenter/moreBinding").get(0).params.get("oldPhone"));
        // After the change, the test server no longer holds a code for the new number.
        assertFalse(server.userCentre.smsCodes.containsKey("13700000007"));
        assertTrue(SPUtils.isLogin());
    }
}
