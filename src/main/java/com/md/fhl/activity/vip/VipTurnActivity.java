/*
 * Runs a prize wheel. The start button asks the server for a spin result, turns its prize type
 * into a final rotation angle, rotates the wheel image for a random time and, once that time has
 * passed, shows the server's message and re-enables the button. Four extra buttons spin to a
 * chosen prize type locally without asking the server. The result field is shared by the network
 * callback and the handler callback; local spins never write it, so the toast after a local spin
 * shows the last server message, if there was one. The background bitmap is decoded once and
 * recycled in onDestroy after it is detached from its view.
 */
package com.md.fhl.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.bean.vip.TurnResult;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.AnimationHelper;
import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LoadingHandler;
import unnamed.ToastUtils;

/**
 * 类名称：轮盘界面<br>
 */
public class VipTurnActivity extends AbsBaseActivity implements View.OnClickListener {

    public ImageButton turn_start_img;
    public ImageView turn_history_img;
    public ImageView turn_rule_img;
    public ImageView turn_img;
    public ImageView turn_back_img;
    public ImageView turn_root_bg_img;
    public Button turn_kong_btn;
    public Button turn_fhy_btn;
    public Button turn_fhk_btn;
    public Button turn_money_btn;

    /**
     * Decoded once in initBitmap and recycled in onDestroy.
     */
    public Bitmap background;

    /**
     * Created in onCreate before initView, because spin posts its end-of-spin message through it.
     */
    public LoadingHandler handler = null;
    public TurnResult result = null;

    /**
     * spin posts message 0 after the rotation time. The start button comes back when the spin ends;
     * the toast is shown only when a server result is stored in result.
     */
    public LoadingHandler.PollingCallback handlerCallback = new LoadingHandler.PollingCallback() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                if (result != null) {
                    ToastUtils.showShort(VipTurnActivity.this, result.msg);
                }
                turn_start_img.setEnabled(true);
            }
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_vip_turn;
    }

    @Override
    public int getBackTvId() {
        // Returns 0 instead of a view id; leaving the screen is handled by turn_back_img, which
        // calls finish.
        return 0;
    }

    @Override
    public int getTitleName() {
        return R.string.vip_lunpan;
    }

    public final void initBitmap() {

        try {

            // The null check lets repeated calls reuse the decoded bitmap.
            if (background == null) {
                background = BitmapUtil.decodeResource(this, R.drawable.turn_root_bg);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public final void initView() {

        initBitmap();

        turn_root_bg_img.setImageBitmap(background);

        turn_back_img.setOnClickListener(this);
        turn_start_img.setOnClickListener(this);
        turn_history_img.setOnClickListener(this);
        turn_rule_img.setOnClickListener(this);
        turn_kong_btn.setOnClickListener(this);
        turn_fhy_btn.setOnClickListener(this);
        turn_fhk_btn.setOnClickListener(this);
        turn_money_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.turn_back_img: // 返回

                finish();
                break;

            case R.id.turn_start_img: // 开始抽奖

                requestTurn();
                break;

            case R.id.turn_history_img: // 获奖历史

                TurnHistoryActivity.start(this);
                break;

            case R.id.turn_rule_img: // 活动规则

                WebViewActivity2.start(this, "会员抽奖规则", "http://www.app-host.example:8090/solo/articles/2021/11/09/1636456995023.html");
                break;

            case R.id.turn_kong_btn: // 奖励空

                prepareResult(0);
                break;

            case R.id.turn_fhy_btn: // 奖励飞花叶

                prepareResult(1);
                break;

            case R.id.turn_fhk_btn: // 奖励飞花卡

                prepareResult(2);
                break;

            case R.id.turn_money_btn: // 奖励余额

                prepareResult(3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        handler = new LoadingHandler(handlerCallback);
        initView();

    }

    @Override
    public void onDestroy() {

        // Drops a pending end-of-spin message so the callback cannot touch views after the
        // activity is destroyed.
        if (handler != null)
            handler.removeMessages(0);

        // The bitmap is detached from its view before it is recycled, because a recycled bitmap
        // can no longer be drawn.
        if (turn_root_bg_img != null)
            turn_root_bg_img.setImageBitmap(null);

        if (background != null)
            background.recycle();

        super.onDestroy();
    }

    public final void spin(int degrees) {
        // Spin for 10 to 29 seconds, then report the result
        int time = 10 + new Random(System.currentTimeMillis() + UserManager.getUserId() + degrees).nextInt(20);

        AnimationHelper.rotate(turn_img, time * 1000, 0, degrees, 0);

        // Uses the same time as the animation, so the message and the re-enabled button arrive as
        // the rotation ends.
        handler.sendEmptyMessageDelayed(0, time * 1000);
    }

    /**
     * The local result carries only a type and is never stored in the result field.
     */
    public final void prepareResult(int type) {
        TurnResult localResult = new TurnResult();
        localResult.type = type;
        showResult(localResult);
    }

    public final void requestTurn() {
        // Disabled so spins cannot overlap. It is enabled again on failure, or by the handler once
        // the spin ends.
        turn_start_img.setEnabled(false);

        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        ApiClient.post("/fhl/turn/turning", requestBody, new ApiClient.ResponseCallback() {

            @Override
            public void onFailure(int status, String error) {

                ToastUtils.showShort(VipTurnActivity.this, error);
                disLoadingDialog();
                turn_start_img.setEnabled(true);
            }

            @Override
            public void onSuccess(String json) {

                disLoadingDialog();

                Type dataType = new TypeToken<TurnResult>() {
                }.getType();
                // Replaces any earlier server result; when parsing gives null, the wheel spins to
                // a type 0 slice and the end-of-spin handler shows no toast.
                result = new Gson().fromJson(json, dataType);
                if (result == null) {
                    prepareResult(0);
                } else {
                    showResult(result);
                }
            }
        });
    }

    public final void showResult(TurnResult result) {
        int degrees;

        // Type 0 ends on 72, 180 or 252 degrees, type 1 on 36, 108, 216 or 288, type 2 on 144 or
        // -36, type 3 on 360, and any other type gives 0, so the wheel does not turn but the
        // end-of-spin message still follows after the delay.
        if (result.type == 0) { //指针指向服务器给出的结果
            degrees = computeSpinAngle(pickBigSliceAngle());
        } else if (1 == result.type) {
            degrees = computeSpinAngle(pickSmallSliceAngle());
        } else if (2 == result.type) {//指针指向服务器给出的结果
            degrees = computeSpinAngle(pickHalfSliceAngle());
        } else if (3 == result.type) {
            degrees = computeSpinAngle(360);
        } else {
            degrees = 0;
        }

        spin(degrees);
    }

    public final int pickBigSliceAngle() {
        int optionIndex = new Random(System.currentTimeMillis() + UserManager.getUserId()).nextInt(3);

        if (optionIndex == 0) {
            return 72;
        } else if (optionIndex == 1) {
            return 180;
        } else {
            return 252;
        }
    }

    public final int pickSmallSliceAngle() {
        int optionIndex = new Random(System.currentTimeMillis() + UserManager.getUserId()).nextInt(4);

        if (optionIndex == 0) {
            return 36;
        } else if (optionIndex == 1) {
            return 108;
        } else if (optionIndex == 2) {
            return 216;
        } else {
            return 288;
        }
    }

    public final int computeSpinAngle(int angle) {
        // Adds 10 to 109 full turns so the wheel spins visibly but still stops on the chosen
        // angle; for example angle 72 with nextInt returning 5 gives 15 circles and 72 + 5400 =
        // 5472.
        int circles = 10 + new Random(System.currentTimeMillis() + UserManager.getUserId() + angle).nextInt(100);
        return angle + 360 * circles;
    }

    public final int pickHalfSliceAngle() {
        int optionIndex = new Random(System.currentTimeMillis() + UserManager.getUserId()).nextInt(2);

        if (optionIndex == 0) {
            return 144;
        } else {
            // After the added full turns this lands at 324 degrees; with 10 circles, -36 + 3600 =
            // 3564, which is 324 degrees past whole turns.
            return -36;
        }
    }

    /**
     * No extras are needed; the wheel gets every result from the server or from the local prize
     * buttons.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VipTurnActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
