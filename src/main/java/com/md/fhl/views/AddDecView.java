/*
 * Quantity stepper: minus and plus buttons around an editable number, bounded by mMin and mMax (1
 * and 999 by default). A button click changes mCount and writes it into the text field. A text
 * watcher then re-parses that text, caps it at mMax, notifies changListener and shows the minus
 * icon as inactive at or below the minimum. Typed input, setCount and button clicks all reach the
 * count through that one watcher path. setMax and setMin change only the bounds and do not
 * re-clamp the current count.
 */
package com.md.fhl.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.md.fhl.R;

public class AddDecView extends FrameLayout implements View.OnClickListener {
    public Context mContext;
    public int mCount = 1;
    public int mMin = 1;
    public int mMax = 999;

    public AddDecView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ImageView pp_num_minus;
    public ImageView pp_num_add;
    public EditText pp_num_et;

    /**
     * Setup runs inside a try. If inflation or a lookup throws, the exception is only printed and
     * the child view fields can stay null; setAddMinusVisiable checks for this, the other setters
     * do not.
     */
    private void init(Context context) {
        try {
            mContext = context;
            LayoutInflater.from(context).inflate(R.layout.cart_num_view, this, true);
            pp_num_minus = (ImageView) findViewById(R.id.pp_num_minus);
            pp_num_add = (ImageView) findViewById(R.id.pp_num_add);
            pp_num_et = (EditText) findViewById(R.id.pp_num_et);
            pp_num_minus.setOnClickListener(this);
            pp_num_add.setOnClickListener(this);
            // Set before the watcher is attached, so this initial 1 fires no count-change
            // callback.
            pp_num_et.setText("" + mCount);
            pp_num_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Done closes the keyboard and consumes the action; any other action
                        // returns false and gets default handling.
                        KeyBoardUtils.closeSoftKeyboard(context);
                        return true;
                    }
                    return false;
                }
            });
            // Starts inactive because the initial count 1 equals the default minimum.
            pp_num_minus.setImageResource(R.mipmap.minus_icon_unact);
            pp_num_et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Empty or non-numeric text lands in the catch and sets the count to 0,
                        // and the listener hears 0; typed values below mMin are not raised. For a
                        // value above the cap, e.g. 1200 with max 999, setText("999") re-enters
                        // this method first, so the listener is notified twice, with 999 each
                        // time.
                        mCount = Integer.parseInt(pp_num_et.getText().toString());
                        if (mCount > mMax) {
                            pp_num_et.setText("" + mMax);
                            mCount = mMax;
                            maxAlert();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        minAlert();
                        mCount = 0;
                    }
                    if (changListener != null) {
                        changListener.onNumChanged(mCount);
                    }
                    // The icon follows the parsed count, e.g. a count of 2 with minimum 1 shows
                    // the active icon.
                    if (mCount <= mMin) {
                        pp_num_minus.setImageResource(R.mipmap.minus_icon_unact);
                    } else {
                        pp_num_minus.setImageResource(R.mipmap.minus_icon);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The cursor stays hidden until the field is tapped.
            pp_num_et.setCursorVisible(false);
            pp_num_et.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pp_num_et.setCursorVisible(true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides both buttons together; returns early if init failed before the minus button
     * was found.
     */
    public void setAddMinusVisiable(boolean visiable) {
        if (pp_num_minus == null) {
            return;
        }
        pp_num_minus.setVisibility(visiable ? View.VISIBLE : View.GONE);
        pp_num_add.setVisibility(!visiable ? View.GONE : View.VISIBLE);
    }

    public void setEnable(boolean enable) {
        pp_num_add.setEnabled(enable);
        pp_num_et.setEnabled(enable);
        pp_num_minus.setEnabled(enable);
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    public void setMin(int min) {
        this.mMin = min;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * The text change triggers the watcher, which re-parses the value, caps anything above mMax
     * and notifies the listener.
     */
    public void setCount(int mCount) {
        this.mCount = mCount;
        if (pp_num_et != null) {
            pp_num_et.setText("" + mCount);
        }
    }

    private void maxAlert() {
    }

    private void minAlert() {
    }

    public AddDecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AddDecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pp_num_minus:
                // Decrements only above the minimum, e.g. 2 becomes 1 with minimum 1, and at 1
                // nothing happens; the new text then goes through the watcher.
                if (mCount > mMin) {
                    mCount--;
                    pp_num_et.setText("" + mCount);
                }

                break;
            case R.id.pp_num_add:
                // Increments only below the maximum, so at 999 with the default cap a click does
                // nothing.
                if (mCount < mMax) {
                    mCount++;
                    pp_num_et.setText("" + mCount);
                }
                break;
        }
    }

    public interface OnCountChangListener {
        void onNumChanged(int count);
    }

    /**
     * The single listener, called from the text watcher on every text change.
     */
    public OnCountChangListener changListener;

    public void setOnCountChangListener(OnCountChangListener listener) {
        this.changListener = listener;
    }

}
