/*
 * Plays a playlist of audio tracks in the background and shows a notification with close,
 * play/pause, previous and next buttons. Clients bind to get a PlayerBinder. playCurrent takes the
 * Listen at the static playPosition and either plays its cached file or downloads it, and
 * DownloadCallback hands the result back through PlayerHandler. A new track starts in
 * playerCallback.onPrepared, and onCompletion picks the next one by playMode unless autoPlayNext
 * was cleared. The position and play state go out as broadcasts, and the notification buttons
 * broadcast back into NotifyReceiver, which drives the same binder methods.
 */
package com.md.fhl.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.gallafen.nplayer.SystemPlayer;
import com.gallafen.nplayer.iplay.IMediaPlayerCallback;
import com.md.fhl.R;
import com.md.fhl.activity.shici.PlayMp3ListActivity;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.init.Init;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadTaskInfo;
import unnamed.NotificationHelper;

/**
 * 听歌
 */
public class MpService extends Service {

    public static final String TAG = MpService.class.getSimpleName();
    /**
     * Static and filled by filterPlaylist, so the list is shared with code that never binds;
     * playPosition indexes into it.
     */
    public static List<Listen> playlist = new ArrayList<Listen>();
    /**
     * -1 means no track is selected; updateNotification and getCurrentListen treat any value
     * outside 0..size-1 as no current track.
     */
    public static int playPosition = -1;
    /**
     * Created in onBind, so it is null until a client binds; onCompletion and NotifyReceiver reach
     * it through getBinder, and their catch blocks log the exception when it is null.
     */
    public PlayerBinder binder;
    /**
     * Cleared by stop and stopPlayer and set again by playCurrent; while it is false, a finished
     * track does not start another.
     */
    public static boolean autoPlayNext = true;
    /**
     * Read in onCompletion: 0 moves to the next index, 2 picks a random index, and any other value
     * replays the current position.
     */
    public static int playMode = 0;


    public SystemPlayer player = null;
    public NotificationHelper notifier;
    public NotifyReceiver notifyReceiver = null;
    /**
     * Downloaded tracks are stored here under the decimal hashCode of their URL, with no
     * extension.
     */
    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/com.md.fhl/mp/";
    /**
     * Set first in onDestroy; PlayerHandler drops messages once it is true, so a download that
     * finishes after destruction does not touch the released player.
     */
    public boolean destroyed = false;
    /**
     * Built on the first updateNotification and reused; each call rewrites its icons, text and
     * click intents.
     */
    public RemoteViews notificationViews;


    public IMediaPlayerCallback playerCallback = new IMediaPlayerCallback() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // A newly loaded track starts here: playUrl and playCachedFile end with prepareAsync,
            // and playback begins once preparation finishes.
            mp.start();
            notifyPlayState(MpService.this, 3);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {

        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                notifyPlayState(MpService.this, 7);
                if (!autoPlayNext) {
                    return;
                }
                if (playMode == 0) {
                    getBinder(MpService.this).playNext();
                } else if (playMode == 2) {
                    // Seeded with the current time. With an empty playlist, nextInt throws and the
                    // catch below logs it. The random index can equal the current one, so a track
                    // may repeat.
                    Random r = new Random(System.currentTimeMillis());
                    int temp = r.nextInt(playlist.size());
                    getBinder(MpService.this).playAt(temp);
                } else {
                    getBinder(MpService.this).playAt(getPlayPosition());
                }
            } catch (Exception e) {
                Log.e(getTag(), "onCompletion", e);
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

        @Override
        public void onCached(int percent, String url, String cachefile) {


        }
    };
    public PlayerHandler handler = new PlayerHandler(this);

    /**
     * Static with a WeakReference, so queued messages do not keep a destroyed service reachable;
     * each message carries the track URL in obj.
     */
    public static class PlayerHandler extends Handler {

        public WeakReference<MpService> serviceRef;

        public PlayerHandler(MpService service) {
            serviceRef = new WeakReference<MpService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            MpService service = serviceRef.get();
            if (service != null && !isDestroyed(service)) {
                // 0：播放已缓存的文件，1：直接播放网络地址
                switch (msg.what) {
                    case 0:
                        // playCachedFile takes the URL, not the file path, and derives the path
                        // itself.
                        service.playCachedFile((String) msg.obj);
                        break;
                    case 1:
                        service.playUrl((String) msg.obj);
                        break;
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder, which replaces the field that the static getBinder
        // reads.
        binder = new PlayerBinder();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player and the receiver are created together once per instance, and onDestroy
        // unregisters the receiver registered here.
        if (player == null) {
            player = new SystemPlayer(playerCallback);
            registerNotifyReceiver();
        }
        notifier = new NotificationHelper(this, 1, PlayMp3ListActivity.class);
    }

    @Override
    public void onDestroy() {
        // Set before release so that any handler message still queued is ignored.
        destroyed = true;
        if (player != null) {
            player.release();
        }
        unregisterReceiver(notifyReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * These actions must match the ones updateNotification puts in its PendingIntents; a change on
     * one side has to be made on both.
     */
    public final void registerNotifyReceiver() {
        notifyReceiver = new NotifyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.md.fhl.action.close_notify");
        filter.addAction("com.md.fhl.action.playpause_notify");
        filter.addAction("com.md.fhl.action.pre_notify");
        filter.addAction("com.md.fhl.action.next_notify");
        registerReceiver(notifyReceiver, filter);
    }

    /**
     * Sends the current index as the extra "currentPosition"; playCurrent calls this before
     * loading, so listeners see the new index before the track starts.
     */
    public final void sendPositionBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.md.fhl.action.play_position");
        intent.putExtra("currentPosition", playPosition);
        sendBroadcast(intent);
    }

    /**
     * Callers pass 3 after preparation, 4 on resume, 5 on pause and 7 on completion.
     */
    public final void sendPlayStateBroadcast(int state) {
        Intent intent = new Intent();
        intent.setAction("com.md.fhl.action.play_state");
        intent.putExtra("state", state);
        sendBroadcast(intent);
    }

    /**
     * Stops any current playback, resets the player and prepares asynchronously, so the track
     * starts in onPrepared; an exception is printed and nothing new is prepared.
     */
    public void playUrl(String url) {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a cache hit the file plays at once. On a miss, playback waits until DownloadCallback
     * reports completion through the handler; a failed download plays the address directly.
     */
    public void playOrDownload(String url) {
        // For example, a URL whose hashCode is 1234 maps to cacheDir + "1234". playCachedFile
        // repeats this rule, and downloadTrack receives this name, so all three must stay in step.
        String trackName = url.hashCode() + "";
        String fileName = cacheDir + trackName;
        File outFile = new File(fileName);
        if (outFile.exists()) {
            playCachedFile(url);
        } else {
            downloadTrack(url, trackName);
        }
    }

    /**
     * Rebuilds the cache path from the URL's hashCode, which is why the handler passes the URL.
     */
    public void playCachedFile(String url) {
        try {
            String trackName = url.hashCode() + "";
            String fileName = cacheDir + trackName;
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.setDataSource(fileName);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateNotification(boolean playing) {
        // Returns without touching the notification when no valid track is selected, such as
        // position -1 before anything has played.
        if (playlist == null || playPosition < 0 || playPosition > playlist.size() - 1) {
            return;
        }
        Listen listen = playlist.get(playPosition);
        if (notificationViews == null) {
            notificationViews = new RemoteViews(Init.PACKAGE_NAME, R.layout.notify_playbar);
        }
        if (playing) {
            notificationViews.setImageViewResource(R.id.notify_play, R.mipmap.play_btn_pause);
        } else {
            notificationViews.setImageViewResource(R.id.notify_play, R.mipmap.play_btn_play_ctrlbar);
        }

        // The first track greys out previous and the last greys out next; a one-track list greys
        // out both.
        if (playPosition == 0) {
            notificationViews.setImageViewResource(R.id.notify_pre, R.mipmap.icon_play_previous_unclick);
        } else {
            notificationViews.setImageViewResource(R.id.notify_pre, R.mipmap.play_btn_prev_ctrlbar);
        }
        if (playPosition == playlist.size() - 1) {
            notificationViews.setImageViewResource(R.id.notify_next, R.mipmap.icon_play_next_unclick);
        } else {
            notificationViews.setImageViewResource(R.id.notify_next, R.mipmap.play_btn_next_ctrlbar);
        }

        notificationViews.setTextViewText(R.id.notify_text, listen.name);

        // All four PendingIntents use request code 0 but different actions, so the system keeps
        // them apart; FLAG_UPDATE_CURRENT updates an existing one instead of creating a new one.
        PendingIntent close = PendingIntent.getBroadcast(this, 0, new Intent("com.md.fhl.action.close_notify"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.notify_close, close);

        PendingIntent playpause = PendingIntent.getBroadcast(this, 0, new Intent("com.md.fhl.action.playpause_notify"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.notify_play, playpause);

        PendingIntent pre = PendingIntent.getBroadcast(this, 0, new Intent("com.md.fhl.action.pre_notify"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.notify_pre, pre);

        PendingIntent next = PendingIntent.getBroadcast(this, 0, new Intent("com.md.fhl.action.next_notify"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.notify_next, next);

        notifier.show(this, notificationViews);
    }

    public interface PlayerControl {
        void playAt(int i);

        boolean hasPrevious();

        void playPrevious();

        int getPosition();

        void togglePlayPause();

        void playNext();

        int getProgress();

        boolean hasNext();

        boolean isPause();

        boolean isPlaying();

        void stop();
    }

    /**
     * Works on the static playlist and position, and reaches the player and notifier through the
     * static getters of this service instance.
     */
    public class PlayerBinder extends Binder implements PlayerControl {


        @Override
        public void playAt(int i) {
            // Negative indexes become 0; callers must keep the index below the list size, because
            // playCurrent reads it directly.
            setPlayPosition(i < 0 ? 0 : i);
            playCurrent();
        }

        @Override
        public void playPrevious() {
            if (playlist == null || playlist.size() == 0) {
                return;
            }
            // Going back from index 0 leaves the position at -1 and plays nothing.
            decrementPosition();
            if (playlist.size() > getPlayPosition() && getPlayPosition() >= 0) {
                playCurrent();
            }
        }

        @Override
        public int getPosition() {
            return getPlayPosition();
        }

        @Override
        public void togglePlayPause() {
            if (getPlayer(MpService.this) == null) {
                return;
            }
            if (getPlayer(MpService.this).isPlaying()) {
                refreshNotification(MpService.this, false);
                getPlayer(MpService.this).pause();
                notifyPlayState(MpService.this, 5);

            } else {
                refreshNotification(MpService.this, true);
                getPlayer(MpService.this).start();
                notifyPlayState(MpService.this, 4);
            }
        }

        @Override
        public void playNext() {
            if (playlist == null || playlist.size() == 0) {
                return;
            }
            incrementPosition();
            // Going past the last index leaves the position equal to the size and plays nothing;
            // for example, size 3 at position 2 becomes 3. hasNext lets callers check this first.
            if (playlist.size() > getPlayPosition()) {
                playCurrent();
            }
        }

        /**
         * Unlike stop, this leaves the notification shown; NotifyReceiver cancels it itself before
         * calling this.
         */
        public void stopPlayer() {
            if (getPlayer(MpService.this) != null) {
                getPlayer(MpService.this).stop();
                autoPlayNext = false;
            }
        }

        public void playCurrent() {
            if (playlist == null || playlist.size() == 0) {
                return;
            }
            broadcastPosition(MpService.this);
            // Setting this back to true lets this track's completion advance again after an
            // earlier stop.
            autoPlayNext = true;
            Listen song = playlist.get(getPlayPosition());
            // The track may wait for a download, but the notification shows it as playing right
            // away.
            playOrDownload(song.playUrl);
            refreshNotification(MpService.this, true);
        }

        @Override
        public int getProgress() {
            if (getPlayer(MpService.this) == null) {
                return 0;
            }
            // For example, a duration of 180000 and a position of 45000 give 25.
            float duration = getPlayer(MpService.this).getDuration();
            float pos = getPlayer(MpService.this).getCurrentPosition();
            // A zero duration, such as before preparation, returns 0 instead of dividing by zero.
            if (duration == 0) {
                return 0;
            }
            double ret = (pos / duration) * 100;
            return (int) ret;
        }

        @Override
        public boolean hasNext() {
            // True only when an index after the current one exists; at -1 with a non-empty list,
            // this is true.
            return playlist.size() != 0 && (playlist.size() - 1) > getPlayPosition();
        }

        @Override
        public boolean isPause() {
            return getPlayer(MpService.this).isPause();
        }

        @Override
        public boolean isPlaying() {
            return getPlayer(MpService.this).isPlaying();
        }

        @Override
        public boolean hasPrevious() {
            return playlist.size() != 0 && getPlayPosition() > 0;
        }

        /**
         * Stops playback, clears autoPlayNext and removes the notification; does nothing if the
         * player was never created.
         */
        @Override
        public void stop() {
            if (getPlayer(MpService.this) != null) {
                getPlayer(MpService.this).stop();
                autoPlayNext = false;
                getNotifier(MpService.this).cancel();
            }
        }
    }

    /**
     * One callback per queued task; the state code decides whether the handler plays the cached
     * file (what 0) or the address directly (what 1).
     */
    public class DownloadCallback implements DownloadListener {

        public DownloadTaskInfo task;

        public DownloadCallback(DownloadTaskInfo task) {
            String filename = task.getUrl() + task.getFileName();
            this.task = task;
        }

        @Override
        public void onProgressUpdate(long speed) {

            long download = task.getDownloadedSize();
            long total = task.getTotalSize();
            // The percentage is skipped while the total size is unknown; for example, 512 of 2048
            // gives 25.
            if (total > 0) {
                @SuppressWarnings("unused")
                long pro = download * 100 / total;
            }
        }

        @Override
        public void OnTaskStateChanged(int code) {
            // 64：下载完成
            if (code == 64) {
                try {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = task.getUrl();
                    Listen current = getCurrentListen();
                    // Posts only when the finished URL is still the current track, so an older
                    // download does not replace what is playing now.
                    if (current != null && task.getUrl().equals(current.playUrl)) {
                        getHandler(MpService.this).sendMessage(msg);
                    }
                    // The task is removed from the manager whether or not it was played.
                    DownloadManager.get("download").remove(task.getFileName());
                } catch (Exception e) {
                    // On any exception, playback falls back to streaming the URL, and unlike the
                    // normal path, this post does not check for the current track.
                    DownloadManager.get("download").remove(task.getFileName());
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = task.getUrl();
                    getHandler(MpService.this).sendMessage(msg);
                    Log.e(getTag(), "OnTaskStateChanged", e);
                }
            } else {
                // A failed download plays the address directly, as the catch above does.
                DownloadManager.get("download").remove(task.getFileName());
                Listen current = getCurrentListen();
                if (current != null && task.getUrl().equals(current.playUrl)) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = task.getUrl();
                    getHandler(MpService.this).sendMessage(msg);
                }
            }
        }

        @Override
        public void updateDatabase(long id) {

        }
    }

    /**
     * Registered for the four notification actions in registerNotifyReceiver and unregistered in
     * onDestroy; each action is routed to the bound PlayerBinder, and exceptions, including a
     * missing binder, are logged.
     */
    public class NotifyReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.md.fhl.action.close_notify")) {
                    getNotifier(MpService.this).cancel();
                    getBinder(MpService.this).stopPlayer();
                } else if (intent.getAction().equals("com.md.fhl.action.playpause_notify")) {
                    getBinder(MpService.this).togglePlayPause();
                } else if (intent.getAction().equals("com.md.fhl.action.pre_notify")) {
                    getBinder(MpService.this).playPrevious();
                } else if (intent.getAction().equals("com.md.fhl.action.next_notify")) {
                    getBinder(MpService.this).playNext();
                }
            } catch (Exception e) {
                Log.e(getTag(), "onReceive", e);
            }
        }

    }

    /**
     * Keeps every song that is free, or not free but not locked; only a locked, non-free song is
     * dropped. For example, [free, locked paid, unlocked paid] keeps the first and third. A null
     * or empty input returns at once and leaves the current list untouched.
     */
    public static void filterPlaylist(List<Listen> playlist2) {
        if (playlist2 == null || playlist2.isEmpty()) {
            return;
        }
        playlist.clear();
        for (Listen song : playlist2) {
            if (song.isFree) {
                playlist.add(song);
            } else if (!song.isLock) {
                playlist.add(song);
            }
        }
    }

    /**
     * Replaces the static playlist while trying to keep the current song selected.
     */
    public static void setPlaylist(List<Listen> playlist2) {
        // With no valid selection, the list is replaced and the position reset to -1.
        if (playlist.size() == 0 || getPlayPosition() < 0 || playlist.size() <= getPlayPosition()) {
            filterPlaylist(playlist2);
            setPlayPosition(-1);
            return;
        }
        // Past the first check, only a null new list returns here, keeping the old list and
        // position.
        if (playlist2 == null || playlist.size() <= getPlayPosition() || getPlayPosition() < 0) {
            return;
        }
        boolean result = false;
        // The current song is looked up by bh in the new list, and the position becomes its index
        // in the filtered list (-1 if filtered out). If it is not found, the position goes to 0.
        Listen song = playlist.get(getPlayPosition());
        // For example, if the current bh is 7 and sits at index 2 of the new list after one locked
        // paid song, filtering drops that song and the position becomes 1.
        for (int i = 0; i < playlist2.size(); i++) {
            Listen listSong = playlist2.get(i);
            if (song.bh == listSong.bh) {
                result = true;
                filterPlaylist(playlist2);
                setPlayPosition(playlist.indexOf(listSong));
                break;
            }
        }
        if (!result) {
            setPlayPosition(0);
            filterPlaylist(playlist2);
        }
    }

    public static int getPlayPosition() {
        return playPosition;
    }

    public static int setPlayPosition(int i) {
        playPosition = i;
        return playPosition;
    }

    /**
     * Returns the value before the change, as postfix ++ does; the binder ignores the return value
     * and reads getPlayPosition afterwards.
     */
    public static int incrementPosition() {
        return playPosition++;
    }

    /**
     * Same as incrementPosition: the old value is returned and the field is lowered by one.
     */
    public static int decrementPosition() {
        return playPosition--;
    }

    /**
     * Queues the download on the manager named "download" with a DownloadCallback and starts it by
     * file name; that hash name also identifies the task in the callback's remove calls.
     */
    public final void downloadTrack(String trackUrl, String trackName) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setUrl(trackUrl);
        task.setFileName(trackName);
        // The download task is given the track name plus ".temp" as its temporary file name.
        task.setTempFileName(trackName + ".temp");
        task.setDir(cacheDir);
        DownloadManager.get("download").enqueue(task, new DownloadCallback(task));
        DownloadManager.get("download").start(task.getFileName());
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns null until a client has bound.
     */
    public static PlayerBinder getBinder(MpService service) {
        return service.binder;
    }

    public static boolean isDestroyed(MpService service) {
        return service.destroyed;
    }

    public static void broadcastPosition(MpService service) {
        service.sendPositionBroadcast();
    }

    public static void notifyPlayState(MpService service, int i) {
        service.sendPlayStateBroadcast(i);
    }

    public static SystemPlayer getPlayer(MpService service) {
        return service.player;
    }

    public static NotificationHelper getNotifier(MpService service) {
        return service.notifier;
    }

    public static PlayerHandler getHandler(MpService service) {
        return service.handler;
    }

    public static void refreshNotification(MpService service, boolean b) {
        service.updateNotification(b);
    }

    /**
     * Returns null for an empty list or a position outside 0..size-1, which DownloadCallback uses
     * to skip posting.
     */
    public static Listen getCurrentListen() {
        if (playlist == null || playlist.size() == 0 || playlist.size() <= getPlayPosition() || getPlayPosition() < 0) {
            return null;
        }
        return playlist.get(getPlayPosition());
    }
}
