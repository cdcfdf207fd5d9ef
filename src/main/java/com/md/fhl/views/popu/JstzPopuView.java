/*
 * Shows a full-screen popup with the result of a finished challenge round, fills its labels from a
 * PkResult and the elapsed time, and records the round both on the server and in the local
 * database. Construction inflates the layout, binds the views and scales the background, so
 * setData must run afterwards. setData clears the streak label, draws the known values, then
 * starts the upload and the local save. The server reply carries the ranking, which arrives later
 * through updatePm; until then the progress bar stays visible. gameId 2 is handled apart from all
 * other ids, both for the time format and for the local table.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.game.JstzPm;
import com.md.fhl.bean.game.JxfhHistory;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.init.Init;
import com.md.fhl.localDb.Local;
import com.md.fhl.tools.StringUtil;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.DateUtil;
import unnamed.LogUtil;
import unnamed.ShareSheetHelper;

public class JstzPopuView extends PopupWindow implements View.OnClickListener {

    public static final String TAG = JstzPopuView.class.getSimpleName();

    public Activity mActivity;
    public View contentView;
    public ImageView pk_result_back_img, jstz_bg_img;
    public TextView jstz_current_jl_tv, jstz_lp_tv, jstz_max_jl_tv, jstz_nickname_tv, jstz_pm_tv, jstz_time_tv;

    /**
     * Static, so every instance writes the same pair; the constructor refreshes them from the
     * activity's display metrics and uses them as the popup size.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;
    public ImageView jstz_share_img;
    public View jstz_share_rootview;
    public View jstz_jl_pm_layout;
    public ProgressBar loading_more_progressbar;
    public int useTime = 0, gameId, gameTitleId;
    public PkResult mPkResult;
    public List<FhlInfo> mFhlInfoList = null;
    public List<Fhl> mFhlList;
    public Bitmap mWelcomeBmp;
    public String mYongshi;

    public JstzPopuView(Activity mActivity, int gameId, int gameTitleId) {
        super(mActivity);
        this.mActivity = mActivity;
        this.gameId = gameId;
        this.gameTitleId = gameTitleId;
        initScreenParam(mActivity);

        setWidth(mScreenWidth);
        setHeight(mScreenHeight);
        initView();

    }

    /**
     * Scales the background to Init.mScreenWidth while keeping its aspect ratio: a 600x900 bitmap
     * on a 1080-wide screen gives a ratio of 1.5 and a height of 1620. An OutOfMemoryError is
     * printed, and any other exception, including one from a null bitmap, leaves the background
     * unset.
     */
    private void initBitmap() {
        try {
            if (mWelcomeBmp == null) {
                mWelcomeBmp = BitmapUtil.loadBitmap(mActivity, R.drawable.pk_result_bg);
            }

            int width = Init.mScreenWidth;
            float a = (float) mWelcomeBmp.getHeight() / (float) mWelcomeBmp.getWidth();
            int height = (int) (width * a);

            jstz_bg_img.getLayoutParams().width = width;
            jstz_bg_img.getLayoutParams().height = height;
            // The image view's layout params were set to the same size just above, so view and
            // bitmap match; the field now holds the scaled copy.
            mWelcomeBmp = BitmapUtil.scaleBitmap(mWelcomeBmp, width, height);
            jstz_bg_img.setImageBitmap(mWelcomeBmp);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    private void initScreenParam(Activity mActivity) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    private void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.sw_jstz_popu, null);

            // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible
            // over the activity.
            this.setBackgroundDrawable(new ColorDrawable(0));
            this.setContentView(contentView);
            initViews();
            // The empty listener makes the root clickable, so taps on blank areas of the popup are
            // absorbed and do nothing.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } catch (Exception e) {
            // Inflation errors are only logged; the popup is then left without content.
            LogUtil.print(TAG, "initView()", e);
        }
    }

 /**
  * Binds every widget before wiring the listeners; initBitmap comes last because it needs
  * jstz_bg_img to be bound.
  */
 private void initViews() {

     jstz_share_rootview = contentView.findViewById(R.id.jstz_share_rootview);
     loading_more_progressbar = contentView.findViewById(R.id.loading_more_progressbar);

     jstz_share_img = (ImageView) contentView.findViewById(R.id.jstz_share_img);
        pk_result_back_img = (ImageView) contentView.findViewById(R.id.pk_result_back_img);
        jstz_jl_pm_layout = contentView.findViewById(R.id.jstz_jl_pm_layout);
        jstz_bg_img = (ImageView) contentView.findViewById(R.id.jstz_bg_img);

        jstz_lp_tv = (TextView) contentView.findViewById(R.id.jstz_lp_tv);
        jstz_time_tv = (TextView) contentView.findViewById(R.id.jstz_time_tv);
        jstz_nickname_tv = (TextView) contentView.findViewById(R.id.jstz_nickname_tv);
        jstz_pm_tv = (TextView) contentView.findViewById(R.id.jstz_pm_tv);
        jstz_max_jl_tv = (TextView) contentView.findViewById(R.id.jstz_max_jl_tv);
        jstz_current_jl_tv = (TextView) contentView.findViewById(R.id.jstz_current_jl_tv);


        jstz_share_img.setOnClickListener(this);
        pk_result_back_img.setOnClickListener(this);


        initBitmap();
    }

    /**
     * Puts 0 in the current-streak label so a count from an earlier setData does not show while
     * the new ranking loads.
     */
    public void reSet() {
        jstz_current_jl_tv.setText(0 + "");
    }

    /**
     * yongshi is the elapsed time, stored in useTime for both the label and the upload. The UI is
     * filled and mPkResult set before saveHistory, because the server reply calls updatePm, which
     * reads mPkResult.
     */
    public void setData(PkResult pkResult, List<FhlInfo> fhlInfoList, List<Fhl> fhlList, int yongshi) {
        LogUtil.print(TAG, "setData--->");
        reSet();
        mFhlInfoList = fhlInfoList;
        mFhlList = fhlList;
        this.useTime = yongshi;
        mPkResult = pkResult;
        updateUi();

        saveHistory();

        saveTzHistory(yongshi);
    }

    /**
     * Numeric values are sent as strings, and isWin and isLeizhu are always the string false. The
     * title fields are added only for a positive gameTitleId, so 0 or a negative id sends neither
     * gameTitleId nor hegeCount.
     */
    private void saveHistory() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("ids", mPkResult.ids);
        params.put("isWin", "false");
        params.put("isLeizhu", "false");
        params.put("gameId", gameId + "");
        params.put("duration", useTime + "");
        params.put("lp", mPkResult.lp);
        params.put("nickname", UserManager.getNickName());

        if (gameTitleId > 0) {
            params.put("gameTitleId", gameTitleId);
            params.put("hegeCount", mPkResult.hege);
        }

        ApiClient.post("/fhl/game/saveShiciHistory", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                //成功返回有PM信息
                Type listType = new TypeToken<JstzPm>() {
                }.getType();
                JstzPm pm = new Gson().fromJson(response, listType);
                updatePm(pm);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only a toast is shown; the progress bar stays visible and the ranking
                // labels are not filled.
                Toast.makeText(mActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

        });

    }
 /**
  * Saves the round locally, independent of the server call. correctCount is the size of the Fhl
  * list passed to setData, and createTime is the current device time. Any exception, such as one
  * from a null list, is printed and no local record is written.
  */
 private void saveTzHistory(int useTime) {
     try {
         //保存tz记录，单机到本地数据库
         JxfhHistory history = new JxfhHistory();
         history.userId = "" + UserManager.getUserId();
         history.correctCount = mFhlList.size();
         history.createTime = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
         history.lp = mPkResult.lp;
         history.useTime = useTime;
         history.nickname = UserManager.getNickName();
         // gameId 2 goes to the saveJxtz store; every other id goes to saveJstz.
         if (gameId == 2) {
             Local.getInstance().saveJxtz(history);
         } else {
             Local.getInstance().saveJstz(history);
         }
     } catch (Exception e) {
         e.printStackTrace();
     }
 }


    private void updateUi() {
        jstz_lp_tv.setText(mPkResult.lp);
        // The default label is the raw number followed by a fixed unit suffix; gameId 2 instead
        // formats useTime with StringUtil.getUseTime.
        mYongshi = useTime + "分钟";
        if (gameId == 2) {
            mYongshi = StringUtil.getUseTime(useTime);
        }
        jstz_time_tv.setText(mYongshi);
        jstz_nickname_tv.setText(UserManager.getNickName());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jstz_share_img:
                ShareSheetHelper.shareView(mActivity, jstz_share_rootview);
                break;
            case R.id.pk_result_back_img:
                // Back finishes the hosting activity rather than only dismissing this popup.
                mActivity.finish();
                break;

        }

    }

    /**
     * Swaps the progress bar for the ranking layout and shows the best and current counts. A null
     * pm is replaced by defaults: best 0, current taken from mPkResult.hege, and order 0.
     */
    public void updatePm(JstzPm pm) {
        if (pm == null) {
            pm = new JstzPm();
            pm.maxCount = 0;
            pm.currentCount = mPkResult.hege;
            pm.currentOrder = 0;
        }

        jstz_jl_pm_layout.setVisibility(View.VISIBLE);
        loading_more_progressbar.setVisibility(View.GONE);

        jstz_max_jl_tv.setText(pm.maxCount + "");
        jstz_current_jl_tv.setText(pm.currentCount + "");
        // An order of 0 is treated as unranked, so fixed text is shown instead of a number.
        if (pm.currentOrder == 0) {
            jstz_pm_tv.setText("未上榜");
        } else {
            jstz_pm_tv.setText(pm.currentOrder + "");
        }

    }
}
