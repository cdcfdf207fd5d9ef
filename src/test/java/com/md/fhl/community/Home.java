package com.md.fhl.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.HeaderViewRecyclerAdapter;

/** The way into the community for the tests: the program's start, logged in, and a home tile. */
final class Home {

    /** Logs in (user 9, just now, as the login screen leaves it), starts the app and returns the main screen. */
    static MainActivity main() throws Exception {
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":9,\"token\":\"tok\",\"nickName\":\"我\"}", UserInfo.class);
        UserManager.saveLoginInfo("u9", "secret");
        return (MainActivity) App.main();
    }

    /** Taps the home tab's big tile at POSITION (HomeType.getBigTypeList: 1 the friends' circle). */
    static <T extends Activity> T bigTile(int position) throws Exception {
        MainActivity main = main();
        return tapRow(main, main.homeFragment.home_type_big_rv, position);
    }

    /** Taps the home tab's small tile at POSITION (HomeType.getList: 1 events, 2 clubs, 3 contest). */
    static <T extends Activity> T smallTile(int position) throws Exception {
        MainActivity main = main();
        return tapRow(main, main.homeFragment.home_type_small_rv, position);
    }

    /** Waits for the list to show a row, taps row POSITION and returns the screen that it opens. */
    static <T extends Activity> T tapRow(Activity screen, RecyclerView list, int position) throws Exception {
        assertTrue("the list shows its rows", Backend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.Adapter<?> rows = list.getAdapter();
            boolean data = !(rows instanceof HeaderViewRecyclerAdapter)   // a row of data, not the load-more footer before the page came
                    || position - ((HeaderViewRecyclerAdapter) rows).mHeaders.size() < ((HeaderViewRecyclerAdapter) rows).getInnerCount();
            return data && list.findViewHolderForAdapterPosition(position) != null;
        }));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return App.follow(screen);
    }

    /** Waits for the list page's data, then taps its row POSITION and returns the screen that it opens. */
    static <T extends Activity> T openRow(Activity screen, BaseListFragment<?> page, int position) throws Exception {
        assertTrue("the page's data has come", Backend.await(() -> page.mList.size() > position));
        return tapRow(screen, page.recycler_view.getRecyclerView(), position);
    }

    /** The body of the last request to PATH, as the app sent it before encrypting it. */
    static String sent(com.md.fhl.backend.BackendStandIn backend, String path) {
        return com.md.fhl.utils.AESCryptor.decrypt(backend.lastRequest(path).body);
    }

    private Home() {
    }
}
