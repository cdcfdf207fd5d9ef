/*
 * Checks what the main screen does on start and on the write tab, against a backend started for
 * each test. setUp clears UserManager's static user and app parameters, the SwczGroupLoader cache
 * and, through reflection, UpdateManager's private static instance, so each test's main screen
 * makes a fresh checker; tearDown clears the user state again. nextScreen pops the activities
 * started from a given activity until one has a component. One call discards a pending screen
 * before the group taps, so each later call reads the screen that its tap started.
 */
package com.md.fhl.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.YxgzActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.WriteZuoPinFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UpdateManager;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import unnamed.SwczGroupLoader;

/** The main screen's update check and app parameters, and the write tab's groups. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        UserManager.mUserInfo = null;
        UserManager.mAppParam = null;
        SwczGroupLoader.loaded = false;
        SwczGroupLoader.groups.clear();
        // The checker is made once a process, on the application of that time (one a test here).
        Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null drops the checker left over from an earlier test's
        // application.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
        UserManager.mAppParam = null;
    }

    /** The next screen that FROM started (the system's permission requests passed over). */
    private static String nextScreen(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity pops one start per call; intents without a component are skipped,
        // and null ends the loop when nothing else was started.
        while (next != null && next.getComponent() == null) {
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aNewerVersionIsOfferedAndTheParametersShowTheFloatButton() throws Exception {
        // version_code 99999 is taken as newer than the running app, so a dialog is offered with
        // the description as its message.
        backend.put("/fhl/app/version", "{\"version_code\":99999,\"version\":\"9.0\",\"downUrl\":\"http://127.0.0.1/fhl.apk\",\"description\":\"新的题库\"}");
        backend.put("/fhl/app/getAppParams", "{\"showDengmi\":true,\"showAd\":false}");
        MainActivity main = (MainActivity) App.main();
        assertTrue(Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新的题库", Shadows.shadowOf(offer).getMessage().toString());
        assertTrue(Backend.await(() -> UserManager.mAppParam != null));
        assertTrue(UserManager.mAppParam.showDengmi);
        // showDengmi true makes the main screen's float button visible.
        assertEquals(View.VISIBLE, main.drag_float_btn.getVisibility());

        // Accepting the offer starts a view intent on the download url; the main looper is idled
        // so that start is recorded.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Starts recorded on the application are popped in order until the ACTION_VIEW one is
        // reached.
        while (!Intent.ACTION_VIEW.equals(download.getAction())) {
            download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/fhl.apk", download.getDataString());
    }

    @Test
    public void noOfferForTheSameVersionAndNoParametersHideTheFloatButton() throws Exception {
        // version_code 0 is not newer, so no dialog is expected.
        backend.put("/fhl/app/version", "{\"version_code\":0,\"downUrl\":\"http://127.0.0.1/fhl.apk\"}");
        // The parameters request gets an error envelope, so mAppParam is never set.
        backend.putReply("/fhl/app/getAppParams", "{\"error_code\":1,\"error_msg\":\"\"}");
        MainActivity main = (MainActivity) App.main();
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/app/version") != null && backend.lastRequest("/fhl/app/getAppParams") != null));
        // After both requests are seen, about 1.5 seconds are let pass so that a late dialog or
        // visibility change would have shown; the wait's result is ignored because it serves only
        // as a delay.
        long later = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > later);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, main.drag_float_btn.getVisibility());
    }

    @Test
    public void theWriteTabsGroupsOpenTheirWriteScreens() throws Exception {
        // Four groups: ids 1, 5 and 13, which each open their own writer, and id 20, which opens
        // the general one.
        backend.put("/fhl/write/getGroups", "[{\"id\":1,\"name\":\"五言绝句\"},{\"id\":5,\"name\":\"词\"},{\"id\":13,\"name\":\"模板创作\"},{\"id\":20,\"name\":\"古风\"}]");
        MainActivity main = (MainActivity) App.main();
        main.nav_write_tv.performClick();
        WriteZuoPinFragment write = null;
        // The write fragment is found by type among the support fragment manager's fragments.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof WriteZuoPinFragment) {
                write = (WriteZuoPinFragment) f;
            }
        }
        RecyclerView groups = write.normal_rv;
        // Both the adapter count and the laid-out children are awaited, since the clicks below go
        // to child views.
        assertTrue(Backend.await(() -> groups.getAdapter().getItemCount() == 4 && groups.getChildCount() == 4));
        assertTrue(TabsTest.shows(groups, "模板创作"));
        // Discards a screen already started from main so that the next read belongs to the first
        // group tap.
        nextScreen(main);

        groups.getChildAt(0).performClick();
        // Signed out, tapping a group opens the login screen instead of a writer.
        assertEquals("logged out: login first", "com.md.fhl.activity.user.LoginActivity", nextScreen(main));
        TabsTest.signIn();
        groups.getChildAt(0).performClick();
        assertEquals("com.md.fhl.activity.fhl.WriteShiActivity", nextScreen(main));
        groups.getChildAt(1).performClick();
        assertEquals("com.md.fhl.activity.fhl.WriteCiActivity", nextScreen(main));
        groups.getChildAt(2).performClick();
        assertTrue(nextScreen(main).endsWith(".WriteModelZuoPinActivity"));
        groups.getChildAt(3).performClick();
        assertTrue(nextScreen(main).endsWith(".WriteZuoPinActivity"));

        // gfsm_tv opens the rules screen with a bundled asset url passed as the "url" extra.
        App.tap(write.gfsm_tv);
        YxgzActivity rules = App.follow(main);
        assertEquals("file:///android_asset/fhl_write_gz.html", rules.getIntent().getStringExtra("url"));
    }
}
