/*
 * Fills one row of a player result: the avatar loaded by Glide with a default icon, the nickname,
 * and three count lines. Each count is turned into Chinese numeral text and inserted into a string
 * resource that is used as a format pattern. formatLp then colors that numeral inside the finished
 * line. init must succeed, which needs an Activity context, before setData can fill the views.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;
import com.md.fhl.bean.game.RenrenPkResult;
import com.md.fhl.utils.NumberTools;

public class ItemRenrenPkResultView extends LinearLayout {
    public Activity mContext;
    public CircularImage renren_result_tx_img;
    public TextView renren_result_nickname_tv;
    public TextView renren_result_hege_tv;
    public TextView renren_result_chongfu_tv;
    public TextView renren_result_half_tv;
    public TextView renren_result_qt_tv;
    public RequestOptions mRequestOptions;
    public RenrenPkResult pkResult;

    public ItemRenrenPkResultView(Context context) {
        super(context);
        init(context);
    }

    public ItemRenrenPkResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemRenrenPkResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            // A non-Activity context throws here, and the catch leaves the view fields null.
            this.mContext=(Activity)context;
            LayoutInflater.from(context).inflate(R.layout.view_renren_result_item,this, true);
            renren_result_tx_img=findViewById(R.id.renren_result_tx_img);
            renren_result_nickname_tv=findViewById(R.id.renren_result_nickname_tv);
            renren_result_hege_tv=findViewById(R.id.renren_result_hege_tv);
            renren_result_chongfu_tv=findViewById(R.id.renren_result_chongfu_tv);
            renren_result_half_tv=findViewById(R.id.renren_result_half_tv);
            renren_result_qt_tv=findViewById(R.id.renren_result_qt_tv);

            mRequestOptions = new RequestOptions()
                    .placeholder(R.drawable.user_default_ic)
                    .error(R.drawable.user_default_ic)
                    .fallback(R.drawable.user_default_ic);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Colors the first occurrence of North in text with hege_num_color; a null or absent North
     * shows the text uncolored. For text "abc12de" and North "12", indexOf gives 3 and the span
     * covers 3 to 5. Only the first match is used, so an identical substring earlier in the
     * template would be colored instead of the inserted number.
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

    public void setData(RenrenPkResult result){
        this.pkResult=result;
        // The avatar URL comes from the result itself; the options above show the default icon
        // while loading, on error and when the URL is null.
        Glide.with(this).load(pkResult.tx).apply(mRequestOptions).into(renren_result_tx_img);
        renren_result_nickname_tv.setText(pkResult.nickname);
        String texts = getResources().getString(R.string.hege_num);
        String numText= NumberTools.numberToChinese( pkResult.hege);
        texts = String.format(texts, numText);
        formatLp(texts,renren_result_hege_tv,numText);

        String numText2= NumberTools.numberToChinese( pkResult.chongfu);
        String textsCf = getResources().getString(R.string.chongfu);
        textsCf = String.format(textsCf, numText2);
        formatLp(textsCf,renren_result_chongfu_tv,numText2);

        // A negative qita is clamped to 0 in the result object itself before conversion, so the
        // shown count is never below zero.
        if(pkResult.qita<0){
            pkResult.qita=0;
        }
        String numText3= NumberTools.numberToChinese( pkResult.qita);
        String textsQt = getResources().getString(R.string.qita);
        textsQt = String.format(textsQt, numText3);
        formatLp(textsQt,renren_result_qt_tv,numText3);
    }
}
