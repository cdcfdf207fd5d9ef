package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.md.fhl.activity.shici.ShiciActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The poem list of a category: the poems the backend gives, a tap opens the poem's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoemListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheCategoryAndOpensAPoem() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/gsc/getShi", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":7,\"bh\":200007,\"timu\":\"静夜思\",\"zuozhe\":\"李白\",\"chaodai\":\"唐\",\"yuanwen\":\"床前明月光，疑是地上霜。\"},"
                + "{\"id\":8,\"bh\":200008,\"timu\":\"春晓\",\"zuozhe\":\"孟浩然\",\"chaodai\":\"唐\",\"yuanwen\":\"春眠不觉晓，处处闻啼鸟。\"}]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiciActivity.class);
        intent.putExtra("typeBh", 330000);
        intent.putExtra("typeName", "小学");
        ShiciActivity activity = Robolectric.buildActivity(ShiciActivity.class, intent).setup().get();

        assertTrue(Backend.await(() -> activity.shiciList.size() == 2));
        assertEquals("静夜思", activity.shiciList.get(0).timu);

        ListView list = activity.listView;
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShiciDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("shiciId", 0));
        assertEquals(200008, detail.getIntExtra("shiciBh", 0));
    }
}
