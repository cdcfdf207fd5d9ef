/*
 * Shows one post's detail screen: a list header with the author, content, gallery, counts and
 * liker names, a paged comment list under it, and a bottom bar for writing comments and replies.
 * onCreate reads syqId, authorId and type from the intent, builds the views, then starts three
 * separate requests (comments, detail, liker list) only when both ids are positive. The parsed
 * detail is kept in detail, and the like, hate and comment actions do nothing until it is set.
 * Like, unlike and hate responses are parsed as a new detail that rebinds the header, and page and
 * lastPage carry comment paging across loadComments, onLoad and sendComment.
 */
package com.md.fhl.syq.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.adapter.fhl.ShiciCommentAdapter;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.Comment;
import com.md.fhl.bean.syq.SyqDetailVo;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.init.Init;
import com.md.fhl.tools.ClipTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FhlNineLayout;
import com.md.fhl.views.KeyBoardUtils;
import com.md.fhl.views.SoftKeyBoardListener;
import com.md.fhl.views.SwipeListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.InputUtils;
import unnamed.ToastUtils;

/**
 * 详情页：作者信息、点赞、倒赞与评论
 */
public class SyqDetailActivity extends AbsBaseActivity implements SwipeListView.OnLoadListener, View.OnClickListener {
    @BindView(R.id.shici_detail_bgimg)
    public ImageView shici_detail_bgimg;
    @BindView(R.id.nav_add_friend_tv)
    public TextView nav_add_friend_tv;
    @BindView(R.id.nav_add_score_tv)
    public TextView nav_add_score_tv;// 赞
    @BindView(R.id.nav_add_pl_tv)
    public TextView nav_add_pl_tv;// 评论
    @BindView(R.id.nav_add_hate_tv)
    public TextView nav_add_hate_tv;// 踩
    @BindView(R.id.hate_layout)
    public View hate_layout;

    @BindView(R.id.syq_comment_listview)
    public SwipeListView syq_comment_listview;
    @BindView(R.id.usershici_detail_zan_img)
    public ImageView usershici_detail_zan_img;

    //评论输入框
    @BindView(R.id.comment_content_et)
    public EditText comment_content_et;
    @BindView(R.id.comment_send_tv)
    public TextView comment_send_tv;
    @BindView(R.id.bottom_layout)
    public View bottom_layout;
    public ShiciCommentAdapter commentAdapter;
    /**
     * Next comment page to request, starting at 1; loadComments moves it forward only after a
     * page's items are appended.
     */
    public int page = 1;
    /**
     * Total page count from the last comment response; -1 means unknown, which turns off the
     * end-of-list guard in loadComments.
     */
    public int lastPage = -1;
    public List<Comment> comments = new ArrayList<Comment>();

    /**
     * Zero means no id was passed; onCreate then skips every load, and postZanAction and removeZan
     * send nothing.
     */
    public long syqId = 0;
    public long authorId; //作者id

    /**
     * Sent with every request and passed to the comment adapter; values 1 and 4 hide the hate
     * controls in init.
     */
    public int type = 0;
    //reply to  comment
    public Comment replyTo;
    public LayoutInflater inflater;

    //syq 的头部view
    public TextView contentTv;
    public TextView addTimeTv;
    public TextView commentCountTv;
    public TextView zanCountTv;
    public TextView hateCountTv;
    public FhlNineLayout galleryLayout;
    public CircularImage avatarImage;
    public TextView nicknameTv;
    public TextView zanUsersTv;

    /**
     * Null until the first detail response is bound; the like, hate, comment and header click
     * paths all check it first.
     */
    public SyqDetailVo detail;
    /**
     * Liker list from the last listZanUser response, null before any arrives; opened as-is when
     * zanUsersTv is tapped.
     */
    public ArrayList<UserVo> zanUsers;
    public AlertDialog hateDialog = null;
    public TextView hateTipTv;


    @Override
    public int getTitleName() {
        return R.string.search_history;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_syq_detail;
    }

    @Override
    public int getBackTvId() {
        return R.id.cancel_tv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, because init reads type to choose hate visibility and to build the
        // comment adapter.
        readIntentExtras();
        init();

        if (syqId > 0 && authorId > 0) {
            loadComments();
            loadDetail();
            loadZanUsers();
        }
    }


    /**
     * 初始化 view
     */
    public final void init() {
        // Has to be assigned before createHateDialog, which inflates its layout through this
        // inflater.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        createHateDialog();

        setupCommentList();

        setupKeyboardListener();

        nav_add_friend_tv.setOnClickListener(this);
        nav_add_score_tv.setOnClickListener(this);
        nav_add_pl_tv.setOnClickListener(this);
        comment_send_tv.setOnClickListener(this);

        //类型 1 和 4 不显示倒赞
        if (type != 1 && type != 4) {
            hate_layout.setVisibility(View.VISIBLE);
            nav_add_hate_tv.setOnClickListener(this);
        } else {
            hate_layout.setVisibility(View.GONE);
        }
    }

    public final void showHateDialog() {
        // The isShowing check stops a second show call on a dialog that is already open.
        if (hateDialog != null && !hateDialog.isShowing()) {
            hateDialog.show();
        }
    }

    /**
     * Requires login, a loaded detail (its userId is sent as authorId) and non-blank text. The
     * text is sent untrimmed, and on success the list is reloaded from the first page.
     */
    public final void sendComment() {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(this);
            return;
        }
        if (detail == null) {
            return;
        }
        String content = comment_content_et.getText().toString();
        if (content != null && !content.trim().equals("")) {
        } else {
            ToastUtils.showShort(this, "请输入内容!");
            return;
        }
        // With no reply target this is 0, which is sent as the string "0" for parentId.
        long comentId = replyTo != null ? replyTo.userId : 0;

        showLoadingDialog();
        HashMap<String, Object> reqParams = new HashMap<>();
        reqParams.put("syqId", syqId);
        reqParams.put("authorId", detail.userId);
        // Sent as a string, not a long, unlike syqId and authorId.
        reqParams.put("parentId", comentId + "");
        reqParams.put("content", content);
        reqParams.put("type", type);

        ApiClient.post("/fhl/syqnew/addComment", reqParams, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                comment_content_et.setText("");
                // Resetting page to 1 makes loadComments clear the list and refill it from the
                // first page, so the new comment appears in server order.
                page = 1;
                loadComments(); //重新加载
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                disLoadingDialog();
                ToastUtils.showShort(SyqDetailActivity.this, errorMsg);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_image:
                if (detail != null) {
                    UserDetailActivity.startForUid(SyqDetailActivity.this, detail.userId);
                }
                break;
            case R.id.contentTv:
                //复制到剪贴板
                if (detail != null) {
                    ClipTools.copy2ClipBoard(this, detail.content);
                }
                break;
            case R.id.comment_send_tv:
                sendComment();
                break;
            case R.id.nav_add_score_tv:
            // Both ids share one path: canZan true posts a like, false removes it, and each result
            // rebinds the header and reloads the liker list.
            case R.id.item_shici_like_tv:
                if (detail == null) {
                    break;
                }
                //赞或已赞
                if (detail.canZan) {
                    postZanAction("/fhl/syqnew/addZan");
                } else {
                    removeZan();
                }
                break;
            case R.id.nav_add_friend_tv:
                UserManager.isNotLogin();
                break;
            case R.id.nav_add_pl_tv:
                if (!UserManager.isNotLogin()) {
                    // A null target sets up a top-level comment with the default hint.
                    showReplyBox(null);
                }
                break;
            case R.id.nav_add_hate_tv:
                showHateDialog();
                break;
            case R.id.zanUsersTv:
                UserZanActivity.startWithUsers(this, zanUsers);
                break;
        }
    }

    /**
     * 从 intent 获取参数
     */
    public void readIntentExtras() {
        authorId = getIntent().getLongExtra("authorId", 0);
        syqId = getIntent().getLongExtra("syqId", 0);

        type = getIntent().getIntExtra("type", 0);
    }


    /**
     * 键盘相关监听
     */
    public final void setupKeyboardListener() {

        // Replaces the activity-level click listener that init set on comment_send_tv, though both
        // paths call sendComment.
        comment_send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        //获取默认键盘高度
        int def_keboard_height = KeyBoardUtils.getDefKeyboardHeight(this);
        // A keyboard height saved from an earlier show is applied only when it beats the minimum,
        // so the bar sits above the keyboard before the first show event arrives.
        if (def_keboard_height > KeyBoardUtils.getMinKeyboardHeight(this)) {
            try {
                ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
                l.bottomMargin = def_keboard_height;
                bottom_layout.setLayoutParams(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                try {
                    // Saves the measured height so the next screen can place the bar before the
                    // keyboard opens.
                    KeyBoardUtils.setDefKeyboardHeight(getApplicationContext(), height);
                    ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
                    l.bottomMargin = height;
                    bottom_layout.setLayoutParams(l);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void keyBoardHide(int height) {
                // INVISIBLE keeps the bar's space in the layout while hiding it; showReplyBox
                // makes it visible again.
                bottom_layout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void createHateDialog() {
        View dialogView = inflater.inflate(R.layout.layout_dialog_input, null, false);

        View dialogPanel = dialogView.findViewById(R.id.mlayout_panel);
        // The dialog panel is sized to 80% of the screen width, for example 864 px on a 1080 px
        // screen.
        dialogPanel.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);

        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.btn_cancel);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.btn_ok);

        hateTipTv = (TextView) dialogView.findViewById(R.id.tip_tv);
        hateTipTv.setText("点倒赞一次将扣除10两飞花银，如果满10个倒赞，那么此条信息将自动删除！");
        hateDialog = DialogUtil.createDialog(this, "", -1, dialogView, null, null, null, null);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hateDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request, so the hate request is posted only after
                // the user confirms.
                hateDialog.dismiss();

                postZanAction("/fhl/syqnew/addHate");
            }
        });

    }

    /**
     * 设置评论列表
     */
    public final void setupCommentList() {
        syq_comment_listview.setOnLoadListener(this);
        // The header carries the post itself, so it scrolls with the comments and sits at list
        // position 0, ahead of the adapter's items.
        syq_comment_listview.addHeaderView(createHeaderView());
        commentAdapter = new ShiciCommentAdapter(this, comments, commentListener, 101, type);
        syq_comment_listview.setAdapter(commentAdapter);

        syq_comment_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // A fling while the input bar is visible hides both the bar and the keyboard;
                // ordinary drags leave them alone.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && bottom_layout.getVisibility() == View.VISIBLE) {
                    bottom_layout.setVisibility(View.GONE);
                    hideSoftInput();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * 评论列表数据加载
     */
    public final void loadComments() {
        // Stops without a request only once page has passed a known lastPage; for example lastPage
        // 3 and page 4 marks the end at once.
        if (lastPage > 0 && lastPage < page) {
            syq_comment_listview.finishLoad(true);//直接显示没有更多数据
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("syqId", syqId);
            params.put("page", page + "");
            params.put("type", type);

            ApiClient.post("/fhl/syqnew/listComment", params, new ApiClient.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Also closes the loading dialog opened by sendComment when this reload
                    // follows a posted comment.
                    disLoadingDialog();
                    Type type = new TypeToken<BaseList<Comment>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseList<Comment> list = gson.fromJson(response, type);

                    boolean isEmpty = list == null || list.list == null || list.list.isEmpty();

                    // An empty first page returns before finishLoad or any list change, so the
                    // list stays as it was.
                    if (isEmpty && page == 1) {
                        return;
                    }
                    if (list == null || list.list == null) {
                        syq_comment_listview.finishLoad(true);
                        return;
                    }
                    lastPage = list.pages;
                    //读取的是本页的数据
                    if (list.page == page) {
                        //第一页要清掉旧数据
                        if (list.page == 1) {
                            comments.clear();
                            comments.addAll(list.list);
                        } else {
                            comments.addAll(list.list);
                        }

                        // Example: pages 3 and page 1 append and move page to 2 with more to load;
                        // page 3 appends and marks the end while page stays 3.
                        if (page < list.pages) {
                            page++;
                            syq_comment_listview.finishLoad(false);
                        } else {
                            syq_comment_listview.finishLoad(true);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    disLoadingDialog();
                    ToastUtils.showShort(SyqDetailActivity.this, errorMsg);
                }
            });
        }
    }


    /**
     * 加载详情
     */
    public final void loadDetail() {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("syqId", syqId);
        params1.put("type", type);
        ApiClient.post("/fhl/syqnew/getSyqDetail", params1, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                applyDetailJson(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Only these two codes send the user to login; any other failure leaves the header
                // empty with no message.
                if (errorCode == 501 || errorCode == 401) {
                    LoginActivity.start(SyqDetailActivity.this);
                }
            }
        });
    }

    /**
     * 加载点赞用户
     */
    public final void loadZanUsers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("syqId", syqId);
        params.put("type", type);

        ApiClient.post("/fhl/syqnew/listZanUser", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty or null response changes nothing, so an earlier liker list stays on
                // screen.
                if (response != null && !response.equals("")) {
                    StringBuffer sb = new StringBuffer();
                    Type type = new TypeToken<ArrayList<UserVo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    zanUsers = gson.fromJson(response, type);

                    if (zanUsers != null && zanUsers.size() > 0) {
                        for (int i = 0; i < zanUsers.size(); i++) {
                            // Nicknames are joined with commas, for example three likers a, b and
                            // c give "a,b,c".
                            sb.append(zanUsers.get(i).nickname);

                            if (i < zanUsers.size() - 1) {
                                sb.append(",");
                            }
                        }

                        String zanUserIds = sb.toString();
                        zanUsersTv.setText(sb.toString());
                        zanUsersTv.setVisibility(View.VISIBLE);

                        zanCountTv.setVisibility(View.VISIBLE);
                        // Overwrites the like count from the detail with the number of likers
                        // returned here.
                        zanCountTv.setText(zanUsers.size() + "");

                    } else {
                        // zanCountTv is left as bindDetail set it when the list is empty.
                        zanUsersTv.setText("");
                        zanUsersTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * start SyqDetailActivity
     */
    public static void launch(Context context, long syqId, long authorId, int type) {
        Intent intent = new Intent(context, SyqDetailActivity.class);
        // Extra keys must match the ones readIntentExtras reads; for example launch(ctx, 42, 7, 2)
        // opens post 42 with the hate controls shown, since type 2 is neither 1 nor 4.
        intent.putExtra("authorId", authorId);

        intent.putExtra("syqId", syqId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 头部view，作者信息。相关操作
     */
    public final View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.usershici_help_header_view, null, false);
        avatarImage = (CircularImage) headerView.findViewById(R.id.avatar_image);
        nicknameTv = (TextView) headerView.findViewById(R.id.nicknameTv);
        contentTv = (TextView) headerView.findViewById(R.id.contentTv);
        addTimeTv = (TextView) headerView.findViewById(R.id.addTimeTv);
        galleryLayout = (FhlNineLayout) headerView.findViewById(R.id.galleryLayout);
        zanUsersTv = (TextView) headerView.findViewById(R.id.zanUsersTv);

        zanCountTv = (TextView) headerView.findViewById(R.id.zanCountTv);
        hateCountTv = (TextView) headerView.findViewById(R.id.hateCountTv);
        commentCountTv = (TextView) headerView.findViewById(R.id.plTv);

        avatarImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (detail != null) {
                    UserDetailActivity.startForUid(SyqDetailActivity.this, detail.userId);
                }

                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs after the profile is opened.
                return false;
            }
        });
        contentTv.setOnClickListener(this);


        zanUsersTv.setOnClickListener(this);

        return headerView;
    }


    /**
     * 详情 json 转换
     *
     * @param json
     */
    public final void applyDetailJson(String json) {
        if (json != null && !json.equals("")) {
            Type type1 = new TypeToken<SyqDetailVo>() {
            }.getType();
            Gson gson = new Gson();
            SyqDetailVo syqDetailVo = gson.fromJson(json, type1);

            // Only a non-null parse is bound, so a response that decodes to nothing keeps the
            // previous detail.
            if (syqDetailVo != null) bindDetail(syqDetailVo);
        }
    }

    public final void updateZanButton(boolean canZan) {
        if (canZan) {
            nav_add_score_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.like_light, 0, 0, 0);
            nav_add_score_tv.setText("点赞");
        } else {
            nav_add_score_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.liked_light, 0, 0, 0);
            nav_add_score_tv.setText("已点赞");
        }
    }

    public final void updateHateButton(boolean canHate) {
        if (canHate) {
            nav_add_hate_tv.setEnabled(true);
            nav_add_hate_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.hate_icon, 0, 0, 0);
            nav_add_hate_tv.setText("点倒赞");
        } else {
            // Disabling the view turns off its click listener, so a post the user cannot hate
            // cannot reopen the hate dialog.
            nav_add_hate_tv.setEnabled(false);
            nav_add_hate_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.hated_iucon, 0, 0, 0);
            nav_add_hate_tv.setText("已倒赞");
        }
    }

    /**
     * json 转成对象，设置值到控件上
     *
     * @param syqDetailVo
     */
    public final void bindDetail(SyqDetailVo syqDetailVo) {
        detail = syqDetailVo;
        Glide.with(this).load(syqDetailVo.avatar).apply(mAvatarOptions).into(avatarImage);
        nicknameTv.setText(syqDetailVo.nickname);
        contentTv.setText(syqDetailVo.content);
        addTimeTv.setText(syqDetailVo.addTime);

        // At most nine gallery images are shown, filling the parent's width.
        galleryLayout.setMaxShowCount(9);
        galleryLayout.setMatchParent(true);
        galleryLayout.updateUI(syqDetailVo.gallery);

        //评论数
        if (syqDetailVo.commentCount > 0) {
            commentCountTv.setVisibility(View.VISIBLE);
            commentCountTv.setText(syqDetailVo.commentCount + "");
        } else {
            commentCountTv.setVisibility(View.GONE);
        }
        //赞数
        if (syqDetailVo.zanCount > 0) {
            zanCountTv.setVisibility(View.VISIBLE);
            zanCountTv.setText(syqDetailVo.zanCount + "");
        } else {
            zanCountTv.setVisibility(View.GONE);
        }
        //倒赞数
        if (syqDetailVo.hateCount > 0) {
            hateCountTv.setVisibility(View.VISIBLE);
            hateCountTv.setText(syqDetailVo.hateCount + "");
        } else {
            hateCountTv.setVisibility(View.GONE);
        }

        updateZanButton(syqDetailVo.canZan);
        updateHateButton(syqDetailVo.canHate);
    }


    /**
     * 点赞或倒赞
     *
     * @param urlPath
     */
    public void postZanAction(String urlPath) {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(this);
        } else {
            // Needs a loaded detail because its userId is sent as authorId; before that the tap is
            // ignored with no message.
            if (syqId > 0 && detail != null) {

                HashMap<String, Object> params3 = new HashMap<>();
                params3.put("syqId", syqId);
                params3.put("authorId", detail.userId);
                params3.put("type", type);
                ApiClient.post(urlPath, params3, new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is parsed as a full detail, so counts and button states
                        // come from the server rather than local guesses.
                        applyDetailJson(response);
                        loadZanUsers();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtils.showShort(SyqDetailActivity.this, errorMsg);
                    }
                });

            }
        }
    }

    /**
     * 取消赞
     */
    public void removeZan() {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(this);
        } else {
            if (syqId <= 0) {
                return;
            }
            // Unlike postZanAction, no authorId is sent and detail is not checked here.
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("syqId", syqId);
            params2.put("type", type);

            ApiClient.post("/fhl/syqnew/delZan", params2, new ApiClient.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    applyDetailJson(response);
                    loadZanUsers();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    ToastUtils.showShort(SyqDetailActivity.this, errorMsg);
                }
            });
        }
    }

    /**
     * Tapping a comment opens the reply bar aimed at that comment.
     */
    public ShiciCommentAdapter.CommentClickListener commentListener = new ShiciCommentAdapter.CommentClickListener() {

        @Override
        public void onCommentClick(Comment comment) {
            showReplyBox(comment);
        }
    };

    /**
     * 显示回复框
     */
    public final void showReplyBox(Comment comment) {
        // Logged-out users get no feedback here, and replyTo and the bar keep their previous
        // state.
        if (UserManager.isNotLogin()) return;

        replyTo = comment;
        bottom_layout.setVisibility(View.VISIBLE);
        // Replying to one's own comment, or to no comment, shows the default hint instead of the
        // reply-to name.
        if (comment != null && comment.userId != UserManager.getUserId()) {
            comment_content_et.setHint("回复：" + comment.nickname);
        } else {
            comment_content_et.setHint(R.string.liuyanhint100);
        }


        // Fades the bar from transparent to opaque over 400 ms while the keyboard is raised.
        ObjectAnimator mAnimatorAlpha = ObjectAnimator.ofFloat(bottom_layout, "alpha", 0.0F, 1.0F);
        mAnimatorAlpha.setDuration(400);
        mAnimatorAlpha.start();

        InputUtils.showKeyboard(comment_content_et);
    }

    /**
     * 加载评论；参数为 true 时从第一页重新加载，并刷新点赞用户
     */
    @Override
    public void onLoad(boolean isFooter) {
        if (isFooter) {
            page = 1;
            lastPage = -1;
            // Clears the list's end-of-data state before the reload, so a list that had reached
            // its end can load more again.
            syq_comment_listview.finishLoad(false);

            loadZanUsers();
        }
        // Runs on every call; with isFooter false it asks for the current page to load more.
        loadComments();
    }


    @Override
    public void onResume() {
        super.onResume();

        // INVISIBLE rather than GONE, the same state the keyboard-hide callback uses.
        if (bottom_layout != null)
            bottom_layout.setVisibility(View.INVISIBLE);
    }
}
