/*
 * An end-to-end test walks the app from the home grid to a classic book and downloads the book's
 * zip from BackendStandIn. It first serves a detail whose zipurl points at a refused port, and
 * checks that the loading dialog closes on failure. It then restores the real address and expects
 * the download to open MzxsDetailActivity with the zip's index lines. The zip that /mz/9002.zip
 * answers with is written as mz/9002.zip.reply under the temporary folder. Backend.await polls
 * each condition because the work crosses threads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.shici.MzxsDetailActivity;
import com.md.fhl.activity.shici.ShiwenShangXiActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.DownLoadMzData;
import com.md.fhl.utils.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A file downloads (home grid → 在线阅读 → a book not downloaded yet): the book's zip comes from the
 * backend stand-in's file, the task's end unpacks it, and the book opens on its chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aBookDownloadsUnpacksAndOpens() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The list holds one book with typeBh 9002; the detail's bh, the zip path and the unpacked
        // folder all use the same 9002.
        backend.put("/fhl/gxjd/getGxjdList", "{\"list\":[{\"id\":1,\"groupId\":2,\"groupName\":\"名著\",\"name\":\"孟子\",\"typeBh\":9002}]}");
        backend.put("/fhl/gxjd/getMzDetail", "{\"id\":1,\"bh\":9002,\"name\":\"孟子\",\"zipurl\":\"" + backend.baseUrl() + "/mz/9002.zip\"}");
        File zip = new File(folder.getRoot(), "mz/9002.zip.reply");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.txt"));
            // index.txt is written in GBK with two lines, and the book screen is later expected to
            // show exactly two index lines, the second being 公孙丑上.
            out.write("梁惠王上\n公孙丑上\n".getBytes(Charset.forName("GBK")));
        }
        // Precondition: no unpacked folder for 9002 exists yet, so the test starts from a book
        // that is not downloaded.
        assertFalse(new File(DownLoadMzData.ZIP_DIR + "9002").exists());

        // Puts a logged-in user straight into UserManager's static field and saves login info
        // before any screen opens.
        UserManager.mUserInfo = new com.google.gson.Gson().fromJson("{\"userId\":1,\"token\":\"t\"}", UserInfo.class);
        UserManager.saveLoginInfo("libai", "secret");
        MainActivity main = (MainActivity) App.main();
        RecyclerView grid = main.homeFragment.home_type_small_rv;
        // The grid is measured and laid out by hand at 1080x1920 so that
        // findViewHolderForAdapterPosition(5) finds a bound holder to click.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShiwenShangXiActivity classics = App.follow(main);
        assertTrue(Backend.await(() -> classics.items.size() == 1));
        // Scans forward to the first cell whose real position is 0, skipping header cells, so the
        // click lands on the single book.
        int cell = 0;
        while (classics.gridView.mHeadersAdapter.realPosition(cell) != 0) {
            cell++;
        }
        // first the book's address answers nothing: the failed download closes the loading dialog
        String detail = "{\"id\":1,\"bh\":9002,\"name\":\"孟子\",\"zipurl\":\"" + backend.baseUrl() + "/mz/9002.zip\"}";
        // Port 1 on the loopback address serves as an address that refuses the connection, so this
        // first download fails.
        backend.put("/fhl/gxjd/getMzDetail", detail.replace(backend.baseUrl(), "http://127.0.0.1:1"));
        classics.gridView.performItemClick(null, cell, cell);
        assertTrue(classics.dialog.isShowing());
        assertTrue(Backend.await(() -> !classics.dialog.isShowing()));
        backend.put("/fhl/gxjd/getMzDetail", detail);
        classics.gridView.performItemClick(null, cell, cell);

        // The screen that the download's end opens (the system's permission requests passed over).
        assertTrue(Backend.await(() -> {
            // Only an intent with a component ends the wait; an intent without one is popped by
            // getNextStartedActivity, which makes the check false for that round, so the next poll
            // looks at the following intent.
            Intent next = shadowOf(classics).peekNextStartedActivity();
            return next != null && (next.getComponent() != null || shadowOf(classics).getNextStartedActivity() == null);
        }));
        assertTrue(backend.lastRequest("/mz/9002.zip") != null);
        MzxsDetailActivity book = App.follow(classics);
        assertTrue(Backend.await(() -> book.indexLines.size() == 2));
        assertEquals("公孙丑上", book.indexLines.get(1));
        // The zip was unpacked into a folder named by the book's bh under DownLoadMzData.ZIP_DIR.
        assertTrue(new File(DownLoadMzData.ZIP_DIR + "9002/index.txt").isFile());
    }
}
