/*
 * Renders one ModelZuopin as a styled card. The layout file is chosen by the model's layoutType,
 * then the background colour, the author's avatar and nickname, the background image and a poem
 * view chosen by showType are filled in. getParams must run before getLayoutResID, because both
 * getLayoutResID and initView dereference zuopin and its fModel. For layoutType 4 with needLayout,
 * a global layout listener moves the poem container to the model's own bounds on each layout pass.
 */
package com.md.fhl.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.bean.fhl.ModelZuopin;
import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.init.Init;
import com.md.fhl.views.DayShiciViewPortrait2;
import com.md.fhl.views.ModelShiciLandscape;
import com.md.fhl.views.model.ShiciModelPortraitView;
import com.md.fhl.views.stickygridheaders.Log;
import com.shehuan.niv.NiceImageView;

import unnamed.BaseFragment;

public class ShiciModelFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Read from the "zuopin" argument; every rendering step below assumes it and its fModel are
     * present.
     */
    public ModelZuopin zuopin;

    public ImageView model_center_img;

    public LinearLayout shici_containt_layout;

    public View model_root_view;

    public NiceImageView model_user_iv;

    public TextView model_nickname_tv;


    public ShiciModelFragment() {
    }

    @Override
    public void getParams(Bundle data) {
        zuopin = (ModelZuopin) data.getParcelable("zuopin");
    }

    @Override
    public int getLayoutResID() {
        // A null fModel falls through to the rect1 layout, as does any layoutType outside 1 to 5;
        // for example 7 gives fragment_shici_model_rect1.
        FmModelVo ft = zuopin.fModel;
        if (ft != null) {
            int layoutType = ft.layoutType;
            if (layoutType == 1) {
                return R.layout.fragment_shici_model_circle1;
            } else if (layoutType == 2) {
                return R.layout.fragment_shici_model_circle2;
            } else if (layoutType == 3) {
                return R.layout.fragment_shici_model_rect1;
            } else if (layoutType == 4) {
                return R.layout.fragment_shici_model_drag1;
            } else if (layoutType == 5) {
                return R.layout.fragment_shici_model_type5;
            }
        }
        return R.layout.fragment_shici_model_rect1;
    }

    @Override
    public void initView(View rootView) {

        model_user_iv.setOnClickListener(this);

        // Only the drag layout (type 4) whose model reports needLayout gets fixed bounds.
        if (zuopin.fModel.layoutType == 4 && zuopin.fModel.needLayout()) {

            shici_containt_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Log.d("ShiciModelFragment", "onGlobalLayout----------------");
                    // The listener is never removed, so after each global layout it places the
                    // container again at the model's left, top, right and bottom, overriding the
                    // parent's placement.
                    shici_containt_layout.layout(zuopin.fModel.getLeft(), zuopin.fModel.getTop(), zuopin.fModel.getRight(), zuopin.fModel.getBottom());
                }

            });
        }
        // bgColor must be a string Color.parseColor accepts, such as "#RRGGBB"; anything else
        // throws.
        model_root_view.setBackgroundColor(Color.parseColor(zuopin.fModel.bgColor));
        bindContent();
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.model_user_iv:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public final void bindContent() {

        if (zuopin == null) {
            return;
        }
        //用户信息
        UserVo uV = zuopin.userVo;
        if (uV != null) {
            model_nickname_tv.setText(uV.nickname);
            Glide.with(this).load(uV.avatar)
                    .apply(mAvatarOptions)
                    .into(model_user_iv);
        }
        //背景图片
        String imgUrl = zuopin.fModel.modelImgUrl;
        // With no image URL, the drag layout's centre image is made a square as wide as the
        // screen, for example 1080 by 1080 on a 1080-pixel screen; other layouts leave it as it
        // is.
        if (imgUrl == null || imgUrl.equals("")) {
            if (zuopin.fModel.layoutType == 4) {
                model_center_img.getLayoutParams().width = Init.mScreenWidth;
                model_center_img.getLayoutParams().height = Init.mScreenWidth;
            }
        } else {
            Glide.with(this).load(zuopin.fModel.modelImgUrl)
                    .apply(mRequestOptions)
                    .into(model_center_img);
        }
        //显示古诗名称和作者
        FmModelVo fModel = zuopin.fModel;
        // showType 0, 2, 3 and 4 use the landscape view, which also gets fModel and fills the
        // container. Type 1 uses a portrait view, DayShiciViewPortrait2 for layout 4 and
        // ShiciModelPortraitView otherwise. Any other showType adds no poem view.
        if (fModel.showType == 0) {
            ModelShiciLandscape v = new ModelShiciLandscape(getActivity());
            v.setData(new ModelParam(zuopin), zuopin.fModel);
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Each call adds a new child, so calling bindContent again would stack a second poem
            // view.
            shici_containt_layout.addView(v);
        } else if (fModel.showType == 1) {
            if (fModel.layoutType == 4) {
                DayShiciViewPortrait2 v = new DayShiciViewPortrait2(getActivity());
                v.setData(new ModelParam(zuopin));
                shici_containt_layout.addView(v);
            } else {
                ShiciModelPortraitView v = new ShiciModelPortraitView(getActivity());
                v.setData(new ModelParam(zuopin));
                shici_containt_layout.addView(v);
            }
        } else if (fModel.showType == 2 || fModel.showType == 3 || fModel.showType == 4) {
            ModelShiciLandscape v = new ModelShiciLandscape(getActivity());
            v.setData(new ModelParam(zuopin), zuopin.fModel);
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            shici_containt_layout.addView(v);
        }


    }
}
