package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.service.MpService;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The listen service: the playlist keeps free and unlocked items only (a paid, locked one stays
 * behind the VIP check); playing shows the playbar notification, whose next button moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    private MpService.PlayerBinder binder;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        MpService.playlist.clear();
        MpService.setPlayPosition(-1);
        MpService service = Robolectric.buildService(MpService.class).create().get();
        binder = (MpService.PlayerBinder) service.onBind(new Intent(RuntimeEnvironment.getApplication(), MpService.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Listen listen(int bh, String name, boolean free, boolean lock) {
        Listen l = new Listen();
        l.bh = bh;
        l.name = name;
        l.isFree = free;
        l.isLock = lock;
        l.playUrl = backend.baseUrl() + "/mp3/" + bh + ".mp3";
        return l;
    }

    @Test
    public void playsTheFreeItemsAndTheNotificationMovesOn() {
        MpService.setPlaylist(Arrays.asList(listen(1, "静夜思", true, true), listen(2, "将进酒", false, true),
                listen(3, "春晓", false, false)));
        assertEquals(2, MpService.playlist.size());
        assertEquals("春晓", MpService.playlist.get(1).name);

        binder.playAt(0);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.md.fhl.action.next_notify"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, binder.getPosition());
        assertEquals("春晓", MpService.getCurrentListen().name);
        assertFalse(binder.hasNext());
    }
}
