/*
 * Shows one card's description page in a web view and lets the user buy it either with money or by
 * exchange. onCreate reads the card id and page URL from the intent, loads the page, wires both
 * buttons, and builds the exchange confirmation dialog, in that order. The money button calls
 * buyCard with type 1 at once. The exchange button first shows the dialog, and its confirm button
 * calls buyCard with type 2. buyCard posts the card id and type to /fhl/card/buyCard, then passes
 * the returned orderId to PayUtil.pay.
 */
package com.md.fhl.activity.vip;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.init.Init;
import com.md.fhl.views.WebViewEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.PayUtil;
import unnamed.ToastUtils;

public class FhlCardDetailActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Filled from the id extra, which is 0 when the extra is absent.
     */
    public int cardId;

    public Button buy_money_tv;
    public Button buy_value_tv;
    public AlertDialog gradeDialog = null;
    /**
     * Starts empty and is then set from the url extra, which is null when that extra is absent.
     */
    public String url;

    public WebViewEx vip_webview;

    public FhlCardDetailActivity() {
        this.url = "";
    }

    public final void buyCard(final int buyType) {
        // Both callbacks below dismiss this loading dialog, so it never stays up after a reply.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        // buyType is 1 for the money button and 2 for the confirmed exchange.
        params.put("cardId", cardId);
        params.put("buyType", buyType);
        ApiClient.post("/fhl/card/buyCard", params, new ApiClient.ResponseCallback() {
            public void onFailure(int code, String message) {
                ToastUtils.showShort(FhlCardDetailActivity.this, message);
                disLoadingDialog();
            }

            public void onSuccess(String response) {
                disLoadingDialog();
                try {
                    // A reply without orderId makes getString throw; the catch below logs it and
                    // no payment starts.
                    String orderId = (new JSONObject(response)).getString("orderId");
                    PayUtil.pay(FhlCardDetailActivity.this, orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initGradeDialog() {
        View dialogView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_card_exchange, null, false);
        View mainLayout = dialogView.findViewById(R.id.grade_dialog_view);
        // Dialog width is 80% of the screen width, e.g. 1080 px becomes 864 px after the int cast.
        mainLayout.getLayoutParams().width = (int)(Init.mScreenWidth * 0.8D);
        TextView cancelTv = (TextView)dialogView.findViewById(R.id.grade_cancel_tv);
        TextView confirmTv = (TextView)dialogView.findViewById(R.id.grade_confirm_tv);
        TextView tip_content = (TextView)dialogView.findViewById(R.id.score_lab);
        tip_content.setText("用飞花银兑换将会扣除您一定数量的飞花银，确定兑换吗？");

        gradeDialog = DialogUtil.createDialog(this, "", -1, dialogView, null, null, null, null);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FhlCardDetailActivity.this.gradeDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Confirming closes the dialog and then starts an exchange purchase with type 2.
                FhlCardDetailActivity.this.gradeDialog.dismiss();
                FhlCardDetailActivity.this.buyCard(2);
            }
        });
    }

    public final void initView() {
        LogUtil.log("FhlCardDetailActivity", "mUrl=" + this.url);
        this.buy_value_tv.setText("飞花银兑换");
        this.buy_money_tv.setOnClickListener(this);
        this.buy_value_tv.setOnClickListener(this);
        // Loads whatever readExtras stored, so readExtras must run before this.
        this.vip_webview.loadUrl(FhlCardDetailActivity.this.url);
    }

    public final void readExtras() {
        try {
            Intent intent = getIntent();
            this.url = intent.getStringExtra("url");
            this.cardId = intent.getIntExtra("id", 0);
            // finish only schedules closing; onCreate still goes on to initView and
            // initGradeDialog for this card.
            if (this.cardId <= 0){
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pass the card id as "id" and the page address as "url"; readExtras reads these exact keys.
     */
    public static void start(Context context, int id, String url) {
        Intent intent = new Intent(context, FhlCardDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public int getBackTvId() {
        return R.id.common_head_back;
    }

    public int getLayoutResID() {
        return R.layout.activity_fhl_card_detail;
    }

    public int getTitleName() {
        return R.string.title_fhl_card_detail;
    }

    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.buy_money_tv) {
            buyCard(1);
        } else if (i == R.id.buy_value_tv && (this.gradeDialog != null) && (!this.gradeDialog.isShowing())) {
            this.gradeDialog.show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the extras must be read before initView loads the URL, and the dialog is
        // built last.
        readExtras();
        initView();
        initGradeDialog();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }
}
