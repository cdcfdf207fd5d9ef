/*
 * Covers two old-account flows, each starting from the Me tab of a signed-in user. In the first,
 * the old-user search from settings sends a digit string as a mobile number and a name as a
 * nickname in its encrypted body. A found account is then bound through a dialog, and the bind
 * request carries its userid. In the second, the works screen attaches an old-version page, and
 * its single work opens a detail screen showing title and content. The oldPage helper finds that
 * page among the attached fragments, and the test polls until it appears and has loaded.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.history.HistoryWriteActivity;
import com.md.fhl.activity.old.OldZuopinDetailActivity;
import com.md.fhl.activity.old.SearchOldUserActivity;
import com.md.fhl.activity.other.SetActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.OldUserWriteFragment;

/**
 * Old accounts. Me → 设置 → 老用户: a nickname is searched by name, a phone number by mobile; a found
 * account is bound to the user. Me → 我的作品, its old-version page: a work's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the first attached OldUserWriteFragment, or null while the works screen has not
     * added it yet, so the wait can keep polling.
     */
    private static OldUserWriteFragment oldPage(HistoryWriteActivity works) {
        for (Fragment f : works.getSupportFragmentManager().getFragments()) {
            if (f instanceof OldUserWriteFragment) {
                return (OldUserWriteFragment) f;
            }
        }
        return null;
    }

    @Test
    public void findsAndBindsAnOldAccount() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/olduser/getOldUsers", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[{\"id\":2,\"userid\":902,\"nickname\":\"青莲\",\"loginname\":\"qinglian\"}]}");
        // The bind only needs an empty object back.
        backend.put("/fhl/olduser/bandUser", "{}");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        MyFragment me = (MyFragment) main.fragments.get(4);
        // Item 3 of the other-features grid starts settings.
        me.qt_gridview_my.performItemClick(null, 3, 3);
        SetActivity settings = App.follow(main);
        // The click position skips the list's header views, so item 4 after the headers is the
        // old-user row.
        settings.normal_listview.performItemClick(null, settings.normal_listview.getHeaderViewsCount() + 4, 0);
        SearchOldUserActivity search = App.follow(settings);

        search.search_user_et.setText("13800138000");
        search.search_tv.performClick();
        // A digit string is sent under mobile, which is read from the decrypted body.
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/olduser/getOldUsers") != null
                && AESCryptor.decrypt(backend.lastRequest("/fhl/olduser/getOldUsers").body).contains("\"mobile\":\"13800138000\"")));
        // The answer is swapped before the second search, so the list shows the account found by
        // name.
        backend.put("/fhl/olduser/getOldUsers", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[{\"id\":1,\"userid\":901,\"nickname\":\"太白\",\"loginname\":\"taibai\"}]}");
        search.search_user_et.setText("太白");
        search.search_tv.performClick();
        assertTrue(Backend.await(() -> AESCryptor.decrypt(backend.lastRequest("/fhl/olduser/getOldUsers").body).contains("\"nickname\":\"太白\"")));
        // A name search sends only the nickname, with no mobile field.
        assertFalse(AESCryptor.decrypt(backend.lastRequest("/fhl/olduser/getOldUsers").body).contains("mobile"));
        assertTrue(Backend.await(() -> search.fragment.mList.size() == 1 && "太白".equals(search.fragment.mList.get(0).nickname)));

        Poems.tapRow(search.fragment.recycler_view.getRecyclerView(), 0);
        // Tapping the found row opens a dialog, and its first item binds the account.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/olduser/bandUser") != null));
        // The bind sends the account's userid (901), not its list id (1).
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/olduser/bandUser").body).contains("\"oldUserId\":901"));
        // Binding succeeds once the success string appears as a toast.
        assertTrue(Backend.await(() -> search.getString(R.string.user_bind_bind_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void opensAWorkOfTheOldVersion() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Answers the groups request, which the works screen waits for before it shows its pages.
        backend.put("/fhl/write/getGroups", "[{\"id\":8,\"name\":\"专题专用\"}]");   // the works screen waits for them
        backend.put("/fhl/olduser/getUserWrite", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[{\"id\":5,\"title\":\"旧作\",\"content\":\"白日依山尽\","
                + "\"addTime\":\"2016-01-01\",\"userVo\":{\"id\":1,\"nickname\":\"李白\"}}]}");
        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        MyFragment me = (MyFragment) main.fragments.get(4);
        // Item 1 of the Me poems grid starts the works screen.
        me.shici_gridview_my.performItemClick(null, 1, 1);
        HistoryWriteActivity works = App.follow(main);
        // Waits until the old-version page is attached and has loaded its one work.
        assertTrue(Backend.await(() -> oldPage(works) != null && oldPage(works).mList.size() == 1));
        OldUserWriteFragment oldPage = oldPage(works);
        Poems.tapRow(oldPage.recycler_view.getRecyclerView(), 0);
        OldZuopinDetailActivity detail = App.follow(works);
        assertEquals("旧作", detail.titleTv.getText().toString());
        assertEquals("白日依山尽", detail.contentTv.getText().toString());
    }
}
