/*
 * Posts a spoken duishi record for two game modes, scjl and sfy, each to its own history endpoint,
 * and parses the JSON reply into the matching result type. Both methods build the same four-field
 * request, which carries no lp, and follow one pattern. The request runs through ApiClient, a
 * failure is logged and toasted, and only a success reaches the caller's callback. Each mode has
 * its own callback interface so that it gets a typed result.
 */
package com.md.fhl.activity.game;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.game.ScjlResult;
import com.md.fhl.bean.game.SfyResult;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ToastUtils;

public abstract class AbsScjlBaseActivity extends AbsBaseActivity {
    /**
     * 提交对诗记录，成功后回调解析出的结果
     */
    public void submitScjlDuishi(String shijuSpeak, Long roomGameId, String lastItemTime, boolean onlyCountRight, ScjlResultCallback callback){
        HashMap<String, Object> param = new HashMap<>();
        param.put("shijuSpeak", shijuSpeak);
        param.put("onlyCountRight", onlyCountRight);
        param.put("roomGameId", roomGameId);
        param.put("lastItemTime", lastItemTime);
        // The failure branch neither calls the callback nor retries, so a caller waiting on the
        // result gets nothing after a network or server error.
        ApiClient.post("/gmscjl/history/onDuishi", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.d("AbsScjlBaseActivity","msg-->"+msg);
                ToastUtils.showShort(AbsScjlBaseActivity.this, msg);
            }
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<ScjlResult>() {}.getType();
                ScjlResult rs =  new Gson().fromJson(response,type);
                // A null callback is tolerated, and the parsed result is then dropped. That result
                // can itself be null when the body is empty.
                if(callback!=null){
                    callback.onResult(rs);
                }
            }
        });
    }

    /**
     * 提交对诗记录（sfy），成功后回调解析出的结果
     */
    public void submitSfyDuishi(String shijuSpeak, Long roomGameId, String lastItemTime, boolean onlyCountRight, SfyResultCallback callback){
        HashMap<String, Object> param = new HashMap<>();
        param.put("shijuSpeak", shijuSpeak);
        param.put("onlyCountRight", onlyCountRight);
        param.put("roomGameId", roomGameId);
        param.put("lastItemTime", lastItemTime);
        // The request body is the same as in the scjl submission; only the endpoint path and the
        // parsed type differ. Keep the two in step when the request fields change.
        ApiClient.post("/gmsfy/history/onDuishi", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.d("AbsScjlBaseActivity","msg-->"+msg);
                ToastUtils.showShort(AbsScjlBaseActivity.this, msg);
            }
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<SfyResult>() {}.getType();
                // As above, Gson gives null for an empty body, and the callback receives it
                // unchanged.
                SfyResult rs =  new Gson().fromJson(response,type);
                if(callback!=null){
                    callback.onResult(rs);
                }
            }
        });
    }

    public interface ScjlResultCallback{
        void onResult(ScjlResult rs);
    }

    public interface SfyResultCallback{
        void onResult(SfyResult rs);
    }
}
