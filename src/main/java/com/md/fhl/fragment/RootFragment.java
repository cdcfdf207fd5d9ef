/*
 * Thin Fragment subclass that passes its pause, resume and visibility-hint callbacks on to the
 * androidx Fragment and carries a public tag string.
 */
package com.md.fhl.fragment;

import androidx.fragment.app.Fragment;

public class RootFragment extends Fragment {
    public String tag = null;

    @Override
    public void onPause() {
        super.onPause();
        boolean visible = getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean visible = getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (tag == null) {
        }
    }
}
