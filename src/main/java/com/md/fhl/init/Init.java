package com.md.fhl.init;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.iflytek.cloud.SpeechUtility;
import com.md.fhl.hx.db.HxLocal;
import com.md.fhl.hx.utils.ChatHelper;
import com.md.fhl.localDb.Local;
import com.md.fhl.syq.activity.PublishSyqActivity;
import com.md.fhl.utils.UserManager;
import com.qq.e.R;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.DiskCacheManager;
import unnamed.PreferenceUtils;
import unnamed.ShareBean;
import unnamed.ShareSheetHelper;
import unnamed.ShareManager;

/**
 * Sets up app-wide static state at startup. It keeps the context, records screen size with the
 * short side as width, and finds the private file and cache folders. It also opens two local
 * databases and gets preferences and the disk cache ready. The speech, share, chat and ad SDKs
 * start through initPublicSdk only when the saved isAgreed flag is true. All results live in
 * public static fields, so init must run before those fields are read.
 */
public class Init {
    public static String TAG = "Init";
    public static Context mContext;
    public static final int DB_VERSION = 2;
    public static final int HX_DB_VERSION = 3;//聊天数据库版本号
    /**
     * Stays empty until init fills it from AppUtils.getPackageName.
     */
    public static String PACKAGE_NAME = "";
    /**
     * Set to true by init; nothing in this class sets it back to false.
     */
    public static boolean isAppOpen = false;

    //屏幕密度
    public static float mDensity;
    //屏幕宽度
    public static int mScreenWidth;
    //屏幕高度
    public static int mScreenHeight;
    //屏幕高度加状态栏高度
    public static int mRealHeight;
    /**
     * Copies mScreenWidth after the portrait swap, so it is always the shorter screen side.
     */
    public static int mRealWidth;
    public static int mStatusBarHeight;
    //私有文件路径
    public static String fileDir;
    //缓存目录
    public static String cacheDir;

    /**
     * True when the height-to-width ratio worked out in initScreenParam is 1.5 or less.
     */
    public static boolean isPad;

    public static int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's own status bar size by name from the system resources, not the
        // app's resources.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        result = Resources.getSystem().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Steps run in a fixed order because later steps read fields set by earlier ones, and
     * PreferenceUtils must be ready before the isAgreed check.
     */
    public static void init(Context context) {
        mContext = context;
        isAppOpen = true;
        initScreenParam(mContext);
        // Must run before DiskCacheManager.init, which reads cacheDir.
        initFileDir(mContext);
        PACKAGE_NAME = AppUtils.getPackageName(mContext);
        Local.getInstance().initDb(mContext, "com.mall.fhl.db", DB_VERSION);
        HxLocal.getInstance().initDb(mContext, "com.mall.fhl.hxdb", HX_DB_VERSION);
        PreferenceUtils.init(mContext);
        DiskCacheManager.init(cacheDir);
        // The flag defaults to false, so the third-party SDKs stay off until the user's agreement
        // has been saved.
        if (PreferenceUtils.getBoolean("isAgreed", false)) {
            initPublicSdk();
        }
    }

    public static void initAdSdk(Context context) {
        GDTAdSdk.init(context, "YOUR_QQ_APP_ID");
    }

    public static void initFileDir(Context context) {
        fileDir = context.getFilesDir().getAbsolutePath();
        cacheDir = context.getCacheDir().getAbsolutePath();
    }

    /**
     * Uses mContext, so init must already have stored it.
     */
    public static void initPublicSdk() {
        SpeechUtility.createUtility(mContext, "appid=YOUR_IFLYTEK_APP_ID");
        initShareSDK();
        initShare();
        ChatHelper.getInstance().init(mContext);
        initAdSdk(mContext);
    }

    public static void initScreenParam(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        int temp = 0;
        // Swaps landscape sizes so width is the short side; for example, 2340x1080 becomes width
        // 1080 and height 2340.
        if (mScreenWidth > mScreenHeight) {
            temp = mScreenWidth;
            mScreenWidth = mScreenHeight;
            mScreenHeight = temp;
        }
        mDensity = metrics.density;
        mStatusBarHeight = getStatusBarHeight();
        mRealWidth = mScreenWidth;
        mRealHeight = mScreenHeight + mStatusBarHeight;
        // Divides the long side by the short side: 2340/1080 is about 2.17, which counts as a
        // phone, while 2048/1536 is about 1.33, which counts as a pad.
        float t = mScreenHeight * 1.0f / mRealWidth;
        if (t > 1.5) {
            isPad = false;
        } else {
            isPad = true;
        }
    }

    public static void initShare() {
        ShareManager.setShareCallback(new ShareManager.ShareCallback() {
            @Override
            public void shareImg(Activity activity, ShareBean shareBean) {
                // Logged-out users share nothing.
                if (UserManager.isNotLogin()) {
                    return;
                }
                //分享图片
                ArrayList<String> images = shareBean.userDetail;
                if (images != null) {
                    PublishSyqActivity.startWithImages(activity, images);
                    return;
                }
                //分享文字
                String text = shareBean.isSelf;
                if (text != null && !text.equals("")) {
                    PublishSyqActivity.startWithContent(activity, shareBean.isSelf);
                }
            }
        });
    }

    public static void initShareSDK() {
        ShareSheetHelper.setAppName(mContext.getString(R.string.app_name));
        ShareSheetHelper.setQqAppId("YOUR_QQ_APP_ID");
        ShareSheetHelper.setWxAppId("YOUR_WX_APP_ID");
        ShareSheetHelper.init(mContext);
        // The success callback does nothing.
        ShareSheetHelper.setCallback(new ShareSheetHelper.Callback() {
            @Override
            public void onSuccess() {

            }
        });
    }
}
