/*
 * Shows a full-screen result popup for a finished round, built from a PkResult. It holds a result
 * card for the current user, the starting line, a time text from TGDZ and a caption chosen by the
 * isSelf flag. setData fills the view first, then decides whether to upload the round, then sets
 * the share line text. A round is uploaded only when user info is present, the result exists and
 * its hege count is above zero; otherwise the loading layout is simply hidden. The server reply is
 * not read, so the content does not change after upload.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.bean.game.RenrenPkResult;
import com.md.fhl.bean.game.ScjlInfo;
import com.md.fhl.init.Init;
import com.md.fhl.tools.TGDZ;
import com.md.fhl.utils.NumberTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.ItemRenrenPkResultView;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;
import unnamed.ShareSheetHelper;

public class PopuRenjiScjlView extends PopupWindow implements View.OnClickListener {

    public static final String TAG = PopuRenjiScjlView.class.getSimpleName();

    public Activity mActivity;
    public View contentView;
    public ImageView pk_result_share_img, pk_result_back_img, renji_pk_share_bg_img;
    public ItemRenrenPkResultView renji_pk_result_right_view;
    public TextView sfy_pk_share_tv, renji_result_huihe_tv, renji_result_time_tv, scjl_startshiju_tv;

    /**
     * Static fields shared by every instance; initScreenParam overwrites them in the constructor
     * and they become the popup size.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;
    public View renji_pk_share_rootview;
    public int gameId,gameTitleId;
    public PkResult mPkResult;
    public List<ScjlInfo> mFhlInfoList = null;
    public List<Fhl> mFhlList;
    public Bitmap mWelcomeBmp;
    public LinearLayout pk_loading_layout;

    public PopuRenjiScjlView(Activity mActivity, int gameId,int gameTitleId) {
        super(mActivity);
        this.mActivity = mActivity;
        initScreenParam(mActivity);
        this.gameId = gameId;
        this.gameTitleId=gameTitleId;
        setWidth(mScreenWidth);
        setHeight(mScreenHeight);
        initView();

    }

    /**
     * Maps the round's counts onto the card model: total becomes huihe, while hege, chongfu and
     * qita copy straight across. Avatar and nickname come from UserManager, so the card always
     * shows the current user.
     */
    private RenrenPkResult getResult() {
        RenrenPkResult r = new RenrenPkResult();
        r.huihe = mPkResult.total;
        r.hege = mPkResult.hege;
        r.chongfu = mPkResult.chongfu;
        r.qita = mPkResult.qita;
        r.tx = UserManager.getAvatarUrl();
        r.nickname = UserManager.getNickName();
        return r;
    }

    /**
     * Scales the background to Init.mScreenWidth while keeping its aspect ratio: a 600x900 bitmap
     * on a 1080-wide screen gives 1080 * 1.5 = 1620. Failures, including one from a null bitmap,
     * leave the background unset.
     */
    private void initBitmap() {
        try {
            if (mWelcomeBmp == null) {
                mWelcomeBmp = BitmapUtil.loadBitmap(mActivity, R.drawable.pk_result_bg);
            }

            int width = Init.mScreenWidth;
            float a = (float) mWelcomeBmp.getHeight() / (float) mWelcomeBmp.getWidth();


            int height = (int) (width * a);

            renji_pk_share_bg_img.getLayoutParams().width = width;
            renji_pk_share_bg_img.getLayoutParams().height = height;
            mWelcomeBmp = BitmapUtil.scaleBitmap(mWelcomeBmp, width, height);

            renji_pk_share_bg_img.setImageBitmap(mWelcomeBmp);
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
            contentView = inflater.inflate(R.layout.pop_renji_scjl_layout, null);

            // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows over
            // the activity.
            this.setBackgroundDrawable(new ColorDrawable(0));
            this.setContentView(contentView);
            initViews();

        } catch (Exception e) {
            LogUtil.print(TAG, "initView()", e);
        }
    }

    /**
     * initBitmap runs last because it needs renji_pk_share_bg_img to be bound.
     */
    private void initViews() {
        renji_pk_share_rootview = contentView.findViewById(R.id.renji_pk_share_rootview);
        sfy_pk_share_tv = (TextView) contentView.findViewById(R.id.sfy_pk_share_tv);
        renji_pk_share_bg_img = (ImageView) contentView.findViewById(R.id.renji_pk_share_bg_img);
        pk_result_share_img = (ImageView) contentView.findViewById(R.id.pk_result_share_img);
        pk_result_back_img = (ImageView) contentView.findViewById(R.id.pk_result_back_img);
        renji_pk_result_right_view = (ItemRenrenPkResultView) contentView.findViewById(R.id.renji_pk_result_right_view);
        pk_loading_layout = contentView.findViewById(R.id.pk_loading_layout);

        renji_result_huihe_tv=contentView.findViewById(R.id.renji_result_huihe_tv);
        renji_result_time_tv=contentView.findViewById(R.id.renji_result_time_tv);
        scjl_startshiju_tv=contentView.findViewById(R.id.scjl_startshiju_tv);

        pk_result_share_img.setOnClickListener(this);
        pk_result_back_img.setOnClickListener(this);


        initBitmap();
    }

    /**
     * fhlInfoList and fhlList are only stored, and useTime is used only for the upload. updateUi
     * runs first and reads pkResult, so pkResult must not be null. shiju goes into the share text
     * view last.
     */
    public void setData(PkResult pkResult, List<ScjlInfo> fhlInfoList, List<Fhl> fhlList, String shiju,int useTime,boolean isSelf) {
        LogUtil.print(TAG, "setData--->");
        mFhlInfoList = fhlInfoList;
        mFhlList = fhlList;
        mPkResult = pkResult;
        updateUi(isSelf);

        saveHistory(useTime);


        sfy_pk_share_tv.setText(shiju);
    }

    private void saveHistory(int useTime) {
        // Skips the upload when user info is absent, the result is null or hege is 0, and hides
        // the loading layout at once.
        if (UserManager.getUserInfo() == null||mPkResult ==null|| mPkResult.hege==0) {
            showLocalResult();
        }else{
            HashMap<String, Object> params = new HashMap<>();

            params.put("ids", mPkResult.ids);
            params.put("isWin", false);
            params.put("isLeizhu", "false");
            params.put("gameId", gameId + "");
            params.put("duration", useTime+"");
            params.put("lp", mPkResult.lp);
            params.put("nickname", UserManager.getNickName());

            // The title fields are sent only for a positive gameTitleId.
            if (gameTitleId>0){
                params.put("gameTitleId",gameTitleId);
                params.put("hegeCount",mPkResult.hege);
            }

            ApiClient.post("/fhl/game/saveShiciHistory", params, new ApiClient.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The response body is ignored; success only hides the loading layout.
                    LogUtil.print(TAG, "save success--->");

                    pk_loading_layout.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Failure hides the loading layout the same way a skipped upload does, then
                    // reports a network error.
                    showLocalResult();
                    Toast.makeText(mActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    /**
     * Only hides the loading layout; the round's details were already drawn by updateUi.
     */
    private void showLocalResult() {
        pk_loading_layout.setVisibility(View.GONE);
    }

    private void updateUi(boolean isSelf) {
        renji_pk_result_right_view.setData(getResult());
        String chineseNumber = NumberTools.numberToChinese(mPkResult.total);

        String msg = String.format(mActivity.getResources().getString(R.string.jxtz_share), mPkResult.lp, chineseNumber);

        // The starting line is shown after a fixed label prefix. The time label comes from
        // TGDZ.getTgdz2 and does not depend on the round's duration.
        scjl_startshiju_tv.setText("起句："+mPkResult.lp);
        renji_result_time_tv.setText(TGDZ.getTgdz2());
        // isSelf false selects the renji_share caption, and true selects scjl_share.
        if (!isSelf){
            renji_result_huihe_tv.setText(R.string.renji_share);
        }else{
            renji_result_huihe_tv.setText(R.string.scjl_share);
        }

    }

    /**
     * Colors the first occurrence of word in lp red: lp "ABCDE" with word "CD" finds index 2 and
     * spans characters 2 up to 4 exclusive. A null word, or one not found, sets lp as plain text.
     * An empty word matches at 0 with a zero-length span. lp must be non-null when word is given.
     */
    public void formatLp(String lp, TextView lp_tv, String word) {
        if (word != null) {
            int indexOf = lp.indexOf(word);
            if (indexOf >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(lp);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                // SPAN_EXCLUSIVE_INCLUSIVE also colors text inserted later at the span's end, but
                // not text inserted at its start.
                builder.setSpan(redSpan, indexOf, indexOf + word.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                lp_tv.setText(builder);
            } else {
                lp_tv.setText(lp);
            }
        } else {
            lp_tv.setText(lp);
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pk_result_share_img:
                ShareSheetHelper.shareView(mActivity, renji_pk_share_rootview);
                break;
            case R.id.pk_result_back_img:
                // Back finishes the hosting activity, not only this popup.
                mActivity.finish();
                break;
        }

    }

}
