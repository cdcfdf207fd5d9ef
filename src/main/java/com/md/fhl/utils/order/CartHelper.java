/*
 * Sends shopping-cart requests through ApiClient: submitting the cart for an order, changing one
 * item's quantity, and setting the checked state of several products. commitOrder's replies go to
 * HttpListenerImp, which parses a successful reply as a CartResult and opens CartOrderPreActivity
 * with it. cartUpdate and cartCheck do nothing when the activity is finishing; otherwise they show
 * a LoadingDialog for the length of the request, hide it on either outcome, and pass the raw reply
 * on to the caller's callback if one was given.
 */
package com.md.fhl.utils.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.mall.CartOrderPreActivity;
import com.md.fhl.bean.mall.CartResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.LoadingDialog;
import unnamed.ToastUtils;

public class CartHelper {
    public static final String TAG = "mall.CartHelper";

    /**
     * Callback for commitOrder. A failure shows the server's message as a short toast, and a
     * success opens the order-preview screen only when parsing yields a non-null CartResult.
     */
    public static class HttpListenerImp implements ApiClient.ResponseCallback {

        public Activity activity;

        public HttpListenerImp(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
            ToastUtils.showShort(activity, error_msg);
        }

        @Override
        public void onSuccess(String content) {
            try {

                // Parse errors are caught below and only printed, so a malformed reply opens
                // nothing and shows the user no message.
                Type t = new TypeToken<CartResult>() {
                }.getType();
                CartResult vo = new Gson().fromJson(content, t);
                if (vo != null) {
                    CartOrderPreActivity.start(activity, vo);
                }
            } catch (Exception e1) {
                e1.printStackTrace();

            }
        }

    }

    /**
     * Submits without a cart id, so the request carries only couponId and message.
     */
    public static void commitOrder(Activity activity) {
        commitOrder(activity, null);
    }

    public static void commitOrder(Activity activity, String data) {
        String url = "/fhl/cart/submitCart";
        HashMap<String, Object> reqParam = new HashMap<>();
        // couponId is always "0" and message is always empty, whichever overload is used.
        reqParam.put("couponId", "0");
        // cartId is added only for non-null data; an empty string is still sent as given.
        if (data != null) {
            reqParam.put("cartId", data);
        }
        reqParam.put("message", "");
        ApiClient.post(url, reqParam, new HttpListenerImp(activity));
    }

    public static void cartUpdate(Activity activity, int id, String goodsId, String productId, int number,
                                  final ApiClient.ResponseCallback listener) {
        // A finishing activity gets no dialog and no request, and the listener is never called.
        if (activity.isFinishing() == true) {
            return;
        }
        final Activity p = activity;
        final LoadingDialog progressDialog = new LoadingDialog(p, false);
        progressDialog.show();
        String url = "/fhl/cart/update";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Numbers go out as strings, e.g. id 12 and number 3 become "12" and "3".
        params.put("id", "" + id);
        params.put("goodsId", goodsId);
        params.put("productId", productId);
        params.put("number", "" + number);
        ApiClient.post(url, params, new ApiClient.ResponseCallback() {

            @Override
            public void onSuccess(String content) {
                // The dialog is hidden before the caller is notified, and the same happens on
                // failure.
                progressDialog.hide();
                if (listener != null) {
                    listener.onSuccess(content);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                progressDialog.hide();
                if (listener != null) {
                    listener.onFailure(statusCode, error_msg);
                }
            }

        });
    }

    public static void cartCheck(Activity activity, List<Integer> ids, boolean checked,
                                 final ApiClient.ResponseCallback listener) {
        if (activity.isFinishing() == true) {
            return;
        }
        final Activity p = activity;
        final LoadingDialog progressDialog = new LoadingDialog(p, false);
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The id list is put in as a List object rather than a string; how it is encoded is left
        // to ApiClient.
        params.put("productIds", ids);
        // true is sent as "1" and false as "0".
        params.put("isChecked", checked ? "1" : "0");
        ApiClient.post("/fhl/cart/checked", params, new ApiClient.ResponseCallback() {

            @Override
            public void onSuccess(String content) {
                progressDialog.hide();
                if (listener != null) {
                    listener.onSuccess(content);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                progressDialog.hide();
                if (listener != null) {
                    listener.onFailure(statusCode, error_msg);
                }
            }

        });
    }

    /**
     * Holds product ids with the checked flag already encoded as "1" or "0", the same encoding
     * cartCheck sends.
     */
    public static class CartParam {
        public List<Integer> productIds;
        public String isChecked;

        public CartParam(List<Integer> productIds, boolean checked) {
            this.productIds = productIds;
            isChecked = (checked == true) ? "1" : "0";
        }

    }

}
