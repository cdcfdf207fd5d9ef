/*
 * Shows one activity entry ("zuopin") with its header details, gift givers, votes and a paged
 * comment list, and lets the user comment, vote, collect, share, edit or delete it. onCreate reads
 * the id and display type from the intent, builds the views, then loadData fetches the detail;
 * only after that succeeds are the comments fetched, so the detail field is set before any
 * comment, gift, author or edit action can proceed. The type value decides which controls appear:
 * 1 lets the owner edit and delete, 2 shows the vote button, and 3 shows the author identity and
 * gift history. Every comment and collect request carries groupId 12, the same value given to the
 * comment adapter and the gift screen.
 */
package com.md.fhl.activity.action;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.md.fhl.bean.action.ActionZuopinDetail;
import com.md.fhl.bean.fhl.CollectVo;
import com.md.fhl.bean.fhl.Comment;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FhlNineLayout;
import com.md.fhl.views.KeyBoardUtils;
import com.md.fhl.views.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DialogUtil;
import unnamed.KeyboardHelper;
import unnamed.ShareSheetHelper;
import unnamed.ApiClient;
import unnamed.ToastUtils;

public class ZuopinDetailActivity extends AbsBaseActivity implements View.OnClickListener {
    public TextView nav_add_friend_tv, nav_add_score_tv, nav_del_tv, nav_add_collect_tv, titleTv;
    public TextView contentTv, nav_update_tv, nav_add_pl_tv, commentCountTv, addTimeTv, voteTv, groupNameTv;
    public TextView explainTv, voteCountTv, voteLabelTv, comment_send_tv;
    public ListView normal_listview;
    public EditText comment_content_et;
    public ImageView shici_detail_bgimg, avatarIv, usershici_detail_zan_img, syq_right_iv;
    public TextView nicknameTv;
    public LinearLayout nav_update_ll, nav_del_ll, nav_add_collect_ll;
    public CircularImage giftAvatarFirst, giftAvatarSecond, giftAvatarThird;
    public FhlNineLayout galleryLayout;
    public LinearLayout nav_add_guanzhu_ll, nav_add_score_ll, explainLayout;
    public TextView nav_add_guanzhu_tv, giveGiftTv;
    public LinearLayout giftUsersLayout;
    public View headerView, divider, bottom_layout;

    /**
     * Id of the entry shown; read from the "zuoPinId" extra and sent as "id" or "zuopinId" in
     * every request.
     */
    public long zuopinId;
    public long actionId;//活动ID
    /**
     * Display mode from the intent, 0 when absent; compared with 1, 2 and 3 in init, bindDetail
     * and the gift click handler.
     */
    public int type;
    /**
     * Page number sent by loadComments; reset to 1 before every fresh load and raised only while
     * more pages remain.
     */
    public int page = 1;
    public ShiciCommentAdapter commentAdapter;
    /**
     * Comment the reply box was last opened for, or null for a comment on the entry itself;
     * submitComment turns it into parentId.
     */
    public Comment replyComment;
    /**
     * Passed to the adapter in setupListView and then changed in place by loadComments, followed
     * by notifyDataSetChanged.
     */
    public List<Comment> comments = new ArrayList<>();
    /**
     * Parsed detail from loadData; stays null until the first successful load, and several
     * handlers return early while it is null.
     */
    public ActionZuopinDetail detail = null;

    @Override
    public int getLayoutResID() {
        return R.layout.quotation_detail_page;
    }

    @Override
    public int getBackTvId() {
        return R.id.title_back;
    }

    @Override
    public int getTitleName() {
        return R.string.title_zuopin_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before init, because init compares type to decide whether the vote
        // row stays visible.
        readIntentExtras();
        init();

        // Started last so the header views built by init exist when the response is bound.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the reply bar each time the screen returns to the foreground; showReplyBox makes
        // it visible again.
        if (bottom_layout != null) {
            bottom_layout.setVisibility(View.INVISIBLE);
        }
    }

    public final void init() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The top-right icon becomes the share button, handled by shareWork in onClick.
        syq_right_iv.setImageResource(R.drawable.img_mall_share);
        // The header must be added before setAdapter; setupListView keeps that order.
        setupListView();

        setupDeleteDialog();
        setupKeyboardListener();

        nav_add_score_tv.setText("投票");

        //为按钮设置点击事件
        nav_add_friend_tv.setOnClickListener(this);
        nav_add_score_tv.setOnClickListener(this);
        nav_del_ll.setOnClickListener(this);
        nav_add_collect_tv.setOnClickListener(this);
        nav_add_pl_tv.setOnClickListener(this);
        // Runs after setupKeyboardListener, so this listener replaces the anonymous one set there;
        // both end in submitComment.
        comment_send_tv.setOnClickListener(this);
        nav_update_tv.setOnClickListener(this);
        nav_del_tv.setOnClickListener(this);
        syq_right_iv.setOnClickListener(this);
        nav_add_guanzhu_tv.setVisibility(View.GONE);
        nav_add_guanzhu_ll.setVisibility(View.GONE);

        nav_add_collect_tv.setVisibility(View.GONE);
        nav_add_collect_ll.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        // Only type 2 keeps the vote row; any other value removes it from the layout.
        if (type != 2) {
            nav_add_score_ll.setVisibility(View.GONE);
        }
    }

    public void readIntentExtras() {
        // Missing extras fall back to 0; launch refuses ids of 0 or less, so a 0 id only arises
        // when the activity is started some other way.
        try {
            zuopinId = getIntent().getLongExtra("zuoPinId", 0);
            actionId = getIntent().getLongExtra("actionId", 0);
            type = getIntent().getIntExtra("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupKeyboardListener() {
        //点击发送按钮的点击事件
        comment_send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        // Uses the keyboard height saved on an earlier show; when it exceeds the minimum, the bar
        // is lifted by that margin before the first show event arrives. Example: a saved 800
        // against a minimum of 300 gives a bottom margin of 800.
        int height = KeyBoardUtils.getDefKeyboardHeight(this);
        if (height > KeyBoardUtils.getMinKeyboardHeight(this)) {
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
                params.bottomMargin = height;
                bottom_layout.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SoftKeyBoardListener.setListener(ZuopinDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                try {
                    KeyBoardUtils.setDefKeyboardHeight(getApplicationContext(), height);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
                    params.bottomMargin = height;
                    bottom_layout.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard hides the whole reply bar rather than lowering it.
                bottom_layout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void showReplyBox(Comment comment) {
        // Not-logged-in users get no reply box; the login check decides that before any state
        // changes.
        if (UserManager.isNotLogin()) {
            return;
        }
        replyComment = comment;
        bottom_layout.setVisibility(View.VISIBLE);
        // A null comment, or the user's own comment, gets the generic hint; someone else's comment
        // gets "回复：" plus that author's nickname.
        if (comment == null || comment.userId == UserManager.getUserId()) {
            comment_content_et.setHint(R.string.shici_duicheng_tip);
        } else {
            comment_content_et.setHint("回复：" + comment.nickname);
        }

        // Fades the bar from alpha 0 to 1 over 400 ms, then requests the soft keyboard for the
        // input field.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottom_layout, "alpha", 0, 1);
        animator.setDuration(400);
        animator.start();
        KeyboardHelper.showSoftInput(comment_content_et);
    }

    public final void submitComment() {
        String content = comment_content_et.getText().toString();
        // Whitespace-only text counts as empty, so "   " shows the toast and sends nothing.
        if (content == null || content.trim().equals("")) {
            ToastUtils.showShort(this, "请输入内容!");
            return;
        }
        if (detail == null) {
            return;
        }
        // parentId is 0 for a top-level comment; when replying, it takes the userId of the comment
        // replied to, sent as a string.
        long parentId = 0;
        if (replyComment != null) {
            parentId = replyComment.userId;
        }
        // The loading dialog opened here is closed in both callbacks; on success it is closed
        // again by loadComments.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("zuopinId", zuopinId);
        params.put("groupId", 12);
        // This reads detail, so nothing is sent until loadData has succeeded.
        params.put("authorId", detail.userId + "");
        params.put("parentId", parentId + "");
        params.put("content", content);
        params.put("isExpet", "false");

        ApiClient.post("/fhl/shici/comment/add", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ZuopinDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String rst) {
                disLoadingDialog();
                comment_content_et.setText("");
                // Resets to the first page so loadComments replaces the list, and the new comment
                // appears in a full reload.
                page = 1;
                loadComments();
            }
        });
    }

    public AlertDialog deleteDialog = null;

    public final void setupDeleteDialog() {
        // Created once in init and reused by showDeleteDialog; a delete request is sent only after
        // confirmation.
        deleteDialog = DialogUtil.createDialog(
                this, "删除提示", "确认删除吗", "确定", "", "取消", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int tag, int action) {
                        // An action value of -5 runs deleteWork; any other action only dismisses
                        // the dialog.
                        if (action == -5) {
                            deleteWork();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    public final void deleteWork() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", zuopinId);
        ApiClient.post("/fhl/action/delZp", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ZuopinDetailActivity.this, msg);
                // Error codes 501 and 401 also open the login screen, on top of the toast; other
                // errors leave the screen open.
                if (errorCode == 501 || errorCode == 401) {
                    LoginActivity.start(ZuopinDetailActivity.this);
                }
            }

            @Override
            public void onSuccess(String rst) {
                disLoadingDialog();
                ToastUtils.showShort(ZuopinDetailActivity.this, "删除成功!");
                // A successful delete closes this screen, as the entry no longer exists.
                finish();
            }
        });
    }

    /**
     * Tapping a comment in the list opens the reply box addressed to that comment's author.
     */
    public ShiciCommentAdapter.CommentClickListener commentClickListener = new ShiciCommentAdapter.CommentClickListener() {
        @Override
        public void onCommentClick(Comment comment) {
            showReplyBox(comment);
        }
    };

    public final void setupListView() {
        // The header view is built here, inside setupListView, so every field filled by
        // buildHeaderView exists once init returns.
        normal_listview.addHeaderView(buildHeaderView());
        commentAdapter = new ShiciCommentAdapter(this, comments, commentClickListener, 12);
        normal_listview.setAdapter(commentAdapter);
    }

    /**
     * Skipped while the activity is finishing, and a second tap while the dialog is up does not
     * show it again.
     */
    public final void showDeleteDialog() {
        if (isFinishing()) {
            return;
        }
        if (deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /**
     * Fetches the page held in page; callers set page to 1 first, so the response replaces the
     * list.
     */
    public final void loadComments() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("zuopinId", zuopinId);
        params.put("groupId", 12);
        params.put("page", page + "");

        ApiClient.post("/fhl/shici/comment/list", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ZuopinDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String rst) {
                disLoadingDialog();
                TypeToken typeToken = new TypeToken<BaseList<Comment>>() {
                };
                Gson gson = new Gson();
                BaseList<Comment> result = gson.fromJson(rst, typeToken.getType());

                // An empty or missing first page returns early and leaves the current list
                // unchanged.
                boolean noData = result == null || result.list == null || result.list.isEmpty();
                if (noData && page == 1) {
                    return;
                }

                // The page number reported by the server decides between replacing and appending:
                // page 1 clears the list first, any later page is added to the end.
                if (result.page == 1) {
                    comments.clear();
                    comments.addAll(result.list);
                } else {
                    comments.addAll(result.list);
                }

                // Advances only while pages remain. Example: pages is 3 and page is 1, so page
                // becomes 2; on page 3 it stays 3.
                if (page < result.pages) {
                    page++;
                }

                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Also called from onActivityResult after editing, so a fresh response rebinds the header and
     * reloads comments from page 1.
     */
    public final void loadData() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", zuopinId);
        ApiClient.post("/fhl/action/getZpDetail", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ZuopinDetailActivity.this, msg);
                // 501 or 401 sends the user to login; any other failure closes this screen,
                // because nothing can be shown without the detail.
                if (errorCode == 501 || errorCode == 401) {
                    LoginActivity.start(ZuopinDetailActivity.this);
                } else {
                    finish();
                }

            }

            @Override
            public void onSuccess(String rst) {
                disLoadingDialog();
                TypeToken typeToken = new TypeToken<ActionZuopinDetail>() {
                };
                Gson gson = new Gson();
                ActionZuopinDetail zuopinDetail = gson.fromJson(rst, typeToken.getType());
                // detail must be assigned before bindDetail, because bindDetail,
                // reloadIsVotedState and setCollectedState read the field, not just the argument.
                if (zuopinDetail != null) {
                    detail = zuopinDetail;
                    bindDetail(zuopinDetail);
                    // Comments are fetched only after the detail arrives, so the list never loads
                    // on its own for an entry that failed to load.
                    page = 1;
                    loadComments();
                }
            }
        });
    }

    public final View buildHeaderView() {
        // Inflated without a parent; the list adds it as a header in setupListView.
        View headerView = getLayoutInflater().inflate(R.layout.new_zuopin_header_layout, null, false);
        avatarIv = (ImageView) headerView.findViewById(R.id.shici_detail_author_img);
        nicknameTv = headerView.findViewById(R.id.shici_detail_author_name);
        groupNameTv = headerView.findViewById(R.id.shici_detail_group_namename);
        titleTv = headerView.findViewById(R.id.shici_detail_title_tv);
        TextView authorTv = headerView.findViewById(R.id.shici_detail_author);
        contentTv = headerView.findViewById(R.id.shici_detail_content_tv);
        explainTv = headerView.findViewById(R.id.shici_detail_tjly_tv);
        explainLayout = headerView.findViewById(R.id.shici_detail_tjly_ll);
        divider = headerView.findViewById(R.id.shici_detail_gift_zan_divider);
        galleryLayout = headerView.findViewById(R.id.shici_detail_gallery_ll);
        giftUsersLayout = headerView.findViewById(R.id.shici_detail_giftuser_ll);
        giftAvatarFirst = headerView.findViewById(R.id.shici_detail_gift_first_img);
        giftAvatarSecond = headerView.findViewById(R.id.shici_detail_gift_second_img);
        giftAvatarThird = headerView.findViewById(R.id.shici_detail_gift_third_img);
        TextView zanCountTv = headerView.findViewById(R.id.shici_detail_zan_tv);
        addTimeTv = headerView.findViewById(R.id.shici_detail_date_tv);
        TextView extraTv = headerView.findViewById(R.id.state_tv);
        giveGiftTv = headerView.findViewById(R.id.usershici_detail_give_tv);
        // The gift button is always shown; its click handler waits for detail before starting the
        // gift screen.
        giveGiftTv.setVisibility(View.VISIBLE);
        voteTv = headerView.findViewById(R.id.usershici_detail_ping_tv);
        commentCountTv = headerView.findViewById(R.id.shici_detail_comment_count_tv);
        headerView.findViewById(R.id.usershici_detail_zan_img);
        voteCountTv = headerView.findViewById(R.id.shici_detail_vote_count_tv);
        voteLabelTv = headerView.findViewById(R.id.shici_detail_vote_tv);

        voteTv.setOnClickListener(this);
        giveGiftTv.setOnClickListener(this);
        avatarIv.setOnClickListener(this);

        voteLabelTv.setText("得票：");
        voteTv.setText("投票");
        // Kept so shareWork can pass this same header view to the share sheet.
        this.headerView = headerView;

        divider.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Binds a loaded detail into the header and the bottom bar; a null argument changes nothing.
     */
    public final void bindDetail(ActionZuopinDetail zuopinDetail) {
        if (zuopinDetail == null) {
            return;
        }
        // Author avatar and nickname are shown only in type 3 or when the viewer owns the entry;
        // otherwise the avatar is hidden and the title stands in for the name, both in the header
        // and the back title.
        if (type == 3 || zuopinDetail.userId == UserManager.getUserId()) {
            Glide.with(this).load(zuopinDetail.avatar).apply(mAvatarOptions).into(avatarIv);
            nicknameTv.setText(zuopinDetail.nickname);
            backTv.setText(zuopinDetail.nickname + "." + zuopinDetail.timu);
        } else {
            avatarIv.setVisibility(View.GONE);
            nicknameTv.setText(zuopinDetail.timu);
            backTv.setText(zuopinDetail.timu);
        }
        // Owners always see the share icon; edit and delete appear only in type 1. Example: an
        // owner viewing in type 2 sees share but neither edit nor delete.
        if (zuopinDetail.userId == UserManager.getUserId()) {
            syq_right_iv.setVisibility(View.VISIBLE);
            if (type != 1) {
                nav_del_ll.setVisibility(View.GONE);
                nav_update_ll.setVisibility(View.GONE);
            } else {
                nav_del_ll.setVisibility(View.VISIBLE);
                nav_update_ll.setVisibility(View.VISIBLE);
            }

        } else {
            nav_update_ll.setVisibility(View.GONE);
            // For non-owners, delete stays visible only for a super user.
            if (!UserManager.isSuper()) {
                nav_del_ll.setVisibility(View.GONE);
            } else {
                nav_del_ll.setVisibility(View.VISIBLE);
            }
        }
        // Uses the detail field, which loadData has already set to the same object as the
        // argument.
        if (detail.stGroupVo != null) {
            groupNameTv.setVisibility(View.VISIBLE);
            groupNameTv.setText(detail.stGroupVo.groupName);
        } else {
            groupNameTv.setVisibility(View.GONE);
        }
        titleTv.setText(zuopinDetail.timu);
        contentTv.setText(zuopinDetail.content);
        addTimeTv.setText(zuopinDetail.addTime);
        commentCountTv.setText(zuopinDetail.commentCount + "");
        // Both state setters read detail, so they must run after detail is set.
        reloadIsVotedState(zuopinDetail.isVoted);
        setCollectedState(zuopinDetail.isCollected);

        voteCountTv.setText(zuopinDetail.voteCount + "");

        // The explanation block is hidden for a null or empty explanation and shown otherwise.
        if (!TextUtils.isEmpty(zuopinDetail.explain)) {
            explainLayout.setVisibility(View.VISIBLE);
            String tjly = zuopinDetail.explain;
            explainTv.setText(tjly);
        } else {
            explainLayout.setVisibility(View.GONE);
        }

        // The gallery shows at most nine images and fills the available width.
        galleryLayout.setMaxShowCount(9);
        galleryLayout.setMatchParent(true);
        galleryLayout.updateUI(zuopinDetail.gallery);

        bindGiftUsers(zuopinDetail.giftUsers);
    }

    public final void bindGiftUsers(List<UserVo> giftUserVos) {
        // A null or empty list returns without touching the gift views, so they keep their layout
        // defaults.
        if (giftUserVos == null || giftUserVos.size() <= 0) {
            return;
        }
        giftUsersLayout.setVisibility(View.VISIBLE);
        giftAvatarFirst.setVisibility(View.VISIBLE);
        Glide.with(ZuopinDetailActivity.this).load(giftUserVos.get(0).avatar)
                .apply(mRequestOptions).into(giftAvatarFirst);

        // Second and third avatars are hidden first and then shown by size. Example: two givers
        // show the first and second avatars while the third stays hidden.
        giftAvatarSecond.setVisibility(View.GONE);
        giftAvatarThird.setVisibility(View.GONE);
        if (giftUserVos.size() > 1) {
            giftAvatarSecond.setVisibility(View.VISIBLE);
            Glide.with(ZuopinDetailActivity.this).load(giftUserVos.get(1).avatar)
                    .apply(mRequestOptions).into(giftAvatarSecond);
        }

        if (giftUserVos.size() > 2) {
            giftAvatarThird.setVisibility(View.VISIBLE);
            Glide.with(ZuopinDetailActivity.this).load(giftUserVos.get(2).avatar)
                    .apply(mRequestOptions).into(giftAvatarThird);
        }

        giftUsersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening gift history needs type 3; in other modes the click does nothing. The
                // history screen gets the entry's author id and nickname.
                if (type == 3) {
                    UserVo friend = new UserVo();
                    friend.id = detail.userId;
                    friend.nickname = detail.nickname;
                    GiftHistoryActivity.start(ZuopinDetailActivity.this, friend);
                }
            }
        });
    }

    public final void setCollectedState(boolean collected) {
        if (collected) {
            // Only a true state is written back to detail; false changes just the label and icon.
            if (!detail.isCollected) {
                detail.isCollected = collected;
            }
            nav_add_collect_tv.setText("取消收藏");
            nav_add_collect_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ssc_star_s, 0, 0, 0);
        } else {
            nav_add_collect_tv.setText("收藏");
            nav_add_collect_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ssc_shoucang_n, 0, 0, 0);
        }
    }

    public final void editWork() {
        if (detail == null) {
            return;
        }
        // Request code 1 must match the check in onActivityResult so the detail is reloaded after
        // editing.
        WriteActionZuoPinActivity.startForEdit(this, actionId, detail, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 1 whatever the result code, so a cancelled edit also refetches.
        if (requestCode == 1) {
            loadData();
        }
    }

    public static void launch(Activity context, long zuoPinId, long actionId, int type) {
        // Ids of 0 or less start nothing; the extra keys must match those read in
        // readIntentExtras.
        if (zuoPinId <= 0) {
            return;
        }
        Intent intent = new Intent(context, ZuopinDetailActivity.class);
        intent.putExtra("zuoPinId", zuoPinId);
        intent.putExtra("type", type);
        intent.putExtra("actionId", actionId);
        context.startActivity(intent);
    }

    public final void shareWork() {
        // Shares the header view built in buildHeaderView, not only the text.
        ShareSheetHelper.shareView(this, headerView);
    }

    public final void reloadIsVotedState(boolean voted) {
        if (voted) {
            // As with collecting, only a true value is copied to detail; false switches only the
            // vote icon.
            if (!detail.isVoted) {
                detail.isVoted = true;
            }
            nav_add_score_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mall_ategory_nav_shouchou_hover, 0, 0, 0);
        } else {
            nav_add_score_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mall_ategory_nav_shouchou_normal, 0, 0, 0);
        }
    }

    public final void toggleCollect() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("zuopinId", zuopinId);
        // Sends groupId as the string "12", while the comment requests send the integer 12.
        params.put("groupId", "12");
        ApiClient.post("/fhl/collect/addOrDel", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ZuopinDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String rst) {
                disLoadingDialog();
                TypeToken typeToken = new TypeToken<CollectVo>() {
                };
                Gson gson = new Gson();
                CollectVo result = gson.fromJson(rst, typeToken.getType());
                if (result != null) {
                    ToastUtils.showShort(ZuopinDetailActivity.this, result.msg);
                    // The server reports whether the collect was removed, so the new state is its
                    // inverse; a null result leaves the state as it was.
                    setCollectedState(!result.canceled);
                }
            }
        });
    }

    /**
     * No loading dialog is shown, and success only shows a toast; the vote count and icon stay as
     * loaded until the next loadData.
     */
    public final void vote() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", zuopinId);

        ApiClient.post("/fhl/action/vote", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils.showShort(ZuopinDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String rst) {
                ToastUtils.showShort(ZuopinDetailActivity.this, "投票成功");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_add_friend_tv://增加为好友
                if (UserManager.isNotLogin()) {
                    return;
                }
                break;
            case R.id.nav_add_score_tv:
            case R.id.usershici_detail_ping_tv://投票
                // Both the bottom-bar button and the header vote text lead here, and voting needs
                // a logged-in user.
                if (!UserManager.isNotLogin()) {
                    vote();
                }
                break;
            case R.id.nav_del_tv://删除
                showDeleteDialog();
                break;
            case R.id.nav_add_collect_tv://加入收藏
                if (!UserManager.isNotLogin()) {
                    toggleCollect();
                }

                break;
            case R.id.usershici_detail_give_tv:
                // Giving a gift and opening the author page read detail, so both do nothing until
                // the detail has loaded.
                if (detail == null) {
                    break;
                }
                GiveGiftActivity.start(this, detail.nickname, detail.userId, detail.id, 12, false);
                break;
            case R.id.nav_add_pl_tv://评论
                if (!UserManager.isNotLogin()) {
                    // A null argument opens the box as a top-level comment with the default hint.
                    showReplyBox(null);
                }
                break;
            case R.id.comment_send_tv://发送评论
                submitComment();
                break;
            case R.id.nav_update_tv://编辑
                editWork();
                break;
            case R.id.syq_right_iv://分享
                shareWork();
                break;
            case R.id.shici_detail_author_img:
                if (detail == null) {
                    break;
                }
                // Opens the author's profile from the loaded detail; does nothing before the
                // detail arrives.
                UserDetailActivity.startForUid(this, detail.userId);
                break;
        }
    }

}
