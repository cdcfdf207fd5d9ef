/*
 * Shows one VIP tier's description page in a web view and starts a purchase of that tier. start()
 * puts the tier id and page URL into the intent; onCreate reads them before initView loads the URL
 * and wires the two buy buttons. Each button posts a buy request carrying the tier id and its own
 * payment pattern number, and the orderId from a successful response is passed to PayUtil to pay
 * the order.
 */
package com.md.fhl.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.views.WebViewEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LogUtil;
import unnamed.PayUtil;
import unnamed.ToastUtils;

/**
 * 类名称：充值页面<br>
 */
public class VipDetailActivity extends AbsBaseActivity implements View.OnClickListener {

	public Button buy_money_tv;
	public Button buy_value_tv;
	public WebViewEx vip_webview;

	/**
	 * Overwritten from the intent in readIntentExtras, and becomes null if the "url" extra is
	 * absent.
	 */
	public String url = "";
	public int vipId;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_vip_detail;
	}

	@Override
	public int getBackTvId() {
		return R.id.back_tv;
	}

	@Override
	public int getTitleName() {
		return R.string.vip_title;
	}

	public final void initView() {
		
		LogUtil.log("VipDetailActivity", "mUrl="+url);

		buy_money_tv.setOnClickListener(this);
		buy_value_tv.setOnClickListener(this);
		
		vip_webview.loadUrl(url);

	}

	@Override
	public void onClick(View view) {

		// The pattern values 1 and 3 are sent unchanged as "vipPattern" in the request.
		switch (view.getId()) {

		case R.id.buy_money_tv:
			buyVip(1);
			break;

		case R.id.buy_value_tv:
			buyVip(3);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		readIntentExtras();
		initView();
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	@Override
	public void onStop() {

		super.onStop();

	}

	public final void readIntentExtras() {

		try {

			Intent intent = getIntent();
			url = intent.getStringExtra("url");
			vipId = intent.getIntExtra("id", 0);
			// A missing id reads as 0 and closes the screen; finish() only schedules the close, so
			// onCreate still goes on to initView.
			if (vipId <= 0) {
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void buyVip(int type) {

		showLoadingDialog();
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("vipId", vipId);
		requestBody.put("vipPattern", type);
		ApiClient.post("/fhl/vip/buyVip", requestBody, new ApiClient.ResponseCallback() {

			@Override
			public void onFailure(int status, String error) {

				ToastUtils.showShort(VipDetailActivity.this, error);
				disLoadingDialog();
			}

			@Override
			public void onSuccess(String json) {

				disLoadingDialog();

				try {
					// The body must be a JSON object with a string "orderId"; if it is not, the
					// exception is caught below and no payment starts and no message is shown.
					JSONObject data = new JSONObject(json);
					String orderNo = data.getString("orderId");
					PayUtil.payOrder(VipDetailActivity.this, orderNo);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void start(Context context, int vipId, String url) {
		Intent intent = new Intent(context, VipDetailActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("id", vipId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
