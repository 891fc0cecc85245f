/*
 * Follows one withdrawal account through its life against the developer API server. The withdraw
 * page's picker opens the add screen for a result, and the new account is then picked, which
 * changes both accounts' state on the server. The manage screen opened from the picker unbinds an
 * account with an SMS code. Each child screen finishes with result code 2, which the test hands
 * back to its parent so the parent reloads.
 */
package com.lanberix.developerlibrary.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.developerlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends DeveloperServer {

    /**
     * Measuring and laying out in a fixed 1000 by 2000 box makes the RecyclerView create its child
     * views, so getChildAt can return rows.
     */
    private static RecyclerView shownList(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void addPickManageAndUnbindBySmsCode() throws Exception {
        // The server's list of accounts for developer 1; the test reads it to check what each
        // screen changed.
        List<Map<String, Object>> accounts = server.developer.developer(1).accounts;
        WithdrawActivity page = start(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class));
        TextView account = page.findViewById(R.id.tv_account_user);
        idleUntil(() -> account.getText().length() > 0);

        page.findViewById(R.id.ll_account).performClick();
        idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("selectAccount") != null);
        // An extra idle lets the dialog fragment show its dialog before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("selectAccount");
        RecyclerView choices = shownList(picker.getDialog().findViewById(R.id.rv_account));
        // With one account, row 1 of the picker opens the add screen, started for a result with
        // request code 1.
        choices.getChildAt(1).performClick();
        ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);

        AccountAddActivity adding = start(AccountAddActivity.class, add.intent);
        EditText user = adding.findViewById(R.id.et_user);
        user.setText("新账号");
        // The field rejects the first text and stays empty; the e-mail address below is accepted.
        assertEquals("", user.getText().toString());
        user.setText("new@example.com");
        adding.findViewById(R.id.tv_determine).performClick();
        idleUntil(adding::isFinishing);
        // A saved account finishes the add screen with result code 2 and becomes the second server
        // account.
        assertEquals(2, shadowOf(adding).getResultCode());
        assertEquals("new@example.com", accounts.get(1).get("accountNo"));

        // Feeding result 2 back makes the picker reload to three rows.
        shadowOf(page).receiveResult(add.intent, 2, null);
        idleUntil(() -> rows(choices) == 3);
        // Row 1 is now the new account; picking it sets its state to 1 and the old one's to 0, and
        // the page shows its number.
        shownList(choices).getChildAt(1).performClick();
        idleUntil(() -> accounts.get(1).get("state").equals(1));
        assertEquals(0, accounts.get(0).get("state"));
        assertEquals("new@example.com", account.getText().toString());

        page.findViewById(R.id.ll_account).performClick();
        idleUntil(() -> picker.getDialog() != null && picker.getDialog().isShowing());
        // The manage button opens WithdrawAccountActivity, started through a plain startActivity,
        // which next requires.
        picker.getDialog().findViewById(R.id.tv_manager).performClick();
        WithdrawAccountActivity manage = next(page, WithdrawAccountActivity.class);
        RecyclerView list = manage.findViewById(R.id.rv_account);
        idleUntil(() -> rows(list) == 3);
        shownList(list).getChildAt(0).findViewById(R.id.tv_unbind).performClick();

        Intent unbindIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        UnBindAccountActivity unbind = start(UnBindAccountActivity.class, unbindIntent);
        // The phone saved as 13800000001 is shown with its middle four digits masked.
        assertEquals("138****0001", ((TextView) unbind.findViewById(R.id.tv_phone)).getText().toString());
        unbind.findViewById(R.id.tv_send).performClick();
        // The send tap is complete when the server holds a code for this phone, and that code is
        // typed in.
        idleUntil(() -> server.developer.smsCode("13800000001") != null);
        ((EditText) unbind.findViewById(R.id.et_code)).setText(server.developer.smsCode("13800000001"));
        unbind.findViewById(R.id.tv_next).performClick();
        idleUntil(unbind::isFinishing);
        assertEquals(2, shadowOf(unbind).getResultCode());
        // Unbinding removed the first account, leaving only the new one.
        assertEquals(1, accounts.size());
        assertEquals("new@example.com", accounts.get(0).get("accountNo"));

        // Feeding result 2 to the manage screen makes it reload to two rows and set result code 2
        // itself.
        shadowOf(manage).receiveResult(unbindIntent, 2, null);
        idleUntil(() -> rows(list) == 2);
        assertEquals(2, shadowOf(manage).getResultCode());
    }
}
