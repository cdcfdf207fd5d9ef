/*
 * Share settings live in static fields. The view capture is handed over in shareBitmap instead of
 * in the Intent's extras, and share(ShareBean) clears it so an earlier capture does not come along
 * with a page share. The WeChat setup goes to WeChatHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Share from a screen: a view is drawn into shareBitmap and the share sheet
 * (com.mm.share.ShareActivity) opens; a ShareBean opens the sheet with its page. The ids of
 * WeChat and QQ and the app's name are set at start (Init).
 */
public class ShareSheetHelper {

    public static final String SHARE_ACTIVITY = "com.mm.share.ShareActivity";

    public interface Callback {
        void onSuccess();
    }

    public static Bitmap shareBitmap;
    public static String appUrl;
    public static String appName;
    public static String qqAppId;
    public static Callback callback;

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setQqAppId(String id) {
        qqAppId = id;
    }

    public static void setWxAppId(String id) {
        // Stored on WeChatHelper.appId, not in this class.
        WeChatHelper.appId = id;
    }

    public static void init(Context context) {
        WeChatHelper.init(context);
    }

    public static void setCallback(Callback c) {
        callback = c;
    }

    /**
     * Does nothing unless setCallback has set a callback; only one is kept, and a later set
     * replaces it.
     */
    public static void onShareSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void shareView(Activity activity, View view) {
        shareBitmap = capture(view);
        // Resolves the class name against the caller's own package.
        activity.startActivity(new Intent().setClassName(activity, SHARE_ACTIVITY));
    }

    public static void share(Activity activity, View view) {
        shareView(activity, view);
    }

    public static void share(Activity activity, ShareBean bean) {
        shareBitmap = null;
        Intent intent = new Intent().setClassName(activity, SHARE_ACTIVITY);
        intent.putExtra("title", bean.title);
        intent.putExtra("face", bean.imgUrl);
        intent.putExtra("url", bean.url);
        intent.putExtra("description", bean.articleTitle);
        // The whole bean also travels as a Serializable, alongside the four separate extras.
        intent.putExtra("shareBean", bean);
        activity.startActivity(intent);
    }

    public static Bitmap capture(View view) {
        // A view not yet laid out has width or height 0; the floor of 1 keeps createBitmap from
        // throwing and gives a blank 1x1 bitmap.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Draws the view as it is now; ARGB_8888 keeps transparent areas transparent.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
