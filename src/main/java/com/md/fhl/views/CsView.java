/*
 * Lets the user recite a poem by voice and scores the recitation against the poem's text. setData
 * supplies the poem and fills the title, author and dynasty labels. Tapping the start label starts
 * the SpeakerManager. Its completion callback appends each recognized phrase to the shared buffer
 * sb, shows the buffer, and rescores all of it in pingfen. The clear button empties the buffer and
 * hides the score again, and the owner must call onDestroy to release the speaker manager.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.Shici;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.StringTools;

import unnamed.LogUtil;

public class CsView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = CsView.class.getSimpleName();


    public EditText mResultText;
    public TextView tssc_timu_tv, shici_chaodai_tv, shici_zuozhe_tv;
    public ImageView btnClear;

    public LinearLayout fengshu_layout;
    public TextView tssc_fengshu_tv, cs_start_tv;

    public Shici mShici;
    public Activity mContext;
    /**
     * Holds all recognized text since the last clear. Every score is computed over its full
     * contents, not over the latest phrase alone.
     */
    public StringBuilder sb = new StringBuilder();
    public SpeakerManager mSpeakerManager;

    public CsView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CsView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * The context must be an Activity, since it is cast here and later passed to
     * SpeakerManager.init. Any exception, including a failed cast, is only printed, and fields not
     * yet assigned stay null.
     */
    private void init(Context context) {
        try {
            mContext = (Activity) context;

            LayoutInflater.from(context).inflate(R.layout.cs_view_landscape, this, true);

            tssc_timu_tv = findViewById(R.id.tssc_timu_tv);
            shici_chaodai_tv = findViewById(R.id.shici_chaodai_tv);
            shici_zuozhe_tv = findViewById(R.id.shici_zuozhe_tv);
            btnClear = findViewById(R.id.btnClear);
            tssc_timu_tv.getPaint().setFakeBoldText(true);

            fengshu_layout = findViewById(R.id.fengshu_layout);
            tssc_fengshu_tv = findViewById(R.id.tssc_fengshu_tv);

            cs_start_tv = findViewById(R.id.cs_start_tv);
            mResultText = findViewById(R.id.result_text);

            cs_start_tv.setOnClickListener(this);
            btnClear.setOnClickListener( this);

            cs_start_tv.requestFocus();
            initSpeaker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSpeaker() {
        mSpeakerManager = new SpeakerManager();
        mSpeakerManager.init(mContext);
        mSpeakerManager.setSpeakCallBack(mISpeakCallback);
    }

    public SpeakerManager.ISpeakCallback mISpeakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onCompelete(String text) {
            if(sb.length()>0){
                // A phrase already present anywhere in the buffer is not appended again, so
                // repeated callbacks with the same text leave the result unchanged. New phrases
                // are joined with a full-width comma.
                if(!sb.toString().contains(text)){
                    sb.append("，");
                    sb.append(text);
                }
            }else{
                sb.append(text);
            }

            mResultText.setText(sb.toString());
            // The buffer goes through StringTools.format before scoring, the same call pingfen
            // applies to the original text, so both sides are compared in the same form.
            pingfen(StringTools.format(sb.toString()));
            btnClear.setVisibility(VISIBLE);
        }

        @Override
        public void onError(String text) {
        }
    };

    /**
     * 用户测试通过读
     * 只为这原文内容进行评分就可以了
     */
    private void pingfen(String content) {
        // Without a poem set through setData there is nothing to compare against, so no score is
        // shown.
        if (mShici == null) return;

        String yuanwen = StringTools.format(mShici.yuanwen).replace("\r", "").replace("\n", "");
        int count = 0;
        int j = 0;
        // Walks the original with i and the recitation with j. A match advances both and counts
        // one point, and the loop stops once the recitation is used up.
        for (int i = 0; i < yuanwen.length(); i++) {
            char zf = yuanwen.charAt(i);

            if(j>=content.length()){
                break;
            }

            char szf = content.charAt(j);
            if (zf == szf) {
                count++;
                j++;
            } else {
                // With fewer than three recited characters left there is no lookahead window, so
                // the mismatch just consumes one character from each side.
                if(j+3>content.length()){
                    j++;
                }else{

                    // Otherwise the next three recited characters are searched for later in the
                    // original. If they are found, i jumps so the next iteration resumes at that
                    // spot, skipping original characters the user left out. If not, one recited
                    // character is dropped along with one original character.
                    int index = yuanwen.indexOf(content.substring(j, j+3), i + 1);
                    if (index > 0) {
                        i = index - 1;
                    } else {
                        j++;
                    }
                }
            }
            LogUtil.log(TAG, "char-->" + szf);
        }
        // The score is matched characters as an integer percentage of the original's length.
        // Example: original ABCDEF, recited ADEF. A matches, then DEF is found at index 3, so i
        // resumes there and D, E and F match, giving 4 * 100 / 6 = 66.
        int fen = count * 100 / yuanwen.length();
        // Caps the score at 100. The loop only moves forward in the original, so it cannot count a
        // character twice.
        fen = (fen > 100) ? 100 : fen;
        tssc_fengshu_tv.setText(fen + "分");
        fengshu_layout.setVisibility(VISIBLE);
        LogUtil.log(TAG, "fen-->" + fen);
    }

    private void start() {
        mSpeakerManager.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cs_start_tv:
                start();
                break;
            case R.id.btnClear:
                fengshu_layout.setVisibility(GONE);
                // Empties the buffer in place, so the next recognized phrase starts a fresh
                // recitation and a fresh score.
                sb.delete(0, sb.length());
                mResultText.setText("");
                btnClear.setVisibility(GONE);
                break;
        }
    }

    public  void onDestroy(){
        mSpeakerManager.onDestroy();
    }

    public void setData(Shici shici) {
        mShici = shici;
        tssc_timu_tv.setText(mShici.timu);
        shici_zuozhe_tv.setText(mShici.zuozhe);
        shici_chaodai_tv.setText(mShici.chaodai);
    }
}
