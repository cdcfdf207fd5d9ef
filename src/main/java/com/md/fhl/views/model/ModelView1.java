/*
 * Standalone poem card with a fixed layout that shows author, avatar, a center image and poem
 * text. It keeps its show type in the model's fModel as a byte rather than in ModelParam. initView
 * inflates and wires the views, and setModelData then snapshots the colors and show type, picks
 * the center image and builds the text child, whose InterfaceModelView receives color changes. The
 * show-type button cycles the type and rebuilds the text, tapping the center image starts an
 * upload whose URL lands in mPicUrl, and needSaveModel reports whether the colors or show type
 * changed since loading.
 */
package com.md.fhl.views.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.init.Init;
import com.md.fhl.tools.DayShiciTools;
import com.md.fhl.views.AbsUploadImgView;
import com.md.fhl.views.DayShiciViewPortrait2;
import com.md.fhl.views.ModelShiciLandscape;
import com.shehuan.niv.NiceImageView;

import unnamed.ShijuListUtils;

public class ModelView1 extends AbsUploadImgView {
    public String TAG = "ModelView1";

    public NiceImageView model_user_iv;
    public TextView model_nickname_tv;
    public ImageView model_center_img;
    public ImageView change_show_iv;

    public RelativeLayout center_bg_view;
    public ModelParam mModelParam;
    public String mPicUrl = null;

    public String oldTextColor, oldBgColor;
    /**
     * A byte, matching fModel.showType, so that needSaveModel compares like types.
     */
    public byte oldShowType;

    public View model_root_view;

    public Activity mContext;

    public ModelView1(@NonNull Context context) {
        super(context);
    }

    public ModelView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void init(Context context) {
        mContext = (Activity) context;
        LayoutInflater.from(mContext).inflate(R.layout.view_model_1, this, true);

        model_user_iv = findViewById(R.id.model_user_iv);
        model_user_iv = findViewById(R.id.model_user_iv);
        change_show_iv = findViewById(R.id.change_show_iv);
        model_nickname_tv = findViewById(R.id.model_nickname_tv);
        center_bg_view = findViewById(R.id.center_bg_view);

        model_center_img = findViewById(R.id.model_center_img);
        shici_containt_layout = findViewById(R.id.shici_containt_layout);
        model_root_view = findViewById(R.id.model_root_view);
        // Applies colors only when a model is already attached; normally setModelData does this
        // after init.
        if (mModelParam != null) {
            setBgColor(mModelParam.fModel.bgColor);
            setTextColor(mModelParam.fModel.textColor);
        }

        // Placeholder, error and fallback share one drawable, so a loading image, a failed load
        // and a null URL look the same.
        mAvatarOptions = new RequestOptions().placeholder(R.drawable.shuyuan).error(R.drawable.shuyuan).fallback(R.drawable.shuyuan);
        mRequestOptions = new RequestOptions().placeholder(R.drawable.model_img_default).error(R.drawable.model_img_default).fallback(R.drawable.model_img_default);

        // Cycles 0 to 3 and back to 0, so the value always fits the byte cast. The lines are
        // rebuilt for the new type, the child is swapped and the current text color is reapplied
        // to it.
        change_show_iv.setOnClickListener(v -> {
            int showType = mModelParam.fModel.showType;
            if (showType < 3) {
                showType++;
            } else {
                showType = 0;
            }
            mModelParam.fModel.showType = (byte) showType;
            mModelParam.list = ShijuListUtils.getShijuListByType(showType, mModelParam.yuanwen);
            setTextShowModel(mModelParam);
            setTextColor(mModelParam.fModel.textColor);

        });
        model_center_img.setOnClickListener(v -> {
            // The upload result is only stored in mPicUrl; the center image is not reloaded here.
            uploadPhoto(new OnUploadImgListener() {
                @Override
                public void onSuccess(String picUrl) {
                    mPicUrl = picUrl;
                }
            });
        });
    }

    /**
     * Portrait uses DayShiciViewPortrait2 when layoutType is 4 and ShiciModelPortraitView
     * otherwise, and landscape children are stretched to fill the group. Any other show type keeps
     * the current child.
     */
    private void setTextShowModel(ModelParam model) {
        switch (model.fModel.showType) {
            case 0:
            case 2:
            case 3:
            case 4:
                ModelShiciLandscape shiciLandscape = new ModelShiciLandscape(mContext);
                shiciLandscape.setData(model, model.fModel);
                shiciLandscape.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                shici_containt_layout.removeAllViews();
                shici_containt_layout.addView(shiciLandscape);
                mInterfaceModelView = shiciLandscape;
                break;
            case 1:
                if (model.fModel.layoutType == 4) {
                    DayShiciViewPortrait2 shiciLandscape1 = new DayShiciViewPortrait2(mContext);
                    shiciLandscape1.setData(model);
                    shici_containt_layout.removeAllViews();
                    shici_containt_layout.addView(shiciLandscape1);
                    mInterfaceModelView = shiciLandscape1;
                } else {
                    ShiciModelPortraitView portraitView = new ShiciModelPortraitView(mContext);
                    portraitView.setData(model);
                    shici_containt_layout.removeAllViews();
                    shici_containt_layout.addView(portraitView);
                    mInterfaceModelView = portraitView;
                }
                break;
            default:
                break;
        }
    }

    public InterfaceModelView mInterfaceModelView;

    /**
     * Also colors the nickname, unlike ModelView. Once init has run it needs mModelParam and a
     * text child, and Color.parseColor throws on a string it cannot parse.
     */
    public void setTextColor(String textColor) {
        if (model_nickname_tv == null)
            return;
        mModelParam.fModel.textColor = textColor;
        mInterfaceModelView.setTextColor(textColor);

        model_nickname_tv.setTextColor(Color.parseColor(textColor));
    }

    public boolean needSaveModel() {
        if (!oldBgColor.equals(mModelParam.fModel.bgColor))
            return true;
        if (!oldTextColor.equals(mModelParam.fModel.textColor))
            return true;
        if (oldShowType != mModelParam.fModel.showType)
            return true;
        return false;
    }

    /**
     * The snapshot comes from fModel, the same fields that needSaveModel and the setters use.
     */
    public void setModelData(ModelParam model) {
        if (model == null)
            return;
        this.mModelParam = model;
        oldTextColor = mModelParam.fModel.textColor;
        oldBgColor = mModelParam.fModel.bgColor;
        oldShowType = mModelParam.fModel.showType;

        model_nickname_tv.setText(model.zuozhe);

        Glide.with(this).load(model.avatar).apply(mAvatarOptions).into(model_user_iv);
        // A non-empty URL is loaded. Otherwise, layoutType 4 makes the image a square of screen
        // width, and other layouts show a picture from DayShiciTools.getPic().
        String url = mModelParam.fModel.modelImgUrl;
        if (url != null && !url.equals("")) {
            Glide.with(this).load(mModelParam.fModel.modelImgUrl).apply(mRequestOptions).into(model_center_img);
        } else {
            if (model.fModel.layoutType == 4) {
                model_center_img.getLayoutParams().width = Init.mScreenWidth;
                model_center_img.getLayoutParams().height = Init.mScreenWidth;
            } else {
                model_center_img.setImageResource(DayShiciTools.getPic());
            }
        }
        // The text child comes first because setTextColor forwards to it.
        setTextShowModel(model);
        setTextColor(oldTextColor);
        setBgColor(oldBgColor);
    }

    public LinearLayout shici_containt_layout;

    public void setBgColor(String bgColor) {
        if (model_root_view == null)
            return;
        mModelParam.fModel.bgColor = bgColor;
        model_root_view.setBackgroundColor(Color.parseColor(bgColor));
    }

    @Override
    public ImageView getImageView() {
        return model_center_img;
    }

    @Override
    public void initView(Activity context) {
        init(context);
    }

    /**
     * Besides showing or hiding the button, it always enables the center image so that a tap
     * starts an upload.
     */
    public void showEditBtn(int visibility) {
        change_show_iv.setVisibility(visibility);
        model_center_img.setEnabled(true);
    }
}
