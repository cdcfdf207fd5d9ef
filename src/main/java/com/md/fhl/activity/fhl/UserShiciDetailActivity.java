/*
 * Shows one user-written work fetched by id. Viewers can comment, reply, score, collect it, follow
 * its author and share its header, and the author can edit or delete it. onCreate runs readIntent
 * (id and group from the Intent), then init (header, adapter, dialogs, keyboard handling), then
 * loadData, whose success stores detail, binds the header and requests the first comment page.
 * Most later actions read the cached detail, so they depend on that load having succeeded. The
 * page counter is shared by loadComments and submitComment. Scoring takes two dialogs in a row:
 * the rules dialog first, then the number input.
 */
package com.md.fhl.activity.fhl;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.md.fhl.activity.history.GiftHistoryActivity;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.adapter.fhl.ShiciCommentAdapter;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.CiPu;
import com.md.fhl.bean.fhl.CollectVo;
import com.md.fhl.bean.fhl.Comment;
import com.md.fhl.bean.fhl.ScoreModel;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.UserShiDetail;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FhlNineLayout;
import com.md.fhl.views.KeyBoardUtils;
import com.md.fhl.views.SoftKeyBoardListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.ShareSheetHelper;
import unnamed.SoftInputHelper;
import unnamed.ToastUtils;

/**
 * 显示一首用户写的诗词
 */
public class UserShiciDetailActivity extends AbsBaseActivity implements View.OnClickListener {

    public View net_shici_detail_layout;
    /**
     * Id of the work, read from the Intent extra "shiciId"; it is 0 when the extra is absent.
     * loadData, loadComments and deleteShici key their requests on it.
     */
    public long shiciId;
    public View shici_detail_footbar_root;
    public ImageView shici_detail_bgimg;
    public LayoutInflater inflater;
    public TextView title;
    public TextView nickname;
    public ImageView avatar;
    public LinearLayout nav_update_ll;
    public TextView nav_update_tv;
    public LinearLayout nav_del_ll;
    public TextView nav_del_tv;
    public ImageView syq_right_iv;
    public LinearLayout nav_add_guanzhu_ll;
    public TextView nav_add_guanzhu_tv;
    public TextView nav_add_friend_tv;
    public TextView nav_add_pl_tv;
    public TextView nav_add_score_tv;
    public LinearLayout nav_add_collect_ll;
    public TextView nav_add_collect_tv;
    public ListView normal_listview;
    public ShiciCommentAdapter commentAdapter;
    /**
     * Group passed in through the Intent. initCommentList reads group.id without a null check, so
     * a group must be present before init runs. Its id also picks the editor in editWork and the
     * title format in bindDetail.
     */
    public SwczGroup group = null;
    /**
     * Next comment page to request, starting at 1. loadComments advances it only while it is below
     * the server's page count, and submitComment resets it to 1.
     */
    public int page = 1;
    /**
     * Backing list handed to the adapter. loadComments changes it in place and then notifies the
     * adapter, so this same instance must be kept for the adapter to see updates.
     */
    public List<Comment> comments = new ArrayList<>();
    /**
     * Header view inflated in createHeaderView and placed above the comments; share() hands it to
     * the share sheet.
     */
    public View headerView;
    public TextView ciPuText;
    public TextView content;
    public TextView explain;
    public LinearLayout explainLayout;
    public TextView addTime;
    public TextView reviewStatus;
    public TextView giveGiftTv;
    public LinearLayout giftUsersLayout;
    public CircularImage giftAvatar1;
    public CircularImage giftAvatar2;
    public CircularImage giftAvatar3;
    public TextView gradeTv;
    public TextView commentCountTv;
    public TextView expertScoreTv;
    public TextView scoreTv;
    public TextView userScoreTv;
    public TextView comment_send_tv;
    public EditText comment_content_et;
    public View bottom_layout;
    public FhlNineLayout gallery;
    public ImageView usershici_detail_zan_img;
    /**
     * Hint text inside the grade dialog. It is created in initGradeDialog and filled from
     * detail.scoreHint in bindDetail, so the dialog must be built before any detail is bound.
     */
    public TextView scoreHintTv;
    /**
     * Last detail returned by loadData, null until then. Most actions and the setScored,
     * setCollected and setFollowed setters dereference it.
     */
    public UserShiDetail detail = null;
    /**
     * 评分输入对话框
     */
    public AlertDialog inputScoreDialog = null;
    /**
     * 评分(显示评分规则)
     */
    public AlertDialog gradeDialog = null;
    /**
     * Adapter callback for a tap on a comment; it opens the input bar addressed to that comment.
     */
    public ShiciCommentAdapter.CommentClickListener replyListener = new ShiciCommentAdapter.CommentClickListener() {
        @Override
        public void onCommentClick(Comment comment) {
            replyTo(comment);
        }
    };
    /**
     * Comment being answered, or null for a direct comment on the work. replyTo sets it and
     * submitComment reads it, and it stays set until the next replyTo call.
     */
    public Comment replyComment;
    /**
     * 删除对话框
     */
    public AlertDialog deleteDialog = null;

    @Override
    public int getBackTvId() {
        return R.id.syq_left_iv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_shici_detail;
    }

    @Override
    public int getTitleName() {
        return R.string.net_shici_detail_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: readIntent must fill group before init builds the adapter, and init
        // must create the header views before the loadData callback binds data into them.
        super.onCreate(savedInstanceState);
        readIntent();
        init();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //进入界面时隐藏键盘布局
        if (bottom_layout != null)
            bottom_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Wires up the header, the three dialogs, keyboard handling and click handlers. It
     * dereferences syq_right_iv, the nav_* views and the comment views, so those fields must
     * already be bound when it runs.
     */
    public final void init() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String reply_text = getResources().getString(R.string.reply_text);
        String send_text = getResources().getString(R.string.send_text);
        float comment_textSize = getResources().getDimension(R.dimen.comment_textSize);
        int comment_textColor = getResources().getColor(R.color.comment_textColor);

        syq_right_iv.setImageResource(R.drawable.icon_share);
        initCommentList();
        initScoreDialog();
        initGradeDialog();
        initDeleteDialog();
        setupKeyboardListener();
        nav_add_friend_tv.setOnClickListener(this);
        nav_add_score_tv.setOnClickListener(this);
        nav_add_guanzhu_tv.setOnClickListener(this);
        nav_add_collect_tv.setOnClickListener(this);
        nav_add_pl_tv.setOnClickListener(this);
        // setupKeyboardListener later replaces this listener on comment_send_tv with its own, and
        // both end in submitComment.
        comment_send_tv.setOnClickListener(this);
        nav_update_tv.setOnClickListener(this);
        nav_del_tv.setOnClickListener(this);
        syq_right_iv.setOnClickListener(this);
    }

    /**
     * Builds the rules dialog shown before scoring. Its content width is 80% of Init.mScreenWidth,
     * e.g. 864 px on a 1080 px wide screen. Confirm closes it and opens inputScoreDialog, which
     * init has already created because initScoreDialog runs first.
     */
    public final void initGradeDialog() {
        View gradeView = inflater.inflate(R.layout.dialog_grade, null, false);
        gradeView.findViewById(R.id.grade_content_layout).getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        TextView cancelTv = (TextView) gradeView.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) gradeView.findViewById(R.id.confirm_tv);
        scoreHintTv = (TextView) gradeView.findViewById(R.id.score_hint_tv);
        // Created with an empty title and no dialog buttons; the layout's own cancel and confirm
        // texts drive it.
        gradeDialog = DialogUtil.createCustomDialog(this, "", -1, gradeView, null, null, null, null);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradeDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradeDialog.dismiss();
                inputScoreDialog.show();
            }
        });
    }

    /**
     * Shows a toast and hides the footer, input bar, like image, comment list and share button.
     * The header goes with the list because it lives inside it. It is called when loading fails or
     * returns no work.
     */
    public final void showDeletedState() {
        ToastUtils.showShort(this, "该作品已删除!");
        shici_detail_footbar_root.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
        usershici_detail_zan_img.setVisibility(View.GONE);
        normal_listview.setVisibility(View.GONE);
        shici_detail_footbar_root.setVisibility(View.GONE);
        syq_right_iv.setVisibility(View.GONE);
    }

    /**
     * 请求诗词的详细信息
     */
    public final void loadData() {
        // The loading dialog is closed in both callbacks; loadComments closes it again when its
        // own reply arrives.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        // The id is sent as a string; the group id is added only when a group was passed in.
        params.put("id", shiciId + "");
        if (group != null)
            params.put("groupId", group.id);
        ApiClient.post("/fhl/write/getDetail", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                disLoadingDialog();
                ToastUtils.showShort(UserShiciDetailActivity.this, errorMsg);
                // A 501 or 401 also opens the login screen. Every failure, whatever its status,
                // ends in the deleted state.
                if (statusCode == 501 || statusCode == 401) {// 登录过期
                    LoginActivity.start(UserShiciDetailActivity.this);
                }
                showDeletedState();
            }

            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                Type type = new TypeToken<UserShiDetail>() {
                }.getType();
                // Gson yields null for an empty or "null" body, and that case is treated like a
                // deleted work.
                UserShiDetail detail = new Gson().fromJson(data, type);
                if (detail == null) {
                    showDeletedState();
                } else {
                    // Stored before binding so that setScored, setCollected and setFollowed, which
                    // write into detail, find it.
                    UserShiciDetailActivity.this.detail = detail;
                    bindDetail(detail);
                    // Comments are requested only once the detail is known, because the request
                    // needs its groupId.
                    loadComments(detail);
                }
            }
        });
    }

    /**
     * 提交评论
     */
    public final void submitComment() {
        String content = comment_content_et.getText().toString();
        // getText() is not null for an EditText, so this check rejects blank or whitespace-only
        // input: it shows a toast and sends no request.
        if (content == null || content.trim().equals("")) {
            ToastUtils.showShort(this, "请输入内容!");
            return;
        }
        // parentId carries the user id of the comment being answered, or 0 for a direct comment on
        // the work.
        long replyUserId = 0;
        if (replyComment != null)
            replyUserId = replyComment.userId;

        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("zuopinId", detail.id + "");
        params.put("groupId", detail.groupId + "");
        params.put("authorId", detail.userId + "");
        params.put("parentId", replyUserId + "");
        params.put("content", content);
        params.put("isExpet", "false");
        ApiClient.post("/fhl/shici/comment/add", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                disLoadingDialog();
                ToastUtils.showShort(UserShiciDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                // After posting, the field is cleared and comments are requested again from the
                // first page.
                comment_content_et.setText("");
                // Resetting page makes the reply come back as page 1, which loadComments uses to
                // replace the list rather than append to it.
                page = 1;
                loadComments(detail);
            }
        });
    }

    /**
     * 分享
     */
    public final void share() {
        // Hands the header view, with title, text and scores, to the share sheet.
        ShareSheetHelper.shareView(this, headerView);
    }

    /**
     * 跳转到 编辑作品界面
     */
    public final void editWork() {
        // Opens an editor chosen by group id, with request code 1: id 5 opens the ci editor, ids
        // below 5 open the shi editor and higher ids open the general one. For example, group 3
        // goes to WriteShiActivity. With no group, nothing opens.
        if (group == null)
            return;
        if (group.id == 5)
            WriteCiActivity.startForResult(this, group, detail, 1); // 词编辑界面
        else if (group.id < 5)
            WriteShiActivity.startForEdit(this, group, detail, 1); // 诗编辑界面
        else
            WriteZuoPinActivity.startForEdit(this, group, detail, 1); // 其他作品编辑界面
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 1 reloads the detail whatever resultCode is, so even a
        // cancelled edit refetches.
        if (requestCode == 1)
            loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_update_tv:    // 编辑作品
                editWork();
                break;
            case R.id.nav_del_tv: // 删除
                showDeleteDialog();
                break;
            case R.id.nav_add_friend_tv:   // 标记
                if (UserManager.isNotLogin())
                    return;
                break;
            // The footer button and the header's grade text both lead into the same two-step
            // grading flow, and only for a logged-in user.
            case R.id.nav_add_score_tv:    // 打分
            case R.id.gradeTv:
                if (!UserManager.isNotLogin())
                    showGradeDialog();
                break;
            case R.id.nav_add_guanzhu_tv: // 关注
                if (!UserManager.isNotLogin())
                    follow();
                break;
            case R.id.nav_add_collect_tv:   // 收藏
                if (!UserManager.isNotLogin())
                    collect();
                break;
            case R.id.nav_add_pl_tv: // 评论
                if (!UserManager.isNotLogin())
                    replyTo(null);
                break;
            case R.id.comment_send_tv: // 发评论
                submitComment();
                break;
            case R.id.avatar:
                UserDetailActivity.startForUid(this, detail.userId);  // 打开用户界面
                break;
            case R.id.giveGiftTv:   // 打赏
                GiveGiftActivity.start(this, detail.nickname, detail.userId, detail.id, detail.groupId, false);
                break;
            case R.id.syq_right_iv:
                share();
                break;
        }

    }

    /**
     * 从前一个界面接收参数
     */
    public void readIntent() {
        try {
            // A missing extra leaves 0 and null. An exception, such as a failed cast of the group
            // extra, is printed, and any field already read keeps its value.
            shiciId = getIntent().getLongExtra("shiciId", 0); // 诗词的id, 必须
            group = (SwczGroup) getIntent().getSerializableExtra("group"); // 诗词集合信息
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Keeps the comment bar above the soft keyboard by setting its bottom margin to the keyboard
     * height.
     */
    public final void setupKeyboardListener() {

        //发送评论
        comment_send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });

        //软件盘 listener
        int last_key_height = KeyBoardUtils.getDefKeyboardHeight(this);
        int min_key_height = KeyBoardUtils.getMinKeyboardHeight(this);
        // If a saved height exceeds the minimum, the margin is applied at once so the bar sits in
        // place before the first keyboard event. For example, a saved 800 against a minimum of 300
        // sets bottomMargin to 800.
        if (last_key_height > min_key_height) {
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
                params.bottomMargin = last_key_height;
                bottom_layout.setLayoutParams(params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
                try {
                    // Each show saves the new height for next time and then moves the bar. A
                    // failure casting the layout params is only printed.
                    KeyBoardUtils.setDefKeyboardHeight(getApplicationContext(), keyboardHeight);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
                    params.bottomMargin = keyboardHeight;
                    bottom_layout.setLayoutParams(params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard hides the input bar, but replyComment and the typed text
                // stay as they are.
                bottom_layout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void initDeleteDialog() {
        // Confirm dialog with two buttons. In the callback, a which value of -5 runs deleteShici
        // and any other value just dismisses.
        deleteDialog = DialogUtil.createConfirmDialog(this, "删除提示", "确认删除吗", "确定", "", "取消", new DialogUtil.DialogClickListener() {
            @Override
            public void onButtonClick(DialogInterface dialogInterface, int bid, int which) {
                if (which == -5)
                    deleteShici();
                else
                    dialogInterface.dismiss();
            }
        });
    }

    public final void initCommentList() {
        // The header is added before setAdapter, which older ListView versions require.
        normal_listview.addHeaderView(createHeaderView());
        // The adapter shares the comments list and receives group.id, so group must be non-null
        // here.
        commentAdapter = new ShiciCommentAdapter(this, comments, replyListener, group.id);
        normal_listview.setAdapter(commentAdapter);
    }

    /**
     * Builds the score input dialog at 80% of screen width and 30% of height, e.g. 864 × 576 on a
     * 1080 × 1920 screen.
     */
    public final void initScoreDialog() {
        View dialogView = inflater.inflate(R.layout.dialog_content_input_code, null, false);
        View content_layout = dialogView.findViewById(R.id.content_layout);
        content_layout.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        content_layout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);
        final EditText code_et = (EditText) dialogView.findViewById(R.id.code_et);
        TextView code_ok_tv = (TextView) dialogView.findViewById(R.id.code_ok_tv);
        inputScoreDialog = DialogUtil.createCustomDialog(this, "", -1, dialogView, null, null, null, null);
        code_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String score = code_et.getText().toString();
                Log.d("UserShiciDetailActivity", "score---->" + score);
                // Empty input sends nothing, and non-numeric input such as "9a" only shows a
                // toast. A number goes to grade, which checks the 0–100 range. In every case the
                // keyboard is hidden, the dialog closed and the field cleared.
                if (score != null && !score.trim().equals("")) {
                    try {
                        grade(Integer.parseInt(score));
                    } catch (NumberFormatException ex) {
                        ToastUtils.showShort(UserShiciDetailActivity.this, "请输入正确的分数！");
                    }
                }
                hideSoftInput();
                inputScoreDialog.dismiss();
                code_et.setText("");
            }
        });
    }

    /**
     * 删除作品
     */
    public final void showDeleteDialog() {
        // Guarded so the dialog never opens on a finishing activity and is not shown twice.
        if (!isFinishing() && deleteDialog != null && !deleteDialog.isShowing())
            deleteDialog.show();
    }

    /**
     * 展示列表头
     */
    public final View createHeaderView() {
        // Binds the header's views into the fields used by bindDetail and showGiftUsers, and
        // routes taps on grade, gift and avatar to onClick. It must run before any detail is
        // bound.
        View headView = getLayoutInflater().inflate(R.layout.include_fhl_detail_header, null, false);
        avatar = (ImageView) headView.findViewById(R.id.avatar);  //头像
        nickname = (TextView) headView.findViewById(R.id.nickname); // 昵称
        title = (TextView) headView.findViewById(R.id.title); // 诗词名字
        ciPuText = (TextView) headView.findViewById(R.id.ciPuText);
        content = (TextView) headView.findViewById(R.id.content);  // 文本
        explain = (TextView) headView.findViewById(R.id.explain); // 解析
        explainLayout = (LinearLayout) headView.findViewById(R.id.explainLayout);
        gallery = (FhlNineLayout) headView.findViewById(R.id.img_gallery);
        giftUsersLayout = (LinearLayout) headView.findViewById(R.id.giftUsersLayout);
        giftAvatar1 = (CircularImage) headView.findViewById(R.id.giftAvatar1);
        giftAvatar2 = (CircularImage) headView.findViewById(R.id.giftAvatar2);
        giftAvatar3 = (CircularImage) headView.findViewById(R.id.giftAvatar3);
        TextView giftCountTv = (TextView) headView.findViewById(R.id.giftCountTv);
        addTime = (TextView) headView.findViewById(R.id.add_time_tv);
        reviewStatus = (TextView) headView.findViewById(R.id.review_status_tv);
        giveGiftTv = (TextView) headView.findViewById(R.id.giveGiftTv);
        giveGiftTv.setVisibility(View.VISIBLE);
        gradeTv = (TextView) headView.findViewById(R.id.gradeTv);
        commentCountTv = (TextView) headView.findViewById(R.id.commentCountTv);
        headView.findViewById(R.id.rewardsCountTv);
        expertScoreTv = (TextView) headView.findViewById(R.id.expertScoreTv);
        scoreTv = (TextView) headView.findViewById(R.id.scoreTv);
        userScoreTv = (TextView) headView.findViewById(R.id.userScoreTv);
        gradeTv.setOnClickListener(this);
        giveGiftTv.setOnClickListener(this);
        avatar.setOnClickListener(this);
        headerView = headView;
        return headView;
    }

    /**
     * 绑定数据
     */
    public final void bindDetail(UserShiDetail detail) {
        // A null detail leaves the header untouched.
        if (detail == null)
            return;
        if (detail.timu != null)
            backTv.setText(detail.nickname + "." + detail.timu);
        // The owner sees share, edit and delete and no follow or collect. Others see follow and
        // collect, and see delete only when their own user id is 5 or less: id 3 gets delete, id 6
        // does not.
        if (detail.userId == UserManager.getUserId()) {
            syq_right_iv.setVisibility(View.VISIBLE);
            nav_update_ll.setVisibility(View.VISIBLE);
            nav_del_ll.setVisibility(View.VISIBLE);
            nav_add_guanzhu_ll.setVisibility(View.GONE);
            nav_add_collect_ll.setVisibility(View.GONE);
        } else {
            nav_update_ll.setVisibility(View.GONE);
            nav_add_guanzhu_ll.setVisibility(View.VISIBLE);
            nav_add_collect_ll.setVisibility(View.VISIBLE);
            if (UserManager.getUserId() <= 5)
                nav_del_ll.setVisibility(View.VISIBLE);
            else
                nav_del_ll.setVisibility(View.GONE);
        }

        //头像
        Glide.with(this)
                .load(detail.avatar)
                .apply(mAvatarOptions)
                .into(avatar);
        nickname.setText(detail.nickname);
        //审核状态
        if (detail.isReview) {
            // A reviewed work shows 不通过 only when reviewScore is the string "0"; other reviewed
            // works hide the label, and an unreviewed work shows 未审核.
            if (detail.reviewScore != null && detail.reviewScore.equals("0")) {
                reviewStatus.setText("不通过");
                reviewStatus.setVisibility(View.VISIBLE);
            } else
                reviewStatus.setVisibility(View.GONE);
        } else {
            reviewStatus.setText("未审核");
            reviewStatus.setVisibility(View.VISIBLE);
        }

        // scoreHintTv belongs to the grade dialog, so its hint is ready before the user opens it.
        scoreHintTv.setText(detail.scoreHint);
        //诗名
        if (group != null && group.id == 5) {
            String timu = null;
            CiPu ciPu = detail.ciPu;
            if (ciPu != null && ciPu.ciPai != null)
                timu = ciPu.ciPai + "·" + detail.timu;
            else
                timu = detail.timu;
            title.setText(timu);
            if (ciPu != null && ciPu.ciPu != null && ciPu.ciGe != null) {
                ciPuText.setText("(" + ciPu.ciPu + "·" + ciPu.ciGe + ")");
                ciPuText.setVisibility(View.VISIBLE);
            } else {
                ciPuText.setVisibility(View.GONE);
            }
        } else
            title.setText(detail.timu);

        //text 内容
        content.setText(detail.content);
        //加入时间
        addTime.setText(detail.addTime);
        //评论数
        commentCountTv.setText("" + detail.commentCount);
        //打分状态
        setScored(detail.isScore);
        //收藏状态
        setCollected(detail.isCollected);
        //关注状态
        setFollowed(detail.isFollowed);
        //得分

        scoreTv.setText(detail.score + "");
        expertScoreTv.setText(detail.scoreExpert + "");
        userScoreTv.setText(detail.scoreUsers + "");

        //解析
        if (!TextUtils.isEmpty(detail.explain)) {
            explainLayout.setVisibility(View.VISIBLE);
            explain.setText(detail.explain);
        } else {
            explainLayout.setVisibility(View.GONE);
        }
        //图片
        gallery.setMaxShowCount(9);
        // Together with the 9-image cap just above, the gallery fills the parent width before
        // updateUI receives the image list.
        gallery.setMatchParent(true);
        gallery.updateUI(detail.gallery);
        //送礼的用户
        showGiftUsers(detail.giftUsers);
    }

    /**
     * 弹出评分弹出框
     */
    public void showGradeDialog() {
        // Returns quietly if the activity is finishing, the input dialog is already up or no
        // detail has loaded, and an already scored work only gets a toast. inputScoreDialog is
        // used unchecked, so initScoreDialog must have run.
        if (isFinishing() || inputScoreDialog.isShowing())
            return;
        if (detail == null)
            return;
        if (detail.isScore) {
            ToastUtils.showShort(this, "已经打过了");
            return;
        }
        if (gradeDialog != null && !gradeDialog.isShowing())
            gradeDialog.show();
    }

    /**
     * 打开诗词详情
     */
    public static void start(Context from, long shiciId, SwczGroup group) {
        // An id of 0 or less never starts the screen. The group travels as a Serializable extra.
        if (shiciId <= 0)
            return;
        Intent intent = new Intent(from, UserShiciDetailActivity.class);
        intent.putExtra("shiciId", shiciId);
        intent.putExtra("group", group);
        from.startActivity(intent);
    }

    /**
     * 加载评论列表
     */
    public final void loadComments(UserShiDetail detail) {
        HashMap<String, Object> params = new HashMap<>();
        // The work id comes from shiciId and the group id from the detail passed in. page is the
        // shared counter.
        params.put("zuopinId", shiciId + "");
        params.put("groupId", detail.groupId + "");
        params.put("page", page + "");
        ApiClient.post("/fhl/shici/comment/list", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                disLoadingDialog();
                ToastUtils.showShort(UserShiciDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                Type type = new TypeToken<BaseList<Comment>>() {
                }.getType();
                BaseList<Comment> baseList = new Gson().fromJson(data, type);
                boolean listEmpty = baseList == null || baseList.list == null || baseList.list.isEmpty();
                // A response with no comments changes nothing, so the list already on
                // screen stays as it is. Any other result is merged in below.
                if (!listEmpty) {
                    // Replace or append is decided by the page number in the response, not by the
                    // local counter: page 1 replaces the list and later pages append to it.
                    if (baseList.page == 1) { //第一页
                        comments.clear();
                        comments.addAll(baseList.list);
                    } else {
                        comments.addAll(baseList.list);
                    }
                    // page advances only while it is below pages. With pages = 3, replies for
                    // pages 1 and 2 move it to 2 and 3, and the reply for page 3 leaves it at 3,
                    // so the next call asks for page 3 again.
                    if (page < baseList.pages)
                        page++;
                    commentAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 打分成功
     */
    public final void setScored(boolean isScore) {
        // A true value also marks detail.isScore, which makes showGradeDialog refuse a second
        // score. A false value only swaps the icon and leaves detail as it is. detail must be
        // non-null.
        if (isScore) {
            if (!detail.isScore)
                detail.isScore = true;
            nav_add_score_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cpx_scored, 0, 0, 0);
        } else {
            nav_add_score_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cpx_score, 0, 0, 0);
        }
    }

    /**
     * 显示送礼的用户
     */
    public final void showGiftUsers(List<UserVo> giftUsers) {
        // A null or empty list returns early and leaves the gift row's visibility as it was. Up to
        // three avatars are shown: with two users the first two appear and the third is hidden.
        if (giftUsers == null || giftUsers.size() <= 0)
            return;
        giftUsersLayout.setVisibility(View.VISIBLE);
        giftAvatar1.setVisibility(View.VISIBLE);
        Glide.with(this).load(giftUsers.get(0).avatar).apply(mRequestOptions).into(giftAvatar1);
        giftAvatar2.setVisibility(View.GONE);
        giftAvatar3.setVisibility(View.GONE);
        if (giftUsers.size() > 1) {
            giftAvatar2.setVisibility(View.VISIBLE);
            Glide.with(this).load(giftUsers.get(1).avatar).apply(mRequestOptions).into(giftAvatar2);
        }
        if (giftUsers.size() > 2) {
            giftAvatar3.setVisibility(View.VISIBLE);
            Glide.with(this).load(giftUsers.get(2).avatar).apply(mRequestOptions).into(giftAvatar3);
        }
        // Tapping the row opens the gift history of the work's author, built from detail's user id
        // and nickname.
        giftUsersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserVo userVo = new UserVo();
                userVo.id = detail.userId;
                userVo.nickname = detail.nickname;
                GiftHistoryActivity.start(UserShiciDetailActivity.this, userVo);
            }
        });
    }

    /**
     * 打分
     *
     * @param grade 打分
     */
    public final void grade(int grade) {
        // Accepts 0 through 100 inclusive; a value such as 101 or -1 only shows a toast and sends
        // nothing.
        if (grade < 0 || grade > 100) {
            ToastUtils.showShort(this, "请输入正确的分数！");
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("zuopinId", detail.id + "");
        params.put("groupId", detail.groupId + "");
        params.put("authId", detail.userId + "");
        params.put("score", grade + "");
        ApiClient.post("/fhl/score/gradeNew", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                disLoadingDialog();
                ToastUtils.showShort(UserShiciDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                // The work is marked scored as soon as the request succeeds, before the reply is
                // parsed. A returned score of "0" gets the 审核不通过 toast instead of the success
                // toast, and each of the three score texts changes only when the reply carries it.
                setScored(true);
                Type type = new TypeToken<ScoreModel>() {
                }.getType();
                ScoreModel model = new Gson().fromJson(data, type);
                if (model != null) {
                    if (model.score != null) {
                        if (model.score.equals("0")) {
                            ToastUtils.showShort(UserShiciDetailActivity.this, "审核不通过");
                        } else {
                            ToastUtils.showShort(UserShiciDetailActivity.this, "打分成功");
                        }
                        scoreTv.setText(model.score);
                    }
                    if (model.expertScore != null) {
                        expertScoreTv.setText(model.expertScore);
                    }
                    if (model.userScore != null) {
                        userScoreTv.setText(model.userScore);
                    }
                }
            }
        });

    }

    /**
     * 收藏成功
     */
    public final void setCollected(boolean isCollected) {
        // Same pattern as setScored: true marks detail as collected and shows 取消收藏, while false
        // restores the 收藏 label without touching detail.
        if (isCollected) {
            if (!detail.isCollected)
                detail.isCollected = isCollected;
            nav_add_collect_tv.setText("取消收藏");
            nav_add_collect_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cpx_collect_selected, 0, 0, 0);
        } else {
            nav_add_collect_tv.setText("收藏");
            nav_add_collect_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cpx_collect, 0, 0, 0);
        }
    }

    public final void collect() {
        // Collecting one's own work is refused locally. The endpoint toggles the state, and the
        // reply's canceled flag picks the new one: canceled = true shows 收藏 again. No loading
        // dialog is shown for this request.
        if (detail.userId == UserManager.getUserId()) {
            ToastUtils.showShort(this, "自己作品何须收藏");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("zuopinId", detail.id + "");
        params.put("groupId", detail.groupId + "");
        ApiClient.post("/fhl/collect/addOrDel", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtils.showShort(UserShiciDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo collectVo = new Gson().fromJson(data, type);
                if (collectVo != null) {
                    ToastUtils.showShort(UserShiciDetailActivity.this, collectVo.msg);
                    setCollected(!collectVo.canceled);
                }
            }
        });
    }


    /**
     * 弹出输入框
     *
     * @param comment 被回复的评论, 为 null 时直接评论作品
     */
    public final void replyTo(Comment comment) {
        // Does nothing for a logged-out user. Replying to someone else's comment sets 回复：nickname
        // as the hint, while a null comment or one's own comment keeps the default hint. The bar
        // fades in over 400 ms and the keyboard is requested.
        if (UserManager.isNotLogin())
            return;
        replyComment = comment;
        bottom_layout.setVisibility(View.VISIBLE);
        if (comment != null && comment.userId != UserManager.getUserId())
            comment_content_et.setHint("回复：" + comment.nickname);
        else
            comment_content_et.setHint(R.string.comment_content_hit);
        // 动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottom_layout, "alpha", 0, 1);
        animator.setDuration(400);
        animator.start();
        SoftInputHelper.showSoftInput(comment_content_et);
    }

    /**
     * 关注成功
     */
    public final void setFollowed(boolean isFollowed) {
        // Same pattern as setCollected: true marks detail as followed and shows 取消关注, while false
        // restores 关注 without touching detail.
        if (isFollowed) {
            if (!detail.isFollowed)
                detail.isFollowed = isFollowed;
            nav_add_guanzhu_tv.setText("取消关注");
            nav_add_guanzhu_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_cancel, 0, 0, 0);
        } else {
            nav_add_guanzhu_tv.setText("关注");
            nav_add_guanzhu_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow, 0, 0, 0);
        }
    }


    public final void follow() {
        // Following oneself is refused locally. Otherwise the author id is sent to a toggling
        // endpoint, and the reply's canceled flag sets the button, as in collect.
        if (detail.userId == UserManager.getUserId()) {
            ToastUtils.showShort(this, "您对自己已经很关注了");
            return;
        }

        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("authId", detail.userId + "");
        ApiClient.post("/fhl/follow/addOrDel", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                disLoadingDialog();
                ToastUtils.showShort(UserShiciDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                Type type = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo collectVo = new Gson().fromJson(data, type);
                if (collectVo != null) {
                    ToastUtils.showShort(UserShiciDetailActivity.this, collectVo.msg);
                    setFollowed(!collectVo.canceled);
                }
            }
        });
    }

    /**
     * 删除作品
     */
    public final void deleteShici() {
        // Sends shiciId and, when known, the group id. Success closes the screen; failure keeps it
        // open with a toast.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", shiciId);
        if (group != null)
            params.put("groupId", group.id);
        ApiClient.post("/fhl/write/del", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                disLoadingDialog();
                ToastUtils.showShort(UserShiciDetailActivity.this, errorMsg);
                if (statusCode == 501 || statusCode == 401) {// 登录过期
                    LoginActivity.start(UserShiciDetailActivity.this);
                }
            }

            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                ToastUtils.showShort(UserShiciDetailActivity.this, "删除成功!");
                finish();
            }
        });
    }


}
