/*
 * Drives the wish-making flow end to end under Robolectric against the stub server inherited from
 * DeveloperServer. It opens a game's details page and follows its button to the wish form, then
 * checks that an empty submission is refused with a toast and leaves the form open. Next it picks
 * another game through the letter-indexed picker and submits a wish. The picker is started by hand
 * from the captured request intent, and its result is handed back with receiveResult, because
 * Robolectric does not carry results between activities by itself. Finally the details page for
 * the chosen game is reopened to check that the new wish is listed first.
 */
package com.lanberix.developerlibrary.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.entity.AppItemBean;
import com.lanberix.developerlibrary.R;
import com.lanberix.developerlibrary.adapter.SelectGameAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import apistub.WishRoutes;

@RunWith(RobolectricTestRunner.class)
public class MakeWishActivityTest extends DeveloperServer {


    @Test
    public void picksAGameByLetterSubmitsTheWishAndShowsTheRefusalOfAnEmptyOne() throws Exception {
        Intent details = new Intent(RuntimeEnvironment.getApplication(), MakeWishDetailsActivity.class).putExtra("gameName", "王者荣耀");
        MakeWishDetailsActivity detailsActivity = start(MakeWishDetailsActivity.class, details);
        detailsActivity.findViewById(R.id.tv_makewish).performClick();
        MakeWishActivity makeWish = next(detailsActivity, MakeWishActivity.class);
        assertEquals("王者荣耀", ((TextView) makeWish.findViewById(R.id.tv_game)).getText().toString());

        makeWish.findViewById(R.id.btn_submit).performClick();
        // The refusal toast can appear only after posted main-looper work runs, so the test waits
        // for it rather than reading it at once; the form must still be open afterwards.
        idleUntil(() -> "许愿内容不能为空".equals(toast()));
        assertFalse(makeWish.isFinishing());

        makeWish.findViewById(R.id.tv_game).performClick();
        // The game label opens the picker with startActivityForResult, and request code 100 is the
        // code the form matches when the result comes back.
        ShadowActivity.IntentForResult pick = shadowOf(makeWish).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        SelectGameActivity select = start(SelectGameActivity.class, pick.intent);
        RecyclerView rv = select.findViewById(R.id.rv_game);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        List<AppItemBean> games = ((SelectGameAdapter) rv.getAdapter()).getData();
        StringBuilder letters = new StringBuilder();
        for (AppItemBean game : games) {
            letters.append(game.getLetters());
        }
        // Joining every game's letter field shows the list is sorted by index letter, with the
        // name that starts with a digit grouped under # at the very end, as the next assertion
        // confirms.
        assertEquals("BCDDGHHMMNQWYY#", letters.toString());
        assertEquals("8球大师", games.get(games.size() - 1).getName());

        // Idling lets the sidebar be laid out, so getHeight below is not zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View sideBar = select.findViewById(R.id.apps_sideBar);
        // The touch lands in the middle of band 7 of 27 equal bands, which the existing note marks
        // as H; for example, a 540px-high bar gives 540 * 7.5 / 27 = 150.
        float y = sideBar.getHeight() * (7 + 0.5f) / 27;   // "H"
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("H", ((TextView) select.findViewById(R.id.tv_hint)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // In the sorted letters "BCDDGHH…", the first H is at index 5, so touching H must scroll
        // that row to the top.
        assertEquals(5, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());

        // Clicking the row ends the picker with result code 100 and the chosen game, and that
        // result is then fed back to the form by hand.
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(100, shadowOf(select).getResultCode());
        shadowOf(makeWish).receiveResult(pick.intent, 100, shadowOf(select).getResultIntent());
        assertEquals("和平精英", ((TextView) makeWish.findViewById(R.id.tv_game)).getText().toString());

        ((EditText) makeWish.findViewById(R.id.et_content)).setText("自动每日委托");
        makeWish.findViewById(R.id.btn_submit).performClick();
        idleUntil(makeWish::isFinishing);
        // The stub keeps wishes in creation order, so the last entry is the one this submission
        // created.
        WishRoutes.Wish made = server.wishes.wishes.get(server.wishes.wishes.size() - 1);
        assertEquals("自动每日委托", made.content);
        assertEquals(1, made.userId);

        Intent picked = new Intent(RuntimeEnvironment.getApplication(), MakeWishDetailsActivity.class).putExtra("gameName", "和平精英");
        MakeWishDetailsActivity after = start(MakeWishDetailsActivity.class, picked);
        RecyclerView wishes = after.findViewById(R.id.rv_make_with);
        // Four rows are expected once loading finishes; measuring and laying out in a fixed
        // 720x2000 box creates view holders, so position 0 can be read, and the new wish must be
        // the first row.
        idleUntil(() -> wishes.getAdapter().getItemCount() == 4);
        wishes.measure(0, 0);
        wishes.layout(0, 0, 720, 2000);
        assertEquals("自动每日委托", ((TextView) wishes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }
}
