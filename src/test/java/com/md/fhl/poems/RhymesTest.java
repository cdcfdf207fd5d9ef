/*
 * Searches a rhyme from the Me page's grid and then opens one rhyme group. The getYunbu reply
 * fills an old and a new dictionary list. Tapping the old row's rhyme cell starts YbZiActivity
 * through the application context, so the intent is read from the application's shadow. The test
 * then builds that activity itself from the intent and checks that the group request names the old
 * row's rhyme.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.yun.YbZiActivity;
import com.md.fhl.activity.yun.YunBuSearchActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Me → 韵部: a character's rhyme groups from the backend (first character only); a group lists its characters. */
@RunWith(RobolectricTestRunner.class)
public class RhymesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void findsTheRhymeOfACharacterAndItsGroup() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Each dictionary holds one row for 东; the old row's yb, 一东, is the group asked for later.
        backend.put("/fhl/yunbu/getYunbu", "{\"listNewYb\":[{\"id\":1,\"zi\":\"东\",\"pinyin\":\"dōng\",\"yb\":\"十一庚\",\"yb2\":\"一东\",\"pz\":\"平\"}],"
                + "\"listOldYb\":[{\"id\":2,\"zi\":\"东\",\"yb\":\"一东\",\"yb2\":\"第一部\",\"pz\":\"平\"}]}");
        backend.put("/fhl/yunbu/getZiListByYunbu", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":3,\"zi\":\"同\"},{\"id\":4,\"zi\":\"铜\"},{\"id\":5,\"zi\":\"童\"}]}");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        MyFragment me = (MyFragment) main.fragments.get(4);
        // Grid position 6 on the Me page opens the rhyme search.
        me.shici_gridview_my.performItemClick(null, 6, 6);
        YunBuSearchActivity rhymes = App.follow(main);

        // Two characters are typed, and the request below must carry only the first, 东.
        rhymes.search_user_et.setText("东风");
        rhymes.search_tv.performClick();
        assertTrue(Backend.await(() -> rhymes.oldList.size() == 1 && rhymes.newList.size() == 1));
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/yunbu/getYunbu").body).contains("\"zi\":\"东\""));
        assertEquals(View.VISIBLE, rhymes.search_yb_ll.getVisibility());

        // The old dictionary's row: its 韵部 cell opens the group (平水韵, type 1).
        View row = rhymes.oldAdapter.getView(0, null, rhymes.yb_old_listview);
        // The row comes from the adapter rather than the laid-out list, and only its rhyme cell is
        // tapped.
        App.tap(row.findViewById(R.id.item_yb_tv));
        Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // yunbuType 1 marks the old dictionary's group; getIntExtra would give 0 if the extra were
        // missing.
        assertEquals(1, group.getIntExtra("yunbuType", 0));
        // The started activity is built from the captured intent, since nothing launches it in the
        // test.
        YbZiActivity zi = Robolectric.buildActivity(YbZiActivity.class, group).setup().get();
        assertTrue(Backend.await(() -> zi.yunbuList.size() == 3));
        // yunbu is the old row's yb, 一东.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/yunbu/getZiListByYunbu").body).contains("\"yunbu\":\"一东\""));
    }
}
