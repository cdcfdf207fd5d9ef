/*
 * init creates the SDK handle for appId, registers the app and keeps the handle in mInstance, so
 * appId has to be assigned before init runs. The share methods take a handle or, given null, make
 * a new one through init. They build a WXMediaMessage with a JPEG thumbnail from thumb, and send
 * wraps it in a request and returns sendReq's result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sharing to WeChat through its open SDK: scene 0 is a chat, 1 the moments. appId is set at start
 * (ShareSheetHelper.setWxAppId) and mInstance made by init.
 */
public class WeChatHelper {

    public static String appId;
    public static IWXAPI mInstance;

    public static IWXAPI init(Context context) {
        mInstance = WXAPIFactory.createWXAPI(context, appId, true);
        mInstance.registerApp(appId);
        return mInstance;
    }

    public static boolean isWeChatInstalled(Context context) {
        // Falls back to init only while no handle is stored; init stores one, so later calls reuse
        // it.
        IWXAPI api = mInstance != null ? mInstance : init(context);
        return api.isWXAppInstalled();
    }

    public static boolean shareBitmap(IWXAPI api, Context context, Bitmap bitmap, int scene) {
        if (api == null) {
            api = init(context);
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap);
        return send(api, msg, "img", scene);
    }

    public static boolean shareWebPage(IWXAPI api, Context context, Bitmap thumb, String url, String title,
                                      String description, int scene, String tag) {
        if (api == null) {
            api = init(context);
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = thumb(thumb);
        }
        return send(api, msg, tag == null ? "webpage" : tag, scene);
    }

    public static boolean send(IWXAPI api, WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type, such as img, followed by the millisecond clock, so two
        // sends of one type in the same millisecond share it.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only scene 1 picks the moments; 0 and any other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /** A thumbnail of at most 150 px, as the SDK wants it (JPEG bytes). */
    public static byte[] thumb(Bitmap bitmap) {
        // For example, 600x300 gives scale 0.25 and a 150x75 thumbnail, while 100x80 keeps scale 1
        // and its size. Math.max(1, …) stops a very thin side from rounding to 0.
        float scale = Math.min(1f, 150f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
