/*
 * Base view for picking, cropping and uploading one image. init casts the context to an Activity,
 * creates ImgUploadTools with this view's crop listener, builds the two Glide option sets, and
 * then calls the subclass's initView. The host Activity must forward onActivityResult here so the
 * upload tool gets the picker result. A successful crop stores the returned URL, shows it in the
 * subclass's ImageView and passes it to the listener given to uploadPhoto.
 */
package com.md.fhl.views.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;
import com.md.fhl.tools.ImgUploadTools;

public abstract class AbsUploadView extends FrameLayout {

    public static final String TAG = "AbsUploadImgView";

    public Activity mContext;
    public ImgUploadTools mImgUploadTools;
    public RequestOptions mRequestOptions;
    public RequestOptions mAvatarOptions = null;
    public String mPicUrl = null;

    public AbsUploadView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AbsUploadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsUploadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AbsUploadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called from inside the superclass constructor, so fields that a subclass initializes in its
     * own declarations are not yet set when this runs.
     */
    public abstract void initView(Activity context);

    public abstract int getLayoutResID();

    public abstract ImageView getImageView();

    private void init(Context context) {
        mContext = (Activity) context;
        // mOnCropListener is already assigned here, because field initializers run before the rest
        // of the constructor body.
        mImgUploadTools = ImgUploadTools.newInstance(mContext, null, mOnCropListener);
        mAvatarOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).fallback(R.mipmap.ic_launcher);
        mRequestOptions = new RequestOptions().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).fallback(R.mipmap.img_bg);
        initView(mContext);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mImgUploadTools.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The URL is kept in mPicUrl before the listener is told, so readers of mPicUrl see it from
     * inside the callback.
     */
    public ImgUploadTools.OnCropListener mOnCropListener = new ImgUploadTools.OnCropListener() {
        @Override
        public void onSuccess(String url) {
            mPicUrl = url;
            Glide.with(mContext).load(url).apply(mRequestOptions).into(getImageView());
            if (mOnUploadImgListener != null)
                mOnUploadImgListener.onSuccess(mPicUrl);
        }
    };

    public OnUploadImgListener mOnUploadImgListener = null;

    public void uploadPhoto(OnUploadImgListener uploadImgListener) {
        this.mOnUploadImgListener = uploadImgListener;
        // Takes the image view's current height as every size argument, so the view needs to have
        // been laid out first: before layout, getHeight is 0.
        mImgUploadTools.uploadPhoto(getImageView().getHeight(), getImageView().getHeight(), getImageView().getHeight(), getImageView().getHeight());
    }

    public void uploadPhoto(int aspectRatio, OnUploadImgListener uploadImgListener) {
        // Replaces any earlier listener. Only the most recent caller is told when the crop
        // succeeds.
        this.mOnUploadImgListener = uploadImgListener;
        mImgUploadTools.uploadPhoto(getImageView().getHeight(), getImageView().getHeight(), getImageView().getHeight(), getImageView().getHeight(), aspectRatio);
    }

    public interface OnUploadImgListener {
        void onSuccess(String url);
    }


}
