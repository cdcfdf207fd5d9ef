/*
 * Reuses ZuoPinGroupFragment with its own layout, and its factory stores the given value under the
 * key flag in the arguments.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.md.fhl.R;

public class ReadZuoPinFragment extends ZuoPinGroupFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.frag_read_zuopin;
    }

    public static ReadZuoPinFragment createWithFlag(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        ReadZuoPinFragment fragment = new ReadZuoPinFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
