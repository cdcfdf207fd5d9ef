package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.md.fhl.wxapi.WxPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

/**
 * Pays an order with WeChat: the backend gives the order's prepay data (WxPay), which goes to
 * WeChat through its open SDK; WeChat's answer comes back to WXPayEntryActivity, which
 * broadcasts a success. Without WeChat, or when the backend refuses, the user is told and the
 * order stays unpaid.
 */
public class PayHelper {

    public static final String PREPAY_PATH = "/fhl/pay/wxPrepay";

    public static void payOrder(final Activity activity, String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiClient.post(PREPAY_PATH, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                WxPay pay = null;
                try {
                    pay = new Gson().fromJson(data, WxPay.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pay == null || !sendToWeChat(activity, pay)) {
                    ToastUtils.showShort(activity, "微信支付未能发起");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(activity, msg);
            }
        });
    }

    public static void startPay(Activity activity, String orderId) {
        payOrder(activity, orderId);
    }

    public static void pay(Activity activity, String orderId) {
        payOrder(activity, orderId);
    }

    public static boolean sendToWeChat(Activity activity, WxPay pay) {
        if (!WeChatHelper.isWeChatInstalled(activity)) {
            return false;
        }
        IWXAPI api = WeChatHelper.mInstance;
        PayReq req = new PayReq();
        req.appId = pay.appid;
        req.partnerId = pay.partnerid;
        req.prepayId = pay.prepayid;
        req.nonceStr = pay.noncestr;
        req.timeStamp = pay.timestamp;
        req.packageValue = pay.pg;
        req.sign = pay.sign;
        return api.sendReq(req);
    }
}
