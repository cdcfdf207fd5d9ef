/*
 * Walks a signed-in user from the Me tab through the rhyme search and one rhyme group to a
 * character's detail screen, while a local backend serves canned JSON on three paths. Each screen
 * is reached by tapping in the one before and taking the activity that tap started. Every
 * asynchronous load is polled with Backend.await before the next tap. At the end the test checks
 * the pinyin and head character shown, and that the encrypted detail request carried the
 * character.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.yun.YbZiActivity;
import com.md.fhl.activity.yun.YunBuSearchActivity;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.utils.AESCryptor;

import org.robolectric.RuntimeEnvironment;

import com.md.fhl.activity.shici.HzDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Me → 韵部 → a rhyme group → a character: the character dictionary's entry comes from the backend and shows its pinyin and 字头. */
@RunWith(RobolectricTestRunner.class)
public class CharacterDictionaryTest {

    /**
     * Gives each test a fresh directory for the backend to start in, and JUnit removes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // The backend is only assigned inside the test method, so each test has to start it before
        // anything else can fail.
        backend.stop();
    }

    @Test
    public void showsTheEntryOfTheCharacter() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The search answer has no new-style groups and exactly one old-style group, which is why
        // the check on oldList below expects a size of 1.
        backend.put("/fhl/yunbu/getYunbu", "{\"listNewYb\":[],\"listOldYb\":[{\"id\":2,\"zi\":\"月\",\"yb\":\"六月\",\"yb2\":\"第十八部\",\"pz\":\"仄\"}]}");
        backend.put("/fhl/yunbu/getZiListByYunbu", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[{\"id\":3,\"zi\":\"月\"}]}");
        backend.put("/fhl/zidian/getZiDetail", "{\"zi\":{\"pinYin\":\"yuè\",\"ziTou\":\"月\"},\"pinyinList\":[]}");

        // me → 韵部 → a character's rhyme group → the character in the group
        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        ((MyFragment) main.fragments.get(4)).shici_gridview_my.performItemClick(null, 6, 6);
        YunBuSearchActivity rhymes = App.follow(main);
        rhymes.search_user_et.setText("月");
        rhymes.search_tv.performClick();
        // Waits for the backend's answer to fill the old-style list with its single group.
        assertTrue(Backend.await(() -> rhymes.oldList.size() == 1));
        // The list is not laid out, so row 0 is built directly through its adapter and its label
        // is tapped instead.
        App.tap(rhymes.oldAdapter.getView(0, null, rhymes.yb_old_listview).findViewById(R.id.item_yb_tv));
        // Builds the group screen from the next intent started anywhere in the application, rather
        // than from the rhyme search screen.
        YbZiActivity group = Robolectric.buildActivity(YbZiActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(Backend.await(() -> group.yunbuList.size() == 1));
        group.yunbu_zi_gridview.performItemClick(null, 0, 0);
        HzDetailActivity activity = App.follow(group);

        TextView pinyin = activity.findViewById(R.id.detail_word_py);
        // The detail screen fills its pinyin asynchronously, so the check waits until the pinyin
        // from the answer appears.
        assertTrue(Backend.await(() -> "yuè".equals(pinyin.getText().toString())));
        assertEquals("月", ((TextView) activity.findViewById(R.id.detail_word)).getText().toString());
        // The request body is encrypted, and decrypting it shows that the character was sent as
        // the lookup key.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/zidian/getZiDetail").body).contains("月"));
    }
}
