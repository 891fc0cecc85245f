/*
 * Checks the wish search page together with its saved search history, stored under the key
 * makeWish through SPUtils. A search shows results and records the word, and clearing the text
 * switches back to the history list. Tapping a history tag repeats the search without storing the
 * word twice. The delete icon clears both the stored and the shown history once the dialog is
 * confirmed.
 */
package com.lanberix.developerlibrary.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.developerlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MakeWishSearchActivityTest extends DeveloperServer {


    @Test
    public void searchesRecordsTheWordSearchesAgainFromATagAndClearsTheHistory() throws Exception {
        MakeWishSearchActivity activity = Robolectric.buildActivity(MakeWishSearchActivity.class).setup().get();
        EditText et = activity.findViewById(R.id.et_search);
        RecyclerView results = activity.findViewById(R.id.rv_search);
        RecyclerView record = activity.findViewById(R.id.rv_record);
        // With no saved history, the history header starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_record_head).getVisibility());

        et.setText("火");
        activity.findViewById(R.id.tv_search).performClick();
        idleUntil(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("火", SPUtils.getRecording("makeWish"));
        assertEquals(1, record.getAdapter().getItemCount());

        // Emptying the box alone swaps the results list for the history list, with no click
        // needed.
        et.setText("");
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        record.measure(0, 0);
        record.layout(0, 0, 720, 200);
        // Each history row's item view is itself the TextView tag.
        TextView tag = (TextView) record.findViewHolderForAdapterPosition(0).itemView;
        tag.performClick();
        // A second search call carrying name 火 shows that the tag reran the search; the history
        // still holds one entry, so the repeated word was not added again.
        idleUntil(() -> server.calls("/api/wish/search").size() == 2);
        idleUntil(() -> results.getVisibility() == View.VISIBLE);
        assertEquals("火", server.calls("/api/wish/search").get(1).params.get("name"));
        assertEquals(1, record.getAdapter().getItemCount());

        activity.findViewById(R.id.iv_record_delete).performClick();
        // History is cleared only after the dialog's right button is pressed, and this test
        // presses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_record_head).getVisibility());
        assertEquals("", SPUtils.getRecording("makeWish"));
        assertEquals(0, record.getAdapter().getItemCount());
    }
}
