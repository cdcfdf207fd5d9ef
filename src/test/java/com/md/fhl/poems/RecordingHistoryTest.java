/*
 * Checks the recording history list, which reads files from disk rather than the backend. Two
 * files are written to GenderUtils.historyDir with explicit modification times. The screen is
 * opened from the Me page, and the ListView is laid out by hand before its rows are read. Pressing
 * play on the first row is checked through the intent it starts.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.activity.history.LyHistoryActivity;
import com.md.fhl.activity.shici.PlayAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import unnamed.GenderUtils;

/** Me → 录音记录 (recording history): the recordings on disk listed newest first; play opens the player on that file. */
@RunWith(RobolectricTestRunner.class)
public class RecordingHistoryTest {

    @Test
    public void listsRecordingsNewestFirstAndPlaysOne() throws Exception {
        // historyDir is used as a plain path; mkdirs creates it before the files are written.
        File dir = new File(GenderUtils.historyDir);
        dir.mkdirs();
        File older = new File(dir, "静夜思.amr");
        File newer = new File(dir, "春晓.amr");
        Files.write(older.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{2});
        // The times are set after writing, because writing sets both to the current time:
        // 2,000,000 ms is later than 1,000,000 ms, so 春晓.amr must be listed first.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        ((MyFragment) main.fragments.get(4)).shici_gridview_my.performItemClick(null, 4, 4);
        LyHistoryActivity activity = App.follow(main);
        ListView list = activity.findViewById(R.id.file_lv);
        // Measured with EXACTLY specs and laid out at 1080x1920 by hand, since the test lays out
        // nothing else.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("春晓.amr", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // With two files listed, the empty-state image is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view_iv).getVisibility());

        first.findViewById(R.id.bt_play).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayAudioActivity.class.getName(), started.getComponent().getClassName());
        // The file travels as a Serializable File under the extra fileName, so only its name is
        // compared.
        assertTrue(((File) started.getSerializableExtra("fileName")).getName().equals("春晓.amr"));
    }
}
