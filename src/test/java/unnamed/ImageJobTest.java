package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.md.fhl.activity.shici.DayShiciActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.DayShiciVo;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Images from a URL into a view (the daily poem's picture): the backend stand-in's file shows; a
 * picture still on its way shows the placeholder, and a URL that has none ends on the error image.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageJobTest {

    /** A 2x1 PNG. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAAD0lEQVR4nGP4z8DA8J8BAAf/Af8Bf4mnAAAAAElFTkSuQmCC";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theDailyPoemsPictureLoadsOrEndsOnTheErrorImage() throws Exception {
        backend = Backend.start(folder.getRoot());
        File pic = new File(folder.getRoot(), "pic/day.png.reply");
        pic.getParentFile().mkdirs();
        Files.write(pic.toPath(), Base64.getDecoder().decode(PNG));
        backend.put("/fhl/shici/day", "{\"id\":3,\"timu\":\"登鹳雀楼\",\"yuanwen\":\"白日依山尽\",\"showType\":1,"
                + "\"imgUrl\":\"" + backend.baseUrl() + "/pic/day.png\"}");
        // Opening the main screen leads to the daily poem being requested and its screen started;
        // the intent is searched among all started intents, not only the latest.
        Activity main = App.main();
        Intent[] day = new Intent[1];
        // The lambda stores the found intent in day[0] so the test can start it and later read its
        // extras.
        assertTrue(Backend.await(() -> (day[0] = started(main)) != null));
        main.startActivity(day[0]);
        ImageView good = App.<DayShiciActivity>follow(main).day_shici_bg_img;
        assertTrue(Backend.await(() -> good.getDrawable() instanceof BitmapDrawable));

        // A picture that is slow to come: empty_photo while it loads; a 404 ends on the error image.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The parcelled poem from the first intent is reused, with only imgUrl changed.
            DayShiciVo vo = day[0].getParcelableExtra("shici");
            vo.imgUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/pic/none.png";
            DayShiciActivity.start(main, vo);
            ImageView bad = App.<DayShiciActivity>follow(main).day_shici_bg_img;
            assertTrue(Backend.await(() -> bad.getDrawable() instanceof GradientDrawable));
            Drawable placeholder = bad.getDrawable();
            // Caps accept() at 10 s, so a request that never arrives fails the test instead of
            // hanging it.
            slow.setSoTimeout(10000);
            try (Socket load = slow.accept()) {
                // Reads one chunk of the request before answering; its content is not checked.
                load.getInputStream().read(new byte[4096]);
                load.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            // Compares by identity: the error image must be a new drawable object even though it
            // has the same class as the placeholder.
            assertTrue(Backend.await(() -> bad.getDrawable() != placeholder));
            assertTrue(bad.getDrawable() instanceof GradientDrawable);    // the error image, empty_photo too
        }
    }

    /**
     * Pops started intents one by one and returns the first one for DayShiciActivity; skipped
     * intents are consumed. It returns null when the queue is empty, which keeps Backend.await
     * polling.
     */
    private static Intent started(Activity from) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(DayShiciActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }
}
