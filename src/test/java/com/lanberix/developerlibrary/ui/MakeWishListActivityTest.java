/*
 * Checks the ranking of games by wish count, reached from the user centre's mine fragment hosted
 * in a bare FragmentActivity. Ten extra games are seeded so the list spans two pages. The test
 * verifies that the request asks for 20 rows per page and that the top rank shows a medal
 * background instead of a number while the fourth shows its number. It also checks that tapping a
 * row opens the details page for that game, and that loading more appends page 2 with the
 * numbering carried on across pages.
 */
package com.lanberix.developerlibrary.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.usercenter.fragment.MyFragment;
import com.lanberix.developerlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class MakeWishListActivityTest extends DeveloperServer {


    @Test
    public void opensFromTheMinePagePagesTwentyRanksTheTopThreeAndOpensAWishsDetails() throws Exception {
        for (int i = 1; i <= 10; i++) {
            server.wishes.make("新游戏" + i, 1, "自动日常");
        }
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment mine = MyFragment.newInstance();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.requireView().findViewById(R.id.tv_wish_list).performClick();
        MakeWishListActivity activity = next(main, MakeWishListActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_game);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(20, rv.getAdapter().getItemCount());
        // Each call the stub receives is kept with its parameters, so the page size the client
        // sent can be read back.
        assertEquals("20", server.calls("/api/wish/list").get(0).params.get("pageSize"));
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 4000);

        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_number);
        TextView fourth = rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_number);
        TextView firstName = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        // Rank 1 has empty text and the ic_number_one drawable as background, while rank 4 falls
        // back to showing its number as text.
        assertEquals("", first.getText().toString());
        assertEquals(R.drawable.ic_number_one, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals("4", fourth.getText().toString());
        assertEquals("王者荣耀", firstName.getText().toString());
        assertEquals("4人许愿", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_total)).getText().toString());

        // A row click starts the details page for that row's game, passed under the gameName
        // extra.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakeWishDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王者荣耀", next.getStringExtra("gameName"));

        SmartRefreshLayout srl = activity.findViewById(R.id.srl);
        List<String> seen = notices(rv.getAdapter());
        srl.autoLoadMore();
        idleUntil(() -> rv.getAdapter().getItemCount() > 20);
        assertEquals(22, rv.getAdapter().getItemCount());
        // Page two arrives as one insert of 2 rows at position 20, and the second request carries
        // pageNum 2.
        assertEquals(List.of("inserted 20+2"), seen);
        assertEquals("2", server.calls("/api/wish/list").get(1).params.get("pageNum"));
        // Scrolling and idling make sure a holder exists for the last row; position 21 must read
        // rank 22, which shows the numbering continues from page one.
        rv.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView last = rv.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.tv_number);
        assertEquals("22", last.getText().toString());
    }
}
