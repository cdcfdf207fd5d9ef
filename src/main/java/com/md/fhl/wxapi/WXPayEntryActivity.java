/*
 * Receives WeChat payment callbacks: the SDK handle created in onCreate parses each delivered
 * intent and calls onResp on this activity. A pay response either sends a local pay-success
 * broadcast or shows a failure toast, then finishes. A broadcast receiver turns the pay-success
 * action into a success or failure toast according to its errCode extra, and it is attached only
 * through registReceiver.
 */
package com.md.fhl.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.md.fhl.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ToastUtils;
import unnamed.WeChatHelper;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent depends on it being non-null.
     */
    public IWXAPI api;

    public static String TAG = "WXPayEntryActivity";

    private void registReceiver() {
        IntentFilter intentFilter = new IntentFilter("action_fhl_pay_success");
        registerReceiver(mReceiver, intentFilter);
    }

    private void unRegistReceiver() {
        // Android throws IllegalArgumentException if mReceiver is not currently registered, so
        // this call must follow registReceiver.
        unregisterReceiver(mReceiver);
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_fhl_pay_success".equals(action)) {
                try {
                    // A missing errCode extra defaults to -1, which is treated as failure; only 0
                    // shows the success tip.
                    int errCode = intent.getIntExtra("errCode", -1);
                    if (errCode == 0) {
                        ToastUtils.showShort(getApplicationContext(), context.getString(R.string.pay_success_tips));
                    } else {
                        String errStr = intent.getStringExtra("errStr");
                        boolean notInstalled = intent.getBooleanExtra("not_installed", true);
                        ToastUtils.showShort(getApplicationContext(), context.getString(R.string.pay_fail_tips));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        api = WXAPIFactory.createWXAPI(this, WeChatHelper.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy-------------");
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback before that callback is
        // parsed.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq-------------");
    }

    /**
     * 微信回调，返回支付结果
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp-------------");
        Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);

        // Responses of other types are ignored and leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent mIntent = new Intent("action_fhl_pay_success");
                // These extras match the keys mReceiver reads; errCode is always 0 on this branch.
                mIntent.putExtra("errCode", baseResp.errCode);
                mIntent.putExtra("errStr", baseResp.errStr);
                LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
            } else {
                // Failure and cancellation both show this same toast.
                ToastUtils.showShort(this, "支付失败");
            }

            this.finish();
        }
    }

}
