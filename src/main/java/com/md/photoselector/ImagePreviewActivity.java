/*
 * Hosts an image preview fragment and, when it closes, hands the fragment's selection back to its
 * caller as RESULT_OK if the selection changed; otherwise no result is set.
 */
package com.md.photoselector;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.md.fhl.R;
import com.md.photoselector.fragment.ImagePreviewFragment;

/**
 * - [图库预览Activity]
 */
public class ImagePreviewActivity extends FragmentActivity {
    public ImagePreviewFragment previewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_common_activity_photo_preview);
        // Only a fresh start creates the fragment from the intent extras at position 0; after
        // recreation the restored instance is looked up by container id, so no duplicate is added.
        if (savedInstanceState == null) {
            previewFragment = ImagePreviewFragment.newInstance(getIntent()
                    .getExtras(), 0);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.pp_image_preview_main,
                            previewFragment).commitAllowingStateLoss();

        } else {
            previewFragment = (ImagePreviewFragment) getSupportFragmentManager().findFragmentById(R.id.pp_image_preview_main);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Setting the result in finish covers every close path that goes through finish, back
        // navigation included.
        if (previewFragment != null && previewFragment.selectChanged) {
            Intent intent = new Intent(ImagePreviewActivity.this, ImageSelectActivity.class);
            intent.putExtra("media_path_key", previewFragment.selectedUrls);
            intent.putExtra("media_path_finish_key", previewFragment.committed);
            this.setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
