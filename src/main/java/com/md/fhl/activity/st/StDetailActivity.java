/*
 * Shows one group's detail screen: it takes a StGroupVo from the launching intent and draws it at
 * once. It then refreshes the group from getStDetail and fetches the current user's membership
 * from getStMemberInfo, and the membership decides which join, exit, update, edit and review
 * controls appear. The group and member fields are the shared state: clicks, dialogs and network
 * callbacks read them when they run, so a later response changes what earlier-built listeners do.
 * The edit, apply, exit and donate dialogs are built once in initView and reused, and picture
 * changes go out to UpdatePicActivity with request code 1 and return through onActivityResult.
 */
package com.md.fhl.activity.st;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.action.ActionActivity;
import com.md.fhl.activity.action.CreateActionActivity;
import com.md.fhl.activity.fhl.BigImgActivity;
import com.md.fhl.adapter.ImagePagerAdapter;
import com.md.fhl.bean.Banner;
import com.md.fhl.bean.st.StGroupMemberVo;
import com.md.fhl.bean.st.StGroupVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.BannerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.ToastUtils;

public class StDetailActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. The group is sent as a
     * Parcelable under "stDetail", which getIntentParams reads back.
     */
    public static void start(Context context, StGroupVo s) {
        Intent intent = new Intent(context, StDetailActivity.class);
        intent.putExtra("stDetail", s);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public BannerView st_banner_bv;
    public ImageView update_pic_iv;
    public TextView members_btn;
    public TextView zuopin_btn;
    public TextView action_btn;
    public TextView donate_btn;
    public TextView st_intro_tv;
    public TextView st_gg_tv;
    public TextView topbar_right_tv;
    public TextView join_st_btn;
    public TextView create_action_btn;
    /**
     * Starts as the intent's group and is replaced whole when getStDetail answers; every request
     * uses its id as stId.
     */
    public StGroupVo group;
    public LayoutInflater inflater;
    /**
     * Stays null until getStMemberInfo returns a parseable body; while null, the join button opens
     * the apply dialog.
     */
    public StGroupMemberVo member = null;
    /**
     * Holds the exit dialog built in initExitDialog, not a member list.
     */
    public AlertDialog memberDialog = null;
    /**
     * Written on each touch-down of the review button and read on touch-up by DoubleTapListener.
     */
    public long lastClickTime = 0;
    public TextView st_gg_edit_tv;
    public TextView st_intro_edit_tv;
    public EditText inputEdit;
    public AlertDialog editDialog = null;
    /**
     * Selects which text the edit dialog changes: 0 none, 1 the intro (groupDes), 2 the
     * announcement (ruleDes).
     */
    public int editType = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.st_details_layout;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base class reads the new value during its
        // own setup.
        isSetWindowChild = false;
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads group to decide creator-only controls; both loads
        // return early when group is null.
        getIntentParams();
        initView();
        loadData();
        loadDetail();
    }

    @Override
    public void onDestroy() {
        if (applyDialog != null && applyDialog.isShowing()) {
            applyDialog.dismiss();
        }
        if (memberDialog != null && memberDialog.isShowing()) {
            memberDialog.dismiss();
        }
        if (donateDialog != null && donateDialog.isShowing()) {
            donateDialog.dismiss();
        }
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        super.onDestroy();
    }

    public final void getIntentParams() {
        group = getIntent().getParcelableExtra("stDetail");
    }

    public final void initView() {
        // Stored in the field because the apply, exit and donate dialog builders below inflate
        // through it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initBanner();
        initDialog();
        initTopbar();
        initApplyDialog();
        initExitDialog();
        initDonateDialog();

        // The view fields must already be bound here, since each is dereferenced without a check.
        zuopin_btn.setOnClickListener(this);
        members_btn.setOnClickListener(this);
        action_btn.setOnClickListener(this);
        donate_btn.setOnClickListener(this);
        join_st_btn.setOnClickListener(this);
        st_intro_edit_tv.setOnClickListener(this);
        st_gg_edit_tv.setOnClickListener(this);
        update_pic_iv.setOnClickListener(this);
        st_banner_bv.setOnClickListener(this);
        if (group != null) {
            bindDetail();
        } else {
            backTv.setText("诗社详情");
            st_intro_tv.setText("");
            st_gg_tv.setText("");
        }

        // Creator-only controls: the picture button and create-action button appear only when the
        // signed-in user id equals createrUserId.
        if (group != null && group.createrUserId == UserManager.getUserId()) {
            update_pic_iv.setVisibility(View.VISIBLE);
            create_action_btn.setVisibility(View.VISIBLE);
            create_action_btn.setOnClickListener(this);
        } else {
            update_pic_iv.setVisibility(View.GONE);
            create_action_btn.setVisibility(View.GONE);
        }
    }

    public final void initDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inputDialogView = inflater.inflate(R.layout.input_dialog, null, false);
        inputEdit = (EditText) inputDialogView.findViewById(R.id.editText);
        TextView cancelTv = (TextView) inputDialogView.findViewById(R.id.dialog_cancel_tv);
        TextView confirmTv = (TextView) inputDialogView.findViewById(R.id.dialog_confirm_tv);
        // The cancel and confirm buttons live in the inflated view, so no dialog buttons are
        // passed.
        editDialog = DialogUtil.createDialog(this, "", -1, inputDialogView, null, null, null, null);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before validating, so an empty entry closes the dialog and only shows
                // a hint toast naming the field by editType.
                editDialog.dismiss();
                try {
                    String content = inputEdit.getText().toString();
                    if (content == null || content.trim().equals("")) {
                        String t = "请输入";
                        if (editType == 1) {
                            t += "简介";
                        } else if (editType == 2) {
                            t += "公告";
                        }
                        ToastUtils.showShort(StDetailActivity.this, t);
                        return;
                    }
                    // Passes the untrimmed text; leading or trailing spaces are sent as typed.
                    updateDescription(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void bindDetail() {
        // The group name is shown in the back text view, which serves as the title.
        backTv.setText(group.groupName);
        st_intro_tv.setText(group.groupDes);
        st_gg_tv.setText(group.ruleDes);
        // Banner images are replaced only for a non-empty gallery; an empty or null one leaves
        // what the banner already shows.
        if (group.gallery != null && group.gallery.size() > 0)
            st_banner_bv.setData(toBanners(group.gallery));
        // The listener reads the group field at click time, so after loadDetail rebinds it
        // reflects the refreshed gallery.
        st_banner_bv.setListener(new ImagePagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int i, Banner banner) {
                if (group != null && group.gallery != null && group.gallery.size() > 0) {
                    // Opens the full-size viewer starting at the tapped index i.
                    BigImgActivity.start3(StDetailActivity.this, group.gallery, i);
                } else if (group != null && group.createrUserId == UserManager.getUserId()) {
                    // With no gallery, the creator goes straight to the picker; request code 1
                    // routes the result to updatePics.
                    UpdatePicActivity.startPicker(StDetailActivity.this, group.gallery, 1);
                }
            }
        });
    }

    /**
     * Builds one Banner per URL in gallery order; an empty list yields an empty list.
     */
    public final List<Banner> toBanners(ArrayList<String> gallery) {
        List<Banner> banners = new ArrayList<>();
        for (String s : gallery) {
            Banner banner = new Banner();
            banner.urlImg = s;
            banners.add(banner);
        }
        return banners;
    }

    public final void initTopbar() {
        // Hidden until loadData finds member.level above 0.
        topbar_right_tv.setVisibility(View.GONE);
        topbar_right_tv.setText("审核");
        DoubleTapListener listener = new DoubleTapListener(topbar_right_tv);
        // The button gets no click listener; clicks reach onClick only through this touch
        // listener.
        topbar_right_tv.setOnTouchListener(listener);
    }

    public AlertDialog applyDialog = null;

    public final void initApplyDialog() {
        View view = inflater.inflate(R.layout.dialog_st_apply, null, false);
        View panel_apply_st_ll = view.findViewById(R.id.panel_apply_st_ll);
        // Panel size is a fraction of the screen: on a 1080 by 1920 screen, 0.8 and 0.6 give 864
        // by 1152 pixels.
        panel_apply_st_ll.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        panel_apply_st_ll.getLayoutParams().height = (int) (Init.mScreenHeight * 0.6);
        EditText apply_des_et = (EditText) view.findViewById(R.id.apply_des_et);
        TextView apply_confirm_tv = (TextView) view.findViewById(R.id.apply_confirm_tv);
        applyDialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);
        apply_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String applyDes = apply_des_et.getText().toString();
                if (applyDes != null && !applyDes.trim().equals("")) {
                    // Only a non-blank reason is sent; the typed text is kept in the field for the
                    // next opening.
                    joinSt(applyDes);
                } else {
                    ToastUtils.showShort(StDetailActivity.this, "请输入申请说明");
                }
                // Runs for both branches, so the keyboard is hidden and the dialog closes even
                // after the blank-input toast.
                hideSoftInput();
                applyDialog.dismiss();
            }
        });
    }

    public AlertDialog donateDialog = null;

    public final void initDonateDialog() {
        View view = inflater.inflate(R.layout.donate_dialog, null, false);
        View donate_panel = view.findViewById(R.id.donate_panel);
        donate_panel.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        // Sized at 0.8 of screen width and 0.3 of height, e.g. 864 by 576 on a 1080 by 1920
        // screen.
        donate_panel.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);
        EditText donate_input_et = (EditText) view.findViewById(R.id.donate_input_et);
        donate_input_et.setHint(R.string.donate_fhy_hint);
        TextView donate_btn = (TextView) view.findViewById(R.id.donate_confirm_btn);
        donateDialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);
        donate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fhy = donate_input_et.getText().toString();
                if (fhy != null && !fhy.trim().equals("")) {
                    try {
                        // Trimmed text such as "50 " becomes 50; non-numeric or out-of-int-range
                        // text throws NumberFormatException, which is caught, so no request is
                        // sent.
                        donateFhy(Integer.parseInt(fhy.trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                hideSoftInput();
                donateDialog.dismiss();
                // The input is cleared every time, whether or not a donation was sent.
                donate_input_et.setText("");
            }
        });
    }

    public final void initExitDialog() {
        View view = inflater.inflate(R.layout.dialog_exit_st, null, false);
        View panel_exit_st_tv = view.findViewById(R.id.panel_exit_st_tv);
        panel_exit_st_tv.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        panel_exit_st_tv.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        TextView exit_st_btn = (TextView) view.findViewById(R.id.exit_st_btn);
        // Stored in memberDialog, which the join button shows to members who are not the creator.
        memberDialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);

        exit_st_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitSt();
                // Dismisses right after posting, without waiting for the server's answer.
                memberDialog.dismiss();
            }
        });
    }

    public final void exitSt() {
        if (group == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("stId", group.id);
        ApiClient.post("/fhl/st/exitSt", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(StDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                // Success only shows a toast; member and the join button keep their current state.
                ToastUtils.showShort(StDetailActivity.this, "退出成功");
            }
        });

    }

    public final void loadDetail() {
        if (group == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("stId", group.id);
        ApiClient.post("/fhl/st/getStDetail", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(StDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && !response.equals("")) {
                    // TypeToken gives Gson the target type; a null or empty body is ignored and
                    // the intent's data stays on screen.
                    Type type = new TypeToken<StGroupVo>() {
                    }.getType();
                    StGroupVo data = new Gson().fromJson(response, type);
                    if (data != null) {
                        group = data;
                        // Rebinding resets title, texts, banner data and banner listener from the
                        // fresh group.
                        bindDetail();
                    }
                }
            }
        });
    }

    public final void loadData() {
        if (group == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("stId", group.id);
        ApiClient.post("/fhl/st/getStMemberInfo", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(StDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && !response.equals("")) {
                    // The body is parsed straight into StGroupMemberVo; a null parse leaves member
                    // null, so the join button still opens the apply dialog.
                    Type type = new TypeToken<StGroupMemberVo>() {
                    }.getType();
                    member = new Gson().fromJson(response, type);
                    if (member == null) {
                        join_st_btn.setText(R.string.applying_for);
                        return;
                    }
                    // A level above 0 reveals the review button in the top bar.
                    if (member.level > 0) {
                        topbar_right_tv.setVisibility(View.VISIBLE);
                    }

                    // joinStatus 0 hides the join button, 1 means a member, and any other value
                    // shows the applying text.
                    if (member.joinStatus == 0) {
                        join_st_btn.setVisibility(View.GONE);
                    } else if (member.joinStatus == 1) {
                        // For members, the creator gets the update-group label and both edit
                        // icons; other members get the exit label and no edit icons.
                        if (group.createrUserId == UserManager.getUserId()) {
                            join_st_btn.setText(R.string.update_st);
                            st_intro_edit_tv.setVisibility(View.VISIBLE);
                            st_gg_edit_tv.setVisibility(View.VISIBLE);
                        } else {
                            join_st_btn.setText(R.string.exit_st);
                            st_intro_edit_tv.setVisibility(View.GONE);
                            st_gg_edit_tv.setVisibility(View.GONE);
                        }
                    } else {
                        join_st_btn.setText(R.string.applying_for);
                    }
                } else {
                    // A null or empty body is shown the same way as a pending application.
                    join_st_btn.setText(R.string.applying_for);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zuopin_btn:
                StZuoPinActivity.start(this, group.id, group.groupName);
                break;
            case R.id.members_btn:
                // Passes member as it stands, which is null if getStMemberInfo has not answered
                // yet.
                StMembersActivity.start(this, group.id, group.groupName, member);
                break;
            case R.id.action_btn:
                ActionActivity.start(this);
                break;
            case R.id.donate_btn:
                if (donateDialog != null && !donateDialog.isShowing()) {
                    donateDialog.show();
                }
                break;
            case R.id.join_st_btn:
                // The button's meaning follows member: null opens the apply dialog, the creator
                // opens group editing, any other member gets the exit dialog.
                if (member == null) {
                    showApplyDialog();
                } else if (group.createrUserId == UserManager.getUserId()) {
                    CreateStActivity.launch(this, group);
                } else {
                    if (memberDialog != null && !memberDialog.isShowing()) {
                        memberDialog.show();
                    }
                }
                break;
            case R.id.topbar_right_tv:
                // Reached only through DoubleTapListener, which calls this method directly.
                StShenHeActivity.start(this, group.id, group.groupName, member);
                break;
            case R.id.st_intro_edit_tv:
                // Prefills the editor with the current intro and sets editType to 1 for the
                // confirm handler.
                showEditDialog(group.groupDes, 1);
                break;
            case R.id.st_gg_edit_tv:
                showEditDialog(group.ruleDes, 2);
                break;
            case R.id.update_pic_iv:
            // iv_bg is the banner's id in the binding, so banner taps and the picture button share
            // this creator-only path.
            case R.id.iv_bg:
                if (group != null && group.createrUserId == UserManager.getUserId()) {
                    UpdatePicActivity.startPicker(this, group.gallery, 1);
                }
                break;
            case R.id.create_action_btn:
                if (group != null) {
                    CreateActionActivity.startWithStId(this, group.id);
                }
                break;
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // On Back, the first showing dialog among apply, exit and donate is dismissed
                    // and the key is consumed; the edit dialog is left to the default handling.
                    if (applyDialog != null && applyDialog.isShowing()) {
                        applyDialog.dismiss();
                        return true;
                    } else if (memberDialog != null && memberDialog.isShowing()) {
                        memberDialog.dismiss();
                        return true;
                    } else if (donateDialog != null && donateDialog.isShowing()) {
                        donateDialog.dismiss();
                        return true;
                    }
                    return super.dispatchKeyEvent(event);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    public void showApplyDialog() {
        // The isFinishing check avoids showing a dialog window over an activity being closed.
        if (!isFinishing() && !applyDialog.isShowing()) {
            applyDialog.show();
        }
    }

    public final void initBanner() {
        float value = 0.489f;
        // Banner height is 0.489 of screen width: 1080 pixels wide gives 528.12, truncated to 528.
        float height = Init.mScreenWidth * value;
        st_banner_bv.getLayoutParams().height = (int) height;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return before data is read.
        if (resultCode != RESULT_OK) return;
        // Code 1 matches the code passed to UpdatePicActivity.startPicker; the picker returns the
        // chosen list under "pics".
        if (requestCode == 1) {
            ArrayList<String> strings = data.getStringArrayListExtra("pics");
            updatePics(strings);
        }
    }

    public final void updatePics(ArrayList<String> strings) {
        // A null or empty selection sends nothing.
        if (strings == null || strings.size() == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Sends the complete list, so the server receives the whole gallery, not just additions.
        params.put("pics", strings);
        params.put("stId", group.id);
        ApiClient.post("/fhl/st/updateStPics", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                ToastUtils.showShort(StDetailActivity.this, "更新成功！");
                // On success the local gallery becomes the sent list and the banner is rebuilt
                // from it.
                group.gallery = strings;
                st_banner_bv.setData(toBanners(group.gallery));
            }

            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(StDetailActivity.this, msg);
            }
        });
    }

    public final void showEditDialog(String content, int type) {
        // editType is set before showing so the confirm handler and updateDescription know which
        // field is being edited.
        editType = type;
        inputEdit.setText(content);
        if (editDialog != null && !editDialog.isShowing()) {
            editDialog.show();
        }
    }

    public final void updateDescription(String description) {
        if (editType == 0) {
            return;
        }
        String url = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("stId", group.id);
        // editType picks both the parameter name and the endpoint: 1 sends groupDes, 2 sends
        // ruleDes.
        if (editType == 1) {
            params.put("groupDes", description);
            url = "/fhl/st/updateStDes";
        } else if (editType == 2) {
            params.put("ruleDes", description);
            url = "/fhl/st/updateStGg";
        }
        showLoadingDialog();
        ApiClient.post(url, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                ToastUtils.showShort(StDetailActivity.this, "更新成功");
                // editType is read again at response time to decide which group field and text
                // view take the new text.
                if (editType == 1) {
                    group.groupDes = description;
                    st_intro_tv.setText(group.groupDes);
                } else if (editType == 2) {
                    group.ruleDes = description;
                    st_gg_tv.setText(group.ruleDes);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(StDetailActivity.this, msg);
            }
        });
    }

    public final void joinSt(String joinDes) {
        if (group == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("stId", group.id);
        params.put("joinDes", joinDes);
        ApiClient.post("/fhl/st/joinSt", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(StDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                // Success hides the join button, so another application can't be sent from this
                // screen.
                join_st_btn.setVisibility(View.GONE);
                ToastUtils.showShort(StDetailActivity.this, "申请成功，等待审核");
            }
        });
    }


    public final void donateFhy(int fhy) {
        if (group == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("stId", group.id);
        params.put("fhy", fhy);
        ApiClient.post("/fhl/st/donateFhy", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(StDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                // Success only shows a toast; nothing on screen tracks the donated amount.
                ToastUtils.showShort(StDetailActivity.this, "捐赠成功");
            }
        });

    }

    // Treats a press released within 300 ms of going down as a click.
    public class DoubleTapListener implements View.OnTouchListener {
        public DoubleTapListener(TextView topbar_right_tv) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // lastClickTime comes from the matching touch-down: down at 1000 ms and up at 1250
                // ms gives 250, under 300, so onClick runs; up at 1400 ms gives 400 and nothing
                // runs.
                if (System.currentTimeMillis() - lastClickTime < 300) {
                    onClick(v);
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastClickTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            }
            // Returning false leaves the event to the view's own touch handling as well.
            return false;
        }
    }
}
