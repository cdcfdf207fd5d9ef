package com.md.photoselector;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import unnamed.FileUtils;
import unnamed.SpHelper;

/**
 * Hands the capture to the system camera app, passing on the caller's EXTRA_OUTPUT uri, and
 * returns the photo's path with RESULT_OK under "media_path_key".
 */
public class TakePhotoEmptyActivity extends FragmentActivity {
    public ArrayList<String> capturedPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getStringExtra("source_id");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, (Parcelable) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String newPhotoPath = null;
                // The camera result carries no path here, so it always comes from the stored
                // "pb_new_picture" value.
                if (TextUtils.isEmpty(newPhotoPath)) {
                    newPhotoPath = SpHelper.getInstance().getString(this, "pb_new_picture", "");
                }
                if (!TextUtils.isEmpty(newPhotoPath)) {
                    if(FileUtils.isValidFile(newPhotoPath)){
                        // Holds only the newest valid capture, handed back as the picker hands
                        // its paths back. An empty or missing file leaves it unchanged and sets
                        // no result.
                        capturedPaths = new ArrayList<>();
                        capturedPaths.add(newPhotoPath);
                        Intent result = new Intent();
                        result.putExtra("media_path_key", capturedPaths);
                        setResult(RESULT_OK, result);
                    }
                }
            }
        }
        // Closes whatever the result, including a cancel or another request code.
        finish();

    }
}
