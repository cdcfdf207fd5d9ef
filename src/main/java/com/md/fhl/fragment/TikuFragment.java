/*
 * Shows one quiz question with its four answer options. A finger going down on an option reports
 * the question, the option number 1 to 4 and the fragment's position to an OnOptionClickListener.
 * newInstance packs the question and position into arguments, getParams reads them back, and
 * initView attaches the touch listener and fills in the text. The listener must be set before the
 * first touch, because handleOptionTouch calls it without a null check.
 */
package com.md.fhl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.bean.TiKuVo;
import com.md.fhl.tools.ClickTools;

import unnamed.BaseFragment;

/**
 * 题库 单题
 */

public class TikuFragment extends BaseFragment implements View.OnClickListener{

    /**
     * option is 1 for A up to 4 for D; position is the value given to newInstance.
     */
    public interface OnOptionClickListener{
        void onOptionClick(TiKuVo ti, int option, int position);
    }

    public TextView ti_name_tv;
    public TextView answer1_tv;
    public TextView answer2_tv;
    public TextView answer3_tv;
    public TextView answer4_tv;
    public LinearLayout option_a_layout;
    public LinearLayout option_b_layout;
    public LinearLayout option_c_layout;
    public LinearLayout option_d_layout;

    public TiKuVo quiz;
    public int position = 0;
    public OnOptionClickListener listener;

    public static TikuFragment newInstance(TiKuVo ti, int position) {
        TikuFragment f = new TikuFragment();
        Bundle args = new Bundle();
        args.putParcelable("tiKuVo", ti);
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    public void setOnOptionClickListener(OnOptionClickListener l){
        this.listener = l;
    }

    @Override
    public void getParams(Bundle data) {
        quiz = data.getParcelable("tiKuVo");
        // Defaults to 0 if the argument is missing.
        position = data.getInt("position", 0);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tiku;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View rootView) {
        // A touch listener rather than a click listener lets the choice fire as soon as the finger
        // goes down.
        option_a_layout.setOnTouchListener(touchListener);
        option_b_layout.setOnTouchListener(touchListener);
        option_c_layout.setOnTouchListener(touchListener);
        option_d_layout.setOnTouchListener(touchListener);
        bindQuiz();
    }


    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * A null question leaves the text views unchanged; options A to D go to answer1_tv through
     * answer4_tv in order.
     */
    public void bindQuiz(){
        if(quiz != null){
            ti_name_tv.setText(quiz.question);
            answer1_tv.setText(quiz.optionA);
            answer2_tv.setText(quiz.optionB);
            answer3_tv.setText(quiz.optionC);
            answer4_tv.setText(quiz.optionD);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = (view, motionEvent) -> {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            handleOptionTouch(view);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

        }
        return false;
    };

    public final void handleOptionTouch(View v){
        // A touch that ClickTools.isDoubleClick flags is dropped, so no option is reported for it.
        if (ClickTools.isDoubleClick()) {
            return;
        }
       // The touched layout's id sets the option number; any other view is ignored.
       switch (v.getId()){
           case R.id.option_a_layout:
               //选择项
               listener.onOptionClick(quiz, 1, position);
               break;
           case R.id.option_b_layout:
               //选择项
               listener.onOptionClick(quiz, 2, position);
               break;
           case R.id.option_c_layout:
               //选择项
               listener.onOptionClick(quiz, 3, position);
               break;
           case R.id.option_d_layout:
               //选择项
               listener.onOptionClick(quiz, 4, position);
               break;
           default:
               break;
       }
    }
}
