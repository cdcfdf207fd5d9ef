/*
 * Wraps a native media player behind an API shaped like android.media.MediaPlayer. The class loads
 * the native library once, then hands each instance's weak reference and a dump directory to
 * native_setup. Control calls such as start, pause, stop, reset and release update wake-lock and
 * keep-screen-on state before the private native method runs. Events arrive as Handler messages on
 * the constructing thread's looper, or else the main looper, and EventHandler turns their codes
 * into calls on the listener fields set by the setOn...Listener methods. The two-argument
 * setDataSource is accepted once per object, and reset or release drops queued events.
 */
package com.gallafen.nplayer.natives;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class UMediaPlayer {
	
	static {
		/*
		 * for codecs
		 */
		Log.i("UMediaPlayer", "native_init 1");
		// Runs once per class load, before any constructor, so the library and codec registration
		// are in place for native_setup. Failures of native_init and registerAVcodec are logged
		// and swallowed, so class loading continues even if either throws an Exception.
		TNLibraryLoader.loadLibrary();
		Log.i("UMediaPlayer", "native_init 2");
        try {
        	native_init();
		} catch (Exception e) {
			Log.i("UMediaPlayer", "native_init error:" + e.toString());
		}
        try {
            registerAVcodec();
        } catch (Exception e) {
            Log.w("UMediaPlayer", "Error: failed to register codecs!");
        }
        // Computed here so the constructor can pass it to native_setup as the dump directory, for
        // example "<external storage>/thatNight/dump".
        mFileDir = Environment.getExternalStorageDirectory() +
                "/thatNight/dump";
	}
	
	/**
	 * Codes that EventHandler matches against Message.what. Message types use 0 to 5 plus 100 and
	 * 200, while info codes start at 700. The handler compares both kinds directly to msg.what, so
	 * buffering and cache info codes arrive as top-level message types rather than inside a
	 * MEDIA_INFO message.
	 */
	public class MsgID {
	    public static final int MEDIA_NOP = 0; // interface test message
	    public static final int MEDIA_PREPARED = 1;
	    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
	    public static final int MEDIA_BUFFERING_UPDATE = 3;
	    public static final int MEDIA_SEEK_COMPLETE = 4;
	    public static final int MEDIA_SET_VIDEO_SIZE = 5;
	    public static final int MEDIA_ERROR = 100;
	    public static final int MEDIA_INFO = 200;

	    /** Unspecified media player info.
	      */
	     final static public int MEIDA_INFO_UNKNOWN = 1;

	     /** The video is too complex for the decoder: it can't decode frames fast
	       *  enough. Possibly only the audio plays fine at this stage.
	       */
	     final static public int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
	     final static public int MEDIA_INFO_BUFFERING_START = 701;
	     final static public int MEDIA_INFO_BUFFERING_END = 702;
	     
	     final static public int MEDIA_INFO_CACHE_OK = 751;
	         
	     final static public int MEDIA_INFO_CACHE_FAILED = 752;
	     
	     /** Bad interleaving means that a media has been improperly interleaved or not
	       * interleaved at all, e.g has all the video samples first then all the audio
	       * ones. Video is playing but a lotof disk seek may be happening.
	       */
	     final static public int MEDIA_INFO_BAD_INTERLEAVING = 800;

	     /** The media cannot be seeked (e.g live stream)
	       */
	     final static public int MEDIA_INFO_NOT_SEEKABLE = 801;

	     /** A new set of metadata is available.
	       */
	     final static public int MEIDA_INFO_METADATA_UPDATE = 802;

	     final static public int MEDIA_INFO_FRAMERATE_VIDEO = 900;
	     final static public int MEDIA_INFO_FRAMERATE_AUDIO = 901;
	     final static public int MEDIA_INFO_PREPARED = 1000;
	     final static public int MEDIA_INFO_COMPLETED = 1001;
	     final static public int MEDIA_INFO_PLAYERROR = 1002;
	     final static public int MEDIA_INFO_START_LOADING = 1003;
	     final static public int MEDIA_INFO_END_LOADING = 1004;
	     final static public int MEDIA_INFO_DATA_SOURCE_ERROR = 1006;
	     final static public int MEDIA_INFO_PREPARE_ERROR = 1007;
	     final static public int MEDIA_INFO_NETWORK_ERROR = 1008;
	     final static public int MEDIA_INFO_SEEK_ERROR = 1009;
	     final static public int MEDIA_INFO_PREPARE_TIMEOUT_ERROR = 1010;
	     final static public int MEDIA_INFO_SET_VIDEO_SIZE = 1030;
	     final static public int MEDIA_INFO_BUFFERING_UPDATE = 1031;
	     
		
		 final static public int MEDIA_INFO_NETWORK_DISCONNECTED = 1101;
		 final static public int MEDIA_INFO_NETWORK_DISCONNECTED_CHECK = 1102;
	     
	}
	
	/**
	 * Two timeout kinds, numbered 0 and 1.
	 */
	public class FSTimeoutType {
		final static public int FSPLAYER_PREPARE_TIMEOUT = 0;
		final static public int FSLAYER_NETWORK_DISCONNECTED_TIMEOUT = 1;
	}
	
	//通知有关播放器相关事件的回调
    public interface OnCachedListener
    {
        /**
         * Called when caching of the data source has succeeded or failed.
         *
         * @param msgCode MsgID.MEDIA_INFO_CACHE_OK or MsgID.MEDIA_INFO_CACHE_FAILED
         * @param path    the data source path
         * @param tag     the tag passed together with the path
         */
        void onCached(int msgCode, String path, String tag);
    }

	
    /**
     * Listener slots default to null. EventHandler skips any event whose slot is null, and release
     * sets every slot back to null.
     */
    public MediaPlayer.OnPreparedListener preparedListener = null;
    public MediaPlayer.OnCompletionListener completionListener = null;
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = null;
    public MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = null;
    public MediaPlayer.OnErrorListener errorListener = null;
    public MediaPlayer.OnInfoListener infoListener = null;
    public OnCachedListener cachedListener = null;
    public EGLUtil eglUtil = new EGLUtil();
    /**
     * Both are set by the two-argument setDataSource. A non-null value in either makes any later
     * call to it fail, and both are echoed to cachedListener as path and tag.
     */
    public String dataSourceName = null;
    public String dataSourcePath = null;
    
    
    /**
     * Dispatches messages on the looper chosen in the constructor, so listener callbacks run on
     * that thread rather than on the thread that posts the message.
     */
    public class EventHandler extends Handler {
        public UMediaPlayer player = null;

        public EventHandler(UMediaPlayer Player, Looper looper) {
            super(looper);
            player = Player;
        }
        
        @Override
        public void handleMessage(Message msg) {
            // The player field is set by the constructor's only call, so this branch covers a
            // handler whose player was never given.
            if (player == null) {
                Log.w("UMediaPlayer", "mediaplayer went away with unhandled events: "+(player == null?"mp = null":"") + (getNativeContext(player)==0?"mp.mNativeContext = 0":""));
                return;
            }
            switch(msg.what) {
            case MsgID.MEDIA_NOP: // interface test message - ignore
                break;
            // Every MediaPlayer-style listener gets null as its player argument because this class
            // is not a MediaPlayer. Callers must use their own reference instead.
            case MsgID.MEDIA_PREPARED:
                if(getPreparedListener(UMediaPlayer.this) != null){
                    getPreparedListener(UMediaPlayer.this).onPrepared(null);
                }
                return;
            case MsgID.MEDIA_PLAYBACK_COMPLETE:
                if(getCompletionListener(UMediaPlayer.this) != null)
                    getCompletionListener(UMediaPlayer.this).onCompletion(null);
                return;
            // arg1 carries the buffering percentage passed straight to onBufferingUpdate.
            case MsgID.MEDIA_BUFFERING_UPDATE:
                if(getBufferingUpdateListener(UMediaPlayer.this) != null)
                    getBufferingUpdateListener(UMediaPlayer.this).onBufferingUpdate(null, msg.arg1);
                return;
            case MsgID.MEDIA_SEEK_COMPLETE:
                if(getSeekCompleteListener(UMediaPlayer.this) != null)
                	getSeekCompleteListener(UMediaPlayer.this).onSeekComplete(null);
                return;
            // arg1 and arg2 are passed as width and height, in that order.
            case MsgID.MEDIA_SET_VIDEO_SIZE:
                Log.d("UMediaPlayer", "MEDIA_SET_VIDEO_SIZE is received");
                if(getVideoSizeChangedListener(UMediaPlayer.this) != null)
                	getVideoSizeChangedListener(UMediaPlayer.this).onVideoSizeChanged(null, msg.arg1, msg.arg2);
                return;
            case MsgID.MEDIA_ERROR:
                Log.d("UMediaPlayer", "Error: (arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2+")");
                if (getErrorListener(UMediaPlayer.this) != null)
                    getErrorListener(UMediaPlayer.this).onError(null, msg.arg1, msg.arg2);
                return;
            // The info code given to onInfo is msg.what itself (701 or 702), with arg1 as the
            // extra value. Other info codes such as 700 or 800 reach the default branch and are
            // dropped.
            case MsgID.MEDIA_INFO_BUFFERING_START:
                Log.d("UMediaPlayer", "MEDIA_INFO_BUFFERING_START is received");
                // the info listener is looked up and notified
                if (getInfoListener(UMediaPlayer.this) != null)
                    getInfoListener(UMediaPlayer.this).onInfo(null, msg.what, msg.arg1);
                return;
            case MsgID.MEDIA_INFO_BUFFERING_END:
                Log.d("UMediaPlayer", "MEDIA_INFO_BUFFERING_END is received");
                if (getInfoListener(UMediaPlayer.this) != null)
                    getInfoListener(UMediaPlayer.this).onInfo(null, msg.what, msg.arg1);
                return;
            // The path and tag reported are the ones stored by setDataSource. On an object whose
            // source was set only through the one-argument native overload, both are null.
            case MsgID.MEDIA_INFO_CACHE_OK:
                Log.d("UMediaPlayer", "MEDIA_INFO_CACHE_OK is received");
                if(getCachedListener(UMediaPlayer.this) != null)
                    getCachedListener(UMediaPlayer.this).onCached(MsgID.MEDIA_INFO_CACHE_OK, 
                                                       getDataSourcePath(UMediaPlayer.this), getDataSourceName(UMediaPlayer.this));
                return;
            case MsgID.MEDIA_INFO_CACHE_FAILED:
                Log.d("UMediaPlayer", "MEDIA_INFO_CACHE_FAILED is received");
                if(getCachedListener(UMediaPlayer.this) != null)
                    getCachedListener(UMediaPlayer.this).onCached(MsgID.MEDIA_INFO_CACHE_FAILED, 
                                                       getDataSourcePath(UMediaPlayer.this), getDataSourceName(UMediaPlayer.this));
                return;
            // Unlisted codes, including the generic MEDIA_INFO type 200, are ignored without
            // notifying any listener.
            default:
                return;
            }
        }
    }

    /**
     * Static accessors used by EventHandler, each reading one field of the given player with no
     * null check on the player.
     */
    public static int getNativeContext(UMediaPlayer player) {
        return player.nativeContext;
    }
    
    public static OnPreparedListener getPreparedListener(UMediaPlayer player) {
        return player.preparedListener;
    }

    public static OnErrorListener getErrorListener(UMediaPlayer player) {
        return player.errorListener;
    }

    public static OnCompletionListener getCompletionListener(UMediaPlayer player) {
        return player.completionListener;
    }
    
    public static OnBufferingUpdateListener getBufferingUpdateListener(UMediaPlayer player) {
        return player.bufferingUpdateListener;
    }
    
    public static OnSeekCompleteListener getSeekCompleteListener(UMediaPlayer player) {
        return player.seekCompleteListener;
    }
    
    public static OnInfoListener getInfoListener(UMediaPlayer player) {
        return player.infoListener;
    }

    public static OnVideoSizeChangedListener getVideoSizeChangedListener(UMediaPlayer player) {
        return player.videoSizeChangedListener;
    }
    
    public static OnCachedListener getCachedListener(UMediaPlayer player) {
        return player.cachedListener;
    }
    
    public static String getDataSourcePath(UMediaPlayer player) {
        return player.dataSourcePath;
    }
    
    public static String getDataSourceName(UMediaPlayer player) {
        return player.dataSourceName;
    }

    @Override
    public void finalize() {
        native_finalize();
    }

    /**
     * Clears the wake lock and keep-screen-on flag before the native pause, so the screen may
     * sleep even if _pause then throws.
     */
    public void pause() throws IllegalStateException {
        setStayAwake(false);
        _pause();
    }
     
     /**
      * Pending handler messages are removed here, as in reset, and cachedListener is cleared, so
      * no queued cache result is delivered after release.
      */
     public void release() {
         // The order puts awake state first, then the native release, then the surface holder and
         // listeners. Messages still queued after this point are removed by the last step.
         setStayAwake(false);
         updateKeepScreenOn();
         _release();
         eglUtil.setSurfaceHolderNull();
         preparedListener = null;
         bufferingUpdateListener = null;
         completionListener = null;
         seekCompleteListener = null;
         errorListener = null;
         videoSizeChangedListener = null;
         infoListener = null;
         cachedListener = null;
         eventHandler.removeCallbacksAndMessages(null);
     }

     /**
      * Unlike release, listeners and the data source fields stay set, so the two-argument
      * setDataSource still refuses a new path on this object.
      */
     public void reset() {
         setStayAwake(false);
         _reset();
         // make sure none of the listeners get called anymore
         eventHandler.removeCallbacksAndMessages(null);
     }
 
     public void setDataSource(String path, String tag) throws IOException,
             IllegalArgumentException, SecurityException, IllegalStateException {
         // A null tag is allowed and stored as dataSourceName.
         if (path == null ) {
             throw new IllegalArgumentException("UMediaPlayer setDataSource:path == null");
         }

         // The fields are assigned before _setDataSource runs. A native failure therefore still
         // leaves them set, and a retry on the same object throws here.
         if (dataSourceName != null || dataSourcePath != null) {
             throw new IllegalArgumentException("Can not invoke this interface two times with same UMediaPlayer Object");
         }
         
         dataSourcePath = path;
         dataSourceName = tag;
         _setDataSource(path, tag);
     }

     /**
      * Passing null detaches video output. The holder and surface fields become null, and
      * _setVideoSurface receives null.
      */
     public void setDisplay(SurfaceHolder sh) {
         surfaceHolder = sh;
         eglUtil.setSurfaceHolder(surfaceHolder);
         try {
             // The holder's format is set to RGB_565 before its Surface is taken. Any exception
             // from setFormat, getSurface or the native call is logged, and updateKeepScreenOn
             // still runs.
             if (surfaceHolder != null) {
                 surfaceHolder.setFormat(PixelFormat.RGB_565);
                 surface = surfaceHolder.getSurface();
             } else {
                 surface = null;
             }
     
             _setVideoSurface(surface);
         } catch (Exception e) {
             Log.w("UMediaPlayer",e.toString());
         }
         updateKeepScreenOn();
     }
     
     public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
     {
         bufferingUpdateListener = listener;     
     }
     
     public void setOnCachedListener(OnCachedListener lstener)
     {
         cachedListener = lstener;
     }
     
     public void setOnCompletionListener(OnCompletionListener listener) 
     {
         completionListener = listener;     
     }

     public void setOnErrorListener(OnErrorListener listener) {
         errorListener = listener;
     }

     public void setOnInfoListener(OnInfoListener listener) {
         infoListener = listener;
     }

     public void setOnPreparedListener(OnPreparedListener listener) {
         preparedListener = listener;
     }

     public void setOnSeekCompleteListener(OnSeekCompleteListener listener)
     {
         seekCompleteListener = listener;
     }

     public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) 
     {
         videoSizeChangedListener = listener;
     }
  
     /**
      * The holder is touched only when the value changes. Repeated calls with the same flag do
      * nothing.
      */
     public void setScreenOnWhilePlaying(boolean screenOn) {
         if (screenOnWhilePlaying != screenOn) {
             screenOnWhilePlaying = screenOn;
             updateKeepScreenOn();
         }
     }

     public void start() throws IllegalStateException 
     {
         // started becomes true before _start, so keep-screen-on turns on together with playback.
         setStayAwake(true);
         _start();
     }

     public void stop() throws IllegalStateException 
     {
         // Any exception from _stop is caught and discarded, so callers get no
         // IllegalStateException from the native stop.
         setStayAwake(false);
         try
         {
             _stop();
         }
         catch(Exception e)
         {
             
         }
     }

  
     //一些标记
     public int nativeContext = 0;
     public Surface surface = null;
     public SurfaceHolder surfaceHolder = null;
     /**
      * Chosen once in the constructor. reset and release call removeCallbacksAndMessages on it.
      */
     public EventHandler eventHandler = null;
     public boolean screenOnWhilePlaying = false;
     /**
      * Mirrors the last setStayAwake argument. Together with screenOnWhilePlaying it decides
      * keep-screen-on.
      */
     public boolean started = false;
     
     /**
      * for android power manage
      */
     public PowerManager.WakeLock wakeLock = null;
     
     /**
      * The screen is kept on only while both flags are true. For example, screenOnWhilePlaying
      * true with started false turns it off. Without a holder, the call does nothing.
      */
     public final void updateKeepScreenOn() {
         if (surfaceHolder != null) {
             surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && started);
         }
     }

	/**
	 * Checking isHeld before each acquire or release keeps repeated start or pause calls from
	 * stacking lock counts. Exceptions from the lock are logged. started is updated even when no
	 * wakeLock is set.
	 */
	public final void setStayAwake(boolean awake) {
		 if (wakeLock != null) {
			try {
				if (awake && !wakeLock.isHeld()) {
					wakeLock.acquire();
				} else if (!awake && wakeLock.isHeld()) {
					wakeLock.release();
				}
			} catch (Exception e) {
				Log.i("UMediaPlayer", "" + e.toString());
			}
		}
		started = awake;
		updateKeepScreenOn();		
	}

    
    
    /**
     * ---------------------------
     * native interface
     * ---------------------------------
     */

    //功能函数
     native public void changeVideoSize(int w, int h) throws IllegalStateException;
     /**
      * Positions and durations are in milliseconds, matching seekTo's msec parameter.
      */
     native public int  getCurrentPosition();
     native public int  getDuration();
     native public int  getVideoHeight();
     native public int  getVideoWidth();
     native public boolean isPlaying();
     native public boolean isSeeking();
     native public void   prepare() throws IllegalStateException;
     native public void prepareAsync() throws IllegalStateException;
     native public void seekTo(int msec) throws IllegalStateException;
     native public void setAudioStreamType(int streamtype);
     native public void _setDataSource(String path, String tag) 
                             throws RuntimeException, IllegalArgumentException, IllegalStateException;
     native private void _pause() throws IllegalStateException;
     native private void _release();

     /**
      * This overload goes straight to native code without the null and set-once checks of
      * setDataSource(String, String), and leaves dataSourcePath and dataSourceName unchanged.
      */
     native public void setDataSource(String path) 
                     throws RuntimeException, IllegalArgumentException, IllegalStateException;
     native public void setTimeout(int which, int timeout);
     
     native private void _reset();
     native private void _setVideoSurface(Surface s);
     native private void _start() throws IllegalStateException;
     native private void _stop() throws IllegalStateException;

     private final native void native_finalize();
     /**
      * Receives the WeakReference built in the constructor, not this object itself, along with the
      * dump directory.
      */
     private final native void native_setup(Object UMediaPlayer_this, String FILE_DIR);
     public static    final native void native_init() throws RuntimeException;
     public static    native void registerAVcodec() throws RuntimeException;
     
     
     public static String mFileDir;
     /*
      * This method initialize the UMediaPlayer object
	  */
	public UMediaPlayer() {
		// mFileDir is filled by the static initializer, which runs before any constructor.
		String FILE_DIR = mFileDir;
		Log.w("UMediaPlayer", "UMediaPlayer enter");
		Looper looper;
		// Prefers the calling thread's looper, falling back to the main looper, so events are
		// delivered on the creating thread when it has one.
		if ((looper = Looper.myLooper()) != null) {
			eventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			eventHandler = new EventHandler(this, looper);
		} else {
			eventHandler = null;
		}

		/*
		 * Native setup requires a weak reference to our object.
		 */
		native_setup(new WeakReference(this), FILE_DIR);
	}
    
}
