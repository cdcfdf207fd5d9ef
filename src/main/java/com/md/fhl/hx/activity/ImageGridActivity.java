/*
 * Shows an ImageGridFragment as the whole screen, adding it straight to android.R.id.content so no
 * layout file is needed.
 */
package com.md.fhl.hx.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.md.fhl.hx.fragment.ImageGridFragment;

public class ImageGridActivity extends FragmentActivity {
    
    public static final String TAG = "ImageGridActivity";
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The tag lookup finds the fragment the manager restored after recreation, so the fragment
        // is added only on first creation and never duplicated.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ImageGridFragment imageGridFragment = new ImageGridFragment();
            ft.add(android.R.id.content, imageGridFragment, TAG);
            ft.commit();
        }
    }
    
}
