/*
 * Drives the app's start in Robolectric through App.launch. On a first start the launcher shows a
 * privacy dialog, found as the latest showing dialog, and its checkbox and two buttons decide
 * whether the isAgreed preference is stored and the main screen is started. When isAgreed is set
 * beforehand, the launcher skips the dialog and starts the main screen once the main looper has
 * run two seconds ahead. The last test builds that main screen from the started intent, checks its
 * pager and five tab labels, and taps the tabs. Started intents are read through the launcher's
 * shadow, which hands each one out only once.
 */
package com.md.fhl.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.testing.App;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtils;

/**
 * The start: the launcher's privacy consent and the main screen's five tabs, run in the
 * real application (FhlApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Idles the main looper after setup, so that anything the launcher posted while being created
     * has run before a test looks for a dialog or a started intent.
     */
    private Activity launch() throws Exception {
        Activity activity = App.launch();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Only the most recently created dialog is looked at. Null means there is none or it is not
     * showing, which lets the later-start test assert with assertNull.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstStartAsksConsentAndAgreeingStoresItAndOpensTheMainScreen() throws Exception {
        Activity splash = launch();
        Dialog dialog = privacyDialog();
        assertNotNull("a first start shows the privacy dialog", dialog);
        // The checkbox and buttons live in the dialog's own window, so they are looked up under
        // its decor view and not under the activity's.
        View sheet = dialog.getWindow().getDecorView();

        // Agreeing without the box ticked is refused with a hint.
        sheet.findViewById(R.id.prvacy_agree_btn).performClick();
        assertEquals("请勾选“我已阅读并同意隐私政策”", ShadowToast.getTextOfLatestToast());
        // Reading with the default false means a missing key and a stored false both count as not
        // agreed.
        assertFalse(PreferenceUtils.getBoolean("isAgreed", false));
        // Null here means the refused tap started no screen at all.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

        ((CheckBox) sheet.findViewById(R.id.prvacy_checkbox)).setChecked(true);
        sheet.findViewById(R.id.prvacy_agree_btn).performClick();
        // Once the box is ticked, the same button stores the flag, starts MainActivity, matched by
        // class name, and leaves the launcher finishing.
        assertTrue(PreferenceUtils.getBoolean("isAgreed", false));
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals("com.md.fhl.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingClosesTheAppWithoutConsent() throws Exception {
        Activity splash = launch();
        View sheet = privacyDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.prvacy_no_agree_btn).performClick();
        // Refusing finishes the launcher, but nothing is stored and no screen is queued.
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceUtils.getBoolean("isAgreed", false));
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightOnWhenNoAdComes() throws Exception {
        // Setting the flag before launch takes the path without the dialog, so the next intent
        // only appears after looper time passes.
        PreferenceUtils.putBoolean("isAgreed", true);
        Activity splash = launch();
        assertNull("consent given before: no dialog", privacyDialog());
        // The ad stand-in answers 'no ad'; the splash goes on after its delay of one second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals("com.md.fhl.activity.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void mainScreenHasFiveTabsThatSwitchPages() throws Exception {
        PreferenceUtils.putBoolean("isAgreed", true);
        Activity splash = launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // The main screen's class is taken from the intent, and the screen is built with that
        // intent, so it receives whatever extras the launcher put in.
        Class<? extends Activity> mainClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        ShadowLooper.idleMainLooper();

        // tabs[i] and titles[i] pair each tab view with its label, in pager page order; the loop
        // below relies on this when it expects getCurrentItem to equal i.
        int[] tabs = {R.id.nav_home_tv, R.id.nav_friends_tv, R.id.nav_write_tv, R.id.nav_mall_tv, R.id.nav_my_tv};
        int[] titles = {R.string.nav_home, R.string.nav_friends, R.string.nav_write, R.string.nav_mall, R.string.nav_my};
        ViewPager pager = main.findViewById(R.id.main_content);
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = main.findViewById(tabs[i]);
            assertEquals(main.getString(titles[i]), tab.getText().toString());
        }
        // The selected colour is read from the app's resources, so the check follows the value
        // defined there.
        int selected = main.getResources().getColor(R.color.main_tab_text_selected);
        // Going from last to first makes each tap move the pager away from the page chosen by the
        // previous tap.
        for (int i = tabs.length - 1; i >= 0; i--) {
            TextView tab = main.findViewById(tabs[i]);
            // A touch down and up is sent rather than performClick, since the tabs answer a short
            // touch.
            StartScreens.tap(tab);
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(selected, tab.getCurrentTextColor());
        }
    }
}
