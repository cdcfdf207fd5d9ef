/*
 * Builds RewardAdHelper on a bare Robolectric activity with a callback that records its argument,
 * calls loadAd, and idles the main looper. The checks then read the log: a message under the
 * ReviveAd tag must contain error code 5004, the helper's dialog must not be showing, and the
 * callback must not have run.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A rewarded ad that a game asks for reports that no ad is there; the game is not asked to go on. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdHelperTest {

    @Test
    public void rewardedAdReportsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null Boolean shows that the callback never ran; any call would store true or false.
        final Boolean[] answer = {null};
        RewardAdHelper helper = new RewardAdHelper(activity, continueGame -> answer[0] = continueGame);

        helper.loadAd();
        // Runs what loadAd posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        boolean noAd = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReviveAd")) {
            // One matching log line is enough; |= keeps the flag set across later lines.
            noAd |= item.msg.contains("error code: 5004");
        }
        assertTrue(noAd);
        assertFalse(helper.dialog.isShowing());
        assertNull(answer[0]);
    }
}
