package com.md.fhl.poems;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.history.HistoryShiciActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;

/** Test steps of the poem screens: a user signed in just now, as the login screen leaves it (most of the home grid asks for one), and a tap on a list row. */
final class Poems {

    static void signIn() {
        UserInfo user = new UserInfo();
        user.userId = 1;
        user.token = "token-1";
        user.nickName = "李白";
        UserManager.saveLoginInfo("libai", "secret");
        UserManager.saveUserInfo(user);
    }

    /** Taps the row at POSITION of a laid-out list. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        row.itemView.performClick();
    }

    /** Me → 浏览历史, once its one poem is listed → that poem's detail. */
    static ShiciDetailActivity poemFromHistory() throws Exception {
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        ((MyFragment) main.fragments.get(4)).shici_gridview_my.performItemClick(null, 0, 0);
        HistoryShiciActivity history = App.follow(main);
        assertTrue(Backend.await(() -> history.shiciList.size() == 1));
        tapRow(history.recycler_view.getRecyclerView(), 0);
        return App.follow(history);
    }

    private Poems() {
    }
}
