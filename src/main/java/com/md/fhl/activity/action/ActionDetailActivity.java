/*
 * Shows one contest fetched from the server by its id, and lets the contest's owner edit it.
 * onCreate reads the id and type extras, builds the views and three dialogs, then posts
 * getActionDetail; the parsed ActionDetail is kept in actionDetail and bindData fills the screen
 * from it. The edit buttons open a shared text dialog (editType picks description or name), a time
 * dialog or a donate dialog. Each dialog submits a POST, and on success the matching field of
 * actionDetail and its view are patched without reloading. Picture changes go through
 * UpdatePicActivity and come back through onActivityResult with request code 1.
 */
package com.md.fhl.activity.action;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.BigImgActivity;
import com.md.fhl.activity.st.UpdatePicActivity;
import com.md.fhl.adapter.ImagePagerAdapter;
import com.md.fhl.bean.Banner;
import com.md.fhl.bean.action.ActionDetail;
import com.md.fhl.bean.action.AwardVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.AwardShowView;
import com.md.fhl.views.BannerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.ToastUtils;

/**
 * Detail screen that also serves as the click listener for its own edit, join and top-bar buttons,
 * all routed through one switch in onClick.
 */
public class ActionDetailActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * 比赛简介
     */
    public TextView action_intro_tv;
    /**
     * 参加比赛按钮
     */
    public TextView join_action_btn;
    /**
     * 大赛详情里面的收集投稿的编辑时间
     */
    public TextView collect_end_time_tv;
    /**
     * action详情里面的投票编辑时间的结束时间
     */
    public TextView vote_end_time_tv;
    /**
     * 赛果设置模块
     */
    public LinearLayout award_set_layout;
    /**
     * 比赛id
     */
    public String actionId;
    /**
     * 大赛的名字
     */
    public TextView action_name_tv;
    /**
     * 投稿的数量
     */
    public TextView action_zpcount_tv;
    /**
     * 奖励储备金额
     */
    public TextView action_fhy_tv;
    /**
     * 投稿界面跳入类型
     */
    public int type;
    /**
     * 打开捐赠对话框的编辑按钮
     */
    public TextView action_set_edit_tv;
    /**
     * 更新比赛图片按钮
     */
    public ImageView update_pic_iv;
    /**
     * Banner of gallery pictures: setBannerHeight sets its height from the screen width, its click
     * goes to onClick, and item taps go to bannerListener.
     */
    public BannerView action_banner_bv;
    /**
     * 比赛简介编辑按钮
     */
    public TextView action_intro_edit_tv;
    /**
     * 编辑时间按钮
     */
    public TextView action_time_edit_tv;
    /**
     * 比赛名称编辑按钮
     */
    public TextView action_name_edit_tv;
    /**
     * 顶部右侧按钮（我的投稿）
     */
    public TextView topbar_right_tv;
    /**
     * Server copy of the contest, null until loadDetail succeeds; the edit callbacks write new
     * values into its fields so later dialogs and redraws see them.
     */
    public ActionDetail actionDetail;
    /**
     * Must be set in initView before initDialog runs, because initTimeDialog and initDonateDialog
     * inflate their layouts with it.
     */
    public LayoutInflater inflater;

    /**
     * Time of the last ACTION_DOWN on the top-bar button, compared by TopBarTouchListener with the
     * following ACTION_UP.
     */
    public long lastTapTime = 0;

    /**
     * NEW_TASK lets this be started from a non-activity context. The extra keys must match the
     * ones read in getIntentParams.
     */
    public static void start(Context context,String actionId,int type) {
        Intent starter = new Intent(context, ActionDetailActivity.class);
        // The type extra is passed on unchanged to ZuoPinActivity when the top-bar button is
        // tapped.
        starter.putExtra("type",type);
        starter.putExtra("actionId",actionId);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.ui_action_detail;
    }

    @Override
    public int getBackTvId() {
        return R.id.topbar_lt_tv;
    }

    @Override
    public int getTitleName() {
        // The top-bar text is set later, when bindData writes actionName into backTv.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild=false;
        super.onCreate(savedInstanceState);
        // Order matters: the extras must be read before loadDetail uses actionId, and initView
        // must run before the load so the views and dialogs exist when bindData runs in the
        // response callback.
        getIntentParams();
        initView();
        loadDetail(actionId);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a back-key press the open dialogs are closed first; both paths then reach
        // super.dispatchKeyEvent, so the key is never consumed here.
        try {
            //点击返回键
            if (event.getAction()==KeyEvent.ACTION_DOWN
                    && event.getKeyCode()==KeyEvent.KEYCODE_BACK){
                dismissDialogs();
                return super.dispatchKeyEvent(event);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // Closing the dialogs here keeps none of them attached to a destroyed activity.
        dismissDialogs();
        super.onDestroy();
    }

    /**
     * 关闭所有正在显示的对话框
     */
    public final void dismissDialogs() {
        // Each dialog field starts as null and is only assigned in initDialog, hence the null
        // checks.
        if (textEditDialog != null && textEditDialog.isShowing()) {
            textEditDialog.dismiss();
        }
        if (timeDialog != null && timeDialog.isShowing()) {
            timeDialog.dismiss();
        }
        if (donateDialog != null && donateDialog.isShowing()) {
            donateDialog.dismiss();
        }
    }

    /**
     * Turns a quick press on the top-bar button into a click. ACTION_DOWN stores the time in
     * lastTapTime, and an ACTION_UP less than 300 ms later calls the activity's onClick, which
     * routes the topbar_right_tv id to the submissions list. Example: down at 1000 ms and up at
     * 1250 ms gives 250 < 300, a click; up at 1400 ms gives 400 and is ignored. Returning false
     * leaves the event to the view's own handling.
     */
    public class TopBarTouchListener implements View.OnTouchListener {

        public TopBarTouchListener(TextView topbar_right_tv) {

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (System.currentTimeMillis() - lastTapTime < 300) {
                    //按下到抬起不足300ms视为点击
                    ActionDetailActivity.this.onClick(v);
                }

            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTapTime = System.currentTimeMillis();
            } else {
                event.getAction();
            }
            return false;
        }
    }
    /**
     * 获取意图的参数
     */
    public final void getIntentParams() {
        // The actionId is null if the extra is missing; type falls back to 0.
        actionId = getIntent().getStringExtra("actionId");
        type = getIntent().getIntExtra("type",0);
    }

    public final void initView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // setBannerHeight needs the banner's layout params, and initDialog needs inflater from the
        // line above.
        setBannerHeight();
        initDialog();
        setupTopBar();
        join_action_btn.setOnClickListener(this);
        action_intro_edit_tv.setOnClickListener(this);
        action_time_edit_tv.setOnClickListener(this);
        action_name_edit_tv.setOnClickListener(this);
        update_pic_iv.setOnClickListener(this);
        action_banner_bv.setOnClickListener(this);
        action_intro_tv.setText("");
    }

    /**
     * 设置bannerView的高度
     */
    public final void setBannerHeight() {
        // Example: a screen 1080 px wide gives (int)(1080 × 0.489) = 528 px of banner height.
        float po = 0.489f;
        int height = (int) (Init.mScreenWidth * po);
        action_banner_bv.getLayoutParams().height = height;
    }

    public final void setupTopBar() {
        topbar_right_tv.setVisibility(View.VISIBLE);
        topbar_right_tv.setText("我的投稿");
        // A touch listener is used here instead of a click listener; the 300 ms test in
        // TopBarTouchListener decides what counts as a tap.
        topbar_right_tv.setOnTouchListener(new TopBarTouchListener(topbar_right_tv));
    }

    /**
     * Rows of the time dialog, assigned in initTimeDialog and hidden by updateTimeText when the
     * matching time may not be changed, so updateTimeText relies on initDialog having run first.
     */
    public View collectTimeEditView;
    public View voteTimeEditView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; request code 1 is the code passed to
        // UpdatePicActivity.startPicker by onClick and bannerListener.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            updatePics(data.getStringArrayListExtra("pics"));
        }
    }

    /**
     * Builds the one text dialog shared by the description and name edits; the field it saves is
     * decided by editType, which showEditDialog sets before showing it.
     */
    public final void initTextEditDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dilg_text_edit, null, false);
        textEditInput = view.findViewById(R.id.text_edit_input);
        TextView cancellTv = view.findViewById(R.id.text_edit_cancell_tv);
        TextView submitTv = view.findViewById(R.id.text_edit_submit_tv);
        textEditDialog = DialogUtil.showCustomDialog(this, "", -1, view, null, null, null, null);
        cancellTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textEditDialog.dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so after a blank entry the toast shows and
                // the user has to open the dialog again.
                textEditDialog.dismiss();
                try {
                    String text = textEditInput.getText().toString();
                    // Blank or whitespace-only input is refused with a prompt naming the field;
                    // for example, editType 2 gives 请输入名称.
                    if (text == null || text.trim().equals("")) {
                        String main = "请输入";
                        if (editType == 1) {
                            main = main + "简介";
                        } else if (editType == 2) {
                            main = main + "名称";
                        }
                        ToastUtils.showShort(ActionDetailActivity.this, main);
                        return;
                    }
                    updateActionText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public EditText textEditInput;
    public AlertDialog textEditDialog = null;
    //编辑的类型
    public int editType = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_intro_edit_tv:
                //编辑简介
                showEditDialog(actionDetail.actionDes, 1);
                break;
            case R.id.action_name_edit_tv:
                //编辑名称
                showEditDialog(actionDetail.actionName, 2);
                break;
            case R.id.action_banner_bv:
            case R.id.update_pic_iv:
                //更新图片
                if(actionDetail!=null && actionDetail.userId==UserManager.getUserId()){
                    UpdatePicActivity.startPicker(this,actionDetail.gallery,1);
                }
                break;
            case R.id.join_action_btn:
                //参加比赛
                if (actionDetail != null) {
                    WriteActionZuoPinActivity.start2(this, actionDetail.id);
                }
                break;
            case R.id.action_time_edit_tv:
                //更新时间
                if (timeDialog != null) {
                    if (!timeDialog.isShowing()) {
                        timeDialog.show();
                    }
                }
                break;
            // action_fhy_tv shares this branch, but bindData only attaches the listener to it for
            // the owner of a contest that has not ended.
            case R.id.action_fhy_tv:
            case R.id.action_set_edit_tv:
                //捐赠
                if (donateDialog != null) {
                    if (!donateDialog.isShowing()) {
                        donateDialog.show();
                    }
                }
                break;
            case R.id.topbar_right_tv:
                //我的投稿
                ZuoPinActivity.start(this, "我的投稿", actionId, type, 6, 0L, false);
                break;
        }
    }

    /**
     * Sends the edited text to the endpoint chosen by editType: 1 posts actionDes to updateDes,
     * and 2 posts actionName to updateName. A name longer than 100 characters is refused before
     * any request, while a description has no length check here. With editType 0 the method
     * returns at once.
     */
    public final void updateActionText(String text) {
        if (editType == 0) {
            return;
        }
        String url = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("actionId", actionDetail.id);
        if (editType == 1) {
            url = "/fhl/action/updateDes";
            params.put("actionDes", text);
        } else if (editType == 2) {
            if (text.length() > 100) {
                ToastUtils.showShort(this, "名称不要太长");
                return;
            }
            url = "/fhl/action/updateName";
            params.put("actionName", text);
        }
        // The loading dialog is closed by whichever callback runs, success or failure.
        showLoadingDialog();
        ApiClient.post(url, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, "更新成功");
                // On success the same text is stored in actionDetail and shown, so the screen
                // matches the server without a reload.
                if (editType == 1) {
                    actionDetail.actionDes = text;
                    action_intro_tv.setText(actionDetail.actionDes);
                } else if (editType == 2) {
                    actionDetail.actionName = text;
                    action_name_tv.setText(actionDetail.actionName);
                }
            }
        });
    }

    /**
     * Fills the shared input with the current value and records which field it belongs to; the
     * type parameter hides the activity's type field, which is a different value.
     */
    public final void showEditDialog(String key, int type) {
        editType = type;
        textEditInput.setText(key);
        if (textEditDialog != null) {
            if (!textEditDialog.isShowing()) {
                textEditDialog.show();
            }
        }
    }

    /**
     * A null or empty pick returns without a request. On success the gallery is replaced by the
     * new list and the banner is rebuilt from it.
     */
    public final void updatePics(ArrayList<String> pics) {
        Log.d("StDetailActivity", "updatePic pics---->" + (pics == null ? 0 : pics.size()));
        if (pics == null || pics.size() == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pics", pics);
        params.put("actionId", actionDetail.id);
        ApiClient.post("/fhl/action/updatePics", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, "更新成功！");
                actionDetail.gallery = pics;
                action_banner_bv.setData(toBanners(actionDetail.gallery));
            }
        });
    }

    /**
     * Fills every view from actionDetail. Editing controls appear only when the signed-in user
     * owns the contest and it has not ended, and the time edit button also needs at least one of
     * the two times to be changeable.
     */
    public final void bindData() {
        if (actionDetail == null) {
            return;
        }
        if (actionDetail.userId==UserManager.getUserId()){
            update_pic_iv.setVisibility(View.VISIBLE);
        }else {
            update_pic_iv.setVisibility(View.GONE);
        }
        // The contest name also serves as the top-bar title.
        backTv.setText(actionDetail.actionName);
        action_intro_tv.setText(actionDetail.actionDes);
        action_name_tv.setText(actionDetail.actionName);

        action_fhy_tv.setText("（奖励金：" + actionDetail.actionFhy + "）");
        action_zpcount_tv.setText("（已收集：" + actionDetail.zuopinCount + "首）");
        updateTimeText();
        if(actionDetail.userId==UserManager.getUserId() && !actionDetail.isEnd) {
            //比赛没有结束才可以进行更改比赛的各种
            //自己的比赛更新各种信息
            action_set_edit_tv.setVisibility(View.VISIBLE);
            action_intro_edit_tv.setVisibility(View.VISIBLE);
            action_name_edit_tv.setVisibility(View.VISIBLE);

            action_fhy_tv.setOnClickListener(this);
            action_set_edit_tv.setOnClickListener(this);
            if(actionDetail.canUpdateCollectTime || actionDetail.canUpdateVoteTime) {
                //如果只要其中一个可以修改 那就显示
                action_time_edit_tv.setVisibility(View.VISIBLE);

            }else {
                action_time_edit_tv.setVisibility(View.GONE);
            }
        }else {
            //隐去编辑图标
            action_set_edit_tv.setVisibility(View.GONE);
            action_intro_edit_tv.setVisibility(View.GONE);
            action_time_edit_tv.setVisibility(View.GONE);
            action_name_edit_tv.setVisibility(View.GONE);
            // Non-owners and finished contests get the normal text colour, and action_fhy_tv never
            // gets the click listener in this branch.
            action_fhy_tv.setTextColor(getResources().getColor(R.color.normal_text_color));
        }

        List<AwardVo> list = actionDetail.awardList;
        // Award rows are rebuilt only for a non-empty list; with a null or empty list any rows
        // already added stay in place.
        if (list != null && list.size() > 0) {
            award_set_layout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                AwardVo vo = list.get(i);
                AwardShowView mView = new AwardShowView(this);
                mView.setData(vo);
                award_set_layout.addView(mView);
            }
        }
        // The banner is only filled when pictures exist, but its listener is always set, so on an
        // empty banner the owner can still reach the picker through bannerListener.
        if (actionDetail.gallery != null && actionDetail.gallery.size() > 0) {
            action_banner_bv.setData(toBanners(actionDetail.gallery));
        }
        action_banner_bv.setListener(bannerListener);
    }

    /**
     * The vote period is shown as starting at collectEndTime, so a new collect end time from
     * updateTime changes both lines. This method only hides rows; it never shows a hidden row
     * again.
     */
    public final void updateTimeText() {
        collect_end_time_tv.setText("征稿时间：" + actionDetail.addTime + "至" + actionDetail.collectEndTime);
        vote_end_time_tv.setText("投票时间：" + actionDetail.collectEndTime + "至" + actionDetail.voteEndTime);

        if (!actionDetail.canUpdateCollectTime) {
            collectTimeEditView.setVisibility(View.GONE);
        }
        if (!actionDetail.canUpdateVoteTime) {
            voteTimeEditView.setVisibility(View.GONE);
        }
    }

    public AlertDialog timeDialog = null;

    /**
     * Builds the time dialog. On submit, each field is read only when that time may be changed,
     * and a blank entry or one that is not a whole number counts as 0. A request is sent only if
     * at least one value is non-zero. Example: collect "3" with vote blank calls updateTime(3, 0);
     * collect "3.5" fails parseInt, stays 0, and nothing is sent.
     */
    public final void initTimeDialog() {
        View view = inflater.inflate(R.layout.dilg_time_update, null, false);
        collectTimeEditView = view.findViewById(R.id.collect_time_edit_layout);
        final EditText collectTimeEdit = view.findViewById(R.id.collect_time_edit);
        voteTimeEditView = view.findViewById(R.id.vote_time_edit_layout);
        final EditText voteTimeEdit = view.findViewById(R.id.vote_time_edit);
        TextView cancellBtn = view.findViewById(R.id.time_cancell_btn);
        TextView submitBtn = view.findViewById(R.id.time_submit_btn);
        timeDialog = DialogUtil.showCustomDialog(this, "", -1, view, null, null, null, null);
        cancellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeDialog.dismiss();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cTime = 0;
                int vTime = 0;
                if (actionDetail.canUpdateCollectTime) {
                    String text = collectTimeEdit.getText().toString();
                    if (text != null && !text.equals("")) {
                        try {
                            cTime = Integer.parseInt(text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (actionDetail.canUpdateVoteTime) {
                    String text = voteTimeEdit.getText().toString();
                    if (text != null && !text.equals("")) {
                        try {
                            vTime = Integer.parseInt(text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (cTime != 0 || vTime != 0) {
                    updateTime(cTime, vTime);
                }
                hideSoftInput();
                timeDialog.dismiss();
            }
        });
    }

    /**
     * Posts the two amounts as addCds and addVds. The response is parsed as a string map, and
     * cEndTime and vEndTime replace the stored end times only when present, after which
     * updateTimeText redraws both lines. A parse error is printed and leaves the stored times
     * unchanged.
     */
    public void updateTime(int cds, int vds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("addCds", cds);
        map.put("addVds", vds);
        map.put("actionId", actionDetail.id);
        showLoadingDialog();
        ApiClient.post("/fhl/action/updateTime", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, "更新成功");
                try {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    Gson gson = new Gson();
                    Map<String, String> temp = gson.fromJson(resp, type);
                    if(temp.get("cEndTime")!=null){
                        actionDetail.collectEndTime = temp.get("cEndTime");
                    }
                    if(temp.get("vEndTime")!=null){
                        actionDetail.voteEndTime = temp.get("vEndTime");
                    }
                    updateTimeText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps each URL in a Banner with only urlImg set, keeping the order; the loop reads the list
     * directly, so the callers check it for null first.
     */
    public final List<Banner> toBanners(ArrayList<String> url) {
        List<Banner> mArray = new ArrayList<>();
        for (String s : url) {
            Banner sBean = new Banner();
            sBean.urlImg = s;
            mArray.add(sBean);
        }
        return mArray;
    }

    public AlertDialog donateDialog = null;
    public final void initDonateDialog() {
        String mkey = "";
        View v = inflater.inflate(R.layout.edit_donate, null, false);
        View layout = v.findViewById(R.id.donate_layout);
        // Sized from the screen: an 1080 × 1920 screen gives a donate panel of 864 × 576 px.
        layout.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        layout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);
        final EditText input = v.findViewById(R.id.donate_edit);
        input.setHint(R.string.donate_detail);
        final TextView submit = v.findViewById(R.id.donate_submit_tv);
        donateDialog = DialogUtil.showCustomDialog(this, mkey, -1, v, null, null,
                null, null);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is not a whole number is dropped after its stack trace is printed;
                // either way the keyboard is hidden, the dialog closes and the field is cleared.
                String key = input.getText().toString();
                if (key != null && !key.trim().equals("")) {
                    try {
                        donateFhy(Integer.parseInt(key));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                hideSoftInput();
                donateDialog.dismiss();
                input.setText("");
            }
        });
    }

    /**
     * Posts the amount as addFhy. On success it adds the amount to the local actionFhy and
     * rewrites the reward label, without reloading the detail.
     */
    public final void donateFhy(final int addFhy) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("addFhy", addFhy);
        params.put("actionId", actionDetail.id);
        showLoadingDialog();
        ApiClient.post("/fhl/action/addFhy", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, "更新成功");
                actionDetail.actionFhy = actionDetail.actionFhy + addFhy;
                action_fhy_tv.setText("（奖励储备金：" + actionDetail.actionFhy + "）");
            }
        });
    }

    /**
     * All three dialogs are built once here, before any button can open them; the time and donate
     * dialogs need inflater to be set already.
     */
    public final void initDialog() {
        initTextEditDialog();
        initTimeDialog();
        initDonateDialog();
    }

    /**
     * Posts the id to getActionDetail and, on success, parses the response into actionDetail and
     * calls bindData. A parse error is printed and leaves actionDetail as it was, so the edit
     * buttons stay hidden.
     */
    public final void loadDetail(String actionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("actionId", actionId);
        showLoadingDialog();
        ApiClient.post("/fhl/action/getActionDetail", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ActionDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                try {
                        Type type = new TypeToken<ActionDetail>() {
                        }.getType();
                        Gson gson = new Gson();
                        actionDetail = gson.fromJson(resp, type);
                        bindData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * banner的item点击响应
     */
    public ImagePagerAdapter.OnBannerClickListener bannerListener = new ImagePagerAdapter.OnBannerClickListener() {
        // With pictures, any tap opens the full-size viewer at the tapped position; with none,
        // only the owner is sent to the picker, whose result comes back through onActivityResult
        // with code 1.
        @Override
        public void onBannerClick(int pos, Banner data) {
            //有图片就直接进去查看大图 否则让自己编辑图片
            if (actionDetail != null && actionDetail.gallery != null && actionDetail.gallery.size() > 0) {
                BigImgActivity.start3(ActionDetailActivity.this, actionDetail.gallery, pos);
            } else if (actionDetail != null && actionDetail.userId == UserManager.getUserId()) {
                //自己没有添加编辑图片
                UpdatePicActivity.startPicker(ActionDetailActivity.this, actionDetail.gallery, 1);
            }
        }
    };
}
