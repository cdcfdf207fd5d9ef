/*
 * Lets the user edit a poem's title and text and pick one of six display templates before opening
 * ShareShiciActivity. start packs a ModelParam into the intent, and onCreate reads it back.
 * initView fills the two edit fields from its timu and yuanwen and writes the chosen template into
 * showType. On the share tap, onClick copies the edited text back into the same ModelParam, splits
 * the title into timuArrar and passes the object on to ShareShiciActivity.
 */
package com.md.fhl.activity.shici;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.model.ModelParam;

public class PreShareShiciActivity extends AbsBaseActivity implements View.OnClickListener {

    public ModelParam shareParam;
    public EditText shici_title_et;
    public EditText shici_content_et;
    public TextView share_shici_tv;
    public RadioGroup moban_rg;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; shareParam must be
     * non-null because initView reads its fields without a check.
     */
    public static void start(Context context, ModelParam shareParam) {
        Intent intent = new Intent(context, PreShareShiciActivity.class);
        intent.putExtra("shareParam", shareParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pre_share_shici;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getTitleName() {
        return R.string.title_pre_share_shici;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isSetWindowChild = true;

        super.onCreate(savedInstanceState);

        getIntentParams();
        initView();
    }

    public final void getIntentParams() {
        shareParam = (ModelParam) getIntent().getSerializableExtra("shareParam");
    }

    public final void initView() {
        share_shici_tv.setOnClickListener(this);

        shici_title_et.setText(shareParam.timu);
        shici_content_et.setText(shareParam.yuanwen);

        // Each template radio button selects a display style
        moban_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button order and showType values differ: the third button gives 3 and the fourth
                // gives 2. In ShareShiciActivity, buttons 1, 3, 4 and 5 therefore draw landscape
                // and buttons 2 and 6 draw portrait. Until a button is checked, showType keeps the
                // value that arrived in the intent.
                switch (checkedId) {
                    case R.id.shici_moban1_rb:
                        shareParam.showType = 0;
                        break;
                    case R.id.shici_moban2_rb:
                        shareParam.showType = 1;
                        break;
                    case R.id.shici_moban3_rb:
                        shareParam.showType = 3;
                        break;
                    case R.id.shici_moban4_rb:
                        shareParam.showType = 2;
                        break;
                    case R.id.shici_moban5_rb:
                        shareParam.showType = 4;
                        break;
                    case R.id.shici_moban6_rb:
                        shareParam.showType = 5;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_shici_tv:
                // Trimmed text is written back before the split so the next screen works on
                // exactly what was typed.
                shareParam.yuanwen = shici_content_et.getText().toString().trim();
                String title = shici_title_et.getText().toString().trim();
                shareParam.timu = title;

                // Only the first matching separator is used, tried in this order: middle dot,
                // period, full-width parenthesis. For example "A·B.C" splits on the middle dot
                // into ["A", "B.C"].
                if (title.contains("·")) {
                   shareParam.timuArrar = title.split("·");
                } else if (title.contains(".")) {
                    // The period is escaped because split takes a regular expression, where a bare
                    // period matches any character.
                    shareParam.timuArrar = title.split("\\.");
                } else if (title.contains("（")) {
                    // The closing parenthesis is removed first, so "A（B）" becomes "A（B" and splits
                    // into ["A", "B"].
                    title = title.replace("）", "");
                    shareParam.timuArrar = title.split("（");
                } else {
                    // With no separator the whole title becomes the single element.
                    shareParam.timuArrar = new String[1];
                    shareParam.timuArrar[0] = title;
                }
                // Called after yuanwen and timu are updated, so it works on the edited values.
                shareParam.resetYuanWen();
                ShareShiciActivity.start(this, shareParam);
                break;
            default:
                break;
        }
    }
}
