/*
 * Checks that the main screen, once opened, asks the backend's /fhl/shici/day path for a poem and
 * starts DayShiciActivity with the answer, and that the poem's title appears on that screen. It
 * also checks that a second main screen built the same day starts nothing. The started helper
 * drains the shadow's intent queue until an intent names the wanted class, so intents for other
 * screens are used up along the way.
 */
package com.md.fhl.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.fhl.activity.shici.DayShiciActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The daily poem: the main screen asks the backend for today's poem and opens it, once a day. */
@RunWith(RobolectricTestRunner.class)
public class DayShiciTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void stop() {
        backend.stop();
    }

    private static Intent started(Activity from, String name) {
        Intent next;
        // Returns null when the queue is empty; a later call only sees intents started after that.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(name)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Appends every TextView's text followed by a '|', hidden and empty ones included, so the
     * assert can search a single string.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void todaysPoemOpensOnceADay() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/shici/day", "{\"id\":3,\"timu\":\"登鹳雀楼\",\"zuozhe\":\"王之涣\",\"chaodai\":\"唐\","
                + "\"yuanwen\":\"白日依山尽，黄河入海流。欲穷千里目，更上一层楼。\",\"showType\":0,\"timeType\":0}");
        Activity main = App.main();
        // A one-element array lets the lambda store the found intent, because a lambda can only
        // capture effectively final locals.
        Intent[] day = new Intent[1];
        assertTrue(Backend.await(() -> (day[0] = started(main, DayShiciActivity.class.getName())) != null));
        // The request body must be non-empty, so the main screen has to send data with its
        // request.
        assertTrue(backend.lastRequest("/fhl/shici/day").body.length() > 0);

        // The poem screen is built from the intent the main screen started, so it shows what came
        // from the backend.
        DayShiciActivity screen = Robolectric.buildActivity(DayShiciActivity.class, day[0]).setup().get();
        StringBuilder shown = new StringBuilder();
        texts(screen.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("登鹳雀楼"));

        // asked again the same day (the main screen made anew): nothing is opened
        Activity again = Robolectric.buildActivity(main.getClass(), main.getIntent()).setup().get();
        // await returns false only after its full ten seconds, so this check takes that long to
        // pass.
        assertFalse(Backend.await(() -> started(again, DayShiciActivity.class.getName()) != null));
    }
}
