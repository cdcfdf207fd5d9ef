/*
 * Runs the chat features reached from the main screen's friends tab under Robolectric, using the
 * EMClient chat SDK. Static helpers prepare accounts: textFrom logs in as another user, sends, and
 * logs out; signIn stores the login and the user. friendsTab taps the tab and finds its fragment,
 * and open clicks a menu row and follows the activity that row starts. Messages and friend
 * requests are sent before signIn, so they are already waiting when the tests open the screens.
 * tearDown logs chat out and clears the contact map and the stored user.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.md.fhl.R;
import com.md.fhl.activity.user.SearchUserActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.hx.activity.ContactsActivity;
import com.md.fhl.hx.db.HxLocal;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.fragment.FriendFragment;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.activity.ContextMenuActivity;
import com.md.fhl.hx.activity.ForwardMessageActivity;
import com.md.fhl.hx.activity.HxMsgActivity;
import com.md.fhl.hx.utils.ChatHelper;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.md.fhl.init.Init;
import com.md.fhl.testing.App;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.UserSearchFragment;

/** The chat jobs from the program's start: the friends tab of the main screen and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatFromMainTest {

    /**
     * Shared by every test of the class; each test draws new ids from it so chat accounts and
     * their messages are not reused.
     */
    private static long nextId = 7100;

    /** The login screen's success: the user and the login are stored, and chat signs in. */
    static String signIn(long id) {
        // The SDK is initialised before the login and the user are saved.
        Init.initPublicSdk(); // the start with consent given before
        UserInfo me = new UserInfo();
        me.userId = id;
        me.token = "tok-" + id;
        me.password = "pw";
        UserManager.saveLoginInfo("user" + id, "pw");
        UserManager.saveUserInfo(me);
        // The returned name is derived from the id by HxTools, the same conversion textFrom's
        // callers use to address this user.
        return HxTools.id2huanxinName(id);
    }

    /** Another user sends a text to TO on the chat service. */
    static void textFrom(String from, String to, String text) {
        // The sender's session is used only to send the text and is logged out afterwards, so the
        // recipient can log in later.
        EMClient.getInstance().login(from, "pw", null);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
        EMClient.getInstance().logout(false);
    }

    /** Opens the main screen, taps the friends tab and returns its menu. */
    static FriendFragment friendsTab(Activity main) {
        App.tap(main.findViewById(R.id.nav_friends_tv));
        // The tab's fragment is found by type among the manager's fragments, not by index.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendFragment) {
                return (FriendFragment) f;
            }
        }
        throw new AssertionError("no friends tab");
    }

    /** Taps the menu entry at POSITION and opens the screen that it starts. */
    static <T extends Activity> T open(Activity main, FriendFragment tab, int position) throws Exception {
        ListView list = tab.list;
        // getView with a null convertView builds the row passed as the clicked view; the position
        // is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return App.follow(main);
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
        // Logging out here means the next test's logins start with no session.
        EMClient.getInstance().logout(false);
        ChatHelper.getInstance().setContactMap(null);
        UserManager.clearUser();
    }

    @Test
    public void friendsTabCountsUnreadAndFriendRequestsAndOpensTheConversationListAndTheChat() throws Exception {
        // Three accounts per run: id is the user, him sends a text, and a third account sends a
        // friend request, each from a new nextId value.
        long id = nextId++;
        String him = HxTools.id2huanxinName(nextId++);
        textFrom(him, HxTools.id2huanxinName(id), "春眠不觉晓");
        EMClient.getInstance().login(HxTools.id2huanxinName(nextId++), "pw", null);
        EMClient.getInstance().contactManager().addContact(HxTools.id2huanxinName(id), "");
        EMClient.getInstance().logout(false);
        signIn(id);

        Activity main = App.main();
        FriendFragment tab = friendsTab(main);
        // loadData is called directly so the badges reflect the waiting text and request now.
        tab.loadData();
        // Menu rows: 1 is messages, 2 is contacts, and row 3 shows no badge.
        View msgRow = tab.list.getAdapter().getView(1, null, tab.list);
        assertEquals("消息", ((TextView) msgRow.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) msgRow.findViewById(R.id.badge)).getText().toString());
        View contactsRow = tab.list.getAdapter().getView(2, null, tab.list);
        assertEquals("1", ((TextView) contactsRow.findViewById(R.id.badge)).getText().toString()); // a friend request
        assertEquals(View.GONE, tab.list.getAdapter().getView(3, null, tab.list).findViewById(R.id.badge).getVisibility());

        HxMsgActivity msgs = open(main, tab, 1);
        ListView list = msgs.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(him, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("春眠不觉晓", ((TextView) row.findViewById(R.id.message)).getText().toString());

        // Opening the chat reads the conversation, which brings the unread count to 0.
        list.performItemClick(row, 0, 0);
        ChatActivity chat = App.follow(msgs);
        ListView history = chat.findViewById(R.id.message_list);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Test
    public void signedOutTheMenuAsksForTheLogin() throws Exception {
        Activity main = App.main();
        FriendFragment tab = friendsTab(main);
        assertTrue(UserManager.isNotLogin());
        Activity login = open(main, tab, 2);
        // The login screen is checked by simple class name only.
        assertEquals("LoginActivity", login.getClass().getSimpleName());
    }

    @Test
    public void contactsListFriendsAndUserSearchSendsAFriendRequest() throws Exception {
        long id = nextId++;
        long poet = nextId++;
        signIn(id);
        // The reply lists 王维 before 杜甫, so the order asserted below comes from the app's own
        // sorting.
        backend.put("/fhl/friend/getFriends", "[{\"id\":1,\"nickname\":\"王维\"},{\"id\":2,\"nickname\":\"杜甫\"}]");
        backend.put("/fhl/user/searchUser",
                "{\"page\":1,\"limit\":10,\"total\":1,\"pages\":1,\"list\":[{\"id\":" + poet + ",\"nickname\":\"李白\"}]}");

        Activity main = App.main();
        ContactsActivity contacts = open(main, friendsTab(main), 2);
        ListView list = contacts.findViewById(R.id.contact_list);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("杜甫", contacts.mContactFragment.mList.get(0).nickname); // D before W
        assertEquals("王维", contacts.mContactFragment.mList.get(1).nickname);

        contacts.right_right_iv.performClick();
        SearchUserActivity search = App.follow(contacts);
        search.search_user_et.setText("李白");
        search.search_tv.performClick();
        UserSearchFragment found = search.searchFragment;
        // The request body is decrypted with AESCryptor before checking that it carries the query.
        Backend.await(() -> found.mList.size() == 1
                && AESCryptor.decrypt(backend.lastRequest("/fhl/user/searchUser").body).contains("李白"));
        RecyclerView rows = found.recycler_view.getRecyclerView();
        // A holder is created and bound directly, so the row can be read without waiting for
        // layout.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("李白", ((TextView) row.itemView.findViewById(R.id.user_nickname)).getText().toString());

        row.itemView.findViewById(R.id.item_add_tv).performClick();
        Backend.await(() -> search.getString(R.string.send_successful).equals(ShadowToast.getTextOfLatestToast()));
        // Asserted again because the wait's result is not checked.
        assertEquals(search.getString(R.string.send_successful), ShadowToast.getTextOfLatestToast());
        // the poet gets the request when he signs in: chat's contact listener stores it
        EMClient.getInstance().logout(false);
        // Signing in as the poet delivers the request, and the first stored message must come from
        // the searching user.
        EMClient.getInstance().login(HxTools.id2huanxinName(poet), "pw", null);
        assertEquals(HxTools.id2huanxinName(id), HxLocal.getInstance().getMessagesList().get(0).getFrom());
    }

    @Test
    public void aMessageIsForwardedToAContactFromItsMenu() throws Exception {
        long id = nextId++;
        String du = HxTools.id2huanxinName(nextId++);
        String li = HxTools.id2huanxinName(nextId++);
        textFrom(du, HxTools.id2huanxinName(id), "千山鸟飞绝");
        signIn(id);
        // the contacts as chat's contact sync stores them
        ChatHelper.getInstance().getContactMap();
        ChatHelper.getInstance().saveContact(new EaseUser(li));

        Activity main = App.main();
        HxMsgActivity msgs = open(main, friendsTab(main), 1);
        ListView list = msgs.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = App.follow(msgs);
        ListView history = chat.findViewById(R.id.message_list);
        // A long click on the one received message opens its context menu.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);

        ContextMenuActivity menu = App.follow(chat);
        menu.forward(null); // the menu's "forward" entry
        // receiveResult hands the menu's result code back to the chat as if the menu had returned,
        // which starts the forward screen.
        shadowOf(chat).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), null);
        ForwardMessageActivity forward = App.follow(chat);
        // Only li was saved as a contact, so du, the sender, is not offered.
        assertEquals(1, forward.listView.getAdapter().getCount());
        forward.listView.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work that opens the chat with li.
        ShadowLooper.idleMainLooper();

        ChatActivity toLi = App.follow(forward);
        // The new chat is addressed to li.
        assertEquals(li, toLi.getIntent().getStringExtra("userId"));
        ListView sent = toLi.findViewById(R.id.message_list);
        assertEquals(1, sent.getAdapter().getCount());
        // The forwarded message keeps the original text.
        assertEquals("千山鸟飞绝", ((EMTextMessageBody) ((EMMessage) sent.getAdapter().getItem(0)).getBody()).getMessage());
    }
}
