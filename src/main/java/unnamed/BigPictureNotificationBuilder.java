/*
 * Gives a push notification an expandable big-picture style when the message carries an image url.
 * The builder is left in its default style when the platform check fails or the style is disabled.
 * It is also left unchanged when the message has no style or image url, or when the bitmap cannot
 * be loaded.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class BigPictureNotificationBuilder extends BaseNotificationBuilder {

    public BigPictureNotificationBuilder(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public void applyStyle(Notification.Builder builder, MessageV3 messageV3) {
        if(MinSdkChecker.isSupportNotificationBuild()){
            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
            // These checks run before any loading, so messages without an expandable image never
            // trigger an image fetch.
            if(messageV3.getNotificationStyle() == null || isDisabled()
                    || TextUtils.isEmpty(messageV3.getNotificationStyle().getExpandableImageUrl())){
                return;
            }
            String resId = messageV3.getNotificationStyle().getExpandableImageUrl();
            Bitmap image = loadBitmap(resId);
            // A failed load leaves the style unset rather than showing an empty picture.
            if(image != null){
                style.setBigContentTitle(messageV3.getTitle());
                style.bigPicture(image);
                builder.setStyle(style);
            }
        }
    }
}
