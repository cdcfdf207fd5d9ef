/*
 * Shows one work's detail screen, lets the viewer act on it, and keeps its comment list in sync
 * with the server. launch passes the work id and section id as extras, and onCreate reads them
 * back. init then builds the list header, the score and delete dialogs and the click and keyboard
 * listeners. loadData fetches the detail, stores it in zuopinDetail, binds it into the header and
 * toolbar, and then loads comments from page 1 into the comments list that the adapter shares.
 * Scoring, following, collecting, commenting, editing and deleting each post to the server and
 * then update the views and the stored detail flags. The views that createHeaderView assigns must
 * exist before any response is bound.
 */
package com.md.fhl.activity.st;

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
import com.md.fhl.bean.fhl.CollectVo;
import com.md.fhl.bean.fhl.Comment;
import com.md.fhl.bean.fhl.ScoreModel;
import com.md.fhl.bean.st.StUserZuopinDetailVo;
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
import unnamed.SoftInputUtils;
import unnamed.ToastUtils;

/**
 * 四体作品详情
 */
public class StZuopinDetailActivity extends AbsBaseActivity  implements  View.OnClickListener{

    /**
     * Work id read from the "zuoPinId" extra; 0 when absent. It is sent as "id" for the detail and
     * delete requests and as "zuopinId" when listing comments.
     */
    public long zuopinId;
    /**
     * Next comment page to request. It is reset to 1 after the detail loads or a comment is
     * posted, and loadComments raises it only while it is below the server's page count.
     */
    public int page=1;
    /**
     * Assigned in init before createScoreDialog uses it to inflate the dialog layout.
     */
    public LayoutInflater inflater;
    public AlertDialog scoreDialog;
    public EditText comment_content_et;
    public TextView comment_send_tv;
    /**
     * Backing list handed to commentAdapter. loadComments changes it in place and then notifies
     * the adapter, so replacing it with a new list would leave the adapter showing the old one.
     */
    public List<Comment> comments = new ArrayList<>();
    public ShiciCommentAdapter commentAdapter;
    public ListView normal_listview;
    /**
     * Comment being replied to, set by showCommentInput. Null means a top-level comment, so
     * submitComment sends parentId 0.
     */
    public Comment replyComment;
    public TextView nav_update_tv;
    public TextView nav_del_tv;
    public TextView nav_add_guanzhu_tv;
    public TextView nav_add_collect_tv;
    public TextView nav_add_pl_tv;
    public TextView nav_add_friend_tv;
    public TextView nav_add_score_tv;
    public View bottom_layout;
    public ImageView syq_right_iv;
    public LinearLayout nav_update_ll;
    public LinearLayout nav_del_ll;
    public LinearLayout nav_add_guanzhu_ll;
    public LinearLayout nav_add_collect_ll;
    public ImageView shici_detail_bgimg;
    public ImageView usershici_detail_zan_img;
    public ImageView avatarImage;
    public TextView nicknameTv;
    public TextView reviewStatusTv;
    public TextView titleTv;
    public TextView contentTv;
    public TextView explainTv;
    public LinearLayout explainLayout;
    public FhlNineLayout galleryLayout;
    public LinearLayout giftLayout;   //礼物容器
    public CircularImage firstGiftAvatar;
    public CircularImage secondGiftAvatar;
    public CircularImage thirdGiftAvatar;
    public TextView addTimeTv;
    public TextView giveGiftTv;
    public TextView scoreAction; //打分
    public TextView commentCountTv;
    /**
     * Last detail parsed from the server; null until loadData succeeds. Several actions return
     * early while it is null, and the update*State methods write their flags back into it.
     */
    public StUserZuopinDetailVo zuopinDetail = null;

    public AlertDialog deleteDialog=null;

    /**
     * Tapping a comment row opens the input bar in reply mode for that comment, going through the
     * same login check as the toolbar button.
     */
    public ShiciCommentAdapter.CommentClickListener commentListener = new ShiciCommentAdapter.CommentClickListener() {
        @Override
        public void onCommentClick(Comment comment) {
            showCommentInput(comment);
        }
    };

    /**
     * Section id from the "stId" extra, defaulting to 0. It is sent with the detail and score
     * requests and passed to the edit screen.
     */
    public int stId;
    /**
     * Header view kept after creation; shareView passes it to the share helper, so the shared
     * image is this header.
     */
    public View headerView;
    public TextView expertScoreTv;
    public TextView scoreTv;
    public TextView userScoreTv;

    @Override
    public int getLayoutResID() {
        return R.layout.shici_detail_activity;
    }

    @Override
    public int getBackTvId() {
        return R.id.syq_left_tv;
    }

    @Override
    public int getTitleName() {
        return R.string.title03;
    }


    /**
     * Returns without starting anything when the id is zero or negative. The two values go in
     * under the keys that readIntentExtras reads back.
     */
    public static void launch(Context context, long zpId,int stId) {
        if (zpId <= 0) {
            return;
        }
        Intent intent = new Intent(context, StZuopinDetailActivity.class);
        intent.putExtra("zuoPinId", zpId);
        intent.putExtra("stId",stId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids must be read before loadData sends them, and init must create the header views
        // before the detail response is bound into them.
        readIntentExtras();
        init();
        loadData();
    }

    @Override
    public void onResume() {
        // The comment input bar starts hidden each time the screen returns to the front, for
        // example after coming back from the edit or gift screen.
        super.onResume();
        if(bottom_layout !=null){
            this.bottom_layout.setVisibility(View.INVISIBLE);
        }

    }

    public void readIntentExtras(){
        try{
            // A missing extra falls back to 0; a zero id is still sent to the server by loadData.
            this.zuopinId =getIntent().getLongExtra("zuoPinId",0);
            this.stId = getIntent().getIntExtra("stId",0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void init() {
        // Must be set before createScoreDialog runs below, because that method inflates its layout
        // with this inflater.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String okTitle = getResources().getString(R.string.str_ok);
        String cancelTitle = getResources().getString(R.string.str_cancel);
        float titleSize = getResources().getDimension(R.dimen.b1_text_size);
        int titleColor = getResources().getColor(R.color.color_666);
        // The right toolbar icon acts as the share button; bindZuopinDetail makes it visible when
        // the viewer is the work's author.
        syq_right_iv.setImageResource(R.mipmap.ssye);

        // Adds the list header, which assigns the header views that bindZuopinDetail and
        // submitScore later write into.
        setupListView();
        createScoreDialog();
        createDeleteDialog();
        setupListeners();

        nav_add_friend_tv.setOnClickListener(this);
        nav_add_score_tv.setOnClickListener(this);
        nav_add_guanzhu_tv.setOnClickListener(this);
        nav_add_collect_tv.setOnClickListener(this);
        nav_add_pl_tv.setOnClickListener(this);
        // Setting this activity as the send button's listener replaces the listener that
        // setupListeners set above; both paths call submitComment.
        comment_send_tv.setOnClickListener(this);
        nav_update_tv.setOnClickListener(this);
        nav_del_tv.setOnClickListener(this);
        syq_right_iv.setOnClickListener(this);

        /**
         * 四体的收藏没有 隐藏掉
         */
        nav_add_collect_tv.setVisibility(View.GONE);
        // bindZuopinDetail hides the collect row again for the author and never makes it visible,
        // so collecting stays unreachable on this screen.
        nav_add_collect_ll.setVisibility(View.GONE);
    }

    public final void loadData() {
        // The loading dialog opened here is closed in both callbacks. On success, loadComments
        // closes it again when its own reply arrives.
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("id",this.zuopinId);
        param.put("stId",this.stId);
        ApiClient.post("/fhl/st/getStZpDetail", param, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                Type listType = new TypeToken<StUserZuopinDetailVo>() {
                }.getType();
                // Gson parses the reply into the detail object. A null result leaves the screen as
                // it was, apart from closing the dialog.
                StUserZuopinDetailVo detailVo = new Gson().fromJson(data,listType);
                if (detailVo != null) {
                    zuopinDetail = detailVo;
                    bindZuopinDetail(detailVo);
                    // Comments restart from page 1 after every detail load, so the reload after an
                    // edit also refreshes the comment list.
                    page = 1;
                    loadComments();
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                disLoadingDialog();
                ToastUtils.showShort(StZuopinDetailActivity.this, errMsg);
                // Error codes 501 and 401 open the login screen after the toast; any other code
                // only shows the message.
                if (errCode ==  501||errCode==401) {
                    LoginActivity.start(StZuopinDetailActivity.this);
                }
            }
        });
    }

    /**
     * Posts the current page number as a string, with group 10, the same group value used by
     * submitComment and the adapter.
     */
    public final void loadComments() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("zuopinId", this.zuopinId);
        param.put("groupId", 10);
        param.put("page",page+"");
        ApiClient.post("/fhl/shici/comment/list", param, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                Type listType = new TypeToken<BaseList<Comment>>() {
                }.getType();
                BaseList<Comment> list = new Gson().fromJson(data,listType);
                // An empty page returns without touching the current list, so earlier
                // comments stay on screen.
                if (list == null || list.list == null|| list.list.isEmpty()) {
                  return;
                }
                // A reply for page 1 replaces the list and later pages append to it. For example,
                // after a comment is posted, page 1 with 5 comments clears the old rows and leaves
                // those 5.
                if (list.page == 1) {
                    comments.clear();
                    comments.addAll(list.list);
                } else {
                    comments.addAll(list.list);
                }
                // The counter stops at the server's page count. With pages = 3, a reply for page 1
                // moves page to 2 and the next reply moves it to 3, where it stays.
                if(page < list.pages){
                    page++;
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                disLoadingDialog();
                ToastUtils.showShort(StZuopinDetailActivity.this, errMsg);
            }
        });
    }

    /**
     * Keeps the bottom input bar lifted above the soft keyboard, using a stored keyboard height
     * and updating it whenever the keyboard appears.
     */
    public final void setupListeners() {
        comment_send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        int defKeyboardHeight = KeyBoardUtils.getDefKeyboardHeight(this);
        int minKeyboardHeight = KeyBoardUtils.getMinKeyboardHeight(this);
        // The saved height is applied only when it exceeds the minimum, so the bar starts above
        // where the keyboard will open before the first show event arrives.
        if (defKeyboardHeight > minKeyboardHeight) {
            try {
                // If the bar's layout params are not margin params, the cast throws; the exception
                // is caught and printed, and the margin stays unchanged.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        bottom_layout.getLayoutParams();
                layoutParams.bottomMargin = defKeyboardHeight;
                bottom_layout.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                try {
                    // Stores the measured height for the next launch and moves the bar up by
                    // exactly that amount.
                    KeyBoardUtils.setDefKeyboardHeight(getApplicationContext(),height);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
                    layoutParams.bottomMargin = height;
                    bottom_layout.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard also hides the input bar. INVISIBLE keeps its layout space,
                // so the list does not resize.
                bottom_layout.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     *
     * 创建删除提示
     */
    public final void  createDeleteDialog(){
        // The middle button text is empty. A which value of -5 starts the delete request without
        // closing the dialog here; any other value only dismisses it.
        deleteDialog= DialogUtil.showConfirmDialog(this, "删除提示", "确认删除吗","确定","","取消", new DialogUtil.DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int positionIndex, int which) {
                if(which==-5){
                    deleteZuopin();
                }else{
                    dialog.dismiss();
                }
            }
        });

    }
    public final void setupListView() {
        // The header is added before setAdapter because older Android ListView versions accept
        // headers only before an adapter is set.
        normal_listview.addHeaderView(createHeaderView());
        // The adapter reads the shared comments list directly, and its 10 matches the groupId sent
        // with comment requests.
        commentAdapter = new ShiciCommentAdapter(this, comments, commentListener,10);
        normal_listview.setAdapter(commentAdapter);
    }


    public final void deleteZuopin(){
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("id",this.zuopinId);
        ApiClient.post("/fhl/st/delStZp", param, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                ToastUtils.showShort(StZuopinDetailActivity.this, "删除成功!");
                // On success the screen closes, since the work it showed no longer exists.
                StZuopinDetailActivity.this.finish();
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                disLoadingDialog();
                ToastUtils.showShort(StZuopinDetailActivity.this, errMsg);
                // Same handling as loadData: codes 501 and 401 send the user to login.
                if (errCode ==  501||errCode==401) {
                    LoginActivity.start(StZuopinDetailActivity.this);
                }
            }
        });
    }

    public final View createHeaderView() {
        // Inflated without a parent because the ListView attaches it as a header. Every header
        // field is assigned here, so this must run before bindZuopinDetail or submitScore touch
        // them.
        View headerView = getLayoutInflater().inflate(R.layout.zuopin_detail_header_view, null, false);
        this.avatarImage = headerView.findViewById(R.id.avatar_img);
        this.nicknameTv = headerView.findViewById(R.id.nickname_tv);
        this.titleTv = headerView.findViewById(R.id.zuopin_title_tv);
        this.contentTv = headerView.findViewById(R.id.content_tv);
        this.explainTv = headerView.findViewById(R.id.explain_tv);
        this.explainLayout = headerView.findViewById(R.id.explain_layout);
        this.galleryLayout = headerView.findViewById(R.id.gallery_layout);
        this.giftLayout = headerView.findViewById(R.id.gift_layout);
        this.firstGiftAvatar = headerView.findViewById(R.id.first_gift_iv);
        this.secondGiftAvatar = headerView.findViewById(R.id.second_gift_iv);
        this.thirdGiftAvatar = headerView.findViewById(R.id.third_gift_iv);
        this.addTimeTv = headerView.findViewById(R.id.add_time_tv);
        this.reviewStatusTv = headerView.findViewById(R.id.review_status_tv);
        this.giveGiftTv = headerView.findViewById(R.id.give_gift_tv);
        // The give-gift button is always shown, including when the author is viewing their own
        // work.
        this.giveGiftTv.setVisibility(View.VISIBLE);
        this.scoreAction = headerView.findViewById(R.id.score_action);
        this.commentCountTv = headerView.findViewById(R.id.comment_count_tv);
        headerView.findViewById(R.id.shici_detail_bgimg);

        this.expertScoreTv = headerView.findViewById(R.id.score01);  //专家
        this.scoreTv = headerView.findViewById(R.id.scoreAll);  //总分
        this.userScoreTv =  headerView.findViewById(R.id.score02);   //用户分数

        // These header views share the activity's onClick switch, which tells them apart by view
        // id.
        scoreAction.setOnClickListener(this);
        giveGiftTv.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        this.headerView = headerView;
        return headerView;
    }

    public final void createScoreDialog() {
        View view = inflater.inflate(R.layout.shici_dialog_view, null, false);
        View dialogLayout = view.findViewById(R.id.shici_zxb_layout);
        ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
        // The dialog content is sized from the screen. For example, on a 1080 x 1920 screen it
        // becomes 864 wide and 576 high.
        int width = (int) (Init.mScreenWidth * 0.8);
        int height = (int) (Init.mScreenHeight * 0.3);
        params.width = width;
        params.height = height;
        final EditText editText = (EditText) view.findViewById(R.id.xp_name_et);
        TextView submitTv = view.findViewById(R.id.syq_dialog_ok_tv);
        // The dialog is created once here and reused; showScoreDialog only shows it.
        scoreDialog = DialogUtil.showCustomDialog(this, "", -1, view,
                null, null, null, null);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing. Non-numeric input throws NumberFormatException, which
                // is caught, so nothing is sent. Numbers go to submitScore, which checks the
                // range.
                String score = editText.getText().toString();
                Log.d("StZuopinDetailActivity","score---->"+score);
                if (score == null || score.trim().equals("")) {
                } else {
                    try {
                        submitScore(Integer.parseInt(score.trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // In every case the keyboard is hidden, the dialog closes and the field is
                // cleared, so the next opening starts empty.
                hideSoftInput();
                scoreDialog.dismiss();
                editText.setText("");
            }
        });

    }

    /**
     * Shows the score dialog only after passing each guard in turn: the screen is not finishing,
     * the dialog is not already open, the detail has loaded, the viewer has not scored yet, and
     * the server allows grading. The last two show a toast.
     */
    public void showScoreDialog() {
        if (isFinishing()) {
            return;
        }
        if (scoreDialog.isShowing()) {
            return;
        }
        if (zuopinDetail == null) {
            return;
        }
        if (zuopinDetail.isScore == true) {
            ToastUtils.showShort(this, "已经打过了");
            return;
        }
        if (!zuopinDetail.canGrade) {
            ToastUtils.showShort(this, "您无权打分");
            return;
        }
        if (scoreDialog != null && !scoreDialog.isShowing()) {
            scoreDialog.show();
        }
    }

    public final void showDeleteDialog() {
        if (isFinishing()) {
            return;
        }
        if (deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the toolbar, the bottom bar and the header by view id. The collect,
        // score, add-friend, follow and comment-bar cases return when UserManager reports no
        // login, while send, edit, delete, share and gift are not gated here.
        switch (v.getId()) {
            case R.id.avatar_img:
                if (zuopinDetail == null) {
                    break;
                }
                // Opens the author's profile; ignored until the detail has loaded.
                UserDetailActivity.startForUid(this, zuopinDetail.userId);
                break;
            case R.id.nav_add_collect_tv:   //收藏
                if(UserManager.isNotLogin()){
                    return;
                }
                this.toggleCollect();
                break;
            case R.id.nav_add_score_tv:  //打分
            // The toolbar score button and the header score action share one path.
            case R.id.score_action:
                if(UserManager.isNotLogin()){
                    return;
                }
                showScoreDialog();
                break;
            case R.id.nav_add_friend_tv:
                if(UserManager.isNotLogin()){
                    return;
                }
                break;
            case R.id.nav_add_guanzhu_tv:  //关注
                if(UserManager.isNotLogin()){
                    return;
                }
                this.toggleFollow();
                break;
            case R.id.comment_send_tv:   //提交评论
                submitComment();
                break;
            case R.id.nav_update_tv:  //修改
                editZuopin();
                break;
            case R.id.nav_del_tv:   //删除
                showDeleteDialog();
                break;
            case R.id.syq_right_iv:
                shareView();
                break;
            case R.id.nav_add_pl_tv:
                if(UserManager.isNotLogin()){
                    return;
                }
                showCommentInput(null);
                break;
            case R.id.give_gift_tv: //送礼物
                if (zuopinDetail == null) {
                    break;
                }
                // Opens the gift screen for this work's author and this work, using the same group
                // value 10 as the comment requests.
                GiveGiftActivity.start(this,zuopinDetail.nickname,zuopinDetail.userId,zuopinDetail.id,10,false);
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one editZuopin passes, so returning from the edit screen reloads
        // the detail and the comments. resultCode is not checked, so the reload also happens when
        // the edit is cancelled.
        if(requestCode==1){  //修改接口回来
            loadData();
        }
    }

    public final void editZuopin(){
        if(zuopinDetail == null){
            return;
        }
        // Passes the loaded detail to the edit screen, with request code 1 so onActivityResult
        // reloads on return.
        WriteStZuoPinActivity.startEdit(this,this.stId,zuopinDetail,1);
    }
    public final void shareView(){
        // Shares the rendered header view, which holds the title, content, images and scores.
        ShareSheetHelper.share(this,headerView);
    }

    /**
     * 收藏、取消收藏
     */
    public final void toggleCollect() {
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<String, Object>();
        // No reply decides the state in advance; the server's canceled flag in the reply drives
        // the button. canceled true means the work is now not collected.
        param.put("zuopinId", zuopinDetail.id + "");
        param.put("groupId", "10");
        ApiClient.post("/fhl/collect/addOrDel", param, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                Type listType = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo collectVo = new Gson().fromJson(data,listType);
                if(collectVo != null){
                    ToastUtils.showShort(StZuopinDetailActivity.this, collectVo.msg);
                    updateCollectState(!collectVo.canceled);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                disLoadingDialog();
                ToastUtils.showShort(StZuopinDetailActivity.this, errMsg);
            }
        });
    }




    /**
     * 关注、取消关注
     */
    public final void toggleFollow() {
        if (zuopinDetail == null) {
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<String, Object>();
        // Sends the author's user id. As with collecting, the reply's canceled flag decides
        // whether the button shows the followed state.
        param.put("authId", zuopinDetail.userId + "");
        ApiClient.post("/fhl/follow/addOrDel", param, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                Type listType = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo collectVo = new Gson().fromJson(data,listType);
                if (collectVo != null) {
                    ToastUtils.showShort(StZuopinDetailActivity.this, collectVo.msg);
                    updateFollowState(!collectVo.canceled);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                disLoadingDialog();
                ToastUtils.showShort(StZuopinDetailActivity.this, errMsg);
            }
        });
    }


    /**
     * 打分
     */
    public final void submitScore(int score) {
        // The allowed range is 0 to 100 inclusive. For example, 101 and -1 only show the toast,
        // while 0 and 100 are posted.
        if (score < 0 || score > 100) {
            ToastUtils.showShort(this, "请输入正确的分数！");
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("zuopinId", zuopinDetail.id + "");
        param.put("stId", stId );
        param.put("authId", zuopinDetail.userId + "");
        param.put("score", score+ "");
        ApiClient.post("/fhl/st/grade", param, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                // The work is marked as scored before the reply is parsed, so showScoreDialog
                // refuses a second attempt even if the body cannot be read.
                updateScoreState(true);
                Type listType = new TypeToken<ScoreModel>() {
                }.getType();
                ScoreModel scoreResponse = new Gson().fromJson(data,listType);
                if (scoreResponse != null) {
                    if (scoreResponse.score != null) {
                        // A returned total of "0" shows the not-passed message and any other total
                        // shows success. Each non-null score field then replaces its header text,
                        // and null fields keep the old value.
                        if(scoreResponse.score.equals("0")){
                            ToastUtils.showShort(StZuopinDetailActivity.this, "审核不通过");
                        }else{
                            ToastUtils.showShort(StZuopinDetailActivity.this, "打分成功");
                        }
                        scoreTv.setText(scoreResponse.score);
                    }
                    if (scoreResponse.expertScore != null) {
                        expertScoreTv.setText(scoreResponse.expertScore);
                    }
                    if (scoreResponse.userScore != null) {
                        userScoreTv.setText(scoreResponse.userScore);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                disLoadingDialog();
                ToastUtils.showShort(StZuopinDetailActivity.this, errMsg);
            }
        });
    }

    /**
     * 提交评论
     */
    public final void submitComment() {
        if (zuopinDetail == null) {
            return;
        }
        String commentContent = comment_content_et.getText().toString();
        // Whitespace-only input counts as empty and is refused with a toast, so no request is
        // made.
        if (commentContent == null || commentContent.trim().equals("")) {
            ToastUtils.showShort(this, "请输入内容!");
            return;
        }
        // A top-level comment sends 0; a reply sends the replied comment's userId as parentId.
        long parentId = 0;
        if (this.replyComment != null) {
            parentId = this.replyComment.userId;
        }
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("zuopinId", this.zuopinDetail.id + "");
        param.put("groupId", 10);
        param.put("authorId", this.zuopinDetail.userId + "");
        param.put("parentId", parentId + "");
        param.put("content", commentContent);
        // The expert flag is always sent as the string "false" from this screen.
        param.put("isExpet", "false");
        ApiClient.post("/fhl/shici/comment/add", param,
                new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        disLoadingDialog();
                        // On success the field is cleared and comments are reloaded from the
                        // first page.
                        comment_content_et.setText("");
                        // On success the list is reloaded from page 1, which clears it and refills
                        // it with the first page, so the new comment appears if it is on that
                        // page.
                        page = 1;
                        loadComments();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        disLoadingDialog();
                        ToastUtils.showShort(StZuopinDetailActivity.this, errMsg);
                    }
                });
    }

    /**
     * Opens the bottom input bar, or does nothing when the user is not logged in. The default hint
     * is used for a top-level comment or a reply to one's own comment; any other reply shows "回复："
     * and the nickname. The bar fades in over 400 ms and the keyboard opens on the field.
     */
    public final void showCommentInput(Comment comment) {
        if(UserManager.isNotLogin()){
            return;
        }
        // Stored before the bar appears so that submitComment knows which comment is being replied
        // to. Passing null clears any earlier reply target.
        replyComment = comment;
        bottom_layout.setVisibility(View.VISIBLE);
        if (comment == null || comment.userId == UserManager.getUserId()) {
            comment_content_et.setHint(R.string.comment_hint);
        } else {
            comment_content_et.setHint("回复：" + comment.nickname);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottom_layout,
                "alpha", 0.0f, 1.0f);
        animator.setDuration(400);
        animator.start();
        SoftInputUtils.showSoftInput(this.comment_content_et);
    }

    public final void bindZuopinDetail(StUserZuopinDetailVo zuopin) {
        if(zuopin==null){
            return;
        }
        // The title bar shows nickname and title joined by a dot, and only when the title is
        // non-null.
        if(zuopin.timu != null){
            backTv.setText(zuopin.nickname+"."+zuopin.timu);
        }
        // The author sees share, edit and delete and has follow and collect hidden. Anyone else
        // sees follow and has edit and delete hidden.
        if (zuopin.userId == UserManager.getUserId() ){
            syq_right_iv.setVisibility(View.VISIBLE);
            nav_update_ll.setVisibility(View.VISIBLE);
            nav_del_ll.setVisibility(View.VISIBLE);
            nav_add_guanzhu_ll.setVisibility(View.GONE);
            nav_add_collect_ll.setVisibility(View.GONE);
        }else{
            nav_update_ll.setVisibility(View.GONE);
            nav_del_ll.setVisibility(View.GONE);
            nav_add_guanzhu_ll.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(zuopin.avatar).apply(mAvatarOptions).into(this.avatarImage);
        this.nicknameTv.setText(zuopin.nickname);
        // Review status: reviewed with score 0 shows "不通过"; reviewed with any other score hides
        // the label; not reviewed shows "未审核".
        if(zuopin.isReview){
            if(zuopin.reviewScore == 0){
                reviewStatusTv.setText("不通过");
                reviewStatusTv.setVisibility(View.VISIBLE);
            }else{
                reviewStatusTv.setVisibility(View.GONE);
            }
        }else{
            reviewStatusTv.setText("未审核");
            reviewStatusTv.setVisibility(View.VISIBLE);
        }
        this.titleTv.setText(zuopin.timu);
        this.contentTv.setText(zuopin.content);
        this.addTimeTv.setText(zuopin.addTime);
        this.commentCountTv.setText(zuopin.commentCount + "");
        // These calls also write true flags into zuopinDetail, so they depend on loadData storing
        // the detail before binding it.
        updateScoreState(zuopin.isScore);
        updateCollectState(zuopin.isCollected);
        updateFollowState(zuopin.isFollowed);
        this.scoreTv.setText(zuopin.score + "");
        this.expertScoreTv.setText(zuopin.scoreExpert + "");
        this.userScoreTv.setText(zuopin.scoreUsers + "");
        if (!TextUtils.isEmpty(zuopin.explain)) {
            this.explainLayout.setVisibility(View.VISIBLE);
            this.explainTv.setText(zuopin.explain);
        } else {
            this.explainLayout.setVisibility(View.GONE);
        }
        // Shows up to nine images at full width; any further images are left to the layout's
        // limit.
        galleryLayout.setMaxShowCount(9);
        galleryLayout.setMatchParent(true);
        galleryLayout.updateUI(zuopin.gallery);

        // The gift row is updated only when gift users exist; otherwise it keeps whatever
        // visibility the layout gave it.
        if (zuopin.giftUsers != null && zuopin.giftUsers.size() > 0) {//送过礼物的人
            updateGiftUsers(zuopin.giftUsers);
        }

    }
    /**
     * Only moves the stored flag from false to true. Passing false changes just the icon: with a
     * stored true and a call with false, the icon resets but showScoreDialog still refuses.
     */
    public final void updateScoreState(boolean isScore) {
        if (isScore) {
            if (!zuopinDetail.isScore) {
                zuopinDetail.isScore = isScore;
            }
            nav_add_score_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yd, 0, 0, 0);
        } else {
            nav_add_score_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.di, 0, 0, 0);
        }
    }

    /**
     * Same rule as updateScoreState. Un-collecting resets the text and icon but leaves the stored
     * isCollected true.
     */
    public final void updateCollectState(boolean isCollected) {
        if (isCollected) {
            if (!zuopinDetail.isCollected) {
                zuopinDetail.isCollected = isCollected;
            }
            nav_add_collect_tv.setText("取消收藏");
            nav_add_collect_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sc_s, 0, 0, 0);
        } else {
            nav_add_collect_tv.setText("收藏");
            nav_add_collect_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sc, 0, 0, 0);
        }
    }

    /**
     * Same rule again. After an unfollow, the button shows "关注" while zuopinDetail.isFollowed
     * stays true.
     */
    public final void updateFollowState(boolean isFollowed) {
        if (isFollowed) {
            if (!zuopinDetail.isFollowed) {
                zuopinDetail.isFollowed = isFollowed;
            }
            nav_add_guanzhu_tv.setText("取消关注");
            nav_add_guanzhu_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gz_s, 0, 0, 0);
        } else {
            nav_add_guanzhu_tv.setText("关注");
            nav_add_guanzhu_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gz, 0, 0, 0);
        }
    }

    /**
     * Shows up to three giver avatars in list order. The second and third are hidden first so a
     * shorter list leaves no stale image. For example, 2 users show the first and second avatars
     * and hide the third.
     */
    public final void updateGiftUsers(List<UserVo> users) {
        if(users == null || users.size() <=0){
            return;
        }
        giftLayout.setVisibility(View.VISIBLE);
        firstGiftAvatar.setVisibility(View.VISIBLE);
        Glide.with(StZuopinDetailActivity.this)
                .load(users.get(0).avatar)
                .apply(mRequestOptions)
                .into(firstGiftAvatar);
        secondGiftAvatar.setVisibility(View.GONE);
        thirdGiftAvatar.setVisibility(View.GONE);
        if (users.size() > 1) {
            secondGiftAvatar.setVisibility(View.VISIBLE);
            Glide.with(StZuopinDetailActivity.this)
                    .load(users.get(1).avatar)
                    .apply(mRequestOptions)
                    .into(secondGiftAvatar);
        }

        if (users.size() > 2) {
            thirdGiftAvatar.setVisibility(View.VISIBLE);
            Glide.with(StZuopinDetailActivity.this)
                    .load(users.get(2).avatar)
                    .apply(mRequestOptions)
                    .into(thirdGiftAvatar);
        }
        // Tapping the gift row opens the gift history for the work's author, using a UserVo built
        // from the stored userId and nickname.
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserVo user = new UserVo();
                user.id = zuopinDetail.userId;
                user.nickname = zuopinDetail.nickname;
                GiftHistoryActivity.start(StZuopinDetailActivity.this, user);
            }
        });
    }


}
