/*
 * Drives the listen playlist through the MpService listen service, with all three tracks already
 * cached and made known to Robolectric's media player. The service is bound by hand, and its
 * static playlist and position are reset so earlier state cannot leak in. The test reaches the
 * playlist screen from the home grid and taps play on a paid, locked item, then on a free one. It
 * then pauses and skips ahead with a notification broadcast. Screen text, the service's static
 * current listen and playlist, and the notification are read after each step.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.md.fhl.FhlApplication;
import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.shici.PlayMp3ListActivity;
import com.md.fhl.activity.shici.ShiwenShangXiActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.service.MpService;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/**
 * Home grid → 诗词音频 → a menu: the listen playlist through the listen service. A free item plays,
 * pauses and moves on (also from the playbar notification); a paid, locked one stays behind the VIP
 * check: its tap plays nothing and the service's playlist leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A listen whose track was downloaded before (in the service's cache). */
    private String listen(int bh, String name, boolean free, boolean lock) throws Exception {
        // The URL includes the backend's base URL, so the cache name can only be computed after
        // the backend starts.
        String url = backend.baseUrl() + "/mp3/" + bh + ".mp3";
        File track = new File(MpService.cacheDir + url.hashCode());
        track.getParentFile().mkdirs();
        Files.write(track.toPath(), new byte[]{1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return "{\"id\":" + bh + ",\"bh\":" + bh + ",\"name\":\"" + name + "\",\"zuozhe\":\"李白\",\"isFree\":" + free
                + ",\"isLock\":" + lock + ",\"playUrl\":\"" + url + "\"}";
    }

    /**
     * Taps a row's play button. The main looper is idled afterwards so that work the click posts
     * has run before the caller asserts.
     */
    private void tapPlay(PlayMp3ListActivity screen, int position) {
        Poems.tapRow(screen.listFragment.recycler_view.getRecyclerView(), position);   // lays the rows out
        screen.listFragment.recycler_view.getRecyclerView().findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.listen_item_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsPausesAndMovesOnAndAPaidItemStaysLocked() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/gxjd/getGxjdList", "{\"list\":[{\"id\":1,\"groupId\":2,\"groupName\":\"唐诗\",\"name\":\"唐诗选\",\"typeBh\":7001,\"xianJia\":100}]}");
        // Position 0 is free, position 1 is paid but unlocked, and position 2 is paid and locked,
        // so only position 2 is kept from playing.
        backend.put("/fhl/listen/getListens", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[" + listen(1, "静夜思", true, true)
                + "," + listen(3, "春晓", false, false) + "," + listen(2, "将进酒", false, true) + "]}");
        // The application binds the listen service at its start.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not bind real services, so the service's binder is registered for its
        // component before the application asks to bind.
        MpService service = Robolectric.buildService(MpService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MpService.class),
                service.onBind(new Intent(app, MpService.class)));
        ((FhlApplication) app).bindMpService();
        // The playlist and play position are static, so they are cleared for a clean start.
        MpService.playlist.clear();
        MpService.setPlayPosition(-1);

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        // Row 4 of the home grid starts the listen menu.
        Poems.tapRow(main.homeFragment.home_type_small_rv, 4);
        ShiwenShangXiActivity menu = App.follow(main);
        // isRead false shows the menu was opened for listening, not for reading.
        assertEquals(false, menu.isRead);
        Backend.await(() -> menu.items.size() == 1);
        // Skips header cells until the cell whose real position is 0. With no headers adapter,
        // cell 0 is used.
        int cell = 0;
        while (menu.gridView.mHeadersAdapter != null && menu.gridView.mHeadersAdapter.realPosition(cell) != 0) {
            cell++;
        }
        menu.gridView.performItemClick(null, cell, cell);
        PlayMp3ListActivity screen = App.follow(menu);
        Backend.await(() -> screen.listFragment.getItems().size() == 3);

        // The paid, locked item: nothing plays.
        tapPlay(screen, 2);
        // Tapping the locked paid item leaves no current listen.
        assertEquals(null, MpService.getCurrentListen());

        tapPlay(screen, 0);
        assertEquals("静夜思", MpService.getCurrentListen().name);
        // The playlist holds only the two items not both paid and locked.
        assertEquals(2, MpService.playlist.size());
        assertEquals("正在播放：静夜思", screen.statusText.getText().toString());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the playbar the service posts once a track plays.
        assertNotNull(shadowOf(nm).getNotification(1));

        // The play button toggles, so tapping it while playing pauses.
        screen.playButton.performClick();
        assertEquals("暂停播放：静夜思", screen.statusText.getText().toString());
        assertEquals(View.VISIBLE, screen.playIcon.getVisibility());

        // Sends the same action as the notification's next button, then idles the looper so the
        // receiver runs.
        app.sendBroadcast(new Intent("com.md.fhl.action.next_notify"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("春晓", MpService.getCurrentListen().name);
        // 春晓 is the last of the two playlist items, so next is disabled.
        assertEquals(false, screen.nextButton.isEnabled());
    }
}
