/*
 * Tests the points, VIP, payment, redeem, income, promotion and feedback screens against an
 * ApiServer, acting as user 2 through the tk-author token. Each test drives a screen and waits for
 * its asynchronous loads with idleUntil. It then checks both the shown text and the server's
 * balances, VIP status, orders, records and feedback. Follow-up screens are started from the
 * intent the previous screen queued.
 */
package com.drasalia.usercenter.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PointsScreensTest {

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start(0);
        BmRequestClient.getInstance().initRequest(api.url(), 4000L);
        // Maps tk-author to user id 2 and stores it as the app token, so every screen acts as that
        // user, who starts with 500 points.
        api.tokens.put("tk-author", 2);
        SPUtils.put("token", "tk-author");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <A extends Activity> A start(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each child of a record list is a TextView holding one formatted row.
     */
    private static String row(LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index)).getText().toString();
    }

    private static void clickUntilToast(View view, String toast) throws InterruptedException {
        // Resetting first makes sure the awaited toast comes from this click and not from an
        // earlier one.
        ShadowToast.reset();
        view.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static LinearLayout records(Activity activity, int count) throws InterruptedException {
        LinearLayout rows = activity.findViewById(R.id.ll_records);
        // Waits for the exact row count, so a page that is still loading is never compared.
        idleUntil(() -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void myPointsShowTheBalanceAndTheDetailPages() throws Exception {
        MyIntegralActivity mine = start(MyIntegralActivity.class);
        idleUntil(() -> !text(mine, R.id.tv_my_integral).isEmpty());
        assertEquals("500", text(mine, R.id.tv_my_integral));

        mine.findViewById(R.id.btn_integral_detail).performClick();
        // Starts the detail screen from the intent the points screen queued.
        IntegralDetailActivity detail = start(IntegralDetailActivity.class, shadowOf(mine).getNextStartedActivity());
        LinearLayout rows = records(detail, 10);
        assertEquals("邀请好友　+100　2026-12-01 10:30:00", row(rows, 0));
        // The first page holds 10 rows. More loads the remaining 2 and then hides the button
        // because nothing is left.
        detail.findViewById(R.id.btn_record_more).performClick();
        records(detail, 12);
        assertEquals("新用户奖励　+200　2026-11-20 09:00:00", row(rows, 11));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_record_more).getVisibility());
    }

    @Test
    public void signInGivesTheDaysRewardOnce() throws Exception {
        IntegralMallActivity mall = start(IntegralMallActivity.class);
        idleUntil(() -> !text(mall, R.id.tv_sign_detail).isEmpty());
        assertEquals("已连续签到0天，今日签到可得10积分", text(mall, R.id.tv_sign_detail));

        clickUntilToast(mall.findViewById(R.id.btn_sign_in), "签到成功，获得10积分");
        idleUntil(() -> text(mall, R.id.tv_sign_detail).startsWith("今日已签到"));
        assertEquals("今日已签到，已连续签到1天，今日获得10积分", text(mall, R.id.tv_sign_detail));
        // 500 plus the day-one reward of 10 gives 510.
        assertEquals(510, (int) api.userCentre.integral.get(2));

        clickUntilToast(mall.findViewById(R.id.btn_sign_in), "今日已签到");
        // A second sign-in on the same day changes nothing.
        assertEquals(510, (int) api.userCentre.integral.get(2));
    }

    @Test
    public void exchangingPointsForVipNeedsEnoughPoints() throws Exception {
        IntegralMallActivity mall = start(IntegralMallActivity.class);
        LinearLayout offers = mall.findViewById(R.id.ll_mall_vips);
        // The mall lists six VIP offers.
        idleUntil(() -> offers.getChildCount() == 6);

        clickUntilToast(offers.getChildAt(0), "兑换成功");
        // The first offer costs 300 points, so 500 - 300 leaves 200, and user 2's VIP status
        // becomes 4.
        assertEquals(200, (int) api.userCentre.integral.get(2));
        assertEquals(4, api.points.vipStatusOf(2));
        idleUntil(() -> text(mall, R.id.tv_mall_vip_state).startsWith("CIP会员"));

        // The third offer costs more than the 200 left, so neither the balance nor the status
        // changes.
        clickUntilToast(offers.getChildAt(2), "积分不足，请先购买积分");
        assertEquals(200, (int) api.userCentre.integral.get(2));
        assertEquals(4, api.points.vipStatusOf(2));

        // The exchange record shows the CIP monthly card bought for 300 points.
        assertTrue(row(records(start(MyExchangeActivity.class), 1), 0).startsWith("CIP月卡 ×1　300积分"));
    }

    @Test
    public void vipCentreOffersThePricesOfItsType() throws Exception {
        String[][] offers = {
                {"CIP月卡　300积分（3.00元）", "CIP季卡　800积分（8.00元）"},
                {"VIP月卡　1000积分（10.00元）", "VIP季卡　2700积分（27.00元）"},
                {"SVIP月卡　3000积分（30.00元）", "SVIP季卡　8000积分（80.00元）"}};
        Activity from = start(FeedbackActivity.class);
        // Types 0, 1 and 2 each list two cards with their own prices in points and yuan, e.g. 300
        // points shown as 3.00. Each type also hides the sign-in panel.
        for (int type = 0; type < 3; type++) {
            VipCenterActivity.startVipCenter(from, type);
            VipCenterActivity centre = start(VipCenterActivity.class, shadowOf(from).getNextStartedActivity());
            LinearLayout list = centre.findViewById(R.id.ll_mall_vips);
            idleUntil(() -> list.getChildCount() > 0);
            assertEquals(2, list.getChildCount());
            assertEquals(offers[type][0], row(list, 0));
            assertEquals(offers[type][1], row(list, 1));
            assertEquals(View.GONE, centre.findViewById(R.id.ll_sign).getVisibility());
        }
    }

    @Test
    public void boughtPointsArriveOnlyOnceTheOrderIsPaid() throws Exception {
        ActivityController<IntegralMallActivity> mall = Robolectric.buildActivity(IntegralMallActivity.class).setup();
        idleUntil(() -> text(mall.get(), R.id.tv_mall_integral).equals("我的积分：500"));
        // The mall is paused and stopped so that the later restart and resume reload the balance,
        // which must then read 1100.
        mall.pause().stop();
        IntegralPayActivity pay = start(IntegralPayActivity.class);
        RadioGroup cards = pay.findViewById(R.id.rg_pay_cards);
        RadioGroup channels = pay.findViewById(R.id.rg_pay_channels);
        idleUntil(() -> cards.getChildCount() == 3 && channels.getChildCount() == 2);
        // Picks the second card and the second channel, so the order records payChannel 2 at 600
        // points for 6.00.
        cards.getChildAt(1).performClick();
        channels.getChildAt(1).performClick();

        pay.findViewById(R.id.btn_pay).performClick();
        idleUntil(() -> !api.points.orders.isEmpty() && !text(pay, R.id.tv_pay_order).isEmpty());
        String orderNo = api.points.orders.keySet().iterator().next();
        assertEquals("订单 " + orderNo + "：600积分　6.00元　未支付", text(pay, R.id.tv_pay_order));
        assertEquals("2", api.points.orders.get(orderNo).get("payChannel"));

        // Querying an unpaid order adds nothing, and the balance stays at 500.
        clickUntilToast(pay.findViewById(R.id.btn_query_order), "未支付");
        assertEquals(500, (int) api.userCentre.integral.get(2));

        // Once the server marks the order paid, the query credits 600, giving 500 + 600 = 1100. A
        // repeat query does not credit it again.
        api.points.markPaid(orderNo);
        clickUntilToast(pay.findViewById(R.id.btn_query_order), "已支付，积分已到账");
        assertEquals(1100, (int) api.userCentre.integral.get(2));
        clickUntilToast(pay.findViewById(R.id.btn_query_order), "已支付，积分已到账");
        assertEquals(1100, (int) api.userCentre.integral.get(2));
        mall.restart().start().resume();
        idleUntil(() -> text(mall.get(), R.id.tv_mall_integral).equals("我的积分：1100"));
    }

    @Test
    public void aRedeemCodeIsAcceptedOnceAndRecorded() throws Exception {
        ExchangeActivity redeem = start(ExchangeActivity.class);
        EditText code = redeem.findViewById(R.id.et_exchange_code);
        View exchange = redeem.findViewById(R.id.btn_exchange);
        code.setText("WELCOME100");
        // WELCOME100 adds 100 to 500, giving 600. Reusing it, or entering an unknown code, is
        // refused.
        clickUntilToast(exchange, "兑换成功：100积分");
        assertEquals(600, (int) api.userCentre.integral.get(2));
        code.setText("WELCOME100");
        clickUntilToast(exchange, "兑换码已被使用");
        code.setText("NOSUCHCODE");
        clickUntilToast(exchange, "兑换码不存在");
        // VIPWEEK grants VIP status 1 and no points, so the balance stays at 600.
        code.setText("VIPWEEK");
        clickUntilToast(exchange, "兑换成功：VIP周卡");
        assertEquals(600, (int) api.userCentre.integral.get(2));
        assertEquals(1, api.points.vipStatusOf(2));

        // Exchange records list the newest first, and the VIP redemption also appears as an
        // activation record.
        LinearLayout records = records(start(ExchangeRecordActivity.class), 2);
        assertTrue(row(records, 0).startsWith("VIP周卡　VIPWEEK　"));
        assertTrue(row(records, 1).startsWith("100积分　WELCOME100　"));
        assertTrue(row(records(start(ActivationRecordActivity.class), 1), 0).startsWith("VIP周卡（兑换码）"));
    }

    @Test
    public void incomePromotionAndLinkShowTheServersData() throws Exception {
        IncomeActivity income = start(IncomeActivity.class);
        LinearLayout rows = records(income, 2);
        assertEquals("推广奖励　+300积分　2026-12-05 18:20:00", row(rows, 0));
        // The second tab switches the list to per-invitee rows.
        income.findViewById(R.id.rb_record_second).performClick();
        idleUntil(() -> row(rows, 0).startsWith("阿强"));
        assertEquals("小明　+150积分　2026-12-02 12:00:00", row(rows, 1));

        PromoteActivity promote = start(PromoteActivity.class);
        idleUntil(() -> !text(promote, R.id.tv_promote_income).isEmpty() && !text(promote, R.id.tv_promote_link).isEmpty());
        assertEquals("已推广 2人，推广收益 450积分", text(promote, R.id.tv_promote_income));
        // The promotion link is the server URL plus share/register, with the user's name as
        // inviter. Copying it puts that exact text on the clipboard.
        String link = api.url() + "share/register?inviter=author";
        assertEquals(link, text(promote, R.id.tv_promote_link));
        clickUntilToast(promote.findViewById(R.id.btn_copy_link), "推广链接已复制");
        ClipboardManager clipboard = (ClipboardManager) promote.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackNeedsTextAndIsStored() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        View submit = feedback.findViewById(R.id.btn_feedback_submit);
        // An empty content field is refused, and nothing is stored.
        clickUntilToast(submit, "反馈内容不能为空");
        assertTrue(api.points.feedbacks.isEmpty());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("签到按钮太小");
        ((EditText) feedback.findViewById(R.id.et_feedback_contact)).setText("13800000001");
        clickUntilToast(submit, "感谢你的反馈");
        assertEquals("签到按钮太小", api.points.feedbacks.get(0).get("content"));
        assertEquals("13800000001", api.points.feedbacks.get(0).get("contact"));
        // Storing the feedback also closes the screen.
        assertTrue(feedback.isFinishing());
    }
}
