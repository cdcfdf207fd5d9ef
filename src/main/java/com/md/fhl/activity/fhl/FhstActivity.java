/*
 * Supplies only the layout item_wodezuopin, the back view id and the title_fhst title to
 * AbsBaseActivity, and has no behaviour of its own.
 */
package com.md.fhl.activity.fhl;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;

public class FhstActivity extends AbsBaseActivity {

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.item_wodezuopin;
    }

    @Override
    public int getTitleName() {
        return R.string.title_fhst;
    }

}
