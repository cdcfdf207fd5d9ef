/*
 * Lets a logged-in user compose and publish a post made of text, optional images and an optional
 * bid price. The static start methods open the screen only for logged-in users and can pass shared
 * image paths or text as extras. onCreate reads those extras, binds the views and fills the form.
 * Tapping publish uploads any selected images through ImageUploader, then sends the returned
 * paths, the text and the price to the save endpoint, and closes the screen on success.
 */
package com.md.fhl.syq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.md.fhl.R;
import com.md.fhl.activity.game.BaseFhlActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.utils.ImageUploader;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CommonTitleBar;
import com.md.photoselector.view.ImagePreGirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.CachedFile;
import unnamed.ToastUtils;

public class PublishSyqActivity extends BaseFhlActivity {
    public EditText contentInput;
    public EditText priceInput;
    public ImagePreGirdView imageGrid;
    public CommonTitleBar titleBar;
    public ArrayList<String> shareImages;
    public String shareContent = null;

    /**
     * Returns without opening anything when no user is logged in, so callers get no feedback from
     * this method.
     */
    public static void start(Activity activity) {
        if (UserManager.isNotLogin()) {
            return;
        }
        Intent intent = new Intent(activity, PublishSyqActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The image paths travel under the "shareImgs" extra, which getIntentParams reads back.
     */
    public static void startWithImages(Activity activity, ArrayList<String> imgs) {
        if (UserManager.isNotLogin()) {
            return;
        }
        Intent intent = new Intent(activity, PublishSyqActivity.class);
        intent.putStringArrayListExtra("shareImgs", imgs);
        activity.startActivity(intent);
    }

    /**
     * The text travels under the "content" extra and is placed in the content input by initViews.
     */
    public static void startWithContent(Activity activity, String content) {
        if (UserManager.isNotLogin()) {
            return;
        }
        Intent intent = new Intent(activity, PublishSyqActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_syq);
        // Order matters: initViews reads shareImages and shareContent and uses the bound views, so
        // both earlier calls must finish first.
        getIntentParams();
        bindViews();
        initViews();
    }

    public final void bindViews() {
        imageGrid = findViewById(R.id.imageGrid);
        contentInput = findViewById(R.id.contentInput);
        priceInput = findViewById(R.id.priceInput);
        titleBar = findViewById(R.id.titleBar);
    }

    public final void initViews() {
        titleBar.setTitleBack(R.string.title_publish_syq);
        titleBar.setRightText(R.string.publish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadAndPublish();
            }
        });
        // With shared images the grid starts preloaded with those paths, otherwise it starts
        // empty.
        if (shareImages != null) {
            imageGrid.init(1, shareImages, false);
        } else {
            imageGrid.init(1);
        }
        // Null or empty shared text leaves the input as the layout defines it.
        if (shareContent != null && !shareContent.equals("")) {
            contentInput.setText(shareContent);
        }
    }

    public final void getIntentParams() {
        Intent intent = getIntent();
        shareImages = intent.getStringArrayListExtra("shareImgs");
        shareContent = intent.getStringExtra("content");
    }

    public final void uploadAndPublish() {
        // With no images the upload is skipped and publishContent gets null paths.
        if (imageGrid.getImagePaths().size() > 0) {
            showLoadingDialog();
            new ImageUploader(this).setData(imageGrid.getImagePaths())
                    .setUsageType(1)
                    .setClearCropressImg(true)
                    .setImageUploaderListener(new ImageUploader.ImageUploaderListener() {
                        @Override
                        public void onError(String message) {
                            disLoadingDialog();
                            ToastUtils.showShort(getApplicationContext(), message);
                        }

                        @Override
                        public void onSuccess(List<String> paths) {
                            disLoadingDialog();
                            // The paths returned by the uploader are what get sent as "pics", not
                            // the local grid paths.
                            publishContent(paths);
                        }

                        @Override
                        public void onCompressSuccess(CachedFile file) {
                        }
                    }).start();
        } else {
            publishContent(null);
        }
    }

    public final void publishContent(final List<String> paths) {
        String content = contentInput.getText().toString();
        // A post is rejected only when the text is blank after trimming and there are no images,
        // so "  " with one image is still published.
        if ((content == null || content.trim().equals("")) && (paths == null || paths.size() == 0)) {
            ToastUtils.showShort(PublishSyqActivity.this, "请输入内容!");
            return;
        }
        showLoadingDialog();
        // The bid price is optional, but when given it must be at least 200
        String price = priceInput.getText().toString();
        // A blank price skips the check and is sent unchanged. "150" is rejected and "200" passes.
        // "abc" or "2.5" makes parseInt throw and gets the same toast. " 300" passes the blank
        // check but parseInt gets the untrimmed text, throws, and is rejected.
        if (price != null && !price.trim().equals("")) {
            try {
                if (Integer.parseInt(price) < 200) {
                    disLoadingDialog();
                    ToastUtils.showShort(PublishSyqActivity.this, "竞价不得低于200");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                disLoadingDialog();
                ToastUtils.showShort(PublishSyqActivity.this, "竞价不得低于200");
                return;
            }
        }

        HashMap<String, Object> params = new HashMap<>();
        // "pics" is null when the post has no images.
        params.put("pics", paths);
        params.put("content", content);
        params.put("fhy", price);
        ApiClient.post("/fhl/syqnew/saveSyq", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                disLoadingDialog();
                ToastUtils.showShort(PublishSyqActivity.this, message);
                // After the toast, a 401 or 501 code also opens the login screen, and this screen
                // stays open.
                if (code == 501 || code == 401) {
                    LoginActivity.start(PublishSyqActivity.this);
                }
            }

            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                ToastUtils.showShortResource(PublishSyqActivity.this, R.string.submit_success);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only request code 1 is passed to the image
        // grid. Others are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imageGrid.onAcitivtyResult(requestCode, data);
                    break;
            }
        }
    }
}
