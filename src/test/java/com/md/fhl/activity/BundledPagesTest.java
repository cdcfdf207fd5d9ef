/*
 * Opens two screens that show HTML from the app's assets, the write rules and the protocol, by
 * calling their start methods, building the recorded intent and reading the WebView's last loaded
 * URL. bundled then checks that this URL names an asset that exists and is not empty. Each test
 * ends by tapping the screen's title or close view and expecting the activity to finish.
 */
package com.md.fhl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.md.fhl.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The rules page (YxgzActivity, opened by the write tab's rules link) and the protocol page
 * (ProtocolActivity, opened from About) show pages bundled with the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledPagesTest {

    private static Activity open(Intent started) throws Exception {
        // The intent's component names the class to build, so open works for whichever screen
        // start chose.
        Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    private static boolean bundled(String url) throws Exception {
        String asset = url.substring("file:///android_asset/".length());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            return in.read() != -1;
        }
    }

    @Test
    public void rulesLinkShowsTheBundledWriteRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the write tab's rules link does.
        YxgzActivity.start(app, "file:///android_asset/fhl_write_gz.html", app.getString(R.string.write_rule_title));
        Activity rules = open(Shadows.shadowOf(app).getNextStartedActivity());
        // The title passed to start shows in the back bar.
        assertEquals(app.getString(R.string.write_rule_title), ((TextView) rules.findViewById(R.id.base_back_tv)).getText().toString());
        String url = Shadows.shadowOf((WebView) rules.findViewById(R.id.yxgz_wv)).getLastLoadedUrl();
        assertEquals("file:///android_asset/fhl_write_gz.html", url);
        assertTrue(bundled(url));
        rules.findViewById(R.id.base_back_tv).performClick();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void protocolShowsTheBundledProtocolAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProtocolActivity.start(app);
        Activity protocol = open(Shadows.shadowOf(app).getNextStartedActivity());
        String url = Shadows.shadowOf((WebView) protocol.findViewById(R.id.protocol_web_view)).getLastLoadedUrl();
        assertTrue(bundled(url));
        TextView close = protocol.findViewById(R.id.tv_map_close);
        // The close view carries the protocol title as its text, and tapping it finishes the
        // screen.
        assertEquals(app.getString(R.string.protocol_title), close.getText().toString());
        close.performClick();
        assertTrue(protocol.isFinishing());
    }
}
