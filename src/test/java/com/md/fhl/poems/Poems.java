package com.md.fhl.poems;

import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.bean.user.UserInfo;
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

    private Poems() {
    }
}
