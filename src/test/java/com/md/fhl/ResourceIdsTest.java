package com.md.fhl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ids that the code names by number resolve, in the running app, to the resources that their use tells. */
@RunWith(RobolectricTestRunner.class)
// Reads resources only, so a plain Application hosts it whether or not the start chain is built.
@Config(application = Application.class)
public class ResourceIdsTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void givenIdsKeepTheirValues() {
        // R$id.java, R$mipmap.java and com/gallafen/nplayer/R.java, by number
        assertEquals("id/act_address_tv", res.getResourceTypeName(0x7F090029) + "/" + res.getResourceEntryName(0x7F090029));
        assertEquals("mipmap/a9i", res.getResourceTypeName(0x7f0e0000) + "/" + res.getResourceEntryName(0x7f0e0000));
        assertEquals("string/app_name", res.getResourceTypeName(2131755235) + "/" + res.getResourceEntryName(2131755235));
        assertEquals(com.gallafen.nplayer.R.dimen.player_height, 2131165550);
    }

    @Test
    public void literalIdsResolveByType() {
        // MainActivity's tab titles and colours, a layout that the code inflates by number, a raw sound
        assertEquals("string", res.getResourceTypeName(2131755827));
        assertNotNull(res.getString(2131755827));
        assertEquals("color", res.getResourceTypeName(2131099682));
        assertEquals("layout", res.getResourceTypeName(0x7f0c002c));
        assertNotNull(res.openRawResource(2131689474));
    }

    @Test
    public void mipmapsAreImages() {
        assertNotNull(((BitmapDrawable) res.getDrawable(2131624307, null)).getBitmap());
    }
}
