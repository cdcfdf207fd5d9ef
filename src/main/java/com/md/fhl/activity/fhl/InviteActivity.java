/*
 * Shows the user's invite code, copies it to the clipboard when copy_tv is tapped, and passes
 * invite_share_rootview to ShareSheetHelper when the share image is tapped. onCreate runs the base
 * setup and then initView. initView writes to invite_code_tv and registers this activity as the
 * click listener of both controls, so all four view fields must be set before it runs.
 */
package com.md.fhl.activity.fhl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.tools.ClipTools;
import com.md.fhl.utils.UserManager;

import unnamed.ShareSheetHelper;

/**
 * Screen that shows the user's invite code, lets it be copied, and shares invite_share_rootview
 * through ShareSheetHelper.
 */
public class InviteActivity extends AbsBaseActivity implements View.OnClickListener{
    @Override
    public int getLayoutResID() {
        return R.layout.activity_invite;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }

    public TextView invite_code_tv;

    public TextView copy_tv;

    public ImageView invite_share_img;

    public View invite_share_rootview;

    public final void initView(){
        // Opening the login screen does not end this method. The lines below still run and fill
        // the code from whatever user info exists at this moment.
        if (UserManager.isNotLogin()) {
            LoginActivity.start(this);
        }

        // Either the user info or its inviteCode may be null. In both cases the text is cleared
        // instead of set.
        if(UserManager.getUserInfo() != null && UserManager.getUserInfo().inviteCode != null){
            invite_code_tv.setText(UserManager.getUserInfo().inviteCode);
        }
        else{
            invite_code_tv.setText("");
        }

        copy_tv.setOnClickListener(this);
        invite_share_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copy_tv:
                // Copies whatever the view shows at this moment. After the fallback above, that is
                // the empty text.
                ClipTools.copy2ClipBoard(this, invite_code_tv.getText());
                break;
            case R.id.invite_share_img:
                // Shares the whole root view that is passed in, not just the code text.
                ShareSheetHelper.shareView(this, invite_share_rootview);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
