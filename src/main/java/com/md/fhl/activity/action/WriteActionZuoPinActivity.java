/*
 * Lets the user write and submit a work for an action, made of a title, a body, an optional note
 * and images. The screen opens either fresh with only an actionId, or for editing with an
 * ActionZuopinDetail whose fields prefill the form. Submitting validates the text, uploads any
 * local images through ImageUploader and merges the returned paths with images already given as
 * http paths. It then posts everything with the action id. After a successful post the form is
 * cleared and the screen stays open for another entry.
 */
package com.md.fhl.activity.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.action.ActionZuopinDetail;
import com.md.fhl.utils.ImageUploader;
import com.md.photoselector.view.ImagePreGirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.CachedFile;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 提交动作作品
 */
public class WriteActionZuoPinActivity extends AbsBaseActivity implements View.OnClickListener {

    public EditText shici_title_et;

    public EditText shici_content_et;

    public EditText shici_zhishi_et;

    public View shi_spinner_ll;
    //提交
    public TextView save_sc_tv;
    public CheckBox shici_publish_cb;
    public ImagePreGirdView image_gridview;

    public TextView write_czsm_tv;
    public TextView write_right_tv;

    /**
     * Non-null only when opened for editing. It prefills the form and makes each post carry its id
     * as zuopinId.
     */
    public ActionZuopinDetail zuopinDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads zuopinDetail.
        getIntentParams();
        initView();
    }

    /**
     * 动作id
     */
    public long actionId = 0;

    public final void getIntentParams() {
        // Defaults to 0 when absent, and postZuoPin refuses to post for any id that is not above
        // 0.
        actionId = getIntent().getLongExtra("actionId", 0);
        zuopinDetail = getIntent().getParcelableExtra("detail");
    }

    public final void initView() {
        shici_publish_cb.setVisibility(View.GONE);
        shi_spinner_ll.setVisibility(View.GONE);
        write_right_tv.setVisibility(View.GONE);
        image_gridview.init(1);
        save_sc_tv.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
        write_czsm_tv.setOnClickListener(this);
        if (zuopinDetail != null) {
            shici_title_et.setText(zuopinDetail.timu);
            shici_content_et.setText(zuopinDetail.content);
            // Existing images are loaded only when the gallery has at least one entry, and the
            // note is set only when present.
            if (zuopinDetail.gallery != null && zuopinDetail.gallery.size() > 0) {
                image_gridview.init(1, zuopinDetail.gallery, true);
            }
            if (zuopinDetail.explain != null) {
                shici_zhishi_et.setText(zuopinDetail.explain);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_sc_tv:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the image grid, so a cancelled pick leaves it unchanged.
        if (resultCode == RESULT_OK)
            image_gridview.onAcitivtyResult(requestCode, data);
    }

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_write_shi;
    }

    @Override
    public int getTitleName() {
        return R.string.title_write_zuopin;
    }

    public static void startForEdit(Activity context, long actionId, ActionZuopinDetail detail, int requestCode) {
        Intent intent = new Intent(context, WriteActionZuoPinActivity.class);
        intent.putExtra("detail", detail);
        intent.putExtra("actionId", actionId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK so any Context can launch it. The id is stored under actionId,
     * the key getIntentParams reads.
     */
    public static void start2(Context context, Long mvId) {
        Intent intent = new Intent(context, WriteActionZuoPinActivity.class);
        intent.putExtra("actionId", mvId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Title and content are trimmed and checked here, and again in postZuoPin.
     */
    public final void submit() {
        String shiTitle = shici_title_et.getText().toString().trim();
        String shiContent = shici_content_et.getText().toString().trim();
        if (StringUtils.isEmpty(shiTitle)) {
            ToastUtils.showShortResource(this, R.string.write_title_empty);
            return;
        }
        if (StringUtils.isEmpty(shiContent)) {
            ToastUtils.showShortResource(this, R.string.write_content_empty);
            return;
        }
        if (image_gridview.getImagePaths().size() > 0) {
            // This stops a second submit while images are being handled. The flag is set below and
            // reset in onCompressSuccess, in onError, or when no image needs uploading.
            if (uploading) return;
            List<String> imagePaths = new ArrayList<>();
            // Declared final so the upload listener can append to it.
            final List<String> imgPaths = new ArrayList<>();
            // Paths that begin with http count as already uploaded and are kept as they are, and
            // any other path is a local file to upload. For example, a grid with one http path and
            // two local paths uploads two files, and the post lists the http path first, then the
            // two returned paths.
            for (int i = 0; i < image_gridview.getImagePaths().size(); i++) {
                String path = image_gridview.getImagePaths().get(i);
                if (path.startsWith("http"))
                    imgPaths.add(path);
                else
                    imagePaths.add(path);
            }
            uploading = true;
            // The loading dialog is shown only when something must be uploaded.
            if (imagePaths.size() > 0) {
                showLoadingDialog();
                ImageUploader uploader = new ImageUploader(this);
                uploader.setData(imagePaths).setUsageType(1)
                        .setClearCropressImg(true)
                        .setImageUploaderListener(new ImageUploader.ImageUploaderListener() {
                            @Override
                            public void onError(String error) {
                                uploading = false;
                                disLoadingDialog();
                                ToastUtils.showShort(getApplicationContext(), error);
                            }

                            @Override
                            public void onCompressSuccess(CachedFile cachedFile) {
                                uploading = false;
                            }

                            @Override
                            public void onSuccess(List<String> filePaths) {
                                disLoadingDialog();
                                imgPaths.addAll(filePaths);
                                postZuoPin(imgPaths);
                            }
                        }).start();
            } else {
                uploading = false;
                postZuoPin(imgPaths);
            }
        } else {
            // With no images, null is passed and the pics key is left out.
            postZuoPin(null);
        }
    }

    /**
     * Builds and sends the post. imgPaths may be null or empty, and then no pics entry is added.
     */
    public final void postZuoPin(List<String> imgPaths) {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (imgPaths != null && imgPaths.size() > 0) {
            paramMap.put("pics", imgPaths);
        }
        String title = this.shici_title_et.getText().toString().trim();
        String content = this.shici_content_et.getText().toString().trim();
        String des = shici_zhishi_et.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShortResource(this, R.string.write_title_empty);
            return;
        }
        // Without a positive action id the post is skipped silently. This check comes after the
        // title check but before the content check.
        if (actionId <= 0) return;
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShortResource(this, R.string.write_content_empty);
            return;
        }

        if (zuopinDetail != null) {
            // Only in edit mode is zuopinId added, and it is sent as a string.
            paramMap.put("zuopinId", zuopinDetail.id + "");
        }
        paramMap.put("actionId", actionId);
        paramMap.put("timu", title);
        paramMap.put("content", content);
        // The note may be empty and is sent as it is.
        paramMap.put("des", des);
        showLoadingDialog();
        ApiClient.post("/fhl/action/postActionZuoPin", paramMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                ToastUtils.showShort(WriteActionZuoPinActivity.this, "发布成功，请继续！");
                // The screen stays open, and the text fields and image grid are emptied for
                // another entry.
                clearInputs();
            }

            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(WriteActionZuoPinActivity.this, msg);
            }
        });
    }


    public final void clearInputs() {
        shici_title_et.setText("");
        shici_content_et.setText("");
        shici_zhishi_et.setText("");
        image_gridview.clear();
    }

    //防止重复上传图片
    public boolean uploading = false;

}
