// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): shows a notification for a
// new message, and rings and vibrates, each as the settings provider allows.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseNotifier {
    static final String CHANNEL_ID = "hyphenate_chatuidemo_notification";
    static final int NOTIFY_ID = 341;
    private final Context appContext;
    private final NotificationManager notificationManager;
    private EaseNotificationInfoProvider notificationInfoProvider;
    private long lastNotifyTime;

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    public void reset() {
        if (notificationManager != null) notificationManager.cancel(NOTIFY_ID);
    }

    /**
     * Unlike EaseUI, which skips silent messages and posts a notification only while the app is in
     * the background, this stub posts one for every allowed message. It also never calls
     * getLatestText to sum up several senders and messages.
     */
    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) return;
        String text = null;
        String title = null;
        int icon = 0;
        Intent intent = null;
        if (notificationInfoProvider != null) {
            text = notificationInfoProvider.getDisplayedText(message);
            title = notificationInfoProvider.getTitle(message);
            icon = notificationInfoProvider.getSmallIcon(message);
            intent = notificationInfoProvider.getLaunchIntent(message);
        }
        if (text == null) text = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, appContext);
        if (title == null) title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        if (icon == 0) icon = appContext.getApplicationInfo().icon;
        if (intent == null) intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(appContext, CHANNEL_ID) : new Notification.Builder(appContext);
        builder.setSmallIcon(icon == 0 ? android.R.drawable.stat_notify_chat : icon)
                .setContentTitle(title).setContentText(text).setTicker(text).setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        if (notificationManager != null) notificationManager.notify(NOTIFY_ID, builder.build());
        vibrateAndPlayTone(message);
    }

    /** Rings and vibrates at most once a second, each only when the settings allow it. */
    public synchronized void vibrateAndPlayTone(EMMessage message) {
        if (System.currentTimeMillis() - lastNotifyTime < 1000) return;
        lastNotifyTime = System.currentTimeMillis();
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) return;
        if (settings == null || settings.isMsgVibrateAllowed(message)) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        if (settings == null || settings.isMsgSoundAllowed(message)) {
            Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null && !ringtone.isPlaying()) ringtone.play();
        }
    }
}
