/*
 * Posts and removes one ongoing notification whose layout is supplied as RemoteViews. The id given
 * to the constructor serves both as the notification id and, as text, as the channel id. show
 * creates the channel, applies the shared style and posts; on API 26 and later a tap opens
 * targetClass above its parent stack, while on older versions a tap sends the play-state action to
 * a service in this app's package. cancel takes down what show posted.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationHelper {
    public NotificationManager notificationManager;
    public String channelId;
    public int notifyId;
    //点击后要打开的activity
    public Class<?> targetClass;

    public NotificationHelper(Context context, int mNotifyId, Class<?> mTargetClass) {
        notifyId = mNotifyId;
        // The channel id is derived from the notify id, e.g. 7 gives "7".
        channelId = mNotifyId + "";
        targetClass = mTargetClass;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(Context context, RemoteViews views) {
        // Called on every show; it does nothing below API 26.
        createChannel(channelId, "飞花令", NotificationManager.IMPORTANCE_MAX, "111");
        if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder builder = new Notification.Builder(context, channelId);
            applyNotificationStyle(builder);
            builder.setCustomContentView(views);

            Intent intent = new Intent(context, targetClass);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            // addParentStack adds the declared parents of targetClass, so Back from the opened
            // screen returns through them.
            taskStackBuilder.addParentStack(targetClass);
            taskStackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
            // extras on each show.
            builder.setContentIntent(taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

            Notification notification = builder.build();
            notificationManager.notify(notifyId, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            applyNotificationStyle(builder);
            builder.setContent(views);
            Intent action = new Intent();
            action.setAction("com.md.fhl.action.notify_play_state");
            action.setPackage(context.getPackageName());
            // On older versions the tap starts a service through an action limited to this app's
            // package, instead of opening targetClass.
            PendingIntent buttonPendingIntent = PendingIntent.getService(context, 0, action, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(buttonPendingIntent);

            Notification notification = builder.build();
            // This adds FLAG_ONGOING_EVENT to the flags the builder set.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * Settings shared by both API paths: setOngoing(true) with setAutoCancel(false) keeps the
     * notification until cancel is called, and setOnlyAlertOnce limits sound and vibration to the
     * first post under this id.
     */
    public final void applyNotificationStyle(Notification.Builder builder) {
        builder.setTicker("飞花令");

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        //设置为持续通知，无法被用户手动清除
        builder.setOngoing(true);
        //点击通知之后不自动消失
        builder.setAutoCancel(false);
        //只显示一次
        builder.setOnlyAlertOnce(true);
        //设置铃声震动
        builder.setDefaults(Notification.DEFAULT_ALL);
    }


    /**
     * 创建一个 NotificationChannel
     *
     * @param id          channelId
     * @param name        может быть видно пользователю
     * @param importance  重要性，相当于之前通知的优先级
     * @param description 描述
     */
    public final void createChannel(String id, String name, int importance, String description) {
        // On API 26 and later the system keeps the settings of a channel that already exists, so
        // changing these values does not alter an existing channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.enableLights(true);                  // включить индикатор
            channel.enableVibration(true);               // virbrate
            channel.setLightColor(Color.RED);            // цвет индикатора
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);    // нужно ли показывать на заблокированном экране
            channel.setShowBadge(true);                // показывать ли значок на рабочем столе
            channel.setBypassDnd(true);         // будет ли он прерывать «Не беспокоить» режим
            channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L});   // образец вибрации
            channel.setDescription(description);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void cancel() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Deleting the channel also removes the notifications posted to it; below API 26 the
            // notification is cancelled by its id.
            notificationManager.deleteNotificationChannel(channelId);
        } else {
            notificationManager.cancel(notifyId);
        }
    }

}
