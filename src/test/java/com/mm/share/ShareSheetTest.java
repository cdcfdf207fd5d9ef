/*
 * Starts the share flow through ShareSheetHelper.share on a plain host activity, takes the intent
 * it started and builds ShareActivity from it. A bean with a url and no content must hide the
 * friends'-circle entry and show a toast when WeChat is missing; a bean with content must show
 * that entry.
 */
package com.mm.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.R;
import unnamed.ShareBean;
import unnamed.ShareSheetHelper;

/** The share sheet opens where the share code starts it; WeChat without WeChat on the device says so. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    private ShareActivity openSheet(ShareBean bean) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareSheetHelper.share(host, bean);
        // The helper starts the sheet as a normal activity, not for a result, so the intent is
        // taken with getNextStartedActivity.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, started).setup().get();
    }

    @Test
    public void weChatShareWithoutWeChatTellsTheUser() {
        ShareBean bean = new ShareBean();
        bean.title = "静夜思";
        bean.url = "http://127.0.0.1/shici/1";
        ShareActivity sheet = openSheet(bean);
        assertEquals(View.VISIBLE, sheet.shareLayout.getVisibility());
        // no text of its own: the friends' circle is not offered for a plain web page
        assertEquals(View.GONE, sheet.shareLayout.shiyouquan_tv.getVisibility());

        sheet.findViewById(R.id.weixin_tv).performClick();
        // The toast appears only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该设备没有安装微信哟！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textToShareOffersTheFriendsCircle() {
        ShareBean bean = new ShareBean();
        bean.title = "静夜思";
        bean.content = "床前明月光";
        ShareActivity sheet = openSheet(bean);
        assertEquals(View.VISIBLE, sheet.shareLayout.shiyouquan_tv.getVisibility());
    }
}
