/*
 * A profile screen that loads one user's details from the server by the intent's uid and shows the
 * profile, bank and total fields. The same screen is used for the logged-in user and for others. A
 * load fills userInfo, userDetail and isSelf, and the click handlers read these to decide what
 * each row does. Edits go through one shared input dialog: editType picks the field, updateField
 * posts it, and a successful post calls loadUserDetail again. A new avatar goes through gallery
 * pick, then a square crop, then a one-second poll on the crop file, then upload, decrypting the
 * reply and saving the URL.
 */
package com.md.fhl.activity.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.BigImgActivity;
import com.md.fhl.activity.history.FhyHistoryActivity;
import com.md.fhl.activity.history.GiftHistoryActivity;
import com.md.fhl.activity.history.HistoryWriteActivity;
import com.md.fhl.activity.other.FeedbackActivity;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.bean.ImgUpload;
import com.md.fhl.bean.user.TotalInfo;
import com.md.fhl.bean.user.UserDetail;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.utils.ChatUserTools;
import com.md.fhl.init.Init;
import com.md.fhl.syq.activity.SyqPagerActivity;
import com.md.fhl.tools.HxTools;
import com.md.fhl.tools.UriTools;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;
import com.shehuan.niv.NiceImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.DialogUtil;
import unnamed.FileUtils;
import unnamed.GenderUtils;
import unnamed.HttpCallback;
import unnamed.HttpLoader;
import unnamed.LoadingHandler;
import unnamed.ToastUtils;

/**
 * All clickable rows share this one listener, and onClick tells them apart by view id. Which rows
 * get the listener depends on whether the profile is the user's own and on whether the user is a
 * super user.
 */
public class UserDetailActivityBak extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Built once in initDialog and reused for every editable field. Which field it edits depends
     * on editType at the time confirm is pressed.
     */
    public AlertDialog dialog = null;//输入框对话框

    /**
     * Created in initView before any crop result can arrive. It carries only message what 0, which
     * pollCallback treats as "check the crop output again".
     */
    public LoadingHandler pollHandler = null;
    /**
     * False until the first successful load compares the loaded userId with the logged-in id. It
     * decides whether update_avatar_tv opens the avatar picker or the gift screen.
     */
    public boolean isSelf = false;

    public static final String TAG = UserDetailActivityBak.class.getSimpleName();

    /**
     * Read from the "uid" extra, with 0 when the extra is missing. It is sent as userId to
     * getUserDetail and compared with the logged-in id to decide which rows are editable.
     */
    public long uid;
    public NiceImageView item_avatar_iv;
    public TextView item_nickname_tv;
    public TextView item_birthday_tv;
    public TextView item_signature_tv;
    public TextView item_user_level_tv;
    public TextView item_sex_tv;
    public EditText dialogInputEt;
    public TextView dialogTitleTv;

    public TextView item_shici_total_tv;
    public TextView item_zuopin_total_tv;
    public TextView item_score_total_tv;
    public TextView item_gift_total_tv;
    public TextView item_win_total_tv;
    public TextView item_lilei_total_tv;
    public ImageView detail_auth_img;
    public TextView item_fhy_tv;
    public TextView item_fhy_game_tv;
    public TextView item_syq_tv;
    public TextView right_normal_tv;
    public TextView update_nickname_tv;
    public TextView update_avatar_tv;
    public TextView bottom_tv;

    /**
     * The field the input dialog edits: 1 nickname, 2 signature, 3 sex, 4 general fhy, 5 game fhy.
     * showInputDialog sets it, and the confirm handler and updateField read it.
     */
    public int editType = 1;
    /**
     * Replaced on each successful loadUserDetail. It stays null until the first load returns, so
     * several click paths check it first.
     */
    public UserInfo userInfo;
    public UserDetail userDetail;

    public File tempFile = null;

    // 轮询裁剪输出文件，写入完成后再上传
    public LoadingHandler.PollingCallback pollCallback = new LoadingHandler.PollingCallback() {
        // The crop writes its output file on its own schedule. Each message checks the size of the
        // crop output file: a positive size starts the upload, and a size of 0 schedules another
        // check 1000 ms later. Polling goes on while the size stays 0 and stops only when a check
        // finds data or onDestroy removes the queued message.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (FileUtils.getFileSize(cropOutputUri.getPath()) > 0) {
                    uploadAvatar();
                } else {
                    pollHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    /**
     * Must run before initView, which compares uid with the logged-in id.
     */
    public final void parseIntentParams() {
        uid = getIntent().getLongExtra("uid", 0L);
    }

    @Override
    public int getBackTvId() {
        return R.id.cancel_btn;
    }

    @Override
    public int getTitleName() {
        return R.string.title_ui_user_detail;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_detail_bak;
    }

    /**
     * Inflates the shared input layout and sizes its top view from the screen: 80% of the width
     * and 30% of the height. On a 1080x1920 screen that gives 864 x 576 pixels.
     */
    public final void initDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View dialog_remarks = inflater.inflate(R.layout.dialog_input_layout, null, false);
        View top = dialog_remarks.findViewById(R.id.top_view);
        int height = (int) (Init.mScreenHeight * 0.3);
        top.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        top.getLayoutParams().height = height;

        dialogInputEt = dialog_remarks.findViewById(R.id.input_et);
        dialogTitleTv = dialog_remarks.findViewById(R.id.title_tv);
        TextView cancel = (TextView) dialog_remarks.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialog_remarks.findViewById(R.id.confirm);

        // The dialog is only created here; showInputDialog sets the title and editType and then
        // shows it.
        dialog = DialogUtil.createDialog(this, "", -1, dialog_remarks, null, null, null, null);
        //关闭dialog
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定按钮点击
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty entry shows a toast and the
                // user must open the dialog again.
                dialog.dismiss();
                try {
                    String input = dialogInputEt.getText().toString();
                    // The trim is used only for the empty check; updateField receives the text
                    // with any surrounding spaces kept.
                    if (input == null || input.trim().equals("")) {
                        String prefix = "请输入";
                        // The toast names the missing field from editType. For example, editType 2
                        // gives "请输入个性签名", and both 4 and 5 ask for a quantity.
                        if (editType == 1) {
                            prefix += "昵称";
                        } else if (editType == 2) {
                            prefix += "个性签名";
                        } else if (editType == 3) {
                            prefix += "性别";
                        } else if (editType == 4 || editType == 5) {
                            prefix += "数量";
                        }
                        ToastUtils.showShort(UserDetailActivityBak.this, prefix);
                        return;
                    }
                    updateField(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs after parseIntentParams, so uid is set, and before loadUserDetail, so the listeners are
     * in place when data arrives.
     */
    public final void initView() {
        pollHandler = new LoadingHandler(pollCallback);

        initDialog();

        update_avatar_tv.setOnClickListener(this);
        item_avatar_iv.setOnClickListener(this);
        bottom_tv.setOnClickListener(this);
        right_normal_tv.setOnClickListener(this);
        item_syq_tv.setOnClickListener(this);

        // This uses the intent's uid, not the loaded data. Nickname, birthday, signature, sex and
        // general fhy are clickable only when the screen was opened for the logged-in id.
        if (uid == UserManager.getUserId()) {
            update_nickname_tv.setOnClickListener(this);
            item_birthday_tv.setOnClickListener(this);
            item_signature_tv.setOnClickListener(this);
            item_sex_tv.setOnClickListener(this);
            //自己可编辑
            item_fhy_tv.setOnClickListener(this);
        } else {
            //他人不可编辑
            item_fhy_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Super users get the lock label and a listener on the general fhy row even on another
        // user's profile. bindUserDetail later changes the label to the unlock text if the loaded
        // user is locked.
        if (UserManager.isSuper()) {
            right_normal_tv.setText("封号");
            right_normal_tv.setVisibility(View.VISIBLE);
            item_fhy_tv.setOnClickListener(this);
        } else {
            right_normal_tv.setText("举报");
            right_normal_tv.setVisibility(View.VISIBLE);
        }

        // Always clickable; showInputDialog decides whether a dialog, the history screen or
        // nothing follows.
        item_fhy_game_tv.setOnClickListener(this);
    }

    /**
     * Offers a single choice, so which is always 0 and pickImage opens the gallery.
     */
    public final void showAvatarPicker() {
        try {
            AlertDialog.Builder adb = new AlertDialog.Builder(UserDetailActivityBak.this);
            String[] items = new String[]{
                    getString(R.string.dl_msg_local_upload),
            };
            adb.setItems(items,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            pickImage(which);
                        }
                    });
            adb.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Rows whose handlers need loaded data check userInfo first; the avatar row opens the
        // full-size image only after a load has filled userInfo.
        switch (v.getId()) {
            case R.id.item_avatar_iv:
                if (userInfo != null) {
                    //查看大图
                    BigImgActivity.start(this, userInfo.avatarUrl);
                }
                break;
            case R.id.update_nickname_tv:
                showInputDialog("昵称：", 1);
                break;
            case R.id.item_signature_tv:
                showInputDialog("个性签名：", 2);
                break;
            case R.id.item_sex_tv:
                showInputDialog("性别：", 3);
                break;
            case R.id.item_fhy_game_tv:
                showInputDialog("数量：", 5);
                break;
            case R.id.item_fhy_tv:
                showInputDialog("数量：", 4);
                break;
            case R.id.item_birthday_tv:
                showBirthdayPicker();
                break;
            // Super users toggle the lock state; other users open the feedback screen with a
            // report text that includes the viewed nickname.
            case R.id.right_normal_tv:
                if (UserManager.isSuper()) {
                    toggleLock();
                } else if (userInfo != null) {
                    FeedbackActivity.start(this, "举报", "我要举报" + userInfo.nickName);
                }
                break;
            case R.id.item_gift_total_tv:
                //查看情况
                GiftHistoryActivity.start(this, new UserVo(userInfo));
                break;
            case R.id.item_zuopin_total_tv:
                HistoryWriteActivity.start(this, 8, userInfo.userId, userInfo.nickName);
                break;
            case R.id.bottom_tv:
                if (userInfo != null) {
                    startChat(userInfo.userId);
                }
                break;
            case R.id.item_syq_tv:
                if (userInfo != null) {
                    SyqPagerActivity.startWithAuthor(this, userInfo.userId, false);
                }
                break;
            // isSelf comes from the last load, so the same button either changes the avatar or
            // opens the gift screen for the viewed user.
            case R.id.update_avatar_tv:
                if (isSelf) {
                    showAvatarPicker();
                } else {
                    GiveGiftActivity.startForUser(this, userInfo.nickName, userInfo.userId);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: uid must be known before the views are wired, and the views must be
        // wired before the load binds data into them.
        parseIntentParams();
        initView();
        loadUserDetail();
    }

    @Override
    public void onDestroy() {
        // Removes any queued poll message, so pollCallback does not start an upload after the
        // activity is destroyed.
        if (pollHandler != null) {
            pollHandler.removeMessages(0);
        }
        super.onDestroy();
    }

    /**
     * Uploads the file at cropOutputUri, which cropImage set and pollCallback found non-empty.
     */
    public final void uploadAvatar() {
        String uploadImgUrl = cropOutputUri.getPath();
        uploadAvatarFile(uploadImgUrl);
    }

    /**
     * Chooses unlock or lock from the currently loaded locked flag and does nothing if no data has
     * loaded. No reload follows, so the button label updates only on the next load.
     */
    public final void toggleLock() {
        if (userInfo != null && userInfo.isLocked()) {
            postUserAction(userInfo.userId, "/fhl/user/unlock");
        } else if (userInfo != null) {
            postUserAction(userInfo.userId, "/fhl/user/lock");
        }
    }

    /**
     * The callback ignores a null or "err" reply without a message. Otherwise it reads the "data"
     * field of the JSON, AES-decrypts it and parses it as ImgUpload. A parse exception shows the
     * update-failed toast, as a network failure does.
     */
    public final void uploadAvatarFile(String uploadImgUrl) {
        HttpLoader.getInstance().requestString(ApiConfig.uploadUrl, uploadImgUrl, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (result == null || result.equals("err")) return;
                try {
                    JSONObject res = new JSONObject(result);
                    if (res.has("data")) {
                        String data = res.getString("data");
                        data = AESCryptor.decrypt(data);
                        if (data != null) {
                            Type type = new TypeToken<ImgUpload>() {
                            }.getType();
                            Gson gson = new Gson();
                            ImgUpload imgInfo = gson.fromJson(data, type);
                            if (imgInfo != null && imgInfo.url != null) {
                                // The new URL is saved to the profile through updateAvatar and
                                // shown at once with Glide; the reload that updateAvatar triggers
                                // later binds the same URL from the server.
                                updateAvatar(imgInfo.url);
                                Glide.with(UserDetailActivityBak.this).load(imgInfo.url).apply(mRequestOptions).into(item_avatar_iv);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(UserDetailActivityBak.this, "更新失败");
                }
            }

            @Override
            public void onFailure(int errorCode) {
                disLoadingDialog();
                Log.d(TAG, "onFailure I-->" + errorCode);
                ToastUtils.showShort(UserDetailActivityBak.this, "更新失败");
            }
        });
    }

    /**
     * Builds the request body and endpoint for the current editType. The no-change checks compare
     * with the cached UserManager info, not the loaded userInfo, so an unchanged value sends no
     * request.
     */
    public final void updateField(String input) {
        HashMap<String, Object> param = new HashMap<>();

        String api = "";
        if (editType == 1) {
            param.put("nickname", input);
            if (input.equals(UserManager.getUserInfo().nickName)) {
                ToastUtils.showShort(this, "没有变化，无需要修改");
                return;
            }
            api = "/fhl/user/updateNickname";
        } else if (editType == 2) {
            param.put("signature", input);
            if (input.equals(UserManager.getUserInfo().signature)) {
                ToastUtils.showShort(this, "没有变化，无需要修改");
                return;
            }
            api = "/fhl/user/updateSignature";
        } else if (editType == 3) {
            // Sex text maps "男" to 1 and "女" to 2, and any other text is rejected. For example,
            // "女" when the stored gender is already 2 shows the no-change toast and posts nothing.
            byte sex = 1;
            if (input.equals("男")) {
            } else if (input.equals("女")) {
                sex = 2;
            } else {
                ToastUtils.showShort(this, "请输入正确的性别");
                return;
            }
            if (sex == UserManager.getUserInfo().gender) {
                ToastUtils.showShort(this, "没有变化，无需要修改");
                return;
            }
            param.put("sex", sex);
            api = "/fhl/user/updateSex";
        } else if (editType == 4) {
            if (UserManager.isSuper()) {
                param.put("uid", userInfo.userId);
                param.put("fhy", input);
                param.put("isGameFhy", false);
                api = "/fhl/user/addFhy";
            }
        } else if (editType == 5) {
            if (UserManager.isSuper()) {
                param.put("uid", userInfo.userId);
                param.put("fhy", input);
                param.put("isGameFhy", true);
                api = "/fhl/user/addFhy";
            } else {
                param.put("uid", userInfo.userId);
                param.put("fhy", input);
                api = "/fhl/user/gaveGameFhy";
            }
        }
        // An empty endpoint means no branch built a request, so nothing is sent and no loading
        // dialog appears.
        if (TextUtils.isEmpty(api)) return;

        showLoadingDialog();
        ApiClient.post(api, param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String desc) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivityBak.this, desc);
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivityBak.this, "更新成功");
                // Reloads so every field, including values the server may change, reflects the
                // update.
                loadUserDetail();
            }
        });
    }

    /**
     * Expects the yyyy-MM-dd text that showBirthdayPicker produces and reloads the profile after a
     * successful save.
     */
    public final void updateBirthday(String birthday) {
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("birthday", birthday);
        String api = "/fhl/user/updateBirthday";
        ApiClient.post(api, param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String desc) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivityBak.this, desc);
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivityBak.this, "更新成功");
                loadUserDetail();
            }
        });
    }

    /**
     * Each section is bound only when present, so a missing user, bank or totals part leaves the
     * previous text in place. The level shows with an "L" prefix, so level 5 appears as "L5".
     */
    public final void bindUserDetail(UserDetail vo) {
        if (vo == null) return;
        UserInfo userInfo = vo.user;
        if (userInfo != null) {
            update_nickname_tv.setText("昵称：" + userInfo.getNickName());
            item_nickname_tv.setText(userInfo.getNickName());
            item_birthday_tv.setText("生日：" + userInfo.getBirthday());
            item_signature_tv.setText("个性签名：" + userInfo.getSgnature());
            item_sex_tv.setText("性别：" + GenderUtils.getGender(userInfo.getGender()));
            item_user_level_tv.setText("L" + userInfo.level);
            if (userInfo.getAvatarUrl() != null) {
                Glide.with(this).load(userInfo.getAvatarUrl())
                        .apply(mRequestOptions).into(item_avatar_iv);
            }

            // Only the locked case changes the label; otherwise the text set in initView stays.
            if (UserManager.isSuper() && userInfo.isLocked()) {
                right_normal_tv.setText("解封");
            }
        }
        if (vo.bank != null) {
            item_fhy_tv.setText("飞花银（通用）：" + vo.bank.fhy + "两");
            // A missing game balance shows as 0 instead of "null".
            if (vo.bank.gameFhy != null) {
                item_fhy_game_tv.setText("飞花银（游戏专用）：" + vo.bank.gameFhy + "两");
            } else {
                item_fhy_game_tv.setText("飞花银（游戏专用）：0 两");
            }
        }
        TotalInfo info = vo.totalInfo;
        if (info != null) {
            item_shici_total_tv.setText("诗词总量：" + info.shiciCount);
            item_zuopin_total_tv.setText("作品总量：" + info.zuopinCount);
            item_score_total_tv.setText("总得分：" + info.scoreTotal);
            item_gift_total_tv.setText("礼物总价值：" + info.giftTotal);
            item_lilei_total_tv.setText("立擂次数：" + info.createCount);
            item_win_total_tv.setText("胜：" + info.winCount + "次");

            // The totals rows become clickable only after totals have been bound, so their
            // handlers find userInfo already loaded.
            item_gift_total_tv.setOnClickListener(this);
            item_zuopin_total_tv.setOnClickListener(this);
        }
    }

    /**
     * Opens on the logged-in user's stored birthday, or on 2000-01-01 when none is stored (month 0
     * is January). If parsing the stored text throws, the catch swallows it and no picker is
     * shown.
     */
    public final void showBirthdayPicker() {
        try {
            String birthdayStr = UserManager.getUserInfo().getBirthday();
            Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(birthdayStr)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date birthday = sdf.parse(birthdayStr);
                calendar.setTime(birthday);
            } else {
                calendar.set(calendar.YEAR, 2000);
                calendar.set(calendar.MONTH, 0);
                calendar.set(calendar.DAY_OF_MONTH, 1);
            }
            DatePickerDialog dialog = new DatePickerDialog(UserDetailActivityBak.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // 选择时间之后的具体操作
                    Calendar tempCal = Calendar.getInstance();
                    // tempCal keeps the current time of day and changes only the date, so picking
                    // today gives a time just before now and passes. Picking tomorrow is later
                    // than now and shows the invalid-date toast, and any year before 1900 shows
                    // the required-birthday toast.
                    tempCal.set(Calendar.YEAR, year);
                    tempCal.set(Calendar.MONTH, month);
                    tempCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    long tempTime = tempCal.getTimeInMillis();
                    if (year < 1900) {
                        ToastUtils.showShortResource(getApplicationContext(), R.string.ac_msg_birthday_req);
                    } else if (tempTime > System.currentTimeMillis()) {
                        ToastUtils.showShortResource(getApplicationContext(), R.string.ac_msg_birthday_nokv);
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String birthday = sdf.format(new Date(tempTime));
                        updateBirthday(birthday);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the intent uid and, on a 401 error code, opens the login screen after showing the
     * error text. On success it replaces userDetail and userInfo, sets isSelf and the button
     * states, and then binds all fields.
     */
    public final void loadUserDetail() {
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", uid);

        String api = "/fhl/user/getUserDetail";
        ApiClient.post(api, param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String desc) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivityBak.this, desc);
                if (errorCode == 401) {
                    //去登录
                    LoginActivity.start(UserDetailActivityBak.this);
                }
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                Type type = new TypeToken<UserDetail>() {
                }.getType();
                Gson gson = new Gson();
                UserDetail obj = gson.fromJson(result, type);
                if (obj == null) return;
                userDetail = obj;
                userInfo = userDetail.user;
                // The loaded user is compared with the logged-in id. For the user's own profile
                // the fresh info is saved to UserManager, so later no-change checks and the
                // birthday picker use current values.
                if (userInfo.getUserId() == UserManager.getUserId()) {
                    isSelf = true;
                    UserManager.saveUserInfo(userInfo);
                    //我自己
                    update_avatar_tv.setText("更改头像");
                    update_avatar_tv.setVisibility(View.VISIBLE);
                    bottom_tv.setVisibility(View.GONE);
                } else {
                    isSelf = false;
                    update_avatar_tv.setText("送礼");
                    update_avatar_tv.setVisibility(View.VISIBLE);
                    //判断是否是好友
                    if (!userDetail.isFriend) {
                        //就显示
                        bottom_tv.setText("添加好友");
                        bottom_tv.setVisibility(View.VISIBLE);
                    } else {
                        bottom_tv.setText("发送消息");
                        bottom_tv.setVisibility(View.VISIBLE);
                    }
                    //别人不可编辑
                    item_birthday_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    item_sex_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    update_nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    item_signature_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                if (userDetail.isAuthed) {
                    detail_auth_img.setVisibility(View.VISIBLE);
                } else {
                    detail_auth_img.setVisibility(View.GONE);
                }
                // Bound last, after isSelf and the auth badge are set from the same response.
                bindUserDetail(obj);
            }
        });
    }

    /**
     * A friend opens a chat keyed by the Huanxin name built from the loaded userId. Otherwise a
     * contact request is sent for the passed userId with an empty message. Exceptions here are
     * caught and only printed.
     */
    public final void startChat(long userId) {
        try {
            if (userDetail.isFriend) {
                ChatActivity.start(this, HxTools.id2huanxinName(userInfo.userId));
            } else {
                ChatUserTools.addContact(this, userId, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by lock and unlock. It posts only the target uid and shows the server's raw result
     * text as the success toast.
     */
    public final void postUserAction(long userId, String url) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", userId);

        ApiClient.post(url, param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String desc) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivityBak.this, desc);
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                ToastUtils.showShort(UserDetailActivityBak.this, result);
            }
        });
    }

    /**
     * The title and editType are set before the showing check, and nothing is shown while the
     * dialog is already open. Types 4 and 5 need loaded data. On the user's own profile they open
     * the fhy history screen instead of the dialog.
     */
    public final void showInputDialog(String title, int type) {
        dialogTitleTv.setText(title);
        editType = type;
        if (dialog != null && dialog.isShowing() == false) {
            if ((editType == 4 || editType == 5) && userInfo == null) {
                return;
            }
            if (editType == 4) {
                //只有管理员才能使用 如果不是管理员的话就返回
                if (UserManager.getUserId() == userInfo.userId) {
                    FhyHistoryActivity.start(UserDetailActivityBak.this);
                    return;
                } else if (UserManager.getUserId() > 3) {
                    return;
                } else {
                    //管理员可以加飞花银
                }
            } else if (editType == 5) {
                if (UserManager.getUserId() == userInfo.userId) {
                    FhyHistoryActivity.start(UserDetailActivityBak.this);
                    return;
                } else if (UserManager.isSuper()) {
                    //管理员,可以加飞花银
                    dialogInputEt.setHint("请输入添加数量");
                } else {
                    //普通用户只能送礼
                    dialogInputEt.setHint("请输入赠送数量");
                }
            }
            dialog.show();
        }
    }

    /**
     * Assigned by cropImage and read by pollCallback and uploadAvatar, so it always points at the
     * most recent crop target.
     */
    public Uri cropOutputUri;
    // 1-相册 ;3-编辑器
    public final void pickImage(int position) {
        if (position == 0) {
            Intent localIntent = new Intent("android.intent.action.PICK", null);
            localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(localIntent, 1);
        }
    }

    /**
     * Requests a square crop (aspect 1:1) scaled to outputX by outputY pixels. With return-data
     * false the JPEG is written to a new temporary URI instead of returned in the result intent.
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        cropOutputUri = UriTools.getTempUri(this);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);// 去掉黑边
        intent.putExtra("scaleUpIfNeeded", true);// 去掉黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the crop result reads resultCode; the other branches rely on data or tempFile being
        // present to tell a completed step from a cancelled one.
        switch (requestCode) {
            // A gallery pick without a URI counts as cancelled; otherwise the chosen image is
            // cropped to 300 by 300 under request code 2.
            case 1:
                if (data == null || data.getData() == null) return;
                cropImage(data.getData(), 300, 300, 2);
                break;
            // A confirmed crop starts the one-second polling loop, which waits for the output file
            // to hold data before uploading.
            case 2:
                if (data != null && resultCode == RESULT_OK) {
                    showLoadingDialog();
                    pollHandler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            // Crops tempFile through a content URI with the same 300 by 300 size and request code
            // 2, so it joins the same upload path.
            case 4:
                if (tempFile != null) {
                    Uri uri = UriTools.getImageContentUri(this, tempFile);
                    cropImage(uri, 300, 300, 2);
                }
                break;
            // Only prints the list of selected paths under the "media_path_key" extra; nothing
            // else uses it.
            case 3:
                if (data != null) {
                    ArrayList<String> selectedImgs = data.getStringArrayListExtra("media_path_key");
                    System.out.println(selectedImgs);
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the uploaded URL as the user's avatar and reloads the profile on success. The loading
     * dialog was already dismissed in uploadAvatarFile, so none is shown here.
     */
    public final void updateAvatar(String avatarUrl) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("avatar", avatarUrl);

        ApiClient.post("/fhl/user/updateUserAvatar", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String desc) {
                ToastUtils.showShort(UserDetailActivityBak.this, desc);
            }

            @Override
            public void onSuccess(String result) {
                loadUserDetail();
                ToastUtils.showShort(UserDetailActivityBak.this, "更新成功");
            }
        });
    }
}
