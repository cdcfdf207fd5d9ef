/*
 * Stores the detail text size in preferences and lets the user pick it from a bottom dialog with
 * three options. The dialog highlights the saved size on opening. A tap marks that option as the
 * only selected one among its siblings, saves its size, and passes it to the optional SetListener.
 */
package com.md.fhl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.fhl.R;

import unnamed.PreferenceUtils;

public class DetailFontTools {

    /**
     * Three choices: 15, 18 (15 + 3) and 20 (15 + 5); getFontSize defaults to 18.
     */
    public static final int SMALL_SIZE      = 15;
    public static final int NOMAL_SIZE      = SMALL_SIZE + 3;
    public static final int LARGE_SIZE      = SMALL_SIZE + 5;
    public static final String FONE_SZIE_KEY_SIZE     	= "fone_size_key_size";

    public interface SetListener {
        public void setFontSzie(int size);
    }

    public static int getFontSize() {
        int size = PreferenceUtils.getInt(FONE_SZIE_KEY_SIZE, NOMAL_SIZE);
        return size;
    }

    public static void showDilog(Activity ctx, final SetListener setListener)
    {
        Dialog dialog = new Dialog(ctx, R.style.dialog);
        dialog.setContentView(R.layout.detail_fone_size_dialog);
        final TextView tvSmall = (TextView) dialog.findViewById(R.id.tv_detail_fone_size_small);
        final TextView tvNomal = (TextView) dialog.findViewById(R.id.tv_detail_fone_size_nomal);
        final TextView tvLarge = (TextView) dialog.findViewById(R.id.tv_detail_fone_size_large);

        int size = PreferenceUtils.getInt(FONE_SZIE_KEY_SIZE, NOMAL_SIZE);

        // 18 and 15 match NOMAL_SIZE and SMALL_SIZE; any other stored value, not only 20,
        // highlights the large option.
        if (size == 18) {
            tvNomal.setSelected(true);
        } else if (size == 15) {
            tvSmall.setSelected(true);
        } else {
            tvLarge.setSelected(true);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only children of the tapped view's parent are deselected, so this relies on the
                // three options sharing one container.
                ViewGroup lv = (ViewGroup) v.getParent();
                for (int i = 0; i < lv.getChildCount(); i++) {

                    if (v == lv.getChildAt(i)) {
                        lv.getChildAt(i).setSelected(true);
                    } else {
                        lv.getChildAt(i).setSelected(false);
                    }
                }
                // Unknown ids fall back to the normal size. The size is saved before the listener
                // runs, so getFontSize already returns it inside the callback. A tap does not
                // close the dialog.
                int size = NOMAL_SIZE;
                switch (v.getId()) {
                    case R.id.tv_detail_fone_size_small:
                        size = SMALL_SIZE;
                        break;
                    case R.id.tv_detail_fone_size_nomal:
                        size = NOMAL_SIZE;
                        break;
                    case R.id.tv_detail_fone_size_large:
                        size = LARGE_SIZE;
                        break;
                }
                PreferenceUtils.putInt(FONE_SZIE_KEY_SIZE, size);
                if (setListener != null) {
                    setListener.setFontSzie(size);
                }
            }
        };
        tvSmall.setOnClickListener(onClickListener);
        tvNomal.setOnClickListener(onClickListener);
        tvLarge.setOnClickListener(onClickListener);

        // Makes the window full width, content height and pinned to the bottom. This is set after
        // setContentView and before show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

}
