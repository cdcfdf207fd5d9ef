/*
 * Starts the editor with a title, the current text and an editable flag in the intent. With
 * editable true, save must return the edited text as the data extra with RESULT_OK. With editable
 * false, the text field is disabled and the save button hidden.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.md.fhl.R;
import com.md.fhl.hx.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The group text editor that group details opens: the owner saves, others only read. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private EditActivity start(boolean editable) {
        // data carries the current text in and the saved text out under the same key.
        Intent intent = new Intent().putExtra("title", "群简介").putExtra("data", "旧简介").putExtra("editable", editable);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void ownerSavesTheEditedText() {
        EditActivity activity = start(true);
        EditText text = activity.findViewById(R.id.edittext);
        text.setText("新简介");
        activity.findViewById(R.id.btn_save).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("新简介", shadow.getResultIntent().getStringExtra("data"));
    }

    @Test
    public void othersCannotEdit() {
        EditActivity activity = start(false);
        assertFalse(activity.findViewById(R.id.edittext).isEnabled());
        Button save = activity.findViewById(R.id.btn_save);
        // GONE rather than disabled, so a non-owner sees no save button at all.
        assertEquals(View.GONE, save.getVisibility());
    }
}
