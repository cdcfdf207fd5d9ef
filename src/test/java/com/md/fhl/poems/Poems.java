package com.md.fhl.poems;

import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.utils.UserManager;

/** A signed-in user for the poem screens' tests (most of the home grid asks for one). */
final class Poems {

    static void signIn() {
        UserInfo user = new UserInfo();
        user.userId = 1;
        user.token = "token-1";
        user.nickName = "李白";
        UserManager.saveUserInfo(user);
    }

    private Poems() {
    }
}
