/*
 * Lets the user write a work with a title, content and images and posts it to
 * /fhl/write/postOtherZuoPin, either as new or as an edit of the UserShiDetail passed in. onCreate
 * reads the group and detail extras, and initView wires the buttons and fills the fields when
 * editing. save checks the inputs and uploads local images through ImageUploader, and submitZuoPin
 * builds and posts the request. There is no group spinner, so the group stays the one passed in,
 * and submitZuoPin accepts empty content when the group id is 8.
 */
package com.md.fhl.activity.fhl;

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
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.UserShiDetail;
import com.md.fhl.utils.ImageUploader;
import com.md.photoselector.view.ImagePreGirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.CachedFile;
import unnamed.StringUtils;
import unnamed.SwczGroupLoader;
import unnamed.ToastUtils;

/**
 * 写作品
 */
public class WriteZuoPinActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Group from the "group" extra; nothing here changes it afterwards, and submitZuoPin posts
     * nothing while it is null.
     */
    public SwczGroup group = null;
    /**
     * Work being edited, from the "shiDetail" extra; null for a new work, and reset to null after
     * each successful post.
     */
    public UserShiDetail detail;

    /**
     * Uses the same extra keys that start6 and startForEdit write; a missing extra leaves the
     * field null.
     */
    public final void initParams() {
        group = (SwczGroup) getIntent().getSerializableExtra("group");
        detail = (UserShiDetail) getIntent().getParcelableExtra("shiDetail");
    }

    public TextView write_czsm_tv, write_right_tv, save_sc_tv;
    public EditText shici_title_et, shici_content_et;
    public CheckBox shici_publish_cb;
    public ImagePreGirdView image_gridview;

    /**
     * Wires the three buttons and, when editing, loads the stored title, content and gallery; this
     * screen has no explanation field.
     */
    public final void initView() {
        if (group != null) {
            backTv.setText(group.name);
        }
        SwczGroupLoader.getGroups();
        image_gridview.init(1);
        save_sc_tv.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
        write_czsm_tv.setOnClickListener(this);
        //修改
        if (detail != null) {
            shici_title_et.setText(detail.timu);
            shici_content_et.setText(detail.content);
            if (detail.gallery != null && detail.gallery.size() > 0) {
                image_gridview.init(1, detail.gallery, true);
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_write_zuopin;
    }

    @Override
    public int getTitleName() {
        return R.string.title_write_zuopin;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs first because initView reads group and detail.
        initParams();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are not passed on, so the grid is only updated for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            image_gridview.onAcitivtyResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the three bound TextViews; other ids are ignored.
        switch (v.getId()) {
            case R.id.save_sc_tv:/*保存*/
                save();
                break;
            case R.id.write_right_tv:
                MyZuopinActivity.start(this, group, 6);
                break;
            case R.id.write_czsm_tv:
                // Does nothing when no group was passed, since the text shown comes from
                // group.info.
                if (group != null) IntroActivity.start(this, group.info);
                break;
            default:
                break;
        }
    }

    /**
     * 提交按钮
     */
    public final void save() {
        // Trimmed before checking, so whitespace-only text counts as empty and the save stops with
        // a toast.
        String shici_title = shici_title_et.getText().toString().trim();
        String shici_content = shici_content_et.getText().toString().trim();
        if (StringUtils.isEmpty(shici_title)) {
            ToastUtils.showShortResource(WriteZuoPinActivity.this, R.string.write_title_empty);
            return;
        }
        if (StringUtils.isEmpty(shici_content)) {
            ToastUtils.showShortResource(WriteZuoPinActivity.this, R.string.write_content_empty);
            return;
        }
        if (image_gridview.getImagePaths().size() > 0) {
            // Blocks a repeated tap while an upload is running. The flag is cleared in
            // onCompressSuccess or onError.
            if (uploading) {
                return;
            }
            // Splits the grid's paths in order: one http path and one local path give pics 1 and
            // uploadPaths 1, and after upload the post carries 2 URLs with the remote one first.
            final List<String> uploadPaths = new ArrayList<>();
            final List<String> pics = new ArrayList<>();
            for (int i = 0; i < image_gridview.getImagePaths().size(); i++) {
                String path = image_gridview.getImagePaths().get(i);
                if (path.startsWith("http")) {/*网络图片*/
                    pics.add(path);
                } else {/*本地图片*/
                    uploadPaths.add(path);
                }
            }
            //图片压缩上传服务器
            if (uploadPaths.size() > 0) {
                // Set before start(), so a tap while the upload runs returns at the check above.
                uploading = true;
                showLoadingDialog();
                new ImageUploader(this).setData(uploadPaths).setUsageType(1)
                        .setClearCropressImg(true)
                        .setImageUploaderListener(new ImageUploader.ImageUploaderListener() {
                            @Override
                            public void onCompressSuccess(CachedFile cachedFile) {
                                uploading = false;
                            }

                            @Override
                            public void onError(String error) {
                                uploading = false;
                                disLoadingDialog();
                                ToastUtils.showShort(getApplicationContext(), error);
                            }

                            @Override
                            public void onSuccess(List<String> urllist) {
                                // Uploaded URLs are appended after the remote ones already kept,
                                // then the list is posted.
                                disLoadingDialog();
                                pics.addAll(urllist);
                                submitZuoPin(pics);
                            }
                        }).start();
            } else {
                // All images are already remote, so they are posted without an upload.
                submitZuoPin(pics);
            }
        } else {
            // No images: null is passed, and submitZuoPin then leaves pics out of the request.
            submitZuoPin(null);
        }
    }

    /**
     * 最终提交
     */
    public final void submitZuoPin(List<String> pics) {
        // pics is added only when it has at least one URL, so a post without images has no pics
        // key at all.
        HashMap<String, Object> params = new HashMap<>(); //post请求参数
        if (pics != null && pics.size() > 0) {
            params.put("pics", pics);
        }
        String shici_title = shici_title_et.getText().toString().trim();
        String shici_content = shici_content_et.getText().toString().trim();
        if (StringUtils.isEmpty(shici_title)) {
            ToastUtils.showShortResource(WriteZuoPinActivity.this, R.string.write_title_empty);
            return;
        }
        // Without a group there is no id or name to send, so the post is dropped without a
        // message.
        if (group == null) {
            return;
        }
        // Content is required unless group.id is 8; with group 8 and empty content, the request
        // still goes out with that empty content.
        if (group.id != 8 && StringUtils.isEmpty(shici_content)) {/*分组8的内容可不填*/
            ToastUtils.showShortResource(WriteZuoPinActivity.this, R.string.write_content_empty);
            return;
        }
        if (detail != null) {
            // Sent only when editing, with the id turned into a string.
            params.put("zuopinId", "" + detail.id);
        }
        boolean isPublic = shici_publish_cb.isChecked();
        if (group != null) {
            params.put("groupId", group.id);
        }
        params.put("groupName", group.name);
        params.put("timu", shici_title);
        params.put("content", shici_content);
        // isPublic is sent as a string built from the checkbox state.
        params.put("isPublic", "" + isPublic);
        showLoadingDialog();
        ApiClient.post("/fhl/write/postOtherZuoPin", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                ToastUtils.showShort(WriteZuoPinActivity.this, "发布成功，请继续！");
                // detail is cleared, so later posts from this screen create new works.
                detail = null;
                clearInputs();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                disLoadingDialog();
                ToastUtils.showShort(WriteZuoPinActivity.this, error);
            }
        });
    }

    /**
     * Clears the title, content and images; the publish checkbox keeps its state.
     */
    public final void clearInputs() {
        shici_title_et.setText("");
        shici_content_et.setText("");
        image_gridview.clear();
    }

    /**
     * Shared by save and the upload listener; it starts false, so the first save with local images
     * always uploads.
     */
    public boolean uploading;

    /**
     * Opens the screen for a new work in the given group; FLAG_ACTIVITY_NEW_TASK allows a Context
     * that is not an Activity.
     */
    public static void start6(Context context, SwczGroup group) {
        Intent starter = new Intent(context, WriteZuoPinActivity.class);
        starter.putExtra("group", group);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Opens the screen to edit shiDetail; started for a result, so the caller's onActivityResult
     * later receives reqCode.
     */
    public static void startForEdit(Activity context, SwczGroup group, UserShiDetail shiDetail, int reqCode) {
        Intent starter = new Intent(context, WriteZuoPinActivity.class);
        starter.putExtra("shiDetail", shiDetail);
        starter.putExtra("group", group);
        context.startActivityForResult(starter, reqCode);
    }
}
