/*
 * Gives game activities one call that posts a spoken duishi record, with its lp, room game id and
 * last item time, to the fhl history endpoint. The JSON reply is turned into a GameResult for the
 * caller. The request runs through ApiClient, so the outcome arrives later in a callback.
 */
package com.md.fhl.activity.game;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.game.GameResult;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ToastUtils;

public abstract class AbsFhlBaseActivity extends AbsBaseActivity {
    /**
     * 提交对诗记录，成功后回调解析出的结果
     */
    public void submitFhlDuishi(String shijuSpeak, String lp, Long roomGameId, String lastItemTime, boolean onlyCountRight, GameResultCallback callback){
        Log.d("AbsFhlBaseActivity","lp----->"+lp);
        HashMap<String, Object> param = new HashMap<>();
        param.put("shijuSpeak", shijuSpeak);
        param.put("lp", lp);
        param.put("onlyCountRight", onlyCountRight);
        param.put("roomGameId", roomGameId);
        param.put("lastItemTime", lastItemTime);
        // On failure the server message is only logged and toasted. The callback is not invoked,
        // so callers hear only of successful submissions.
        ApiClient.post("/gmfhl/history/onFhlDuishi", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.d("AbsFhlBaseActivity","msg-->"+msg);
                ToastUtils.showShort(AbsFhlBaseActivity.this, msg);
            }
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<GameResult>() {}.getType();
                // Gson yields null for an empty body, so the callback can receive a null result.
                GameResult rs =  new Gson().fromJson(response,type);
                if(callback!=null){
                    callback.onResult(rs);
                }
            }
        });
    }

    public interface GameResultCallback{
        void onResult(GameResult rs);
    }

}
