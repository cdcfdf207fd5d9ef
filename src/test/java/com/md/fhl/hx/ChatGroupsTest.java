package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.md.fhl.R;
import com.md.fhl.hx.activity.GroupsActivity;
import com.md.fhl.hx.activity.NewGroupActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.hx.activity.FhlGroupsActivity;
import com.md.fhl.hx.utils.ChatManager;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import unnamed.ApiConfig;
import unnamed.PreferenceUtils;
import com.md.fhl.hx.db.HxLocal;

/** Groups: the recommended groups come from the backend, and a tap joins one on the chat service. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(null);
        ApiConfig.setBaseUrl(backend.baseUrl());
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        HxLocal.getInstance().initDb(RuntimeEnvironment.getApplication(), "com.mall.fhl.hxdb", 3);
        UserInfo me = new UserInfo();
        me.userId = 42;
        me.token = "tok-42";
        UserManager.mUserInfo = me;
        EMClient.getInstance().login("mall_fhl_0000000042", "pw", null);
    }

    @After
    public void tearDown() {
        EMClient.getInstance().logout(false);
        UserManager.mUserInfo = null;
        backend.stop();
    }

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void recommendedGroupsAreListedAndATapJoins() throws Exception {
        backend.put("/hx/group/recommendList",
                "{\"page\":1,\"limit\":20,\"total\":1,\"pages\":1,\"list\":[{\"groupId\":\"rec-1\",\"groupName\":\"唐诗社\"}]}");
        final FhlGroupsActivity screen = Robolectric.buildActivity(FhlGroupsActivity.class).setup().get();
        await(() -> screen.mFragment.mList.size() == 1);
        assertEquals("唐诗社", screen.mFragment.mList.get(0).groupName);
        assertEquals("1", AESless(backend.lastRequest("/hx/group/recommendList").body));

        screen.mFragment.mOnItemClickListener.onItemClick(0);
        await(() -> ChatManager.hasJoinGroup("rec-1"));
        assertTrue(ChatManager.hasJoinGroup("rec-1"));
    }

    @Test
    public void createdGroupIsInTheJoinedGroups() throws Exception {
        backend.put("/hx/group/createGroup", "{\"id\":5,\"groupName\":\"宋词社\",\"groupIntro\":\"词\",\"groupSize\":50}");
        backend.put("/hx/group/updateGroup", "{}");
        final NewGroupActivity create = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edit_group_name)).setText("宋词社");
        ((EditText) create.findViewById(R.id.edit_group_introduction)).setText("词");
        ((EditText) create.findViewById(R.id.edit_group_size)).setText("50");
        create.findViewById(R.id.save_btn).performClick();
        await(() -> create.isFinishing());
        assertTrue(create.isFinishing());
        String hxGroupId = com.md.fhl.utils.AESCryptor.decrypt(backend.lastRequest("/hx/group/updateGroup").body);

        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.group_listview);
        // row 0 is "new group", row 1 the group (item 0)
        assertEquals(2, list.getAdapter().getCount());
        EMGroup group = (EMGroup) list.getAdapter().getItem(0);
        assertEquals("宋词社", group.getGroupName());
        assertTrue(hxGroupId.contains(group.getGroupId()));
    }

    private static String AESless(String body) {
        String json = com.md.fhl.utils.AESCryptor.decrypt(body);
        return json.replaceAll(".*\"page\":(\\d+).*", "$1");
    }
}
