/*
 * Wraps an IMediaPlayer so callers can drive playback from any thread: each public operation
 * either submits a prebuilt Runnable to the PlayerThreadPool or, when no running pool is set,
 * calls the matching worker method directly. The worker methods (startPlayer, pausePlayer,
 * stopPlayer, releasePlayer, togglePlayback, exeSeek) call the player, update mIsPlaying and
 * notify the IPlayCallback. Seeking happens in two steps: seekTo records seekTarget and sets
 * isSeeking, and exeSeek later checks the target and seeks. Releasing through the pool also shuts
 * that pool down and drops it, so every later operation runs on the caller's thread.
 */
package com.gallafen.nplayer.control;

import com.gallafen.nplayer.iplay.IMediaPlayer;
import com.gallafen.nplayer.iplay.IPlayCallback;
import com.gallafen.nplayer.iplay.IPlayControler;
import com.gallafen.nplayer.iplay.IPlayView;
import com.gallafen.nplayer.pool.PlayerThreadPool;
import com.gallafen.nplayer.tools.LogManager;

/*
 * 播放控制：有线程池时把播放器操作放到线程池执行，否则直接执行。
 * seek 进行中时，start/pause/release 只记录到 mCurrentUIAction。
 */
public class PlayControl implements IPlayControler {

    public static final int MAX_SEEKBAR_LENGTH = 1000;

    /**
     * Consecutive codes 0 to 4 for mCurrentUIAction; seekTo stores SEEKTO, and start, pause and
     * release store their own code while isSeeking is true.
     */
    public static final int UI_ACTION_FREE = 0;
    public static final int UI_ACTION_SEEKTO = UI_ACTION_FREE + 1;
    public static final int UI_ACTION_START = UI_ACTION_SEEKTO + 1;
    public static final int UI_ACTION_PAUSE = UI_ACTION_START + 1;
    public static final int UI_ACTION_RELEASE = UI_ACTION_PAUSE + 1;

    /**
     * Volatile because releasePlayer nulls it, possibly from a pool thread; readers copy it to a
     * local first so the null check and the call see the same object.
     */
    public volatile IMediaPlayer mediaPlayer;
    public PlayerThreadPool threadPool;
    public IPlayView playView;
    public IPlayCallback mIPlayCallback = null;
    /**
     * Read by startPlayTask when it runs, so playUrl must set it before submitting the task.
     */
    public String sourceUrl;
    /**
     * Shared by seekTo and seekTask: the task reads the field when it runs, so two quick seekTo
     * calls both end up seeking to the latest target.
     */
    public int seekTarget = 0;
    public int mCurrentUIAction = UI_ACTION_FREE;
    public boolean isSeeking = false;
    /**
     * Playback flag kept by the worker methods; isPlaying and togglePlayback read this flag rather
     * than asking the player.
     */
    public boolean mIsPlaying = false;

    public Runnable startTask = new Runnable() {
        @Override
        public void run() {
            startPlayer();
        }
    };

    public Runnable pauseTask = new Runnable() {
        @Override
        public void run() {
            pausePlayer();
        }
    };

    public boolean completion = false;

    public boolean isCompletion() {
        return completion;
    }

    public void setIsCompletion(boolean completion) {
        this.completion = completion;
    }

    public Runnable seekTask = new Runnable() {
        @Override
        public void run() {
            exeSeek();
        }
    };

    public Runnable playOrPauseTask = new Runnable() {
        @Override
        public void run() {
            togglePlayback();
        }
    };

    /**
     * Runs on the pool itself: after releasing the player it shuts that pool down and clears the
     * field, so later calls take the direct branches.
     */
    public Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            LogManager.d("PlayControl", "mRelease-->" + Thread.currentThread().getName());
            releasePlayer();
            threadPool.shutdown();
            threadPool = null;
        }
    };

    /**
     * Same reset, setDataSource, prepareAsync order as the direct branch of playUrl, run on a pool
     * thread.
     */
    public Runnable startPlayTask = new Runnable() {
        @Override
        public void run() {
                LogManager.d("PlayControl", "mStartPlay-->" + Thread.currentThread().getName());
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(sourceUrl);
                    mediaPlayer.prepareAsync();
                }
        }
    };

    public Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopPlayer();
        }
    };

    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        }
    };

    /**
     * Any argument may be null: uses of the player, callback and view are guarded, and a null pool
     * makes operations run directly on the caller's thread.
     */
    public PlayControl(IMediaPlayer IMediaPlayer, PlayerThreadPool threadPool, IPlayCallback callback, IPlayView playView) {
        this.mediaPlayer = IMediaPlayer;
        this.threadPool = threadPool;
        this.mIPlayCallback = callback;
        this.playView = playView;
    }

    @Override
    public boolean canPause() {
        IMediaPlayer player = mediaPlayer;
        return player != null ? player.isPlaying() : false;
    }

    /**
     * Backward seeking is allowed once the position is past 0; a missing player gives false.
     */
    @Override
    public boolean canSeekBackward() {
        IMediaPlayer player = mediaPlayer;
        if (player == null) {
            return false;
        }
        int current = player.getCurrentPosition();
        if (current > 0) {
            return true;
        }
        return false;
    }

    /**
     * True while the position is below the duration, e.g. 59000 of 60000; a player reporting 0 for
     * both gives false.
     */
    @Override
    public boolean canSeekForward() {
        IMediaPlayer player = mediaPlayer;
        if (player == null) {
            return false;
        }
        int current = player.getCurrentPosition();
        int duration = player.getDuration();
        if (current < duration) {
            return true;
        }
        return false;
    }

    /**
     * Checks 0 <= seekTarget <= duration at run time, then tells the callback and the view before
     * seeking; an out-of-range target, e.g. 70000 with a 60000 duration, makes no call at all.
     */
    public void exeSeek() {
        if (mediaPlayer != null && seekTarget >= 0 && seekTarget <= mediaPlayer.getDuration()) {
            if (mIPlayCallback != null) {
                mIPlayCallback.onSeekTo(seekTarget);
            }
            if (playView != null) {
                playView.onSeekToBegin(seekTarget);
            }
            mediaPlayer.seekTo(seekTarget);
            LogManager.d("PlayControl", "MP seekTo");
        }
    }

    /**
     * Treats getBufferProgress as a position on the duration's scale and turns it into a percent:
     * 30000 of 120000 gives 30000*100/120000 = 25. The long cast keeps the product from
     * overflowing int for long media, and a zero duration or a progress above the duration returns
     * 0.
     */
    @Override
    public int getBufferPercentage() {
        int buffer = 0;
        IMediaPlayer player = mediaPlayer;
        if (player != null) {
            int bufferPercent = player.getBufferProgress();
            int duration = player.getDuration();

            if (bufferPercent <= duration && duration > 0) {
                buffer = (int) ((long) bufferPercent * 100 / duration);
            }
        }
        return buffer;
    }

    @Override
    public int getCurrentPosition() {
        IMediaPlayer player = mediaPlayer;
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        IMediaPlayer player = mediaPlayer;
        return player != null ? player.getDuration() : 0;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public int getVideoHeight() {
        IMediaPlayer player = mediaPlayer;
        return player != null ? player.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        IMediaPlayer player = mediaPlayer;
        return player != null ? player.getVideoWidth() : 0;
    }

    /**
     * Resets only the seek and playback flags; the player, pool and source URL are kept.
     */
    public void initData() {
        mCurrentUIAction = UI_ACTION_FREE;
        isSeeking = false;
        mIsPlaying = false;
        seekTarget = 0;
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    @Override
    public void pause() {
        if (isSeeking) {
            mCurrentUIAction = UI_ACTION_PAUSE;
        } else {
            if (threadPool != null && !threadPool.isShutdown()) {
                threadPool.executeTask(pauseTask);
            } else {
                pausePlayer();
            }
        }


    }

    /**
     * Only the direct branch can throw into these handlers; with a pool the player calls run later
     * in startPlayTask, where exceptions are not caught here.
     */
    @Override
    public void playUrl(String url) {
        try {
            LogManager.d("PlayControl", "playUrl-->" + Thread.currentThread().getName());
            this.sourceUrl = url;
            if (threadPool != null && !threadPool.isShutdown()) {
                threadPool.executeTask(startPlayTask);
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                }
            }
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }
    }

    public void play_or_pause() {
        if (threadPool != null && !threadPool.isShutdown()) {
            threadPool.executeTask(playOrPauseTask);
        } else {
            togglePlayback();
        }
    }

    /**
     * Unlike start and pause, recording the action during a seek does not hold back the release.
     */
    @Override
    public void release() {
        LogManager.d("PlayControl", "release-->" + Thread.currentThread().getName());
        if (isSeeking) {
            mCurrentUIAction = UI_ACTION_RELEASE;
        }
        if (threadPool != null && !threadPool.isShutdown()) {
            threadPool.clearQueue();
            threadPool.executeTask(releaseTask);
        } else {
            releasePlayer();
        }
    }

    /**
     * mIsPlaying is cleared at once on the caller's thread, before the queued reset runs.
     */
    @Override
    public void reset() {
        mIsPlaying = false;
        LogManager.d("PlayControl", "MP  reset");
        if (threadPool != null) {
            threadPool.clearQueue();
            threadPool.executeTask(resetTask);
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        }
    }

    /**
     * Takes a relative offset and clamps the sum to [0, duration]: at 5000 an offset of -8000
     * gives -3000 and seeks to 0; at 50000 with a 60000 duration, +15000 gives 65000 and seeks to
     * 60000. Offsets not below the duration are ignored.
     */
    public void seekBy(int position) {
        if (mediaPlayer != null && position < mediaPlayer.getDuration()) {
            int seekPosition = mediaPlayer.getCurrentPosition() + position;
            LogManager.d("PlayControl", "MP seekBy");
            if (seekPosition <= 0) {
                seekTo(0);
            } else if (seekPosition >= mediaPlayer.getDuration()) {
                seekTo(mediaPlayer.getDuration());
            } else {
                seekTo(seekPosition);
            }
        }
    }

    /**
     * State is recorded before dispatch so a start, pause or release arriving while the seek is
     * pending is caught in mCurrentUIAction; nothing is recorded without a player.
     */
    @Override
    public void seekTo(int target) {
        if (mediaPlayer == null) {
            return;
        }
        isSeeking = true;
        mCurrentUIAction = UI_ACTION_SEEKTO;
        seekTarget = target;
        if (threadPool != null && !threadPool.isShutdown()) {
            threadPool.executeTask(seekTask);
        } else {
            exeSeek();
        }
    }

    @Override
    public void start() {
        if (isSeeking) {
            mCurrentUIAction = UI_ACTION_START;
        } else {
            if (threadPool != null && !threadPool.isShutdown()) {
                threadPool.executeTask(startTask);
            } else {
                startPlayer();
            }
        }
    }

    @Override
    public void stop() {
        if (threadPool != null && !threadPool.isShutdown()) {
            threadPool.executeTask(stopTask);
        } else {
            stopPlayer();
        }
    }

    /**
     * Chooses by the mIsPlaying flag, not the player's own state, and notifies the callback after
     * the player call.
     */
    public final void togglePlayback() {
        if (mediaPlayer == null) {
            return;
        }
        if (mIsPlaying) {
            mIsPlaying = false;
            mediaPlayer.pause();
            if (mIPlayCallback != null) {
                mIPlayCallback.onPause();
            }
            LogManager.d("PlayControl", "MP playOrPause pause");
        } else {
            mIsPlaying = true;
            mediaPlayer.start();
            if (mIPlayCallback != null) {
                mIPlayCallback.onStart();
            }
            LogManager.d("PlayControl", "MP playOrPause start");
        }
    }

    /**
     * mIsPlaying is cleared even without a player; onRelease fires only when a player was
     * released, and nulling the field turns later player calls into no-ops.
     */
    public final void releasePlayer() {
        mIsPlaying = false;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.release();
        mediaPlayer = null;
        if (mIPlayCallback != null) {
            mIPlayCallback.onRelease();
        }
    }

    /**
     * Unlike togglePlayback, onStart is sent before the player starts.
     */
    public final void startPlayer() {
        if (mediaPlayer != null) {
            if (mIPlayCallback != null) {
                mIPlayCallback.onStart();
            }
            mIsPlaying = true;
            mediaPlayer.start();
            LogManager.d("PlayControl", "MP start");
        }
    }

    public final void stopPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        mIsPlaying = false;
        mediaPlayer.stop();
        if (mIPlayCallback != null) {
            mIPlayCallback.onStop();
        }
        LogManager.d("PlayControl", "MP  stop");
    }

    /**
     * The pause log line is written only when a callback is set.
     */
    public final void pausePlayer() {
        if (mediaPlayer == null) {
            return;
        }
        mIsPlaying = false;
        mediaPlayer.pause();
        if (mIPlayCallback != null) {
            mIPlayCallback.onPause();
            LogManager.d("PlayControl", "MP pause");
        }
    }
}
