/*
 * Shows one user's profile, chosen by the "uid" intent extra, and lets the viewer act on it.
 * onCreate reads the uid, then initView wires click listeners based on whether that uid is the
 * logged-in user and whether that user is a super user. loadUserDetail then posts to the server
 * and passes the parsed UserDetail to showDetail. The fields userDetail, userInfo and isSelf are
 * set only when that response arrives, so handlers that read them rely on the load having
 * finished. One reusable input dialog serves five kinds of edit, and inputType tells submitInput
 * which endpoint and parameters to use; a successful edit reloads the detail.
 */
package com.md.fhl.activity.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.BigImgActivity;
import com.md.fhl.activity.history.FhyHistoryActivity;
import com.md.fhl.activity.history.GiftHistoryActivity;
import com.md.fhl.activity.history.HistoryWriteActivity;
import com.md.fhl.activity.other.FeedbackActivity;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.bean.user.TotalInfo;
import com.md.fhl.bean.user.UserDetail;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.bean.user.UserTitleVo;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.bean.vip.VipVo;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.utils.ChatUserTools;
import com.md.fhl.init.Init;
import com.md.fhl.syq.activity.SyqPagerActivity;
import com.md.fhl.tools.HxTools;
import com.md.fhl.tools.ImgUploadTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.utils.WinToast;
import com.shehuan.niv.NiceImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.GenderUtils;
import unnamed.ToastUtils;

/**
 * Handles every click on the page itself through the single onClick switch below.
 */
public class UserDetailActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Defaults to 0 when the extra is missing. initView compares it with UserManager.getUserId()
     * to choose the editable rows before the server has confirmed whose profile this is.
     */
    public long targetUid;     //目标用户id

    /**
     * Profile, wallet and statistics rows. showDetail fills their text, and some of them become
     * clickable depending on viewer and data.
     */
    public TextView item_nickname_tv,item_sex_tv,item_birthday_tv,item_signature_tv,item_user_title_tv,item_user_level_tv, get_fhy_tv,item_fhy_tv,item_shici_total_tv,item_gift_total_tv,item_lilei_total_tv,item_zuopin_total_tv,item_score_total_tv,item_win_total_tv,item_vip_tv;
    public NiceImageView item_avatar_iv;
    public TextView update_avatar_tv, update_nickname_tv, item_syq_tv, item_fhy_game_tv, item_cny_tv;
    /**
     * Built once in initDialog and reused for every text edit. showInputDialog changes its title
     * and inputType before each show.
     */
    public AlertDialog inputDialog = null;
    public EditText inputEdit;
    /**
     * Created at the end of initView with cropListener. onActivityResult forwards results to it so
     * the pick and crop flow can finish.
     */
    public ImgUploadTools imgUploadTools;
    /**
     * Last successful server response, null until loadUserDetail succeeds. chatOrAddContact reads
     * its isFriend flag.
     */
    public UserDetail userDetail;

    public TextView inputTitleTv;
    public TextView bottom_tv;
    public ImageView detail_auth_img;


    /**
     * Runs once an image has been cropped and uploaded and s holds its URL.
     */
    public ImgUploadTools.OnCropListener cropListener = new ImgUploadTools.OnCropListener()
    {
        @Override
        public void onSuccess(String s)
        {
            // Posts the new URL to the profile, then updates the cached userInfo and the avatar
            // view at once, without waiting for the server reply.
            updateAvatar(s);
            userInfo.setAvatarUrl(s);

            Glide.with(UserDetailActivity.this).load(s).apply(mRequestOptions).into(item_avatar_iv);
        }
    };


    public final void readArgs() {
        // A missing extra gives 0, which the server request in loadUserDetail will then use.
        targetUid = getIntent().getLongExtra("uid", 0);
    }

    @Override
    public int getTitleName() {
        return R.string.user_detail;
    }


    @Override
    public int getLayoutResID() {
        return R.layout.act_user_detail;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readArgs must run before initView, which compares targetUid. loadUserDetail comes last
        // because its callback writes into views that initView has already set up.
        super.onCreate(savedInstanceState);

        readArgs();

        initView();

        loadUserDetail();
    }




    /**
     * User part of the latest loaded detail. It stays null before the first response, and most
     * onClick cases dereference it.
     */
    public UserInfo userInfo;

    /**
     * Set by loadUserDetail from the server's userId. It decides whether the avatar button uploads
     * a photo or opens the gift page.
     */
    public boolean isSelf = false;

    public TextView right_normal_tv;

    /**
     * Sets up the dialog, the listeners and the upload helper. Whether a row is editable is
     * decided here from the intent uid alone.
     */
    public final void initView()
    {
        initDialog();

        update_avatar_tv.setOnClickListener(this);
        item_avatar_iv.setOnClickListener(this);
        bottom_tv.setOnClickListener(this);
        right_normal_tv.setOnClickListener(this);
        item_syq_tv.setOnClickListener(this);

        get_fhy_tv.setOnClickListener(this);


        // Only your own profile gets edit listeners for nickname, birthday, signature, gender and
        // general silver.
        if(targetUid == UserManager.getUserId())
        {//是自己
            update_nickname_tv.setOnClickListener(this);
            item_birthday_tv.setOnClickListener(this);
            item_signature_tv.setOnClickListener(this);
            item_sex_tv.setOnClickListener(this);
            item_fhy_tv.setOnClickListener(this);
        }
        else
        {
            // Clearing the compound drawables removes the row's icon, so other users' silver row
            // no longer looks editable.
            item_fhy_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);


        }

        // Super users get the lock-toggle label, and the general silver row is clickable even on
        // other profiles. showDetail later switches the label when the user is locked. Everyone
        // else gets the report label.
        if(UserManager.isSuper())
        {
            right_normal_tv.setText("封号");
            right_normal_tv.setVisibility(View.VISIBLE);
            item_fhy_tv.setOnClickListener(this);
        }
        else
        {//不是超级管理员
            right_normal_tv.setText("举报");
            right_normal_tv.setVisibility(View.VISIBLE);
        }

        // The game silver row is clickable for everyone. showInputDialog then sends your own
        // profile to the silver history, lets super users add silver, and lets others give silver.
        item_fhy_game_tv.setOnClickListener(this);




        imgUploadTools = ImgUploadTools.newInstance(this, null, cropListener);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Passing every result on lets ImgUploadTools continue its photo flow and eventually call
        // cropListener.
        super.onActivityResult(requestCode, resultCode, data);

        imgUploadTools.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_syq_tv:
            {
                SyqPagerActivity.startWithAuthor(this, userInfo.userId, false);
                break;
            }

            case R.id.update_avatar_tv://修改头像 / 送礼
            {
                // isSelf is still false until the first load returns, so until then this button
                // takes the gift path.
                if(isSelf)
                {
                    imgUploadTools.uploadPhoto(300, 300, 1, 1);
                }
                else
                {
                    GiveGiftActivity.startForUser(this, userInfo.nickName, userInfo.userId);//送礼
                }
                break;
            }

            case R.id.update_nickname_tv://修改昵称
                {
                    showInputDialog("昵称：", 1);
                    break;
                }
            case R.id.right_normal_tv:
            {
                // Super users toggle the account lock. Others open the feedback form prefilled as
                // a report naming this user.
                if(UserManager.isSuper())
                {
                    toggleLock();
                }
                else
                {
                    FeedbackActivity.start(this, "举报", "我要举报" + userInfo.nickName);
                }


                break;
            }
            case R.id.item_birthday_tv://修改生日
                {
                    showBirthdayPicker();
                    break;
                }
            case R.id.item_signature_tv://修改签名
                {
                    showInputDialog("个性签名：", 2);
                    break;
                }
            case R.id.item_sex_tv://修改性别
                {
                    showInputDialog("性别：", 3);
                    break;
                }
            // Type 4 is general silver and type 5 is game-only silver. showInputDialog decides
            // whether the dialog actually appears.
            case R.id.item_fhy_tv://修改飞花银
                {
                    showInputDialog("数量：", 4);
                    break;
                }
            case R.id.item_fhy_game_tv://修改游戏专用飞花银
                {
                    showInputDialog("数量：", 5);
                    break;
                }
            // This and the works row only receive a listener once showDetail has seen totalInfo.
            case R.id.item_gift_total_tv://送礼物
                {
                    GiftHistoryActivity.start(this, new UserVo(userInfo));
                    break;
                }
            case R.id.item_zuopin_total_tv://下方作品
                {
                    HistoryWriteActivity.start(this, 8, userInfo.userId, userInfo.nickName);
                    break;
                }

            case R.id.bottom_tv://添加好友或发送消息
                {
                    chatOrAddContact(userInfo.userId);
                    break;
                }
            case R.id.item_avatar_iv://点击头像
                {
                    // The avatar can be tapped before loading finishes, so the null check skips
                    // the big image until userInfo exists.
                    if (userInfo != null) {
                        BigImgActivity.start(UserDetailActivity.this, userInfo.avatarUrl);
                    }
                    break;
                }
            default:
                {
                    break;
                }
        }
    }

    public final void toggleLock()
    {
        // The lock state comes from the last loaded detail. postUserAction does not reload, so the
        // label keeps its old text until the next loadUserDetail.
        if(userInfo != null && userInfo.isLocked())
        {
            postUserAction(userInfo.userId, "/fhl/user/unlock");//账号解封
        }
        else
        {
            postUserAction(userInfo.userId, "/fhl/user/lock");//账号封锁
        }
    }

    /**
     * Which edit the shared dialog is doing: 1 nickname, 2 signature, 3 gender, 4 general silver,
     * 5 game silver. showInputDialog writes it and the confirm listener and submitInput read it.
     */
    public int inputType = 1;

    /**
     * Inflates the coin dialog layout once and keeps references to its edit text and title so
     * later shows can reuse them.
     */
    public final void initDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View inputView = layoutInflater.inflate(R.layout.view_dialog_coin_credit, null, false);
        View dialog = inputView.findViewById(R.id.dialog);

        // Sizes the dialog to 80% of screen width and 30% of screen height. For example, a
        // 1080x1920 screen gives 864x576.
        int dialogWidth1 = (int) (Init.mScreenWidth * 0.8);
        int dialogHeight1 = (int) (Init.mScreenHeight * 0.3);
        dialog.getLayoutParams().width = dialogWidth1;
        dialog.getLayoutParams().height = dialogHeight1;

        inputEdit = inputView.findViewById(R.id.inputEdit);
        inputTitleTv = inputView.findViewById(R.id.input_title_tv);

        TextView cancelTv = inputView.findViewById(R.id.cancelTv);
        TextView confirmTv = inputView.findViewById(R.id.confirmTv);
        inputDialog = DialogUtil.showDialog(this, "", -1, inputView, null, null, null, null);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation. Empty or whitespace-only input therefore
                // just closes it and shows a toast naming the field expected for the current
                // inputType.
                inputDialog.dismiss();
                try {
                    String name = inputEdit.getText().toString();
                    if(name==null || name.trim().equals(""))
                    {//为空
                        String tip = "请输入";
                        if(inputType == 1)
                        {
                            tip += "昵称";
                        }
                        else if(inputType == 2)
                        {
                            tip += "个性签名";
                        }
                        else if(inputType == 3)
                        {
                            tip += "性别";
                        }
                        else if(inputType == 4 || inputType == 5)
                        {
                            tip += "数量";
                        }
                        ToastUtils.showShort(UserDetailActivity.this, tip);
                        return;
                    }

                    // Any exception thrown while submitting is caught and only logged, so the
                    // dialog stays closed.
                    submitInput(name);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Builds the parameters and endpoint for the current inputType. Every path that leaves url
     * null returns without a request: invalid input, no change, or not allowed.
     */
    public final void submitInput(String name)
    {
        HashMap<String, Object> params = new HashMap<>();

        String url = null;
        if(inputType == 1)
        {//昵称
            // A nickname must be 1 to 7 characters as counted by String.length. An 8-character
            // name is rejected before the change check.
            if(name.length() < 1 || name.length() > 7)
            {
                WinToast.showToast(this, R.string.name_length_limit);
                return;
            }

            params.put("nickname", name);
            url = "/fhl/user/updateNickname";

            // Compares with the cached logged-in user, because nickname, signature and gender
            // listeners exist only on your own profile.
            if(name.equals(UserManager.getUserInfo().nickName))
            {
                ToastUtils.showShort(this, "没有变化，无需要修改");
                return;
            }
        }
        else if(inputType == 2)
        {
            params.put("signature", name);
            url = "/fhl/user/updateSignature";

            if(name.equals(UserManager.getUserInfo().signature))
            {
                ToastUtils.showShort(this, "没有变化，无需要修改");
                return;
            }
        }
        else if(inputType == 3)
        {
            // The input must equal one of two fixed strings, which map to 1 and 2. Any other text
            // is rejected, and the value is sent as a byte.
            int male = 1;
            if(name.equals("男"))
            {
                male = 1;
            }
            else if(name.equals("女"))
            {
                male = 2;
            }
            else
            {
                ToastUtils.showShort(this, "请输入正确的性别");
                return;
            }

            if(male == UserManager.getUserInfo().gender)
            {
                ToastUtils.showShort(this, "没有变化，无需要修改");
                return;
            }

            params.put("sex", (byte) male);
            url = "/fhl/user/updateSex";
        }
        else if(inputType == 4)
        {
            // Type 4 sends a request only for super users; for anyone else url stays null. The
            // amount is sent as the raw typed string.
            if(UserManager.isSuper())
            {
                params.put("uid", userInfo.userId);
                params.put("fhy", name);
                params.put("isGameFhy", false);
                url = "/fhl/user/addFhy";
            }
        }
        else if(inputType == 5)
        {
            // Super users add game silver through the same endpoint with the flag set to true.
            // Other viewers send the amount to the displayed user through a separate endpoint.
            if(UserManager.isSuper())
            {
                params.put("uid", userInfo.userId);
                params.put("fhy", name);
                params.put("isGameFhy", true);
                url = "/fhl/user/addFhy";
            }
            else
            {
                params.put("uid", userInfo.userId);
                params.put("fhy", name);
                url = "/fhl/user/gaveGameFhy";//给其他用户飞花银
            }

        }

        if(url == null)
        {
            return;
        }


        // The loading dialog appears only once a request is certain, and both callbacks dismiss
        // it.
        showLoadingDialog();

        ApiClient.post(url, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                disLoadingDialog();

                ToastUtils.showShort(UserDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String responseMsg) {
                disLoadingDialog();

                ToastUtils.showShort(UserDetailActivity.this, "更新成功");

                // Reloading shows the new values. On your own profile it also refreshes the
                // UserManager cache that the no-change checks compare against.
                loadUserDetail();
            }
        });
    }


    /**
     * Seeds the picker from the cached birthday in yyyy-MM-dd format, or 1 January 2000 when there
     * is none (Calendar months start at 0). If parsing fails, the exception is logged and no
     * picker appears.
     */
    public final void showBirthdayPicker() {

        try {
            String birthday = UserManager.getUserInfo().getBirthday();

            Calendar calendar = Calendar.getInstance();

            if (!TextUtils.isEmpty(birthday)) {
                String pattern = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);

                Date date = sdf.parse(birthday);

                calendar.setTime(date);
            } else {
                calendar.set(Calendar.YEAR, 2000);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }


            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picked date keeps the current time of day, so picking today gives a
                    // moment just before now and passes the future check.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, day);

                    long timeInMillis = c.getTimeInMillis();


                    // Rejects years before 1900 and any moment later than now. For example,
                    // picking tomorrow yields a timestamp greater than System.currentTimeMillis().
                    if (year < 1900) {
                        ToastUtils.showShortResource(getApplicationContext(), R.string.birthday_error);
                        return;
                    }

                    if (timeInMillis > System.currentTimeMillis()) {
                        ToastUtils.showShortResource(getApplicationContext(), R.string.birthday_error2);
                        return;
                    }

                    // Formats the date back to the same yyyy-MM-dd pattern used when reading the
                    // cached birthday.
                    String pattern = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    String d = sdf.format(new Date(timeInMillis));


                    updateBirthday(d);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-out callers are sent to login instead. FLAG_ACTIVITY_NEW_TASK allows starting from a
     * context that is not an activity.
     */
    public static void startForUid(Context context, long uid)
    {
        if(UserManager.isNotLogin())
        {
            LoginActivity.start(context);
            return;
        }

        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }


    /**
     * Posts the formatted date, shows a loading dialog during the request, and reloads the detail
     * on success.
     */
    public final void updateBirthday(String birthday) {

        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("birthday", birthday);
        ApiClient.post("/fhl/user/updateBirthday", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                disLoadingDialog();

                ToastUtils.showShort(UserDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String responseMsg) {
                disLoadingDialog();

                ToastUtils.showShort(UserDetailActivity.this, "更新成功");

                loadUserDetail();
            }
        });
    }

    /**
     * Fills only the parts of the response that are present. A missing user, bank or totals block
     * leaves those rows as they were.
     */
    public final void showDetail(UserDetail ud) {
        if (ud == null) {
            return;
        }

        UserInfo userInfo = ud.user;

        if (userInfo != null) {//用户信息
            VipVo vipVo = userInfo.vip;
            // The VIP label is only ever made visible here, never hidden again.
            if(vipVo!=null && vipVo.vipName!=null){
                item_vip_tv.setVisibility(View.VISIBLE);
                item_vip_tv.setText(vipVo.vipName);
            }

            update_nickname_tv.setText("昵称：" + userInfo.getNickName());
            item_nickname_tv.setText(userInfo.getNickName());
            item_birthday_tv.setText("生日：" + userInfo.getBirthday());
            item_signature_tv.setText("个性签名：" + userInfo.getSgnature());

            item_sex_tv.setText("性别：" + GenderUtils.Formatter.format(userInfo.getGender()));

            UserTitleVo userTitleVo = userInfo.userTitle;
            // A title counts only when its id is positive; otherwise the row shows the no-title
            // text.
            if(userTitleVo != null && userTitleVo.id > 0)
            {//有称谓
                item_user_title_tv.setText("称谓：" + userInfo.userTitle.name);
            }
            else
            {
                item_user_title_tv.setText("称谓：无");
            }


            // The level is shown with an L prefix, so level 3 displays as "L3".
            item_user_level_tv.setText("L" + userInfo.level);

            if (userInfo.getAvatarUrl() != null) {
                Glide.with(this).load(userInfo.getAvatarUrl()).apply(mRequestOptions).into(item_avatar_iv);
            }

            // Only super users viewing a locked account see the unlock label on the lock-toggle
            // button.
            if(UserManager.isSuper() && userInfo.isLocked())
            {
                right_normal_tv.setText("解封");
            }
        }

        if(ud.bank != null)
        {//银行
            item_cny_tv.setText("现金钱包：" + ud.bank.cny + "元");
            item_fhy_tv.setText("飞花银（通用）：" + ud.bank.fhy + "两");
            // A null game balance is shown as 0 rather than as "null".
            if(ud.bank.gameFhy!=null)
            {
                item_fhy_game_tv.setText("飞花银（游戏专用）：" + ud.bank.gameFhy + "两");
            }
            else
            {
                item_fhy_game_tv.setText("飞花银（游戏专用）：0 两");
            }

        }

        TotalInfo totalInfo = ud.totalInfo;
        if(totalInfo != null)
        {//统计
            item_shici_total_tv.setText("诗词总量：" + totalInfo.shiciCount);
            item_zuopin_total_tv.setText("作品总量：" + totalInfo.zuopinCount);
            item_score_total_tv.setText("总得分：" + totalInfo.scoreTotal);
            item_gift_total_tv.setText("礼物总价值：" + totalInfo.giftTotal);
            item_lilei_total_tv.setText("立擂次数：" + totalInfo.createCount);
            item_win_total_tv.setText("胜：" + totalInfo.winCount + "次");

            // These two rows become clickable only after totals arrive, which guarantees userInfo
            // was loaded in the same response.
            item_gift_total_tv.setOnClickListener(this);
            item_zuopin_total_tv.setOnClickListener(this);
        }


    }


    /**
     * The title and type are set before the early return, so they change even when the dialog is
     * missing or already showing.
     */
    public final void showInputDialog(String title, int type) {
        inputTitleTv.setText(title);
        inputType = type;
        if (inputDialog == null || inputDialog.isShowing()) return;
        if(inputType==4)
        {//飞花银通用
            // For either silver type, your own profile opens the silver history page instead of
            // the dialog. The check uses the loaded userInfo.
            if(UserManager.getUserId() == userInfo.userId)
            {//自己
                FhyHistoryActivity.start(this); //跳转飞花银财富界面
                return;
            }


            // General silver on another profile is editable only by super users; everyone else
            // gets nothing.
            if(!UserManager.isSuper())
            {
                return;
            }


        }
        else if(inputType==5)
        {//飞花银仅在游戏中使用
            if(UserManager.getUserId() == userInfo.userId)
            {//自己
                FhyHistoryActivity.start(this); //跳转飞花银财富界面
                return;
            }


            // The hint tells super users they are adding silver and other viewers that they are
            // giving it, matching the endpoints chosen in submitInput.
            if(UserManager.isSuper())
            {
                inputEdit.setHint("请输入添加数量");
            }
            else
            {//否则显示给其他用户的内容
                inputEdit.setHint("请输入赠送数量");
            }
        }
        inputDialog.show();
    }


    public final void loadUserDetail() {
        // Requests the detail for targetUid. A 401 failure also opens the login page after the
        // error toast.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", targetUid);
        ApiClient.post("/fhl/user/getUserDetail", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                disLoadingDialog();

                ToastUtils.showShort(UserDetailActivity.this, errorMsg);

                if (errorCode == 401) {
                    LoginActivity.start(UserDetailActivity.this);
                }
            }

            @Override
            public void onSuccess(String responseMsg) {
                disLoadingDialog();

                Type type = new TypeToken<UserDetail>() {
                }.getType();

                // Gson returns null for an empty body, in which case nothing is updated.
                UserDetail ud = new Gson().fromJson(responseMsg, type);

                if (ud == null) {
                    return;
                }

                userDetail = ud;
                userInfo = userDetail.user;

                // Self is decided from the server's userId. For your own profile the fresh info is
                // saved to UserManager, which submitInput and showBirthdayPicker read.
                if (userInfo.getUserId() == UserManager.getUserId()) {
                    isSelf = true;
                    UserManager.saveUserInfo(userInfo);

                    update_avatar_tv.setText("更改头像");
                    update_avatar_tv.setVisibility(View.VISIBLE);
                    bottom_tv.setVisibility(View.GONE);
                } else {
                    isSelf = false;

                    update_avatar_tv.setText("送礼");
                    update_avatar_tv.setVisibility(View.VISIBLE);

                    // The bottom button's text follows isFriend, the same flag chatOrAddContact
                    // uses to choose between chat and a friend request.
                    if (!ud.isFriend) {
                        bottom_tv.setText("添加好友");
                        bottom_tv.setVisibility(View.VISIBLE);
                    } else {
                        bottom_tv.setText("发送消息");
                        bottom_tv.setVisibility(View.VISIBLE);
                    }

                    // 查看他人时清除各项的图标
                    item_birthday_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    item_sex_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    update_nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    item_signature_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                }

                // 判断是否加V
                if (userDetail.isAuthed) {
                    detail_auth_img.setVisibility(View.VISIBLE);
                } else {
                    detail_auth_img.setVisibility(View.GONE);
                }

                // Runs after the role-dependent buttons are set, so it can overwrite shared labels
                // such as the lock toggle.
                showDetail(ud);


            }
        });

    }

    /*
    如果是好友就进入聊天，如果不是好友就申请好友
     */
    public final void chatOrAddContact(long userId) {
        // Friends open a chat addressed by the user id converted with HxTools. Others get a
        // contact request with an empty message. Any exception is only logged.
        try {
            if (userDetail.isFriend) {// 是好友
                // 进入聊天界面
                String huanxinName = HxTools.id2huanxinName(Long.valueOf(userInfo.userId));
                ChatActivity.start(this, huanxinName);
            } else {
                // 添加好友
                ChatUserTools.addContact(this, userId, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the target uid to the given lock or unlock endpoint. On success the server's response
     * text is shown as the toast.
     */
    public final void postUserAction(long targetUserId, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", targetUserId);

        ApiClient.post(url, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String responseMsg) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivity.this, responseMsg);
            }
        });

    }

    /**
     * Shows no loading dialog and only toasts the result, because cropListener has already updated
     * the local avatar.
     */
    public final void updateAvatar(String avatarUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", avatarUrl);
        ApiClient.post("/fhl/user/updateUserAvatar", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtils.showShort(UserDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String responseMsg) {
                ToastUtils.showShort(UserDetailActivity.this, "更新成功");
            }
        });
    }

}
