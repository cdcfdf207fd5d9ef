/*
 * Base for the poem card views: a factory builds one of four layouts, initView inflates the
 * subclass layout and wires its views, and setModelData fills author, avatar, center image, poem
 * text and colors from a ModelParam. The poem text sits in a DragViewGroup whose single child is
 * swapped between a landscape and a portrait view as the show type changes; that child, held in
 * mInterfaceModelView, receives text color changes. In draggable layouts the group's pixel bounds
 * are kept in mLeft to mBottom and read back as screen fractions, while show-only mode places the
 * group from fractions stored in the model. needSaveModel compares the current colors and show
 * type with the values captured on load.
 */
package com.md.fhl.views.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.activity.model.ModelPicsActivity;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.init.Init;
import com.md.fhl.views.DragViewGroup;
import com.md.fhl.views.ModelShiciLandscape;
import com.md.fhl.views.stickygridheaders.Log;
import com.shehuan.niv.NiceImageView;

import java.math.BigDecimal;

import unnamed.ShijuListUtils;

public abstract class ModelView extends AbsUploadView {
    public String TAG = "ModelView";

    public NiceImageView model_user_iv;
    public TextView model_nickname_tv;
    public ImageView model_center_img;
    public ImageView change_show_iv;

    public RelativeLayout center_bg_view;
    public ModelParam mModelParam;
    /**
     * URL of the latest chosen center picture, set by the upload callback or by setPic; null until
     * one is chosen.
     */
    public String mPicUrl=null;

    /**
     * Snapshot taken in setModelData, which needSaveModel compares against to detect edits.
     */
    public String oldTextColor, oldBgColor;
    public int oldShowType;

    public View model_root_view;
    /**
     * Creates the model view for the given type, or null for an unknown type.
     */
    public static ModelView getInstance(Activity mContext, int type) {
        ModelView model_view = null;
        switch (type) {
            case 1:
                model_view = new CircleModelView1(mContext);
                break;
            case 2:
                model_view = new CircleModelView2(mContext);
                break;
            case 3:
                model_view = new RectModelView1(mContext);
                break;
            case 4:
                model_view = new DragModelView1(mContext);
                break;
        }
        return model_view;
    }

    public Activity mContext;

    public ModelView(@NonNull Context context) {
        super(context);
    }

    public ModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true, init makes the text group draggable and records its bounds, and show-only mode
     * places the group from stored fractions.
     */
    public abstract boolean canDrag();

    public int picType = 0;

    /**
     * Must run before setModelData or any setter, because it looks up every view those methods
     * use; the layout comes from the subclass through getLayoutResID.
     */
    private void init(Context context) {
        mContext = (Activity) context;
        LayoutInflater.from(mContext).inflate(getLayoutResID(), this, true);

        model_user_iv = findViewById(R.id.model_user_iv);
        change_show_iv = findViewById(R.id.change_show_iv);
        model_nickname_tv = findViewById(R.id.model_nickname_tv);
        center_bg_view = findViewById(R.id.center_bg_view);

        model_center_img = findViewById(R.id.model_center_img);
        shici_containt_layout = findViewById(R.id.shici_containt_layout);
        model_root_view = findViewById(R.id.model_root_view);
        // The center image stays disabled until setModelData enables it for an editable card, so
        // taps do nothing while the card is only shown.
        model_center_img.setEnabled(false);

        if (canDrag()) {
            shici_containt_layout.canDrag = true;
            // The callback gives the group's edges in pixels; getLeftPos and the other getters
            // divide them by the screen size.
            shici_containt_layout.setOnDragListener(new DragViewGroup.OnMyDragListener() {
                @Override
                public void onDrag(int l, int t, int r, int b) {
                    ModelView.this.mLeft = l;
                    ModelView.this.mRight = r;
                    ModelView.this.mTop = t;
                    ModelView.this.mBottom = b;
                }
            });
        }

        // Cycles the show type 0, 1, 2, 3, then back to 0. It rebuilds the lines for the new type
        // from the original text, swaps the child view and reapplies the current text color to the
        // new child.
        change_show_iv.setOnClickListener(v -> {
            int showType = mModelParam.showType;
            if (showType < 3) {
                showType++;
            } else {
                showType = 0;
            }
            mModelParam.showType = showType;
            mModelParam.list = ShijuListUtils.getShijuListByType(showType, mModelParam.yuanwen);
            setTextShowModel(mModelParam);
            setTextColor(mModelParam.fModel.textColor);

        });
        model_center_img.setOnClickListener(v -> {
            showDialog();
        });
        model_user_iv.setOnClickListener(v -> {
            // Only logs the size of the center background for a positive user id; nothing else
            // happens on tap.
            if (mModelParam.userId > 0) {
                int width = center_bg_view.getWidth();
                int height = center_bg_view.getHeight();
                double h = height / Init.mScreenHeight;
                Log.d(TAG, "width-->" + width + " height--->" + height + "  h--->" + h);
            }
        });
    }

    /**
     * A null result makes the portrait case fall back to a ShiciModelPortraitView.
     */
    public abstract BasePortraitView getShowLayout();

    /**
     * Types 0, 2, 3 and 4 get a ModelShiciLandscape and type 1 a portrait view; any other value
     * leaves the current child and mInterfaceModelView unchanged. The child is replaced rather
     * than added, so the group holds one view at a time.
     */
    private void setTextShowModel(ModelParam model) {
        Log.d(TAG, "showType--->" + model.showType);
        switch (model.showType) {
            case 0:
            case 2:
            case 3:
            case 4:
                ModelShiciLandscape shiciLandscape = new ModelShiciLandscape(mContext);
                shiciLandscape.setData(model, model.fModel);
                shici_containt_layout.removeAllViews();
                shici_containt_layout.addView(shiciLandscape);
                mInterfaceModelView = shiciLandscape;
                break;
            case 1:
                BasePortraitView portraitView = getShowLayout();
                if (portraitView == null) {
                    portraitView = new ShiciModelPortraitView(mContext);
                }
                portraitView.setData(model);
                shici_containt_layout.removeAllViews();
                shici_containt_layout.addView(portraitView);
                mInterfaceModelView = portraitView;
                break;
            default:
                break;
        }
    }

    public InterfaceModelView mInterfaceModelView;
    /**
     * Returns quietly before init has run. After that it needs mModelParam and mInterfaceModelView
     * to be set, which is why setModelData builds the text view before calling it.
     */
    public void setTextColor(String textColor) {
        if (model_nickname_tv == null)
            return;
        mModelParam.fModel.textColor = textColor;
        mInterfaceModelView.setTextColor(textColor);
    }

    /**
     * True if the background color, text color or show type differs from the values captured in
     * setModelData; the snapshot strings must be non-null.
     */
    public boolean needSaveModel() {
        if (!oldBgColor.equals(mModelParam.fModel.bgColor))
            return true;
        if (!oldTextColor.equals(mModelParam.fModel.textColor))
            return true;
        if (oldShowType != mModelParam.showType)
            return true;
        return false;
    }

    public boolean isOnlyShow;

    /**
     * isOnlyShow is stored even when model is null, but then nothing else changes.
     */
    public void setModelData(ModelParam model, boolean isOnlyShow) {
        this.isOnlyShow = isOnlyShow;
        if (model == null)
            return;
        this.mModelParam = model;
        oldTextColor = mModelParam.textColor;
        oldBgColor = mModelParam.bgColor;
        oldShowType = mModelParam.showType;

        model_nickname_tv.setText(model.zuozhe);

        Glide.with(this).load(model.avatar).apply(mAvatarOptions).into(model_user_iv);

        setCenterImageView(model_center_img, model.imgUrl);

        // The text view must exist before setTextColor, which forwards to it.
        setTextShowModel(model);
        setTextColor(oldTextColor);
        setBgColor(oldBgColor);

        if (isOnlyShow) {
            model_center_img.setEnabled(false);
            if (canDrag()) {
                // Waits for a layout pass so that the stored position is applied over the one the
                // parent gives. The listener stays registered, so this runs again on each global
                // layout pass.
                shici_containt_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Stored edges are fractions of the screen: on a 1080 px wide screen, left
                        // 0.1 gives 108 and right 0.9 gives 972, which are widened below to 58 and
                        // 1022.
                        int left = (int) (Init.mScreenWidth * mModelParam.left);
                        int right = (int) (Init.mScreenWidth * mModelParam.right);

                        int topCopyRight = (int) (Init.mScreenHeight * mModelParam.top);
                        int bottom = (int) (Init.mScreenHeight * mModelParam.bottom);
                        int top = topCopyRight + 0;
                        // Dragging is turned off in show-only mode.
                        shici_containt_layout.canDrag = false;
                        // All four edges at zero means no position was saved, so the default
                        // placement is kept.
                        if (left == 0 && right == 0 && top == 0 && bottom == 0)
                            return;
                        bottom = bottom + 200;
                        right = right + 50;
                        left = left - 50;
                        shici_containt_layout.layout(left, top, right, bottom);
                    }
                });
            }
        } else {
            model_center_img.setEnabled(true);
        }
    }

    public DragViewGroup shici_containt_layout;

    /**
     * Offers camera, phone album or the shared picture screen. An exception while building the
     * dialog is printed and no dialog appears.
     */
    private void showDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[]{
                    mContext.getResources().getString(R.string.taking_pictures), mContext.getResources().getString(R.string.mobile_phone_album), mContext.getResources().getString(R.string.public_pictures_album)
            }, (dialog, which) -> {
                dialog.dismiss();
                // 1: camera, 3: phone album
                if (which == 0) {
                    uploadPic(1);
                } else if (which == 1) {
                    uploadPic(3);
                } else {
                    // The third choice opens ModelPicsActivity with the model's picture type
                    // instead of uploading.
                    ModelPicsActivity.start(mContext, 11, mModelParam.getPicType());
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the uploaded URL; unlike setPic, it does not load the image here.
     */
    private void uploadPic(int upload_type_camera) {
        uploadPhoto(upload_type_camera, new OnUploadImgListener() {
            @Override
            public void onSuccess(String picUrl) {
                mPicUrl=picUrl;
            }
        });
    }
    /**
     * Stores the URL and loads it into the center image with the default placeholder options.
     */
    public void setPic(String url){
        mPicUrl=url;
        Glide.with(mContext).load(url).apply(mRequestOptions).into(model_center_img);
    }

    public void setBgColor(String bgColor) {
        if (model_root_view == null)
            return;
        mModelParam.fModel.bgColor = bgColor;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty one.
        model_root_view.setBackgroundColor(Color.parseColor(bgColor));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        android.util.Log.d("Drag", "action----**-------->" + event.getAction());
        // Passes every event to the drag group's interception first so it can track drags. The
        // group's answer is ignored, and the normal interception result is returned.
        shici_containt_layout.onInterceptTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public ImageView getImageView() {
        return model_center_img;
    }

    @Override
    public void initView(Activity context) {
        init(context);
    }

    public double mLeft;
    public double mRight;
    public double mTop;
    public double mBottom;

    /**
     * Left edge as a screen fraction, rounded half up to two places: 270 px on a 1080 px screen
     * gives "0.25", and 100 px gives "0.09". A zero screen size makes the ratio infinite or NaN,
     * which BigDecimal rejects.
     */
    public String getLeftPos() {
        double left = mLeft / Init.mScreenWidth;
        return new BigDecimal(left).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Same rounding as getLeftPos, relative to the screen height.
     */
    public String getTopPos() {
        double top = mTop / Init.mScreenHeight;
        return new BigDecimal(top).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public String getBottomPos() {
        double bottom = mBottom / Init.mScreenHeight;
        return new BigDecimal(bottom).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public String getRightPos() {
        double right = mRight / Init.mScreenWidth;
        return new BigDecimal(right).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Takes a View visibility constant for the show-type button.
     */
    public void showEditBtn(int visibility) {
        change_show_iv.setVisibility(visibility);
    }

    /**
     * Loads the center image; each layout sizes it in its own way.
     *
     * @param model_center_img
     * @param imgUrl
     */
    public abstract void setCenterImageView(ImageView model_center_img, String imgUrl);
}
