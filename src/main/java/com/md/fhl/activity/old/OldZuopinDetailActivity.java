/*
 * Shows one posted work from an OldUserWriteVo passed in the launching intent: its author, title,
 * text, notes and images. All of these are drawn in a header view placed on top of a comment list.
 * init builds the header first, then bindData fills it and sets the controls according to whether
 * the viewer is the author: the author gets share and delete, and anyone else gets follow. Delete
 * asks for confirmation in a dialog built once in init, then posts to the server and closes the
 * screen on success. Follow posts a toggle request and shows the message the server returns.
 */
package com.md.fhl.activity.old;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.adapter.fhl.ShiciCommentAdapter;
import com.md.fhl.bean.fhl.CollectVo;
import com.md.fhl.bean.old.OldUserWriteVo;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.tools.ClipTools;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FhlNineLayout;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.ShareSheetHelper;
import unnamed.ToastUtils;

public class OldZuopinDetailActivity extends AbsBaseActivity implements View.OnClickListener {


    /**
     * Header views are assigned in createHeader rather than by the view binding, so they are null
     * until setupListView has run.
     */
    public ImageView avatarIv;
    public TextView nicknameTv;
    public TextView titleTv;
    public TextView contentTv;
    public LinearLayout zhushiLl;
    public TextView zhushiTv;
    public FhlNineLayout nineLayout;
    public CircularImage firstAvatarIv;
    public CircularImage secondAvatarIv;
    public TextView addTimeTv;
    public TextView giveGiftTv;
    public View lineView;
    public TextView navShareTv;
    public TextView scoreTv;
    public TextView navCommentTv;
    public TextView navReportTv;
    public TextView navGiftTv;
    public TextView navHideTv;

    public LinearLayout nav_update_ll;
    public LinearLayout nav_del_ll;


    public ListView normal_listview;
    /**
     * Delete confirmation, built once in init and reused by showDialog.
     */
    public AlertDialog deleteDialog = null;

    public ImageView shici_detail_bgimg;
    public TextView nav_add_friend_tv;
    public TextView nav_add_score_tv;
    public TextView nav_add_guanzhu_tv;
    public TextView nav_add_collect_tv;
    public TextView nav_add_pl_tv;
    public View nav_add_score_ll;
    public View nav_comment_rl;
    public TextView nav_update_tv;
    public TextView nav_del_tv;

    public ImageView syq_right_iv;
    public LinearLayout nav_add_guanzhu_ll;
    public LinearLayout nav_add_collect_ll;


    public ImageView usershici_detail_zan_img;

    public EditText comment_content_et;
    public TextView comment_send_tv;
    public View bottom_layout;
    public View shici_detail_footbar_root;


    /**
     * Label, text size and color used to format the notes in bindData. They are loaded from
     * resources in init before bindData runs.
     */
    public String lpLabel;
    public int lpTextSize;
    public int lpTextColor;

    /**
     * Work to display. It is null if the extra is missing or cannot be read, and then bindData
     * draws nothing.
     */
    public OldUserWriteVo userWriteVo;
    /**
     * Root of the header, kept so that shareZuopin can pass along what it shows.
     */
    public View headerView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_shici_detail;
    }

    @Override
    public int getTitleName() {
        return R.string.zp_detail;
    }

    @Override
    public int getBackTvId() {
        return R.id.syq_back_tv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bottom input area on every resume. INVISIBLE keeps its space in the layout.
        if (bottom_layout != null) {
            bottom_layout.setVisibility(View.INVISIBLE);
        }
    }

    public void readIntent() {
        Intent intent = getIntent();
        // A failed read is only printed, which leaves userWriteVo null.
        try {
            userWriteVo = intent.getParcelableExtra("userWriteVo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void init() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        lpLabel = getResources().getString(R.string.label_lp);
        String lpTip = getResources().getString(R.string.label_lp_tip);
        lpTextSize = (int) getResources().getDimension(R.dimen.fontsize);
        lpTextColor = getResources().getColor(R.color.label_lp_color);
        syq_right_iv.setImageResource(R.drawable.ic_syq_back);

        // Creates the header and assigns the header fields, which bindData dereferences, so this
        // must come before it.
        setupListView();

        showDeleteDialog();
        nav_add_friend_tv.setOnClickListener(this);
        nav_add_score_tv.setOnClickListener(this);
        nav_add_guanzhu_tv.setOnClickListener(this);
        nav_add_collect_tv.setOnClickListener(this);
        nav_add_pl_tv.setOnClickListener(this);
        comment_send_tv.setOnClickListener(this);
        nav_update_tv.setOnClickListener(this);
        nav_del_tv.setOnClickListener(this);
        syq_right_iv.setOnClickListener(this);
        // The score, collect, edit and comment controls are hidden for every viewer. bindData then
        // decides delete and follow.
        nav_add_score_ll.setVisibility(View.GONE);
        nav_add_collect_tv.setVisibility(View.GONE);
        nav_add_collect_ll.setVisibility(View.GONE);
        nav_update_ll.setVisibility(View.GONE);
        nav_comment_rl.setVisibility(View.GONE);
        bindData(userWriteVo);
    }

    public final void setupListView() {
        normal_listview.addHeaderView(createHeader());
        ShiciCommentAdapter adapter = new ShiciCommentAdapter(this, null, null, 11);
        normal_listview.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        // Clicks on the avatar, the content and the gift button also arrive here, because
        // createHeader registers this activity on them.
        switch (view.getId()) {
            case R.id.nav_add_guanzhu_tv:
                // Follow runs only for a logged-in viewer. Otherwise the click does nothing.
                if (!UserManager.isNotLogin()) {
                    followUser();
                }
                break;
            case R.id.nav_del_tv:
                showDialog();
                break;
            case R.id.syq_right_iv:
                shareZuopin();
                break;
            case R.id.avatar_iv:
                UserDetailActivity.startForUid(this, userWriteVo.userVo.id);
                break;
            case R.id.content_tv:
                // Tapping the text copies it to the clipboard.
                ClipTools.copy2ClipBoard(this, contentTv.getText());
                break;
            case R.id.gift_tv:
                OldUserWriteVo writeVo = userWriteVo;
                UserVo userVo = writeVo.userVo;
                GiveGiftActivity.start(this, userVo.nickname, userVo.id, writeVo.id, 11, false);
                break;
        }
    }

    public final void showDeleteDialog() {
        // Dialog with a confirm button and a cancel button. The listener receives the clicked
        // button as id11.
        deleteDialog = DialogUtil.createDialog(this, "删除提示", "确认删除吗", "确定", "", "取消", new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int id11) {
                // Only id -5 leads to the delete; any other id just dismisses the dialog.
                if (id11 == -5) {
                    confirmDelete(OldZuopinDetailActivity.this);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    public static void confirmDelete(OldZuopinDetailActivity context) {
        context.deleteZuopin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the work id as zpId. On failure the server message is shown, and codes 501 and 401
     * also open the login screen. On success the screen closes.
     */
    public final void deleteZuopin() {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("zpId", userWriteVo.id);
        String url = "/fhl/olduser/delZuoPin";
        ApiClient.post(url, map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(OldZuopinDetailActivity.this, msg);
                if (code == 501
                        || code == 401) {
                    LoginActivity.start(OldZuopinDetailActivity.this);
                }
            }

            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                ToastUtils.showShort(OldZuopinDetailActivity.this, "删除成功!");
                finish();
            }
        });
    }

    public final void updateFollowState(boolean isFollow) {

    }

    public final View createHeader() {
        // Some header views, such as like, background and gift manager, are looked up only as
        // locals and are not kept.
        View headerView = getLayoutInflater().inflate(R.layout.old_shici_detail_header, null, false);
        this.avatarIv = headerView.findViewById(R.id.avatar_iv);
        this.nicknameTv = headerView.findViewById(R.id.nickname_tv);
        this.titleTv = headerView.findViewById(R.id.title_tv);
        TextView likeTv = headerView.findViewById(R.id.like_tv);
        this.contentTv = headerView.findViewById(R.id.content_tv);
        this.zhushiTv = headerView.findViewById(R.id.zhushi_tv);
        this.zhushiLl = headerView.findViewById(R.id.zhushi_ll);
        this.nineLayout = headerView.findViewById(R.id.fhlnine_layout);
        LinearLayout avatarBgLl = headerView.findViewById(R.id.avatar_bg_ll);
        CircularImage avatarBgIv = headerView.findViewById(R.id.avatar_bg_iv);

        firstAvatarIv = headerView.findViewById(R.id.first_avatar);
        secondAvatarIv = headerView.findViewById(R.id.second_avatar);

        TextView bgTv = headerView.findViewById(R.id.bg_tv);
        addTimeTv = headerView.findViewById(R.id.zuopin_addTime_tv);
        TextView giftTv = headerView.findViewById(R.id.guanli_tv);
        giveGiftTv = headerView.findViewById(R.id.gift_tv);
        lineView = headerView.findViewById(R.id.line_view);
        // The give-gift and hide buttons start hidden, but their click listeners are still
        // registered.
        giveGiftTv.setVisibility(View.GONE);

        this.navShareTv = headerView.findViewById(R.id.nav_share_tv);
        scoreTv = headerView.findViewById(R.id.nav_score_tv);
        headerView.findViewById(R.id.nav_zan_tv);
        this.navCommentTv = headerView.findViewById(R.id.nav_comment_tv);
        this.navReportTv = headerView.findViewById(R.id.nav_report_tv);
        this.navHideTv = headerView.findViewById(R.id.nav_hide_tv);
        this.navGiftTv = headerView.findViewById(R.id.nav_get_gift_tv);
        navHideTv.setVisibility(View.GONE);
        navShareTv.setOnClickListener(this);
        giveGiftTv.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        contentTv.setOnClickListener(this);
        this.headerView = headerView;
        return headerView;
    }

    public final void bindData(OldUserWriteVo write) {
        // A null work leaves the header empty.
        if (write == null) return;
        if (write.title != null) {
            // The title bar text joins nickname and title with a dot. For example, nickname "moon"
            // and title "Night" give "moon.Night".
            backTv.setText(write.userVo.nickname + "." + write.title);
        }
        // Compares the author id with the logged-in user's id. The author sees share and delete,
        // with follow hidden. Anyone else loses the whole footbar and delete and gets follow.
        if (write.userVo.id == UserManager.getUserId()) {
            syq_right_iv.setVisibility(View.VISIBLE);
            nav_del_ll.setVisibility(View.VISIBLE);
            nav_add_guanzhu_ll.setVisibility(View.GONE);
            nav_add_collect_ll.setVisibility(View.GONE);
            nav_add_guanzhu_tv.setVisibility(View.GONE);
        } else {
            shici_detail_footbar_root.setVisibility(View.GONE);
            nav_del_ll.setVisibility(View.GONE);
            nav_add_guanzhu_ll.setVisibility(View.VISIBLE);
            nav_add_guanzhu_tv.setVisibility(View.VISIBLE);

        }
        Glide.with(this).load(write.userVo.avatar).apply(mAvatarOptions).into(avatarIv);
        nicknameTv.setText(write.userVo.nickname);

        titleTv.setText(write.title);
        contentTv.setText(write.content);
        addTimeTv.setText(write.addTime);
        // The score, collect, report, comment and gift-count controls are hidden for all viewers.
        scoreTv.setVisibility(View.GONE);
        nav_add_score_tv.setVisibility(View.GONE);
        nav_add_collect_tv.setVisibility(View.GONE);
        navReportTv.setVisibility(View.GONE);
        navCommentTv.setVisibility(View.GONE);
        navGiftTv.setVisibility(View.GONE);

        // The notes section shows only when the notes are non-empty. FhlTools.formatLp lays them
        // out with the label, size and color loaded in init.
        if (!TextUtils.isEmpty(write.zhushi)) {
            zhushiLl.setVisibility(View.VISIBLE);
            FhlTools.formatLp(write.zhushi, zhushiTv, lpLabel, lpTextSize,
                    lpTextColor);
        } else {
            zhushiLl.setVisibility(View.GONE);
        }

        // The grid is capped at nine and given the work's bigimgs.
        nineLayout.setMaxShowCount(9);
        nineLayout.setMatchParent(true);
        nineLayout.updateUI(write.bigimgs);

        firstAvatarIv.setVisibility(View.GONE);
        secondAvatarIv.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    public final void showDialog() {
        // Skips showing the dialog while the activity is finishing or when the dialog is already
        // up.
        if (isFinishing()) return;
        if (deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }


    public final void followUser() {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        // Sends the author's id to the follow toggle endpoint. The reply is parsed into a
        // CollectVo, whose msg is shown. canceled true means the follow was removed, so the state
        // passed on is its negation.
        map.put("authId", userWriteVo.userVo.id);
        String url = "/fhl/follow/addOrDel";
        ApiClient.post(url, map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(OldZuopinDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                Type type = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo collectVo = new Gson().fromJson(resp, type);
                if (collectVo != null) {
                    ToastUtils.showShort(OldZuopinDetailActivity.this, collectVo.msg);
                    boolean follow = !collectVo.canceled;
                    updateFollowState(follow);
                }
            }
        });
    }

    public final void shareZuopin() {
        // Hands the header view, which holds the drawn work, to the share helper.
        ShareSheetHelper.share(this, headerView);
    }

    /**
     * Opens the detail screen for a work. The work travels as the userWriteVo extra that
     * readIntent reads.
     */
    public static void start(Context context, OldUserWriteVo write) {
        Intent intent = new Intent(context, OldZuopinDetailActivity.class);
        intent.putExtra("userWriteVo", write);
        context.startActivity(intent);
    }
}
