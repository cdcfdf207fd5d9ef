/*
 * Drives a quantity editor: an EditText between minus and plus ImageViews, found by id in the
 * parent view given to the constructor. Clicks step mCount within mMin..mMax and write it to the
 * text field. Every text change, from a click, from setCount or from typing, is parsed back into
 * mCount, clamped above at mMax, reported to the listener and used to pick the minus icon. The
 * listener therefore fires once per text change, including changes the class makes itself.
 */
package com.md.fhl.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;

public class NumAddMinusView implements View.OnClickListener {

    public ImageView pp_num_minus;
    public ImageView pp_num_add;
    public EditText num_tv;
    public int mCount = 1;//当前数量
    public int mMin = 1;            //最小数量
    public int mMax = 999;          //最大数量


    public onCountChangListener changListener;

    public NumAddMinusView(View parent) {
        initView(parent);
    }

    private void initView(View view) {
        try {
            pp_num_minus = view.findViewById(R.id.pp_num_minus);
            pp_num_add = view.findViewById(R.id.pp_num_add);

            view.findViewById(R.id.pp_num_add).setOnClickListener(this);
            view.findViewById(R.id.pp_num_minus).setOnClickListener(this);
            num_tv = view.findViewById(R.id.num_tv);
            num_tv.setText(mCount + "");

            num_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Consumes only the Done action and closes the soft keyboard through
                    // KeyBoardUtils; other actions return false and get default handling.
                    if (i == EditorInfo.IME_ACTION_DONE) {
                        KeyBoardUtils.closeSoftKeyboard(view.getContext());
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            pp_num_minus.setImageResource(R.drawable.minus2);
            num_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // Reads the field rather than the charSequence argument. Empty or
                        // non-numeric text, for example after deleting every digit, throws and
                        // sets mCount to 0. A value above mMax rewrites the field, which runs this
                        // callback again with the clamped text.
                        mCount = Integer.parseInt(num_tv.getText().toString());
                        if (mCount > mMax) {
                            num_tv.setText(mMax + "");
                            mCount = mMax;
                            maxAlert();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        minAlert();
                        mCount = 0;
                    }
                    if (changListener != null)
                        changListener.onNumChanged(mCount);
                    // The minus drawable switches to minus2 at or below mMin and to minus above
                    // it; hand-typed values below mMin are kept as they are.
                    if (mCount <= mMin) {
                        pp_num_minus.setImageResource(R.drawable.minus2);
                    } else
                        pp_num_minus.setImageResource(R.drawable.minus);

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            num_tv.setCursorVisible(false);
            num_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num_tv.setCursorVisible(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getCount() {
        return mCount;
    }

    /**
     * Plus stops at mMax and minus stops at mMin, and only plus calls maxAlert. Each step goes
     * through setText, so the text watcher updates the listener and the icon.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pp_num_add:
                if (mCount < mMax) {
                    mCount++;
                    num_tv.setText(mCount + "");
                } else {
                    maxAlert();
                }
                break;
            case R.id.pp_num_minus:
                if (mCount > mMin) {
                    mCount--;
                    num_tv.setText(mCount + "");
                }
                break;
        }
    }

    public void setAddMinusVisiable(boolean visiable) {
        pp_num_minus.setVisibility(visiable ? View.VISIBLE : View.GONE);
        pp_num_add.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    /**
     * The text watcher clamps values above mMax, while values below mMin are kept.
     */
    public void setCount(int count) {
        mCount = count;
        num_tv.setText(mCount + "");
    }

    private void minAlert() {
    }

    private void maxAlert() {
    }

    /**
     * Neither limit setter re-checks the current count; the new limits apply from the next click
     * or text change.
     */
    public void setMin(int min) {
        mMin = min;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setCountChangListener(onCountChangListener listener) {
        changListener = listener;
    }

    public interface onCountChangListener {
        void onNumChanged(int count);
    }

    public void setEnable(boolean is) {
        pp_num_add.setEnabled(is);
        num_tv.setEnabled(is);
        pp_num_minus.setEnabled(is);
    }
}
