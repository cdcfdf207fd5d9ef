package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.shici.MzxsDetailActivity;
import com.md.fhl.activity.shici.MzxsTxtActivity;
import com.md.fhl.activity.shici.ShiwenShangXiActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.DownLoadMzData;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home grid → 在线阅读: the classics from the backend; a book downloaded before opens on its chapters, a chapter on its text. */
@RunWith(RobolectricTestRunner.class)
public class ClassicsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensABookAndAChapter() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/gxjd/getGxjdList", "{\"list\":[{\"id\":1,\"groupId\":2,\"groupName\":\"名著\",\"name\":\"论语\",\"typeBh\":9001}]}");
        backend.put("/fhl/gxjd/getMzDetail", "{\"id\":1,\"bh\":9001,\"name\":\"论语\",\"zuozhe\":\"孔子\",\"chaodai\":\"先秦\",\"zipurl\":\"/mz/9001.zip\"}");
        // A book downloaded before: its chapter list and chapters, in the GBK that the reader expects.
        Charset gbk = Charset.forName("GBK");
        File book = new File(DownLoadMzData.ZIP_DIR + "9001");
        book.mkdirs();
        Files.write(new File(book, "index.txt").toPath(), "学而\n为政\n".getBytes(gbk));
        Files.write(new File(book, "1001.txt").toPath(), "学而时习之".getBytes(gbk));

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        Poems.tapRow(main.homeFragment.home_type_small_rv, 5);
        ShiwenShangXiActivity classics = App.follow(main);
        assertTrue(Backend.await(() -> classics.items.size() == 1));
        int cell = 0;
        while (classics.gridView.mHeadersAdapter != null && classics.gridView.mHeadersAdapter.realPosition(cell) != 0) {
            cell++;
        }
        classics.gridView.performItemClick(null, cell, cell);
        // The book's answer closes the loading dialog and opens the book (the started-screens queue is the whole app's).
        assertTrue(Backend.await(() -> !classics.dialog.isShowing()));
        MzxsDetailActivity detail = App.follow(classics);
        assertTrue(Backend.await(() -> detail.indexLines.size() == 2));
        assertEquals("学而", detail.indexLines.get(0));

        // Row 0 is the book's header; row 1, the first chapter, reads 1001.txt.
        detail.zhangjieListView.performItemClick(null, 1, 1);
        MzxsTxtActivity text = App.follow(detail);
        assertTrue(Backend.await(() -> text.charList.size() > 0));
        assertEquals("学而时习之", String.join("", text.charList.subList(0, 5)));
    }
}
