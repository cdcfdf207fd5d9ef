/*
 * These tests run DownloadTaskManager against BackendStandIn. The download helper builds a
 * DownloadTaskInfo with a .temp name and registers a listener that turns every callback into a
 * string in one shared events list. It then starts the task by file name and pumps the main looper
 * until a state event arrives or 10 s pass, so callbacks posted to the main thread are delivered.
 * One test checks the event order and the final file; the other points at a stopped server and
 * expects STATE_FAILED.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.md.fhl.backend.BackendStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A file downloads from the backend stand-in; the task reports its length, progress and end. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a fresh test instance for each test method, so this list starts empty in each
     * test.
     */
    private final List<String> events = new ArrayList<>();

    private DownloadTaskInfo download(String url, String name) {
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.setUrl(url);
        info.setFileName(name);
        info.setTempFileName(name + ".temp");
        // Both files go under zip/ in the temporary folder; on success the first test expects the
        // .temp file gone and the final name present.
        info.setDir(folder.getRoot().getPath() + "/zip/");
        DownloadTaskManager manager = DownloadTaskManager.getInstance("download");
        manager.addTask(info, new DownloadTaskListener() {
            public void onProgressUpdate(long speed) {
                events.add("progress");
            }

            public void OnTaskStateChanged(int state) {
                events.add("state " + state);
            }

            public void updateDatabase(long length) {
                events.add("length " + length);
            }
        });
        // startTask is given the same file name that was set on the info added above.
        manager.startTask(name);
        long end = System.currentTimeMillis() + 10000;
        // Searches events.toString(), so any entry containing "state" ends the wait; if none
        // arrives within 10 s, the loop gives up and the caller's assertions fail instead of
        // hanging.
        while (!events.toString().contains("state") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return info;
    }

    @Test
    public void fileDownloadsUnderTheTempNameThenTakesItsOwnAndReportsItsEnd() throws Exception {
        BackendStandIn backend = BackendStandIn.start(folder.getRoot());
        String content = "PK 诗词 data";
        backend.putReply("/yuwen_res/mz/11.zip", content);
        DownloadTaskInfo info = download(backend.baseUrl() + "/yuwen_res/mz/11.zip", "11.zip");
        // The server can be stopped here because download already waited for a state event.
        backend.stop();

        // The expected length counts UTF-8 bytes, not characters: "PK " is 3 bytes, the two hanzi
        // 6 and " data" 5, giving 14, while the string has 10 characters.
        int length = content.getBytes(StandardCharsets.UTF_8).length;
        // Expected order: the length first, then a progress event, and the very last event is
        // state 64.
        assertEquals("length " + length, events.get(0));
        assertEquals("progress", events.get(1));
        assertEquals("state 64", events.get(events.size() - 1));
        assertEquals(length, info.getDownloadedSize());
        assertFalse(new File(folder.getRoot(), "zip/11.zip.temp").exists());
        File file = new File(folder.getRoot(), "zip/11.zip");
        assertEquals(content, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unreachableServerEndsAsFailed() throws Exception {
        BackendStandIn backend = BackendStandIn.start(folder.getRoot());
        // The URL is taken while the server runs, then the server is stopped so the connection to
        // it fails.
        String url = backend.baseUrl() + "/yuwen_res/mz/12.zip";
        backend.stop();
        download(url, "12.zip");
        assertTrue(events.toString(), events.contains("state " + DownloadTaskManager.STATE_FAILED));
    }
}
