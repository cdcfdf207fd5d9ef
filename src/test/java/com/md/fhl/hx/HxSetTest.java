/*
 * Drives HxSetActivity with clicks and reads back the flags it writes through PreferenceUtils
 * under HX_NOTIFY_SET, HX_SOUND_SET and HX_VIBRATE_SET. open() builds a fresh activity each time,
 * so a second screen shows whether a saved flag is displayed again when the screen is built.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.md.fhl.R;
import com.md.fhl.hx.activity.HxSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceUtils;

/** Chat settings: the switches save the flags that chat's notifier reads, and show them again. */
@RunWith(RobolectricTestRunner.class)
public class HxSetTest {

    @Before
    public void setUp() {
        // PreferenceUtils is bound to the application before any activity starts or any assertion
        // reads a flag, because both go through it.
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
    }

    private HxSetActivity open() {
        return Robolectric.buildActivity(HxSetActivity.class).setup().get();
    }

    @Test
    public void notificationsOffHidesSoundAndVibrateAndIsKept() {
        HxSetActivity set = open();
        set.findViewById(R.id.rl_switch_notification).performClick();
        // The default passed here is true, so the check passes only if false was actually written,
        // not merely if the key is missing.
        assertFalse(PreferenceUtils.getBoolean("HX_NOTIFY_SET", true));
        assertEquals(View.GONE, set.findViewById(R.id.rl_switch_sound).getVisibility());

        // A second activity built from scratch can show the switch off and the vibrate row hidden
        // only by reading the stored flag, not from the first screen's state.
        HxSetActivity again = open();
        assertFalse(((EaseSwitchButton) again.findViewById(R.id.switch_notification)).isSwitchOpen());
        assertEquals(View.GONE, again.findViewById(R.id.rl_switch_vibrate).getVisibility());
    }

    @Test
    public void soundSwitchTogglesItsOwnFlag() {
        HxSetActivity set = open();
        set.findViewById(R.id.switch_sound).performClick();
        assertFalse(PreferenceUtils.getBoolean("HX_SOUND_SET", true));
        // Vibrate is read with the same true default; still being true shows that the sound switch
        // changed only its own key.
        assertTrue(PreferenceUtils.getBoolean("HX_VIBRATE_SET", true));
        // Clicking the row, not the switch, toggles the same flag back; the false default means
        // only a stored true passes.
        set.findViewById(R.id.rl_switch_sound).performClick();
        assertTrue(PreferenceUtils.getBoolean("HX_SOUND_SET", false));
    }
}
