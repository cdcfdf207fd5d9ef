/*
 * Base for a view that shows one picture and lets the user replace it through ImgUploadTools.
 * Every constructor runs init, which wires a crop listener, creates the upload tool, builds two
 * Glide option sets and then calls the subclass's initView. uploadPhoto stores the caller's
 * listener and starts the flow. The hosting Activity must forward onActivityResult here so the
 * tool can finish. On success the new uri is kept in mPicUrl, loaded into getImageView() and
 * handed to the listener.
 */
package com.md.fhl.views;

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

public abstract class AbsUploadImgView extends FrameLayout {

    public static final String TAG = "AbsUploadImgView";
    public Activity mContext;
    public RequestOptions mRequestOptions;
    public ImgUploadTools mImgUploadTools;
    public RequestOptions mAvatarOptions = null;
    public String mPicUrl = null;
    public ImgUploadTools.OnCropListener mOnCropListener;

    public AbsUploadImgView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AbsUploadImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsUploadImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AbsUploadImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The listener is created before mContext is assigned, but it reads mContext only when a
        // crop finishes, after init has set it.
        mOnCropListener = new ImgUploadTools.OnCropListener() {

            @Override
            public void onSuccess(String uri) {
                mPicUrl = uri;
                Glide.with(mContext).load(mPicUrl).apply(mRequestOptions).into(getImageView());
                if (mOnUploadImgListener != null) {
                    mOnUploadImgListener.onSuccess(uri);
                }

            }
        };
        // The context must be an Activity; any other Context throws ClassCastException, since
        // nothing here catches it.
        mContext = (Activity) context;
        mImgUploadTools = ImgUploadTools.newInstance(mContext, null, mOnCropListener);
        // Placeholder, error and fallback share one drawable in each option set; the crop success
        // path displays with mRequestOptions.
        mAvatarOptions = new RequestOptions().placeholder(R.mipmap.head_default_boy).error(R.mipmap.head_default_boy)
                .fallback(R.mipmap.head_default_boy);

        mRequestOptions = new RequestOptions().placeholder(R.mipmap.defalut_head_male_v4)
                .error(R.mipmap.defalut_head_male_v4).fallback(R.mipmap.defalut_head_male_v4);

        // initView runs inside the superclass constructor, so subclass field initializers run only
        // after it returns and can overwrite what it assigned.
        initView(mContext);
    }

    public abstract void initView(Activity activity);

    /**
     * Must return a non-null view once initView has run; it receives the loaded picture and
     * supplies the size passed to uploadPhoto.
     */
    public abstract ImageView getImageView();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mImgUploadTools.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnUploadImgListener {
        void onSuccess(String uri);
    }

    public OnUploadImgListener mOnUploadImgListener = null;

    /**
     * Each call replaces the previous listener. The image view's height is passed for all four
     * arguments, and it is 0 if the view has not been laid out yet.
     */
    public void uploadPhoto(OnUploadImgListener listener) {
        this.mOnUploadImgListener = listener;
        mImgUploadTools.uploadPhoto(getImageView().getHeight(), getImageView().getHeight(), getImageView().getHeight(),
                getImageView().getHeight()
        );
    }


}
