/*
 * Sends HTTP requests to the app's API and turns each reply into a single ResponseCallback call.
 * Relative paths get ApiConfig.baseUrl in front, and each request carries the token from
 * UserManager in the X-Fhl-Token header. GET requests add URL-encoded query parameters; POST
 * bodies are JSON text passed through AESCryptor.encrypt before HttpLoader sends them. Replies go
 * through handleResponse, which reads error_code, decrypts the data field on success and clears
 * the stored user on code 501. Transport errors go through notifyFailureByCode, which pairs the
 * code with a short message.
 */
package unnamed;

import com.google.gson.Gson;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    //请求结果的回调
    public interface ResponseCallback{
        //请求成功
        void onSuccess(String data);
        //请求失败
        void onFailure(int code, String msg);
    }


    //***********************************************请求方法****************************************************************//


    public static void requestGet(String url, boolean useCache, HashMap<String,String> params, final ResponseCallback callback){

        // Anything not starting with "http:" or "https:" is treated as a relative path.
        if (!url.startsWith("http:") && !url.startsWith("https:")){
            url = ApiConfig.baseUrl + url;
        }

        // A null or empty map leaves the URL untouched; otherwise the encoded pairs follow a
        // single "?", added only when the URL does not already end with one.
        if (params != null && !params.isEmpty()){
            UrlEncodedBuilder urlEncodedBuilder = UrlEncodedBuilder.create();
            urlEncodedBuilder.addAll(params);

            if (!url.endsWith("?")){
                url += "?";
            }

            // If encoding fails, the trace is printed and the request still goes out, with the "?"
            // but no parameters.
            try {
                url += urlEncodedBuilder.build();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // A fresh header map is built on each call, so the token is read again every time and
        // reflects a login or logout between calls.
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Fhl-Token", UserManager.getToken());
        // HttpLoader's String result and integer error code go into the same two handlers the POST
        // methods use, so callers see one success path and one failure format.
        HttpLoader.getInstance().fetch(url, useCache, new HttpCallback<String>() {

            @Override
            public void onSuccess(String data) {
                handleResponse(data, callback);
            }

            @Override
            public void onFailure(int errorCode) {
                notifyFailure(errorCode, callback);
            }

        }, header);
    }


    public static void postJson(String url, HashMap<String,String> headers, Map<String, ?> params, final ResponseCallback callback){

        if (!url.startsWith("http:") && !url.startsWith("https:")){
            url = ApiConfig.baseUrl + url;
        }

        // When the caller passes its own map, the token is written into that same map and
        // overwrites any X-Fhl-Token it held.
        if (headers == null){
            headers = new HashMap<>();
            headers.put("X-Fhl-Token", UserManager.getToken());
        }else {
            headers.put("X-Fhl-Token", UserManager.getToken());
        }

        //先把json加密
        String json = new Gson().toJson(params);
        // The Gson text of params is what postForm sends after encryption; a null params map
        // serializes as the text null.
        String sjson = AESCryptor.encrypt(json);

        HttpLoader.getInstance().postForm(url, sjson, headers, new HttpCallback<String>() {

            @Override
            public void onSuccess(String data) {
                handleResponse(data, callback);
            }

            @Override
            public void onFailure(int errorCode) {
                notifyFailure(errorCode, callback);
            }
        });
    }


    /**
     * Follows the same flow as postJson, but the caller supplies ready-made JSON text, which is
     * encrypted as it is.
     */
    public static void postEncrypted(String url, String json, HashMap<String,String> headers, final ResponseCallback callback){

        if (!url.startsWith("http:") && !url.startsWith("https:")){
            url = ApiConfig.baseUrl + url;
        }

        if (headers == null){
            headers = new HashMap<>();
            headers.put("X-Fhl-Token", UserManager.getToken());
        }else {
            headers.put("X-Fhl-Token", UserManager.getToken());
        }

        String sjson = AESCryptor.encrypt(json);

        HttpLoader.getInstance().postForm(url, sjson, headers, new HttpCallback<String>() {

            @Override
            public void onSuccess(String data) {
                handleResponse(data, callback);
            }

            @Override
            public void onFailure(int errorCode) {
                notifyFailure(errorCode, callback);
            }
        });
    }

    /**
     * Calls postJson with no extra headers; the prefix is applied here, so postJson's own check
     * sees an absolute URL and leaves it unchanged.
     */
    public static void post(String url, Map<String, ?> bodyMap, final ResponseCallback callback){

        String fullUrl = url;
        if (!url.startsWith("http:") && !url.startsWith("https:")){
            fullUrl = ApiConfig.baseUrl + url;
        }

        postJson(fullUrl, null, bodyMap, callback);
    }


    /**
     * The GET carries a userId parameter whose value is UserManager.getUserId() as text.
     */
    public static void getWithUser(String url, boolean useCache, ResponseCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUserId());

        requestGet(url, useCache, params, callback);
    }

    //*******************************************useful tools for request**************************************************//


    public static void handleResponse(String result, final ResponseCallback callback){
        // A null or empty body is reported as code -1 and is not parsed.
        if(result == null || result.equals("")){
            if (callback != null){
                callback.onFailure(-1, "json is null");
            }
            return;
        }

        try {
            JSONObject response = new JSONObject(result);
            // getInt throws when error_code is missing or not numeric; that lands in the catch
            // below and is reported as -1 "exception".
            int error_code = response.getInt("error_code");

            if (error_code == 0){
                if (callback != null){

                    // Only the data field goes through AESCryptor.decrypt; a success reply without
                    // it yields an empty string.
                    if (response.has("data")){
                        String rawData = response.getString("data");
                        String realData = AESCryptor.decrypt(rawData);
                        callback.onSuccess(realData);
                    }else {
                        callback.onSuccess("");
                    }
                }

                return;
            }

            // error_msg is read before UserManager.clearUser runs, so a 501 reply without
            // error_msg throws into the catch and the user is not cleared.
            if (error_code == 501){
                //清除本地用户信息
                String errorMsg = response.getString("error_msg");
                UserManager.clearUser();
                if (callback != null){
                    callback.onFailure(error_code, errorMsg);
                }
            }else {
                String errorMsg = response.getString("error_msg");
                if (callback != null){
                    callback.onFailure(error_code, errorMsg);
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
            if (callback != null){
                callback.onFailure(-1,"exception");
            }
        }

    }


    //获取错误信息,返回结果
    public static void notifyFailure(int errorCode, final ResponseCallback callback){

        notifyFailureByCode(errorCode,callback);

    }


    //根据返回码通知失败
    public static void notifyFailureByCode(int errorCode, final ResponseCallback callback){
        // Codes outside 1 to 4 still reach onFailure, with an empty message; for example,
        // errorCode 3 gives "io_exception".
        String msg = "";
        switch (errorCode){
            case 1:
                msg = "time out";
                break;
            case 3:
                msg = "io_exception";
                break;
            case 2:
                msg = "outof memory error";
                break;
            case 4:
                msg = "data is null";
                break;
            default:
                break;
        }

        if (callback != null){
            callback.onFailure(errorCode, msg);
        }
    }
}
