/*
 * Checks one game's details page after seeding the stub with 18 wishes from user 1 and a newer
 * wish from user 2. It verifies the wisher count, then paging: a first page of 20 and a second
 * page appended as one insert. It then likes the newest wish and unlikes it again. After each
 * click it waits for the stub's like set to change, then re-lays out the list so the rebound row
 * shows the new count.
 */
package com.lanberix.developerlibrary.ui;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.developerlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apistub.WishRoutes;

@RunWith(RobolectricTestRunner.class)
public class MakeWishDetailsActivityTest extends DeveloperServer {


    @Test
    public void showsTheWishersPagesTheWishesAndLikesAndUnlikesOne() throws Exception {
        for (int i = 1; i <= 18; i++) {
            server.wishes.make("王者荣耀", 1, "心愿" + i);
        }
        WishRoutes.Wish newest = server.wishes.make("王者荣耀", 2, "最新的心愿");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeWishDetailsActivity.class).putExtra("gameName", "王者荣耀");
        MakeWishDetailsActivity activity = start(MakeWishDetailsActivity.class, intent);
        RecyclerView rv = activity.findViewById(R.id.rv_make_with);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // The first request returns a page of 20 rows; loading more brings the total to 23.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("4人许愿", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());

        // notices records the adapter's change callbacks, so the later assertion proves the second
        // page arrives as a single range insert at position 20 rather than a full refresh.
        List<String> seen = notices(rv.getAdapter());
        ((SmartRefreshLayout) activity.findViewById(R.id.srl)).autoLoadMore();
        idleUntil(() -> rv.getAdapter().getItemCount() > 20);
        assertEquals(23, rv.getAdapter().getItemCount());
        assertEquals(List.of("inserted 20+3"), seen);

        // A tall 720x6000 layout binds view holders for the visible rows; the newest wish must be
        // first and start with zero likes.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 6000);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        TextView praise = row.itemView.findViewById(R.id.tv_praise);
        assertEquals("最新的心愿", ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("0", praise.getText().toString());

        row.itemView.findViewById(R.id.ll_praise).performClick();
        idleUntil(() -> newest.likes.contains(1));
        // The like notification rebinds the row, so the holder and its TextView are looked up
        // again after layout instead of reusing the earlier reference.
        rv.layout(0, 0, 720, 6000);
        praise = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_praise);
        assertEquals("1", praise.getText().toString());

        // The second click on the same row must remove the like, emptying the stub's set and
        // showing 0 again.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_praise).performClick();
        idleUntil(() -> newest.likes.isEmpty());
        rv.layout(0, 0, 720, 6000);
        praise = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_praise);
        assertEquals("0", praise.getText().toString());
    }
}
