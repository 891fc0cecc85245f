/*
 * Checks the cash and points withdrawal forms against the stub developer account. The client-side
 * checks (minimum amount and over-balance) must refuse before any apply request is sent. A valid
 * request moves the amount from the balance into a record, finishes the form and opens the record
 * list. A points exchange also posts an ExchangeEvent on the default EventBus, which this test
 * counts through its own subscriber.
 */
package com.lanberix.developerlibrary.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.drasalia.basecommonlib.dialog.BmCommonDialog;
import com.drasalia.basecommonlib.event.ExchangeEvent;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.developerlibrary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import apistub.DeveloperRoutes;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends DeveloperServer {

    /**
     * Counts ExchangeEvents received while this test object is registered on EventBus; only the
     * points test registers.
     */
    private int exchanged;

    @Subscribe
    public void onExchange(ExchangeEvent event) {
        exchanged++;
    }

    /**
     * Starts the activity and waits until the view with the given id has text, meaning the balance
     * has loaded, so later checks against it see a real value.
     */
    private <T extends android.app.Activity> T open(Class<T> type, int money) throws Exception {
        T activity = start(type, new Intent(RuntimeEnvironment.getApplication(), type));
        TextView shown = activity.findViewById(money);
        idleUntil(() -> shown.getText().length() > 0);
        return activity;
    }

    /** Types the amount, submits and returns the toast shown; null when none. */
    private String submit(android.app.Activity activity, String amount) throws Exception {
        ((EditText) activity.findViewById(R.id.et_money)).setText(amount);
        activity.findViewById(R.id.btn_complete).performClick();
        // Running pending main-looper tasks puts a toast raised by the local checks in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    @Test
    public void cashWithdrawalChecksInOrderThenMovesTheMoneyToARecord() throws Exception {
        server.userCentre.realNames.put(1, Map.of("realName", "张三"));
        DeveloperRoutes.Developer tester = server.developer.developer(1);
        WithdrawActivity page = open(WithdrawActivity.class, R.id.tv_withdraw_money);
        assertEquals("当前资金余额：123.45，", ((TextView) page.findViewById(R.id.tv_withdraw_money)).getText().toString());
        assertEquals("tester@example.com", ((TextView) page.findViewById(R.id.tv_account_user)).getText().toString());

        // A stored balance of 12345 is shown as 123.45, so it is kept in hundredths: 0.5 is below
        // the 1 minimum, and 124 is above 123.45.
        assertEquals("单笔提现金额不得低于1元", submit(page, "0.5"));
        assertEquals("输入金额已超过当前余额，请输入正确的金额", submit(page, "124"));
        assertTrue(server.calls("/api/developer/withdrawApply").isEmpty());

        submit(page, "100");
        idleUntil(page::isFinishing);
        // 12345 minus 100.00, which is 10000 hundredths, leaves 2345.
        assertEquals(2345, tester.balance);
        assertEquals("100.00", tester.withdrawals.get(0).get("amountStr"));
        next(page, WithdrawRecordActivity.class);

        // With only 100 hundredths left, and then with no payout account, the form refuses.
        // Neither case reaches the server, so the apply endpoint still shows the single call from
        // the valid withdrawal.
        tester.balance = 100;
        assertEquals("当前余额不足以提现", submit(open(WithdrawActivity.class, R.id.tv_withdraw_money), "1"));
        tester.accounts.clear();
        assertEquals("请先设置到账账户", submit(open(WithdrawActivity.class, R.id.tv_withdraw_money), "1"));
        assertEquals(1, server.calls("/api/developer/withdrawApply").size());
    }

    @Test
    public void withdrawingAllOfABalanceWithCentsWithdrawsItAll() throws Exception {
        server.userCentre.realNames.put(1, Map.of("realName", "张三"));
        DeveloperRoutes.Developer tester = server.developer.developer(1);
        // 110 hundredths shows as 1.10; withdraw-all must fill in the full amount, cents included,
        // leaving a balance of 0.
        tester.balance = 110;
        WithdrawActivity page = open(WithdrawActivity.class, R.id.tv_withdraw_money);
        page.findViewById(R.id.tv_withdraw_all).performClick();
        page.findViewById(R.id.btn_complete).performClick();
        idleUntil(page::isFinishing);
        assertEquals(0, tester.balance);
        assertEquals("1.10", tester.withdrawals.get(0).get("amountStr"));
    }

    @Test
    public void withoutRealNameTheRealNameDialogShows() throws Exception {
        WithdrawActivity page = open(WithdrawActivity.class, R.id.tv_withdraw_money);
        submit(page, "10");
        // Without a stored real name, submitting opens the real-name dialog and the balance stays
        // at its starting 12345.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BmCommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12345, server.developer.developer(1).balance);
    }

    @Test
    public void pointsWithdrawalPreviewsCashChecksAndPostsTheExchange() throws Exception {
        server.userCentre.realNames.put(1, Map.of("realName", "张三"));
        // Registering before the form opens makes sure the ExchangeEvent posted on success is
        // counted.
        EventBus.getDefault().register(this);
        IntegralWithdrawActivity page = open(IntegralWithdrawActivity.class, R.id.tv_integral);
        assertEquals("250", ((TextView) page.findViewById(R.id.tv_integral)).getText().toString());
        ((EditText) page.findViewById(R.id.et_money)).setText("150");
        // The preview follows the typed text: 150 points preview as 1.50.
        assertEquals("提现金额：1.50元", ((TextView) page.findViewById(R.id.tv_withdraw_money)).getText().toString());

        assertEquals("单笔提现积分不能低于100积分", submit(page, "99"));
        assertEquals("输入积分已超过当前积分，请输入正确的积分", submit(page, "251"));
        submit(page, "150");
        idleUntil(page::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals(1, exchanged);
        assertEquals(10000, server.developer.developer(1).integral);
        assertEquals("1.50", server.developer.developer(1).integralWithdrawals.get(0).get("amountStr"));
        next(page, WithdrawRecordActivity.class);

        server.developer.developer(1).integral = 5000;
        // With stored points lowered to 5000, a 100-point request is refused, and the points apply
        // endpoint still shows only one call.
        assertEquals("当前余额不足以提现", submit(open(IntegralWithdrawActivity.class, R.id.tv_integral), "100"));
        assertEquals(1, server.calls("/api/developer/integralWithdrawApply").size());
    }
}
