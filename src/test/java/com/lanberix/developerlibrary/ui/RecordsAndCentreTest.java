/*
 * Covers the developer money screens against the stub server. These are the withdrawal record list
 * in its two modes (opened from the income page and from the points withdrawal page), that list's
 * paging, and the developer centre with its level and points-income pages. Each screen is started
 * or followed with the inherited start and next helpers. idleUntil then waits for the asynchronous
 * load before text, colours and child counts are checked.
 */
package com.lanberix.developerlibrary.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static com.lanberix.assistant.ScriptTestSupport.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.lanberix.developerlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordsAndCentreTest extends DeveloperServer {

    /**
     * Waits until the list holds exactly two rows, lays it out in a 1000x2000 box so child views
     * exist, and returns the child at the given index. Child index equals adapter position here
     * because the list has not been scrolled.
     */
    private static View row(WithdrawRecordActivity records, int position) throws Exception {
        RecyclerView list = records.findViewById(R.id.rv_record);
        idleUntil(() -> rows(list) == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    /**
     * Checks both the state label and its text colour; the colour resource is resolved through
     * ContextCompat so the comparison uses the same int the view holds.
     */
    private static void assertState(View row, String text, int color) {
        TextView state = row.findViewById(R.id.tv_state);
        assertEquals(text, state.getText().toString());
        assertEquals(ContextCompat.getColor(row.getContext(), color), state.getCurrentTextColor());
    }

    @Test
    public void recordsOfBothKindsShowTheirStates() throws Exception {
        MyIncomeActivity income = start(MyIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        income.findViewById(R.id.rl_withdraw_record).performClick();
        WithdrawRecordActivity developer = next(income, WithdrawRecordActivity.class);
        // The refused record shows its reason in tv_hint, in the color_FF3B30 colour; the approved
        // one uses color_22A658.
        View refused = row(developer, 0);
        assertState(refused, "审核未通过", R.color.color_FF3B30);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_hint).getVisibility());
        assertEquals("到账账户与实名信息不一致", ((TextView) refused.findViewById(R.id.tv_hint)).getText().toString());
        assertState(row(developer, 1), "审核通过", R.color.color_22A658);
        assertEquals("累计提现：¥50.00", ((TextView) developer.findViewById(R.id.tv_total)).getText().toString());

        IntegralWithdrawActivity points = start(IntegralWithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntegralWithdrawActivity.class));
        ((BaseActionBar) points.findViewById(R.id.action_bar)).getRightTitle().performClick();
        WithdrawRecordActivity integral = next(points, WithdrawRecordActivity.class);
        // The points mode, opened from the action bar's right title, uses its own endpoint and
        // labels, and shows a paid-out record in black.
        assertState(row(integral, 0), "审核通过，待放款", R.color.color_22A658);
        assertState(row(integral, 1), "审核通过，已放款", R.color.black);
        assertEquals("1", server.calls("/api/developer/integralWithdrawRecord").get(0).params.get("pageNum"));
    }

    @Test
    public void aSecondPageOfRecordsGoesInBelowTheFirst() throws Exception {
        // Ten copies of the second stub record make 12 records, so a first page of 10 leaves 2 for
        // the next page.
        List<Map<String, Object>> records = server.developer.developer(1).withdrawals;
        for (int i = 0; i < 10; i++) {
            records.add(new LinkedHashMap<>(records.get(1)));
        }
        WithdrawRecordActivity page = start(WithdrawRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawRecordActivity.class));
        RecyclerView list = page.findViewById(R.id.rv_record);
        idleUntil(() -> rows(list) == 10);
        List<String> seen = notices(list.getAdapter());
        // loadMore triggers the refresh layout's load-more, and the rows must arrive as one insert
        // of 2 at position 10.
        loadMore(page.findViewById(R.id.srl));
        idleUntil(() -> rows(list) == 12);
        assertEquals(List.of("inserted 10+2"), seen);
    }

    @Test
    public void centreLevelAndPointsIncomeShowTheServersData() throws Exception {
        DeveloperCenterActivity centre = start(DeveloperCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeveloperCenterActivity.class));
        TextView promote = centre.findViewById(R.id.tv_promote_income);
        TextView link = centre.findViewById(R.id.tv_link);
        TextView balance = centre.findViewById(R.id.tv_balance);
        // The balance, link and promote text are all filled in from the server, so the test waits
        // for all three before reading any.
        idleUntil(() -> promote.getText().length() > 0 && link.getText().length() > 0 && balance.getText().length() > 0);
        assertEquals("余额 ¥123.45", balance.getText().toString());
        assertEquals("累计收益 ¥102.00", ((TextView) centre.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("开发者", ((TextView) centre.findViewById(R.id.tv_level)).getText().toString());
        // The promotion link is the stub server's base URL followed by share with the developer's
        // id as inviter.
        assertEquals("推广链接：" + server.url() + "share?inviter=1", link.getText().toString());
        // The promote-income text is shown exactly as the server's config value.
        assertEquals(server.config.get("developer_promote_income"), promote.getText().toString());
        centre.findViewById(R.id.ll_income).performClick();
        next(centre, MyIncomeActivity.class);

        centre.findViewById(R.id.tv_level_entry).performClick();
        LinearLayout levels = next(centre, DeveloperLevelActivity.class).findViewById(R.id.ll_level);
        // The level page adds one child view per level; of the three, the second is marked reached
        // and the third not reached.
        idleUntil(() -> levels.getChildCount() == 3);
        assertTrue(((TextView) levels.getChildAt(1)).getText().toString().endsWith("已达成"));
        assertTrue(((TextView) levels.getChildAt(2)).getText().toString().endsWith("未达成"));

        centre.findViewById(R.id.tv_integral_entry).performClick();
        IntegralIncomeActivity points = next(centre, IntegralIncomeActivity.class);
        TextView promoted = points.findViewById(R.id.tv_promote);
        TextView integral = points.findViewById(R.id.tv_integral);
        idleUntil(() -> promoted.getText().length() > 0 && integral.getText().length() > 0);
        // The points page shows the promoted count, the points earned and the points available to
        // withdraw as the stub reports them.
        assertEquals("已推广 3 人，获得 150 积分", promoted.getText().toString());
        assertEquals("可提现积分 250", integral.getText().toString());
        points.findViewById(R.id.btn_withdraw).performClick();
        next(points, IntegralWithdrawActivity.class);
    }
}
