/*
 * Hosts a goods list for one category. The caller passes a category id and a title; onCreate reads
 * them, puts the title in the header and adds a GoodsListFragment for that category to the
 * container.
 */
package com.md.fhl.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.fragment.BaseListFragment;

import unnamed.GoodsListFragment;

public class TypeGoodsActivity extends AbsBaseActivity {
    public String title = "";
    /**
     * Stays 0 when the "categoryId" extra is missing.
     */
    public int categoryId = 0;

    public static void startWithCategory(Context context, int categoryId, String title) {
        Intent starter = new Intent(context, TypeGoodsActivity.class);
        starter.putExtra("categoryId", categoryId);
        starter.putExtra("title", title);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public int getLayoutResID() {
        return R.layout.activity_type_goods;
    }

    public int getTitleName() {
        // Returns 0 rather than a string resource id; the header text comes from the title extra
        // in getIntentParams.
        return 0;
    }

    public int getBackTvId() {
        return R.id.common_head_back;
    }

    public void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getIntExtra("categoryId", 0);
            title = intent.getStringExtra("title");
        }
        if (backTv != null) {
            backTv.setText(title);
        }
    }

    public final void initFragment() {
        // Uses add, not replace, so each call puts another fragment into the container. That is
        // why onCreate calls this method only under the guard.
        BaseListFragment fragment = GoodsListFragment.newInstance(categoryId);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        // After recreation the restored fragment is already in the container.
        if (savedInstanceState == null) {
            initFragment();
        }
    }
}
