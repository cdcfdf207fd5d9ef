/*
 * Shows a single daily poem card handed in through the Intent, with a background image, today's
 * date and a body view chosen by the poem's show type. The card can be shared, tapped to open the
 * poem detail, or marked as collected through a server call whose reply sets the collect icon.
 * initParams must run before initView, since initView reads shici to fill the card.
 */
package com.md.fhl.activity.shici;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.fhl.CollectVo;
import com.md.fhl.bean.fhl.DayShiciVo;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.init.Init;
import com.md.fhl.tools.DayShiciTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.DayShiciViewLandscape;
import com.md.fhl.views.DayShiciViewPortrait;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ShareSheetHelper;
import unnamed.ToastUtils;

public class DayShiciActivity extends AbsBaseActivity implements View.OnClickListener {

    public ImageView back_iv;
    public ImageView share_iv;
    public ImageView collect_iv;
    public View shici_view;

    public ImageView day_shici_title_img;
    public ImageView day_shici_bg_img;
    public TextView day_shici_date_tv;

    public LinearLayout shici_containt_layout;

    public RelativeLayout img_bg_view;

    public DayShiciVo shici;

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_share_shici;
    }

    @Override
    public int getBackTvId() {
        return 0;
    }

    /**
     * getParcelableExtra returns null when no poem was passed; initView then sets only the sizes
     * and the date.
     */
    public final void initParams() {
        Intent intent = getIntent();
        shici = intent.getParcelableExtra("shici");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initParams();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initView() {
        back_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        collect_iv.setOnClickListener(this);
        shici_view.setOnClickListener(this);
        // Sizes come from Init.mScreenHeight. With 1920 the image area is 640 tall and the square
        // image is 540 by 540.
        img_bg_view.getLayoutParams().height = Init.mScreenHeight / 3;
        day_shici_bg_img.getLayoutParams().width = Init.mScreenHeight / 3 - 100;
        day_shici_bg_img.getLayoutParams().height = Init.mScreenHeight / 3 - 100;
        if(shici != null){
            // A non-empty imgUrl is loaded with Glide using the inherited mRequestOptions;
            // otherwise a bundled picture is chosen from timeType.
            if(shici.imgUrl != null && !shici.imgUrl.equals("")){
                Glide.with(this).load(shici.imgUrl).apply(mRequestOptions).into(day_shici_bg_img);
            }else{
                day_shici_bg_img.setImageResource(DayShiciTools.getPic(shici.timeType));
            }
            // Show type 1 is portrait; 0, 2, 3 and 4 are landscape
            switch (shici.showType) {
                case 1:
                    // The portrait view keeps its own layout params, unlike the landscape one.
                    DayShiciViewPortrait dayShiciViewPortrait = new DayShiciViewPortrait(DayShiciActivity.this);
                    dayShiciViewPortrait.setData(new ModelParam(shici));
                    shici_containt_layout.addView(dayShiciViewPortrait);
                    break;
                case 0:
                case 2:
                case 3:
                case 4:
                    DayShiciViewLandscape dayShiciViewLandscape = new DayShiciViewLandscape(DayShiciActivity.this);
                    dayShiciViewLandscape.setData(new ModelParam(shici));
                    // The landscape view is stretched to fill the container. A showType outside 0
                    // to 4 adds no body view at all.
                    dayShiciViewLandscape.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    shici_containt_layout.addView(dayShiciViewLandscape);
                    break;
            }
        }

        // The date shown is the device's current date, not one taken from the poem.
        day_shici_date_tv.setText(getDateText());
    }

    public final void setCollectIcon(boolean isCollected) {
        if (!isCollected) {
            collect_iv.setImageResource(R.mipmap.like_white);
        } else {
            collect_iv.setImageResource(R.mipmap.like_yellow);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_iv:
                ShareSheetHelper.shareView(this, shici_view);
                break;
            case R.id.collect_iv:
                toggleCollect();
                break;
            case R.id.shici_view:
                // Opens the detail with id 0 and the poem's bh in place of an id.
                ShiciDetailActivity.startDetailWithParams(this,0,shici.bh);
                break;
        }
    }

    /**
     * Does nothing for a logged-out user. One request serves both directions, and the icon follows
     * the reply's canceled flag rather than any local state, so canceled true shows the white
     * icon.
     */
    public final void toggleCollect() {
        if (UserManager.isNotLogin()) {
            return;
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("shiciId", 0);
        values.put("shiciBh", shici.bh);
        ApiClient.post("/fhl/collect/addOrDelGsc", values, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
            }

            @Override
            public void onSuccess(String o) {
                disLoadingDialog();
                Type type = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo item = new Gson().fromJson(o, type);

                if (item != null) {
                    ToastUtils.showShort(DayShiciActivity.this, item.msg);
                    setCollectIcon(!item.canceled);
                }
            }
        });
    }

    /**
     * Formats the current device date as a two-digit month and day with Chinese month and day
     * markers; for example, 5 March gives 03月05日.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateText() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String dateStr = format.format(calendar.getTime());
        return dateStr;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
     */
    public static void start(Context context, DayShiciVo vo) {
        Intent intent = new Intent(context, DayShiciActivity.class);
        intent.putExtra("shici", vo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
