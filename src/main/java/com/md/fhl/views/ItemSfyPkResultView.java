/*
 * Fills one row of a game result: the avatar, the nickname, a pass-count line whose number
 * formatLp colors, a rank number, and a label shown only for rank 1. The avatar comes from
 * UserManager.getAvatarUrl() rather than from the result, while the other values come from the
 * result. setData relies on init having found the views, which needs an Activity context.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;
import com.md.fhl.bean.game.SfyPkResult;
import com.md.fhl.utils.UserManager;

public class ItemSfyPkResultView extends LinearLayout implements View.OnClickListener {
    public Activity mContext;
    public ImageView sfy_result_add_img;
    public ImageView sfy_result_tx_img;
    public TextView sfy_result_nickname_tv;
    public TextView sfy_result_hege_tv;
    public TextView sfy_result_bh_tv;
    public TextView sfy_result_mvp_tv;
    public RequestOptions mRequestOptions;
    public SfyPkResult pkResult;

    public ItemSfyPkResultView(Context context) {
        super(context);
        init(context);
    }

    public ItemSfyPkResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemSfyPkResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            this.mContext=(Activity)context;
            LayoutInflater.from(context).inflate(R.layout.view_game_sfy_result_item,this, true);
            sfy_result_add_img=findViewById(R.id.sfy_result_add_img);
            sfy_result_tx_img=findViewById(R.id.sfy_result_tx_img);
            sfy_result_nickname_tv=findViewById(R.id.sfy_result_nickname_tv);
            sfy_result_hege_tv=findViewById(R.id.sfy_result_hege_tv);
            sfy_result_mvp_tv=findViewById(R.id.sfy_result_mvp_tv);
            sfy_result_bh_tv=findViewById(R.id.sfy_result_bh_tv);
            // Both images share this view as their click listener, and onClick tells them apart by
            // view id.
            sfy_result_tx_img.setOnClickListener(this);
            sfy_result_add_img.setOnClickListener(this);
            mRequestOptions = new RequestOptions()
                    .placeholder(R.drawable.user_default_ic)
                    .error(R.drawable.user_default_ic)
                    .fallback(R.drawable.user_default_ic);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Colors the first occurrence of North in text with hege_num_color, or shows plain text when
     * North is null or absent. Here the number is in decimal digits. With hege 1 and a template
     * that has a digit 1 before the placeholder, that earlier 1 is colored instead.
     */
    public void formatLp(String text,TextView tv,String North) {
        if(North!=null){
            int mIndex = text.indexOf(North);
            if(mIndex>=0){
                ForegroundColorSpan lede = new ForegroundColorSpan(getResources()
                        .getColor(R.color.hege_num_color));
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.setSpan(lede, mIndex, mIndex+North.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(style);
            }else{
                tv.setText(text);
            }
        }else{
            tv.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.sfy_result_tx_img:
                break;
            case R.id.sfy_result_add_img:
                break;
        }
    }

    public void setData(SfyPkResult result){
        this.pkResult=result;
        Glide.with(this).load(UserManager.getAvatarUrl()).apply(mRequestOptions).into(sfy_result_tx_img);
        sfy_result_nickname_tv.setText(pkResult.nickName);
        String texts = getResources().getString(R.string.hege_num_sfy);
        // The count is formatted as decimal text, and that same text is passed as the substring to
        // color.
        formatLp(String.format(texts,pkResult.hege+""),sfy_result_hege_tv,pkResult.hege+"");
        // Concatenating with an empty string hands setText a CharSequence; a bare int would be
        // read as a string resource id.
        sfy_result_bh_tv.setText(""+pkResult.mingci);
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // between rank 1 and other ranks.
        if(pkResult.mingci==1){
            this.sfy_result_mvp_tv.setVisibility(View.VISIBLE);
        }else{
            this.sfy_result_mvp_tv.setVisibility(View.INVISIBLE);
        }
    }
}
