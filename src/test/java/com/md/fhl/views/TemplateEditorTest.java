package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.model.ModelEditActivity;
import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.colorpicker.ColorView;
import com.md.fhl.testing.App;
import com.md.fhl.views.model.ShiciModelPortraitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The poem-card template editor (ModelEditActivity, opened by ModelEditActivity.launch as the
 * template list does): its ColorView shows in edit mode and a tapped swatch colours the card.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateEditorTest {

    /** The editor of a template as the template list reads it from the backend. */
    private static ModelEditActivity openEditor() throws Exception {
        Activity main = App.main();
        FmModelVo template = new Gson().fromJson(
                "{\"id\":3,\"layoutType\":3,\"bgColor\":\"#ffffff\",\"textColor\":\"#000000\",\"titleColor\":\"#000000\"}", FmModelVo.class);
        ModelEditActivity.launch(main, 1, false, template, "静夜思", "床前明月光，疑是地上霜。", null);
        return App.follow(main);
    }

    @Test
    public void inEditModeATappedSwatchColoursTheCardsBackground() throws Exception {
        ModelEditActivity editor = openEditor();
        ColorView colours = editor.findViewById(R.id.color_view);

        App.tap(colours);
        assertNull("no colour outside edit mode", editor.bgColor);

        editor.findViewById(R.id.edit_model_tv).performClick();
        assertEquals(View.VISIBLE, colours.getVisibility());
        ShadowLooper.idleMainLooper();
        App.tap(colours);
        assertEquals("#ff000000", editor.bgColor);
    }

    @Test
    public void aPickedTextColourStaysWhenTheShowModeChanges() throws Exception {
        ModelEditActivity editor = openEditor();
        editor.findViewById(R.id.edit_model_tv).performClick();
        editor.findViewById(R.id.nav_edit_text_ll).performClick();
        ShadowLooper.idleMainLooper();
        // the red swatch (the fourth of twelve)
        ColorView colours = editor.findViewById(R.id.color_view);
        colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, colours.getWidth() * 3.5f / 12, 1, 0));
        assertEquals("#ffe53935", editor.textColor);

        // the show-mode button turns the lines to columns, still red
        editor.modelView.change_show_iv.performClick();
        ShiciModelPortraitView columns = (ShiciModelPortraitView) editor.modelView.mInterfaceModelView;
        assertEquals(0xFFE53935, columns.shici_timu_tv.getCurrentTextColor());
    }
}
