package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.shici.ShiwenShangXiActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sticky-header grid of 在线阅读 (home grid): scrolled down, the header of the section at the
 * top stays drawn over the grid after its own cell has gone; the next section's header takes over.
 */
@RunWith(RobolectricTestRunner.class)
public class StickyHeaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds 30 item objects with ids from..from+29, each with a leading comma; for example
     * section(3, "史书", 31) covers ids 31 to 60. The first section's leading comma is dropped with
     * substring(1) at the call site so the JSON array stays valid.
     */
    private static String section(int groupId, String name, int from) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i < from + 30; i++) {
            out.append(",{\"id\":").append(i).append(",\"groupId\":").append(groupId)
                    .append(",\"groupName\":\"").append(name).append("\",\"name\":\"书").append(i)
                    .append("\",\"typeBh\":").append(i).append('}');
        }
        return out.toString();
    }

    /** Scrolls the grid by DY, draws it, and gives the sticky header's title. */
    private static String scrollAndDraw(StickyGridHeadersGridView grid, int dy) {
        // The draw pass is what updates the sticky header, so the title is read from mStickyHeader
        // only after drawing onto a bitmap of the grid's size.
        grid.scrollListBy(dy);
        grid.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        return ((TextView) grid.mStickyHeader.findViewById(R.id.header_title)).getText().toString();
    }

    @Test
    public void theTopSectionsHeaderStaysOnTopWhileScrolling() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Two sections: "名著" (group 2, ids 1–30) followed by "史书" (group 3, ids 31–60), 60 items
        // in all.
        backend.put("/fhl/gxjd/getGxjdList", "{\"list\":[" + section(2, "名著", 1).substring(1) + section(3, "史书", 31) + "]}");
        // Gives UserManager a user with id 1 and a token, and stores a login, before the main
        // screen starts.
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":1,\"token\":\"t\"}", UserInfo.class);
        UserManager.saveLoginInfo("libai", "secret");
        MainActivity main = (MainActivity) App.main();
        RecyclerView tiles = main.homeFragment.home_type_small_rv;
        // Raw ints used as measure specs carry UNSPECIFIED mode with sizes 1080 and 1920; the
        // layout pass lets the RecyclerView bind the tile clicked below.
        tiles.measure(1080, 1920);
        tiles.layout(0, 0, 1080, 1920);
        tiles.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShiwenShangXiActivity classics = App.follow(main);
        // Waits until both sections, 60 items, have reached the activity before the grid is
        // measured.
        assertTrue(Backend.await(() -> classics.items.size() == 60));
        StickyGridHeadersGridView grid = classics.gridView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        // After 300 px the first section's header cell has left the top, yet its title must still
        // be drawn.
        assertEquals("名著", scrollAndDraw(grid, 300));
        assertTrue("the section's own header cell has scrolled away", grid.getFirstVisiblePosition() > 0);
        StickyGridHeadersGridView.HeadersAdapter cells = grid.mHeadersAdapter;
        // Scans the cell types from index 1, skipping cell 0, to find the adapter index of the
        // next header cell.
        int secondHeaderCell = 1;
        while (cells.cellType(secondHeaderCell) != StickyGridHeadersGridView.CELL_HEADER) {
            secondHeaderCell++;
        }
        // Scrolls in 100-px steps until that header cell has passed the top, capped at 200 steps
        // (20,000 px).
        for (int i = 0; i < 200 && grid.getFirstVisiblePosition() <= secondHeaderCell; i++) {
            grid.scrollListBy(100);
        }
        // A scroll of 0 only redraws, so the title now shows which header took over.
        assertEquals("史书", scrollAndDraw(grid, 0));
    }
}
