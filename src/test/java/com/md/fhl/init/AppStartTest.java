package com.md.fhl.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.md.fhl.FhlApplication;
import com.md.fhl.localDb.Local;
import com.qq.e.comm.managers.GDTAdSdk;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceUtils;

/**
 * The start of the process: FhlApplication runs Init.init in the main process (screen figures,
 * folders, the local database, preferences), binds the listen service, and starts the outside
 * SDKs (here the ad stand-in) only once the privacy consent is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theApplicationInitialisesBindsTheListenServiceAndWaitsForConsentBeforeTheSdks() throws Exception {
        FhlApplication app = (FhlApplication) RuntimeEnvironment.getApplication();
        assertSame(app, Init.mContext);
        assertEquals(app.getFilesDir().getAbsolutePath(), Init.fileDir);
        assertTrue(Init.mScreenWidth > 0 && Init.mScreenWidth <= Init.mScreenHeight);
        try (Cursor c = Local.getInstance().getDb().rawQuery(
                "select name from sqlite_master where type='table' and name=?", new String[]{"fhl"})) {
            assertTrue("the local database com.mall.fhl.db is open with its tables", c.moveToFirst());
        }
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(app.serviceConnection));

        // later starts of the process: without consent no SDK starts, with it they do
        Field appId = GDTAdSdk.class.getDeclaredField("appId");
        appId.setAccessible(true);
        appId.set(null, null);
        app.onCreate();
        assertFalse(GDTAdSdk.isInitialized());
        PreferenceUtils.putBoolean("isAgreed", true);
        app.onCreate();
        assertTrue(GDTAdSdk.isInitialized());
    }
}
