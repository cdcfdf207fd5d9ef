/*
 * Checks the settings screen's list entries and the contact screen, with a signed-in user under
 * Robolectric. settings() walks from the my tab to SetActivity, and the tests then click list rows
 * by position: 1 for feedback, 3 for about, 2 for deleting the account. Feedback refuses an empty
 * text and sends one with text, in an encrypted body. Deleting the account asks first: a cancel
 * sends nothing and keeps the user, while a confirm logs the user out and turns the logout button
 * into a login one.
 */
package com.md.fhl.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;

import com.md.fhl.R;
import com.md.fhl.activity.AboutActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.start.TabsTest;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings' entries (feedback, about, delete account) and contacting the administrator. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEntriesTest {

    /**
     * A new folder for each test, handed to Backend.start as its root and deleted by the rule
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The static user is reset around every test so that each one starts from its own sign-in.
        UserManager.mUserInfo = null;
        TabsTest.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    /**
     * Entry 3 of the my tab's second grid opens the settings; the activity it starts is returned.
     */
    private static SetActivity settings(Activity main) throws Exception {
        App.tap(main.findViewById(R.id.nav_my_tv));
        TabsTest.tapGrid((GridView) main.findViewById(R.id.qt_gridview_my), 3);
        return App.follow(main);
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsOne() throws Exception {
        SetActivity settings = settings(App.main());
        // performItemClick takes no row view, only the position and id, so the rows need not be
        // laid out.
        settings.normal_listview.performItemClick(null, 1, 1);
        FeedbackActivity feedback = App.follow(settings);
        assertEquals(feedback.getString(R.string.title_feedback), feedback.titleTv.getText().toString());
        feedback.submitBtn.performClick();
        assertEquals(feedback.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        // The empty text is refused on the screen before any feedback request.
        assertNull(backend.lastRequest("/fhl/feedback/submit"));

        backend.put("/fhl/feedback/submit", "\"ok\"");
        feedback.contentEt.setText("飞花令的题库能再多些");
        feedback.mobileEt.setText("13800000000");
        feedback.submitBtn.performClick();
        // Finishing marks that the submit reply has arrived; the decrypted body must hold both the
        // text and the phone.
        assertTrue(Backend.await(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        String sent = AESCryptor.decrypt(backend.lastRequest("/fhl/feedback/submit").body);
        assertTrue(sent, sent.contains("飞花令的题库能再多些") && sent.contains("13800000000"));
    }

    @Test
    public void aboutOpensAndDeleteAccountAsksThenForgetsTheUser() throws Exception {
        SetActivity settings = settings(App.main());
        // Five rows in the settings list.
        assertEquals(5, settings.normal_listview.getAdapter().getCount());
        settings.normal_listview.performItemClick(null, 3, 3);
        assertTrue(App.follow(settings) instanceof AboutActivity);

        // The reply text becomes the toast after a confirmed deletion.
        backend.put("/fhl/user/destoryUser", "已注销");
        settings.normal_listview.performItemClick(null, 2, 2);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The negative button cancels the deletion, so no request is sent and the user stays
        // logged in.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull("cancelled: nothing sent", backend.lastRequest("/fhl/user/destoryUser"));
        assertFalse(UserManager.isNotLogin());

        settings.normal_listview.performItemClick(null, 2, 2);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed deletion clears the user once its reply arrives.
        assertTrue(Backend.await(UserManager::isNotLogin));
        assertEquals("已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(settings.getString(R.string.login), settings.logout_btn.getText().toString());
    }

    @Test
    public void contactTheAdministratorOpensTheChatWithIt() throws Exception {
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        // Entry 4 of the my tab's mall grid opens the contact screen; the chat it starts is
        // checked by class name, since only the intent is seen.
        TabsTest.tapGrid((GridView) main.findViewById(R.id.mall_gridview_my), 4);
        LxkfActivity contact = App.follow(main);
        contact.lxgly_tv.performClick();
        assertEquals("com.md.fhl.hx.activity.ChatActivity",
                Shadows.shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }
}
