package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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

/** The character dictionary: a character's entry comes from the backend and shows its pinyin and 字头. */
@RunWith(RobolectricTestRunner.class)
public class CharacterDictionaryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheEntryOfTheCharacter() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/zidian/getZiDetail", "{\"zi\":{\"pinYin\":\"yuè\",\"ziTou\":\"月\"},\"pinyinList\":[]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HzDetailActivity.class);
        intent.putExtra("word", "月");
        HzDetailActivity activity = Robolectric.buildActivity(HzDetailActivity.class, intent).setup().get();

        TextView pinyin = activity.findViewById(2131296651);
        assertTrue(Backend.await(() -> "yuè".equals(pinyin.getText().toString())));
        assertEquals("月", ((TextView) activity.findViewById(2131296650)).getText().toString());
    }
}
