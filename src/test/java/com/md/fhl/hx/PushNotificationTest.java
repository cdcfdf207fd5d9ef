/*
 * Calls the click handlers of the Xiaomi, Meizu and Vivo receivers directly and reads the
 * activities they start from the application's queue of started intents. A push marked as a server
 * push leads to MessageActivity and any other push leads to HxMsgActivity, with each vendor
 * reading the isServerPush key in its own way. When Init.isAppOpen is false, MainActivity is
 * started as well. Two tests then build the started activity from its intent to check that the
 * conversation list or the message centre shows what chat or the backend holds.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.md.fhl.R;
import com.md.fhl.activity.message.MessageActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;
import unnamed.MessageListFragment;
import com.md.fhl.hx.activity.HxMsgActivity;
import com.md.fhl.init.Init;
import com.md.fhl.receiver.MiMsgReceiver;
import com.md.fhl.receiver.MzMsgReceiver;
import com.md.fhl.receiver.VivoMsgReceiver;
import com.md.fhl.testing.App;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification (Xiaomi, Meizu, Vivo receivers) opens the message centre or the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started intent off the shadow application and returns its short class name,
     * the form relative to the package that begins with a dot; null means no further activity was
     * started.
     */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * mi, mz and vivo put the routing text where each receiver is given it: the message content,
     * the self-defined string, or a params map holding only isServerPush.
     */
    private static MiPushMessage mi(String content) {
        MiPushMessage m = new MiPushMessage();
        m.setContent(content);
        return m;
    }

    private static MzPushMessage mz(String self) {
        MzPushMessage m = new MzPushMessage();
        m.setSelfDefineContentString(self);
        return m;
    }

    private static UPSNotificationMessage vivo(String isServerPush) {
        UPSNotificationMessage m = new UPSNotificationMessage();
        m.setParams(Collections.singletonMap("isServerPush", isServerPush));
        return m;
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Only one test starts a backend, so it is stopped only when set.
        if (backend != null) {
            backend.stop();
        }
        // isAppOpen is static; a false left over from the last test would make later tests find
        // MainActivity started as well.
        Init.isAppOpen = true;
        EMClient.getInstance().logout(false);
        UserManager.clearUser();
    }

    @Test
    public void aChatNotificationOpensTheConversationList() throws Exception {
        // A text from user 7302 to user 7301 is set up before 7301 signs in; it is the one
        // conversation the list must show.
        ChatFromMainTest.textFrom(HxTools.id2huanxinName(7302L), HxTools.id2huanxinName(7301L), "白日依山尽");
        ChatFromMainTest.signIn(7301);
        App.main();

        // The content has em_push_content but no isServerPush, so the click leads to the
        // conversation list.
        new MiMsgReceiver().onNotificationMessageClicked(app, mi("{\"em_push_content\":\"白日依山尽\"}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HxMsgActivity.class.getName(), intent.getComponent().getClassName());
        // assertEquals on the flags needs exactly these two and no others; NEW_TASK is required
        // when an activity is started from a non-activity Context such as the receiver's.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        // The activity is built from the captured intent, so it gets the same extras and flags the
        // receiver set.
        Activity msgs = Robolectric.buildActivity(HxMsgActivity.class, intent).setup().get();
        ListView list = msgs.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aServerNotificationOpensTheMessageCentreWithTheBackendsMessages() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/message/listMsg", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":52,\"msgType\":1,\"content\":\"你的作品被点赞了\",\"addTime\":\"今天\"}]}");
        ChatFromMainTest.signIn(7303);
        App.main();

        // Here isServerPush is true, so the click goes to the message centre, which then loads
        // /fhl/message/listMsg from the backend.
        new MiMsgReceiver().onNotificationMessageClicked(app, mi("{\"isServerPush\":true}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals("消息中心", centre.backTv.getText().toString());
        MessageListFragment list = (MessageListFragment) centre.getSupportFragmentManager().getFragments().get(0);
        // The list fills asynchronously; Backend.await returns true once it holds the one message
        // from the backend answer.
        assertTrue(Backend.await(() -> list.mList.size() == 1));
        assertEquals("你的作品被点赞了", list.mList.get(0).content);
    }

    @Test
    public void eachVendorRoutesServerPushesToTheMessageCentre() {
        String centre = ".activity.message.MessageActivity";
        String chats = ".hx.activity.HxMsgActivity";
        // Xiaomi: the key's presence is enough
        new MiMsgReceiver().onNotificationMessageClicked(app, mi("{\"isServerPush\":false}"));
        assertEquals(centre, next());
        // Meizu: the key's boolean value; a missing key falls back to the conversation list
        new MzMsgReceiver().onNotificationClicked(app, mz("{\"isServerPush\":true}"));
        assertEquals(centre, next());
        new MzMsgReceiver().onNotificationClicked(app, mz("{\"isServerPush\":false}"));
        assertEquals(chats, next());
        new MzMsgReceiver().onNotificationClicked(app, mz("{}"));
        assertEquals(chats, next());
        // With no self-defined content the Meizu receiver starts nothing, which next() reports as
        // null.
        new MzMsgReceiver().onNotificationClicked(app, mz(null));
        assertNull(next());
        // Vivo: only the exact text "true"
        new VivoMsgReceiver().onNotificationMessageClicked(app, vivo("true"));
        assertEquals(centre, next());
        // Vivo compares the text case-sensitively, so "TRUE" counts as not a server push.
        new VivoMsgReceiver().onNotificationMessageClicked(app, vivo("TRUE"));
        assertEquals(chats, next());
    }

    @Test
    public void withTheAppClosedTheMainScreenIsStartedUnderneath() {
        Init.isAppOpen = false;
        // "hi" is not JSON and carries no key, so the click leads to the conversation list, and
        // the false isAppOpen adds MainActivity.
        new MiMsgReceiver().onNotificationMessageClicked(app, mi("hi"));
        // both at once, the conversation list on top (the most recent comes first)
        assertEquals(".hx.activity.HxMsgActivity", next());
        assertEquals(".activity.MainActivity", next());
    }
}
