/*
 * Hosts a CartFragment in content_frame under the base class's title bar. The layout, title and
 * back-view id are supplied to AbsBaseActivity through the three getters.
 */
package com.md.fhl.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.fragment.CartFragment;

public class CartActivity extends AbsBaseActivity {

    public CartFragment cartFragment;

    public static void start(Context context) {
        Intent i = new Intent(context, CartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again here would stack a second copy. In that case cartFragment stays null.
        if(savedInstanceState == null) {
            cartFragment = new CartFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, cartFragment).commit();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_cart;
    }

    @Override
    public int getTitleName() {
        return R.string.cart_title;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_textview;
    }
}
