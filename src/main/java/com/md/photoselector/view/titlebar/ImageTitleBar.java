/*
 * Custom title bar that inflates a layout into itself, binds left, center and right text views
 * plus background and divider views by fixed ids, and styles them from XML attributes or field
 * defaults. Each constructor sets the style fields first and then calls initView, which only reads
 * them. The attribute constructors skip initView entirely when attrs is null. Clicks on the left
 * and right views go through onClick, which looks up a tag in mMap and hands it to the listener.
 * setTransparent and updateStatus later change the background, alpha and activated state of the
 * bound views.
 */
package com.md.photoselector.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.md.fhl.R;

import java.util.HashMap;

import unnamed.IntValue;
import unnamed.OnTitleBarClickListener;
import unnamed.ViewUtils;

public class ImageTitleBar extends FrameLayout implements View.OnClickListener {

    public static final String TAG = "CommonTitleBar";

    public TextView mTitleLeft;
    public TextView mTitleText;
    public TextView mTitleRight;

    public View mTitleBarBg;

    public View mUnderlineDivider;


    public Context mContext;

    public int mStyle;

    public View mRootContainer;


    public int mXmlType;


    public ImageTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // With null attrs nothing is read and no layout is inflated, so the bar stays empty and
        // every view field stays null.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ImageTitleBar);
            mStyle = typedArray.getInt(R.styleable.ImageTitleBar_image_titleBarStyle,
                    0);
            // The underline is shown unless the attribute turns it off, while the non-XML
            // constructors leave mUnderline false.
            mUnderline = typedArray.getBoolean(R.styleable.ImageTitleBar_image_titleBarUnderline, true);
            mUnderlineColor = typedArray.getColor(R.styleable.ImageTitleBar_tb_underline_color, mContext.getResources().getColor(R.color.pp_color_e6e6e6));
            mUnderlineHeight = typedArray.getInt(R.styleable.ImageTitleBar_tb_underline_height, ViewUtils.dpToPx(mContext, 0.5f));
            mUnderlineGravity = typedArray.getInt(R.styleable.ImageTitleBar_tb_underline_gravity, Gravity.BOTTOM);
            mText = typedArray.getString(R.styleable.ImageTitleBar_image_title);
            mBackgroundColor = typedArray.getColor(R.styleable.ImageTitleBar_image_titleBarBackground, mContext.getResources().getColor(R.color.pp_color_ffffff));

            mIsTitleTextStyleBold = typedArray.getBoolean(R.styleable.ImageTitleBar_image_titleTextStyleBold, true);
            // Needed because -1 is also opaque white as an ARGB int (0xFFFFFFFF), so a white
            // attribute color would otherwise match the not-set sentinel and be skipped in
            // initView.
            mColorsFromAttrs = true;

            initView();
            typedArray.recycle();
        }
    }

    /**
     * Code-only setup: style 1 with inflateXmlResource(), a hidden divider, no background or
     * divider color change, and a bold title.
     */
    public ImageTitleBar(@NonNull Context context) {
        super(context);
        if (null == context) {
            return;
        }
        this.mContext = context;
        this.mStyle = 1;
        initView();
    }

    public View getDivider() {
        return mUnderlineDivider;
    }

    public View getTitleBarBackground() {
        return mTitleBarBg;
    }

    /**
     * Same as the Context-only constructor, but xmlId is stored in mXmlType before initView, where
     * an overriding inflateXmlResource can read it.
     */
    public ImageTitleBar(Context context, int xmlId) {
        super(context);
        if (null == context) {
            return;
        }
        this.mXmlType = xmlId;
        this.mContext = context;
        this.mStyle = 1;
        initView();
    }

    /**
     * Reads only the layout type at xmlTypeIndex of the caller's styleable and forces style 1;
     * every other setting keeps its field default, so the divider is hidden.
     */
    public ImageTitleBar(Context context, AttributeSet attrs, int defStyle, int[] styleable, int xmlTypeIndex) {
        super(context, attrs, defStyle);
        this.mContext = context;
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable);
            mXmlType = typedArray.getInt(xmlTypeIndex, 0);
            mStyle = 1;
            initView();
            typedArray.recycle();
        }
    }


    public boolean mIsTitleTextStyleBold = true;

    public CharSequence mText;

    /**
     * A value of -1 means "not set". initView() applies gravity and height only when 0 or more, and
     * colors when read from attributes or not -1.
     */
    public int mUnderlineGravity = -1;
    public int mBackgroundColor = -1;
    public int mUnderlineColor = -1;
    public int mUnderlineHeight = -1;
    /**
     * Starts false, so bars built without attributes hide the divider until showBottomLine(true).
     */
    public boolean mUnderline;
    private boolean mColorsFromAttrs;
    /**
     * Must run after the style fields are set, since it only reads them; a child id missing from
     * the layout leaves that field null and skips its styling. Calling it again inflates another
     * copy of the layout and rebuilds mMap.
     */
    public void initView() {
        // Any style other than 1, including the default 0, inflates the fixed default layout; 1
        // uses inflateXmlResource().
        switch (mStyle) {
            case 0:
                LayoutInflater.from(mContext).inflate(R.layout.pp_title_bar_default, this);
                break;
            case 1:
                LayoutInflater.from(mContext).inflate(inflateXmlResource(), this);
                break;
            default:
                LayoutInflater.from(mContext).inflate(R.layout.pp_title_bar_default, this);
                break;
        }

        // Maps a child view id to the tag handed to the listener: left gets 1, right gets 7, and
        // the title is not registered.
        mMap = new HashMap<>();
        mRootContainer = findViewById(R.id.title_bar_container);
        mTitleLeft = (TextView) findViewById(R.id.title_bar_left);
        mTitleText = (TextView) findViewById(R.id.title_bar_title);
        mTitleRight = (TextView) findViewById(R.id.title_bar_right);
        mUnderlineDivider = findViewById(R.id.title_bar_divider_bottom);
        mTitleBarBg = findViewById(R.id.title_bar_bg);


        if (mTitleBarBg != null) {

            if (mColorsFromAttrs || mBackgroundColor != -1) {
                setTitleBarBackgroundColor(mBackgroundColor);
            }
        }


        if (mTitleLeft != null) {
            mMap.put(new Integer(mTitleLeft.getId()), new IntValue(1));
            mTitleLeft.setOnClickListener(this);
        }

        if (mTitleText != null) {
            if (!TextUtils.isEmpty(mText)) {
                setTitleText(mText.toString());
            }
            if (mIsTitleTextStyleBold) {
                setTitleTextStyle(Typeface.DEFAULT_BOLD);
            } else {
                setTitleTextStyle(Typeface.DEFAULT);
            }
        }

        if (mTitleRight != null) {
            mMap.put(new Integer(mTitleRight.getId()), new IntValue(7));
            mTitleRight.setOnClickListener(this);
        }

        if (mUnderlineDivider != null) {

            mUnderlineDivider.setVisibility(mUnderline ? View.VISIBLE : View.GONE);

            if (mColorsFromAttrs || mUnderlineColor != -1) {
                mUnderlineDivider.setBackgroundColor(mUnderlineColor);
            }

            // Only the existing layout params are changed; the height takes effect at the next
            // layout pass.
            if (mUnderlineHeight >= 0) {
                mUnderlineDivider.getLayoutParams().height = mUnderlineHeight;
            }

            if (mUnderlineGravity >= 0) {

                // The divider's params must be RelativeLayout params or this cast throws.
                // Gravity.TOP pins it to the parent's top; any other non-negative value, including
                // the default Gravity.BOTTOM, pins it to the bottom.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mUnderlineDivider.getLayoutParams();
                if (mUnderlineGravity == Gravity.TOP) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                mUnderlineDivider.requestLayout();
            }
        }
        // The container id is assigned only when no id was given.
        if (getId() == View.NO_ID) {
            setId(R.id.title_bar_container);
        }
    }

    /**
     * Used only when mStyle is 1; subclasses override it, and it runs from inside the superclass
     * constructor, before subclass field initializers.
     */
    public int inflateXmlResource() {
        return R.layout.pp_title_bar_default;
    }

    public HashMap<Integer, IntValue> mMap;

    public OnTitleBarClickListener mListener;

    public void setItemClickListner(OnTitleBarClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a listener is set; the item is the IntValue registered for the
        // clicked view's id, 1 for left and 7 for right, or null for an unregistered id.
        if (mListener != null) {
            IntValue item = mMap.get(new Integer(v.getId()));
            mListener.onItemClick(v, item);
        }
    }

    public void setLeftText(String text) {
        if (mTitleLeft != null) {
            mTitleLeft.setText(text);
        }
    }

    public void setRightText(String text) {
        if (mTitleRight != null) {
            mTitleRight.setText(text);
        }
    }

    public void setTitleText(String text) {
        if (mTitleText != null) {
            mTitleText.setText(text);
        }
    }

    /**
     * The title's params must be RelativeLayout params or the cast throws; margins are in pixels.
     */
    public void setTitleMargins(int leftMargin, int rightMargin) {
        if (mTitleText != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            mTitleText.requestLayout();
        }
    }

    public void setTitleTextStyle(Typeface typeface) {
        if (mTitleText != null) {
            mTitleText.setTypeface(typeface);
        }
    }

    public void setTitleBackgroundResource(int id) {
        if (mTitleBarBg != null) {
            mTitleBarBg.setBackgroundResource(id);
        }
    }


    public void setTitleBarBackgroundColor(@ColorInt int color) {
        if (mTitleBarBg != null) {
            mTitleBarBg.setBackgroundColor(color);
        }
    }


    /**
     * false gives an opaque white background, activates the three text views so activated-state
     * colors or drawables apply, and shows the divider; true uses the transparent color resource,
     * deactivates them and hides the divider, without touching mUnderline.
     */
    public void setTransparent(boolean isTransparent) {
        if (!isTransparent) {
            this.setTitleBarBackgroundColor(Color.parseColor("#ffffff"));
            if (mTitleLeft != null) {
                mTitleLeft.setActivated(true);
            }
            if (mTitleText != null) {
                mTitleText.setActivated(true);
            }
            if (mTitleRight != null) {
                mTitleRight.setActivated(true);
            }

            if (mUnderlineDivider != null) {
                mUnderlineDivider.setVisibility(View.VISIBLE);
            }

        } else {
            this.setTitleBarBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            if (mTitleLeft != null) {
                mTitleLeft.setActivated(false);
            }
            if (mTitleText != null) {
                mTitleText.setActivated(false);
            }
            if (mTitleRight != null) {
                mTitleRight.setActivated(false);
            }

            if (mUnderlineDivider != null) {
                mUnderlineDivider.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called by updateStatus: onActivated when scale is 0.5 or more, onDeactivated below that, on
     * every call rather than only when the state changes.
     */
    public abstract static class StatusListener {
        public abstract void onActivated();

        public abstract void onDeactivated();
    }

    public void updateStatus(float scale) {
        updateStatus(null, scale);
    }


    /**
     * This and setUnderlineHeight only store the value; initView applies it to the divider, so a
     * call made after initView leaves the current divider unchanged.
     */
    public void setUnderlineColor(int underlineColor) {
        this.mUnderlineColor = underlineColor;
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.mUnderlineHeight = underlineHeight;
    }

    /**
     * Applies at once to an existing divider and also updates mUnderline for any later initView.
     */
    public void showBottomLine(boolean hasLine) {
        mUnderline = hasLine;
        if (mUnderlineDivider != null) {
            mUnderlineDivider.setVisibility(mUnderline ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Treats scale as an alpha from 0 to 1. Example: 0.3 sets background, title and divider alpha
     * to 0.3, deactivates left and right and gives them alpha 0.7; 0.8 activates them and sets
     * every alpha to 0.8. Exactly 0.5 takes the activated branch.
     */
    public void updateStatus(StatusListener listener, float scale) {
        if (mTitleBarBg != null) {
            // When ViewUtils.isVisible reports the background not visible, it is made VISIBLE so
            // the alpha change can show.
            if(!ViewUtils.isVisible(mTitleBarBg))
            {
                mTitleBarBg.setVisibility(View.VISIBLE);
            }


            mTitleBarBg.setAlpha(scale);
        }

        if (mTitleText != null) {
            mTitleText.setAlpha(scale);
        }

        if (scale < 0.5) {
            if (mTitleLeft != null) {
                if (mTitleLeft.isActivated()) {
                    mTitleLeft.setActivated(false);
                }

                mTitleLeft.setAlpha(1.0f - scale);
            }

            if (mTitleRight != null) {
                if (mTitleRight.isActivated()) {
                    mTitleRight.setActivated(false);
                }
                mTitleRight.setAlpha(1.0f - scale);
            }

            if (mUnderlineDivider != null) {
                mUnderlineDivider.setAlpha(scale);
            }


            if (listener != null) {
                listener.onDeactivated();
            }


        } else {
            if (mTitleLeft != null) {
                if (!mTitleLeft.isActivated()) {
                    mTitleLeft.setActivated(true);
                }
                mTitleLeft.setAlpha(scale);
            }
            if (mTitleRight != null) {
                if (!mTitleRight.isActivated()) {
                    mTitleRight.setActivated(true);
                }
                mTitleRight.setAlpha(scale);
            }


            if (mUnderlineDivider != null) {
                mUnderlineDivider.setAlpha(scale);
            }
            if (listener != null) {
                listener.onActivated();
            }

        }
    }

    public void addCustomView(View view) {
        addCustomView(view, null);
    }

    public TextView getLeftView() {
        return mTitleLeft;
    }

    public TextView getCenterView() {
        return mTitleText;
    }

    public TextView getRightView() {
        return mTitleRight;
    }

    /**
     * The root container must be a RelativeLayout or the cast throws; with null params the
     * container's default params are used, and nothing is added when the root was not found.
     */
    public void addCustomView(View view, ViewGroup.LayoutParams params) {
        if (getRoot() != null) {
            if (params == null) {
                ((RelativeLayout) getRoot()).addView(view);
            } else {
                ((RelativeLayout) getRoot()).addView(view, params);
            }
        }
    }

    /**
     * The view with id title_bar_container from the inflated layout; null before initView or when
     * the layout lacks that id.
     */
    public View getRoot() {
        return mRootContainer;
    }
}
