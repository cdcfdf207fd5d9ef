/*
 * Shows a full-screen popup with the result of a game played against the computer, then uploads
 * that result. The constructor sizes the window to the display, inflates the layout, wires the
 * share, back and review buttons, and scales a background bitmap to the screen width. The caller
 * then passes the result to setData, which fills the result views first and only then starts
 * saveHistory. The loading layout stays visible until showLocalResult hides it, either at once
 * when the upload is skipped or from the request callback. The review button hands the filled
 * entries on through a static list on the review activity.
 */
package com.md.fhl.views.popu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.game.RenJiHuikanActivity;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.bean.game.RenrenPkResult;
import com.md.fhl.init.Init;
import com.md.fhl.tools.TGDZ;
import com.md.fhl.utils.NumberTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.ItemRenrenPkResultView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;
import unnamed.ShareSheetHelper;

public class PopuRenjiView extends PopupWindow implements View.OnClickListener {
    public static final String TAG = PopuRenjiView.class.getSimpleName();
    /**
     * Static, so every construction of any instance overwrites both values; they make the window
     * as large as the display.
     */
    public static int mScreenWidth; // 屏幕宽度
    public static int mScreenHeight; // 屏幕高度

    public View contentView; // 内容布局

    public View renji_pk_share_rootview;
    public LinearLayout renji_pk_popu_view;


    public ImageView renji_pk_share_bg_img;
    public ImageView pk_result_share_img;
    public ImageView pk_result_back_img; // 返回
    public ItemRenrenPkResultView renji_pk_result_right_view;
    public LinearLayout pk_loading_layout;
    public Button renji_huikan_btn;

    public TextView renji_result_huihe_tv;
    public TextView renji_result_time_tv;
    public TextView renji_pk_share_lp_tv;


    public Activity mActivity;
    /**
     * Stays null until setData runs; the review button passes it to addAll, so setData must have
     * been called before that button is usable.
     */
    public List<FhlInfo> mFhlInfoList = null; // 填的
    public List<Fhl> mFhlList; // 出的
    public PkResult mPkResult;

    public int gameId;
    public int gameTitleId;

    /**
     * id is sent as the game id with the upload, and a value of zero or less skips the upload;
     * titleId adds the title id and pass count to the upload only when it is positive.
     */
    public PopuRenjiView(Activity activity, int id, int titleId) {
        super(activity);
        mActivity = activity;
        initScreenParam(activity);
        gameId = id;
        gameTitleId = titleId;

        setWidth(mScreenWidth);
        setHeight(mScreenHeight);

        initView();
    }

    private void initScreenParam(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @SuppressLint("InflateParams")
    private void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_renji_result, null);

            // A fully transparent ColorDrawable, so only the inflated layout is visible.
            setBackgroundDrawable(new ColorDrawable(0));

            setContentView(contentView);

            initViews();

        } catch (Exception e) {
            LogUtil.e(TAG, "initView()", e);
        }


    }

    /**
     * Looks up every view from contentView, so it must run after initView has inflated it; this
     * popup itself receives the clicks of the share image, back image and review button.
     */
    private void initViews() {
        renji_pk_share_rootview = contentView.findViewById(R.id.renji_pk_share_rootview);
        renji_pk_popu_view = contentView.findViewById(R.id.renji_pk_popu_view);
        renji_pk_share_bg_img = contentView.findViewById(R.id.renji_pk_share_bg_img);
        pk_result_share_img = contentView.findViewById(R.id.pk_result_share_img);
        pk_result_back_img = contentView.findViewById(R.id.pk_result_back_img);

        renji_pk_result_right_view = contentView.findViewById(R.id.renji_pk_result_right_view);
        pk_loading_layout = contentView.findViewById(R.id.pk_loading_layout);

        renji_huikan_btn = contentView.findViewById(R.id.renji_huikan_btn);
        renji_result_huihe_tv = contentView.findViewById(R.id.renji_result_huihe_tv);
        renji_result_time_tv = contentView.findViewById(R.id.renji_result_time_tv);
        renji_pk_share_lp_tv = contentView.findViewById(R.id.renji_pk_share_lp_tv);

        pk_result_share_img.setOnClickListener(this);
        pk_result_back_img.setOnClickListener(this);
        renji_huikan_btn.setOnClickListener(this);
        initBitmap();
    }

    /**
     * Holds the background bitmap; after initBitmap it refers to the scaled copy.
     */
    public Bitmap mWelcomeBmp = null;

    private void initBitmap() {
        try {
            if (mWelcomeBmp == null) {
                mWelcomeBmp = BitmapUtil.readBitmap(mActivity, R.mipmap.pg);
            }
            // Scales to Init.mScreenWidth, not this class's own width field, and keeps the
            // bitmap's height-to-width ratio: a 1080×1920 bitmap on a 720-pixel-wide screen gives
            // proportion 1.777… and newY 1280.
            int newX = Init.mScreenWidth; // 指定宽度
            float proportion = (float) mWelcomeBmp.getHeight() / mWelcomeBmp.getWidth(); // 计算图片的高宽比
            int newY = (int) (proportion * newX); // 计算新的高度

            // The ImageView's layout size is set to the same numbers so the view matches the
            // scaled bitmap.
            renji_pk_share_bg_img.getLayoutParams().width = newX;
            renji_pk_share_bg_img.getLayoutParams().height = newY;

            mWelcomeBmp = BitmapUtil.zoomBitmap(mWelcomeBmp, newX, newY);
            renji_pk_share_bg_img.setImageBitmap(mWelcomeBmp);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Exception ee) {

        }

    }

    /**
     * A guest user, no result, or zero hege skips the upload and just hides the loading layout. A
     * non-positive gameId also skips the upload and hides the loading layout.
     */
    private void saveHistory(int duration) {
        if (UserManager.getUserInfo() == null || mPkResult == null || mPkResult.hege == 0) {
            showLocalResult();
            return;
        }
        if (gameId <= 0) {
            showLocalResult();
            return;
        }

        // gameId and duration are sent as strings, isWin as the boolean false, and isLeizhu as the
        // string "false".
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", mPkResult.ids);
        params.put("isWin", false);
        params.put("isLeizhu", "false");
        params.put("gameId", gameId + "");
        params.put("duration", duration + "");
        params.put("lp", mPkResult.lp);
        params.put("nickname", UserManager.getNickName());

        // Title id and pass count (hege) are added only for a positive gameTitleId; otherwise the
        // request leaves them out.
        if (gameTitleId > 0) {
            params.put("gameTitleId", gameTitleId);
            params.put("hegeCount", mPkResult.hege);
        }

        // Both paths hide the loading layout. Only the failure path shows a toast.
        ApiClient.post("/fhl/game/saveShiciHistory", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showLocalResult();
                Toast.makeText(mActivity, R.string.save_history_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String json) {
                LogUtil.d(TAG, "save success--->");
                showLocalResult();
            }
        });
    }

    /**
     * Only hides the loading layout; updateUi has already filled the result views before the
     * upload began.
     */
    private void showLocalResult() {
        pk_loading_layout.setVisibility(View.GONE);
    }

    /**
     * Dereferences mPkResult, so it must be non-null here.
     */
    private RenrenPkResult getResult() {
        // Copies the counts into the row model for the right-hand view, with total becoming huihe;
        // the avatar is null when no user is logged in.
        RenrenPkResult result = new RenrenPkResult();
        result.huihe = mPkResult.total;
        result.hege = mPkResult.hege;
        result.chongfu = mPkResult.chongfu;
        result.qita = mPkResult.qita;

        result.tx = UserManager.getUserInfo() != null ? UserManager.getUserInfo().avatarUrl : null;
        result.nickname = UserManager.getNickName();
        return result;
    }

    /**
     * Reads mPkResult fields directly, so setData must have stored a non-null result first.
     */
    private void updateUi() {
        renji_pk_result_right_view.setData(getResult());
        // The round count is converted by NumberTools.numberToChinese and then inserted together
        // with lp into the renji_result_lp_format string resource.
        String total = NumberTools.numberToChinese(mPkResult.total);
        String lp = String.format(mActivity.getResources().getString(R.string.renji_result_lp_format), mPkResult.lp, total);
        renji_result_huihe_tv.setText(lp);
        renji_pk_share_lp_tv.setText(mPkResult.lp + "");
        renji_result_time_tv.setText(TGDZ.getTgdz2());
    }


    /**
     * Colors only the first occurrence of subStr red, and a null or absent subStr leaves lp plain;
     * for lp 春风又绿 and subStr 风, indexOf gives 1 and the span covers 1 to 2. EXCLUSIVE_INCLUSIVE
     * means text inserted right after the span takes the color too.
     */
    @SuppressWarnings("deprecation")
    public void formatLp(String lp, TextView tv, String subStr) {
        if (subStr != null) {
            int index = lp.indexOf(subStr);
            if (index >= 0) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(lp);
                spannable.setSpan(new ForegroundColorSpan(Color.RED), index, index + subStr.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(spannable);
            } else {
                tv.setText(lp);
            }
        } else {
            tv.setText(lp);
        }
    }

    /**
     * Stores the lists and result, fills the views, then uploads with useTime as the duration;
     * pkResult must be non-null because updateUi reads it before saveHistory's null check.
     */
    public void setData(PkResult pkResult, List<FhlInfo> infoList, List<Fhl> fhlList, int useTime) {
        LogUtil.d(TAG, "setData--->");
        mFhlInfoList = infoList;
        mFhlList = fhlList;
        mPkResult = pkResult;

        updateUi();
        saveHistory(useTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pk_result_back_img:
                // Back closes the whole activity, not just the popup.
                mActivity.finish();
                break;
            case R.id.pk_result_share_img:
                // Only the renji_pk_share_rootview subtree is shared as the image content.
                ShareSheetHelper.shareView(mActivity, renji_pk_share_rootview);
                break;
            case R.id.renji_huikan_btn:
                // 返回填过的
                RenJiHuikanActivity.historyInfos.addAll(mFhlInfoList);
                RenJiHuikanActivity.start(mActivity, mPkResult.lp);
                break;
            default:
                break;
        }

    }

    /**
     * Returns false, so a touch passed to it is never consumed and continues to the view's normal
     * handling.
     */
    public View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }
    };
}
