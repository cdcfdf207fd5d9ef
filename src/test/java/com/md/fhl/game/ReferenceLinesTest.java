/*
 * Checks FhlAskAdapter on its own, without an activity or backend. It builds two poems and a
 * Cankao, asks the adapter for each row's view, and checks which couplet is shown. It also checks
 * where a red ForegroundColorSpan starts. poem() fills the fields the row displays, and redAt()
 * finds the red span.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.md.fhl.adapter.game.FhlAskAdapter;
import com.md.fhl.bean.fhl.Cankao;
import com.md.fhl.bean.fhl.Fhl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Reference lines for a word (FhlAskActivity's list): the couplet holding it, its keyword in red. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceLinesTest {

    /**
     * Author and dynasty are fixed; only the title and text vary between rows.
     */
    private static Fhl poem(String title, String text) {
        Fhl f = new Fhl();
        f.timu = title;
        f.zuozhe = "李白";
        f.chaoDai = "唐";
        f.yuanwen = text;
        return f;
    }

    /**
     * Returns the start index of the first red ForegroundColorSpan, or -1 for unstyled text or
     * text without one. For 低头思故乡 with 乡 red it returns 4.
     */
    private static int redAt(CharSequence text) {
        if (!(text instanceof Spanned)) {
            return -1;
        }
        Spanned s = (Spanned) text;
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == Color.RED) {
                return s.getSpanStart(span);
            }
        }
        return -1;
    }

    @Test
    public void theCoupletHoldingTheWordIsShownWithItsKeywordInRed() {
        Application app = RuntimeEnvironment.getApplication();
        FhlAskAdapter adapter = new FhlAskAdapter(app, new ArrayList<>(Arrays.asList(
                poem("静夜思", "床前明月光，疑是地上霜。举头望明月，低头思故乡。"),
                poem("无题", "白云千载空悠悠"))));
        // kw decides which couplet is shown, and lp decides the character painted red, as the
        // assertions below check.
        Cankao cankao = new Cankao();
        cankao.kw = "思故乡";
        cankao.lp = "乡";
        cankao.userSpeak = "低头思故乡";
        adapter.cankao = cankao;

        // A null convertView makes the adapter inflate a fresh row; the FrameLayout only serves as
        // its parent.
        View row = adapter.getView(0, null, new FrameLayout(app));
        TextView title = row.findViewById(com.md.fhl.R.id.fhl_title);
        TextView first = row.findViewById(com.md.fhl.R.id.fhl_first_line);
        TextView second = row.findViewById(com.md.fhl.R.id.fhl_second_line);
        assertEquals("《静夜思》", title.getText().toString());
        // the second couplet holds 思故乡; its line with 乡 carries the red keyword
        assertTrue(first.getText().toString().startsWith("举头望明月"));
        assertTrue(second.getText().toString().startsWith("低头思故乡"));
        assertEquals(View.VISIBLE, second.getVisibility());
        // 低头思故乡 holds five characters, indexed 0 to 4, and 乡 is at index 4.
        assertEquals(4, redAt(second.getText()));
        // Only the line holding lp is coloured, even though the first line is in the same couplet.
        assertEquals(-1, redAt(first.getText()));

        // a text without a full stop is shown whole on one line
        View plain = adapter.getView(1, null, new FrameLayout(app));
        TextView only = plain.findViewById(com.md.fhl.R.id.fhl_first_line);
        assertEquals("白云千载空悠悠", only.getText().toString());
        // With no full stop to split on, the second line is hidden rather than left empty.
        assertEquals(View.GONE, ((TextView) plain.findViewById(com.md.fhl.R.id.fhl_second_line)).getVisibility());
        assertFalse(redAt(only.getText()) >= 0);
    }
}
