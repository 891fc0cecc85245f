/*
 * Checks the income screens against the developer API server. The overview shows the balance, the
 * total and today's sum derived from THIS_MONTH, and opens the rules dialog. The bill list pages
 * by 10, reloads on refresh, changes month through a picker dialog, opens a bill's script details,
 * and shows a hint for an empty month. A failed bill list must close its loading dialog. The
 * adapter test checks where added pages are inserted.
 */
package com.lanberix.developerlibrary.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static com.lanberix.assistant.ScriptTestSupport.loadMore;
import static com.lanberix.assistant.ScriptTestSupport.refresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.BillInfoBean;
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.lanberix.developerlibrary.R;
import com.lanberix.developerlibrary.adapter.ScriptMoneyAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends DeveloperServer {

    /** The seed's bills of this month by day 1..12, in fen; a day past today falls on today. */
    private static final int[] THIS_MONTH = {150, 80, 120, 60, 90, 110, 70, 130, 100, 40, 200, 50};

    @Test
    public void overviewShowsBalanceTotalAndTodayAndOpensTheRules() throws Exception {
        MyIncomeActivity activity = start(MyIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        TextView money = activity.findViewById(R.id.tv_money);
        idleUntil(() -> money.getText().toString().equals("123.45"));

        // Sums the bills from today's day of month through 12. On day 10 this gives 100+40+200+50
        // = 390 fen, shown as 3.90; from day 13 on the loop does not run and today is 0.00.
        int today = 0;
        for (int day = LocalDate.now().getDayOfMonth(); day <= THIS_MONTH.length; day++) {
            today += THIS_MONTH[day - 1];
        }
        // 102.00 matches the array's 1200 fen, 12.00, plus the 90.00 the previous month shows in
        // the bill test.
        assertEquals("102.00", ((TextView) activity.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals(String.format("%.2f", today / 100.0), ((TextView) activity.findViewById(R.id.tv_current_money)).getText().toString());

        ((BaseActionBar) activity.findViewById(R.id.action_bar)).getRightTitle().performClick();
        // Idling lets the rules dialog fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rules = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("noButtonHintDialog");
        assertTrue(rules.getDialog().isShowing());
    }

    @Test
    public void billsPageByMonthAndOpenTheirDetails() throws Exception {
        BillAllActivity activity = start(BillAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillAllActivity.class));
        RecyclerView list = activity.findViewById(R.id.rv_bill);
        SmartRefreshLayout srl = activity.findViewById(R.id.srl);
        // The first page holds 10 of this month's 12 bills.
        idleUntil(() -> rows(list) == 10);
        assertEquals(YearMonth.now().toString(), ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        loadMore(srl);
        idleUntil(() -> rows(list) == 12);
        // The load-more asks for page 2 as the second billAll call and adds the last 2 bills;
        // refresh goes back to the first 10.
        assertEquals("2", server.calls("/api/developer/billAll").get(1).params.get("pageNum"));
        refresh(srl);
        idleUntil(() -> rows(list) == 10);

        pickMonth(activity, YearMonth.now().minusMonths(1));
        idleUntil(() -> rows(list) == 1);
        // The previous month has one bill, and its total heads the list.
        assertEquals("总收益 ¥90.00", ((TextView) activity.findViewById(R.id.tv_total_income)).getText().toString());

        // The list is laid out by hand so its first row exists as a view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        BillInfoActivity info = next(activity, BillInfoActivity.class);
        RecyclerView scripts = info.findViewById(R.id.rv_bill_info);
        idleUntil(() -> rows(scripts) == 2);
        // The bill's details list two script rows, whose total matches the bill's 90.00.
        assertEquals("¥90.00", ((TextView) info.findViewById(R.id.tv_total_income)).getText().toString());

        pickMonth(activity, YearMonth.now().minusMonths(2));
        View hint = activity.findViewById(R.id.tv_hint);
        // Two months back has no bills: the hint shows and the list is hidden.
        idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aBillListThatCannotBeFetchedClosesTheLoadingDialog() throws Exception {
        // Requests to this address fail, so the screen shows a toast, and its loading dialog must
        // be closed by then.
        BmRequestClient.getInstance().initRequest("http://127.0.0.1:1/", 4000L);
        start(BillAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillAllActivity.class));
        idleUntil(() -> toast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterPagesOfScriptRowsGoInBelowTheHeaderAndTheRowsShown() {
        ScriptMoneyAdapter bill = new ScriptMoneyAdapter();
        bill.setData(new ArrayList<>(List.of(new BillInfoBean("挂机脚本", "1.00"))));
        List<String> billNotices = notices(bill);
        // One header row and one shown row sit at 0 and 1, so the two new rows are inserted from
        // 2: inserted 2+2.
        bill.addData(new ArrayList<>(List.of(new BillInfoBean("签到脚本", "0.50"), new BillInfoBean("钓鱼脚本", "0.20"))));
        assertEquals(List.of("inserted 2+2"), billNotices);

        ScriptMoneyAdapter sales = new ScriptMoneyAdapter();
        // Type 1 switches the adapter to sales details, whose added page also starts after the
        // header and one row: inserted 2+1.
        sales.setType(1);
        sales.setDetailsData(new ArrayList<>(List.of(new BuyAloneScriptDetailsBean("挂机脚本", 500, 1, "author"))));
        List<String> salesNotices = notices(sales);
        sales.addDetailsData(new ArrayList<>(List.of(new BuyAloneScriptDetailsBean("签到脚本", 300, 0, "other"))));
        assertEquals(List.of("inserted 2+1"), salesNotices);
    }

    private static void pickMonth(BillAllActivity activity, YearMonth month) {
        activity.findViewById(R.id.tv_time).performClick();
        // Idling lets the month dialog fragment be added before its pickers are read.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogSelect");
        ((NumberPicker) picker.getDialog().findViewById(R.id.np_year)).setValue(month.getYear());
        ((NumberPicker) picker.getDialog().findViewById(R.id.np_month)).setValue(month.getMonthValue());
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the confirm lets the request for the chosen month start before the caller
        // waits on the list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
