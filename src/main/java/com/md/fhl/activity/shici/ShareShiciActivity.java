/*
 * Renders a ModelParam as a shareable poem card and hands that card view to the share sheet. start
 * puts the ModelParam into the intent, and onCreate reads it back. initView sizes the header from
 * the screen height, picks a landscape or portrait poem view by showType, adds it to
 * shici_containt_layout and stamps the current date. onClick either closes the screen or passes
 * shici_view to ShareSheetHelper.shareView.
 */
package com.md.fhl.activity.shici;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.init.Init;
import com.md.fhl.tools.DayShiciTools;
import com.md.fhl.views.DayShiciViewLandscape;
import com.md.fhl.views.DayShiciViewPortrait;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ShareSheetHelper;

public class ShareShiciActivity extends AbsBaseActivity implements View.OnClickListener{

    public View shici_view;
    public ImageView back_iv;
    public ImageView collect_iv;
    public ImageView share_iv;

    public RelativeLayout img_bg_view;
    public ImageView day_shici_title_img;
    public ImageView day_shici_bg_img;
    public TextView  day_shici_date_tv;

    public LinearLayout shici_containt_layout;
    public ModelParam shareParam;

    public static void start(Context context, ModelParam shareParam) {
        Intent intent = new Intent(context, ShareShiciActivity.class);
        intent.putExtra("shareParam", shareParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_share_shici;
    }

    @Override
    public int getBackTvId() {
        return 0;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentParams();
        initView();
    }

    public final void getIntentParams() {
        shareParam = (ModelParam) getIntent().getSerializableExtra("shareParam");
    }

    public final void initView() {
        collect_iv.setVisibility(View.GONE);
        back_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);

        // The header is a third of the screen height, and the square background image is 100 px
        // smaller per side. For a 1920 px screen that gives a 640 px header and a 540 by 540
        // image.
        img_bg_view.getLayoutParams().height = (Init.mScreenHeight) / 3;
        day_shici_bg_img.getLayoutParams().width = (Init.mScreenHeight) / 3 - 100;
        day_shici_bg_img.getLayoutParams().height = (Init.mScreenHeight) / 3 - 100;



        // With a null shareParam no poem view is added, but the date is still set.
        if (shareParam != null) {
            day_shici_bg_img.setImageResource(DayShiciTools.getPic());
            // showType 0, 2, 3 and 4 use the landscape view stretched to fill the container. 1 and
            // 5 use the portrait view with default layout params, and any other value adds
            // nothing.
            switch (shareParam.showType) {
                case 0:
                case 2:
                case 3:
                case 4:
                    DayShiciViewLandscape dayShiciViewLandscape = new DayShiciViewLandscape(this);
                    dayShiciViewLandscape.setData(shareParam);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    dayShiciViewLandscape.setLayoutParams(params);
                    shici_containt_layout.addView(dayShiciViewLandscape);

                    break;
                case 1:
                case 5:
                    DayShiciViewPortrait dayShiciViewPortrait = new DayShiciViewPortrait(this);
                    dayShiciViewPortrait.setData(shareParam);
                    shici_containt_layout.addView(dayShiciViewPortrait);
                    break;
            }
        }
        day_shici_date_tv.setText(getCurrentDate());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_iv:
                // Passes the whole shici_view, not just the poem container, to the share helper.
                ShareSheetHelper.shareView(this, shici_view);
                break;
            default:
                break;
        }
    }

    /**
     * Formats the current time in the default time zone and locale as a two-digit month and a
     * two-digit day, joined by the pattern's literal characters. A new formatter per call avoids
     * sharing a SimpleDateFormat, which is not thread-safe.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date curDate = Calendar.getInstance().getTime();
        String   currDate    =   formatter.format(curDate);
        return currDate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
