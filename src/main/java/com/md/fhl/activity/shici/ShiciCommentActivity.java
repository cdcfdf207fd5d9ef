/*
 * Hosts ShiciCommentFragment for one poem passed in the intent. start refuses a null poem, and
 * onCreate reads the poem back as a Parcelable and places a fragment built from its id into
 * content_layout.
 */
package com.md.fhl.activity.shici;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.updatesdk.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.fhl.Shici;
import com.md.fhl.fragment.ShiciCommentFragment;

public class ShiciCommentActivity extends AbsBaseActivity {

    public Shici shici = null;

    /**
     * A null poem returns without starting anything.
     */
    public static void start(Context context, Shici shici) {
        if (shici == null) {
            return;
        }
        Intent intent = new Intent(context, ShiciCommentActivity.class);
        intent.putExtra("shici", shici);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_shici_comment;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getTitleName() {
        return R.string.title_comment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is in place while the base class's onCreate runs.
        isSetWindowChild = true;

        super.onCreate(savedInstanceState);

        getIntentParams();
        // Added only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment. A missing poem extra leaves the content empty.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (savedInstanceState == null && this.shici != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_layout, ShiciCommentFragment.newInstance(shici.id, 100, 0L))
                    .commitAllowingStateLoss();
        }
    }

    public final void getIntentParams() {
        shici = getIntent().getParcelableExtra("shici");
    }
}
