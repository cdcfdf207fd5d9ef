package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.model.ModelEditActivity;
import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.colorpicker.ColorView;
import com.md.fhl.testing.App;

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

    @Test
    public void inEditModeATappedSwatchColoursTheCardsBackground() throws Exception {
        Activity main = App.main();
        // A template as the template list reads it from the backend.
        FmModelVo template = new Gson().fromJson(
                "{\"id\":3,\"layoutType\":3,\"bgColor\":\"#ffffff\",\"textColor\":\"#000000\",\"titleColor\":\"#000000\"}", FmModelVo.class);
        ModelEditActivity.launch(main, 1, false, template, "静夜思", "床前明月光，疑是地上霜。", null);
        ModelEditActivity editor = App.follow(main);
        ColorView colours = editor.findViewById(R.id.color_view);

        App.tap(colours);
        assertNull("no colour outside edit mode", editor.bgColor);

        editor.findViewById(R.id.edit_model_tv).performClick();
        assertEquals(View.VISIBLE, colours.getVisibility());
        ShadowLooper.idleMainLooper();
        App.tap(colours);
        assertEquals("#ff000000", editor.bgColor);
    }
}
