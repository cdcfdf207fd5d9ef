/*
 * Shared base for fhl game screens: it checks spoken lines, finds follow-on lines for the scjl
 * chain and talks to the game server. A spoken line is normalised and matched by helper tools
 * first, and it goes to the server only when no whole match is found. Poems fetched from the
 * server are saved through Local after the callback has run. Each helper that waits on a result
 * shows the loading dialog before posting and dismisses it on both outcomes, then reports through
 * one of the small callback interfaces. A result therefore arrives at once or later, depending on
 * the path. addFhlHistory posts without a dialog or a callback.
 */
package com.md.fhl.activity.game;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.fhl.ShiciBase;
import com.md.fhl.bean.game.ScjlInfo;
import com.md.fhl.bean.game.ScjlModel;
import com.md.fhl.bean.game.ShiCiTempVo;
import com.md.fhl.localDb.Local;
import com.md.fhl.tools.ScjlTools;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.StringTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;

public class BaseFhlActivity extends BaseActivity{
    /**
     * 判断整句
     * @param shiju
     * @param callback 返回fhl、shiju、isVerify
     */
    public void queryFhl(String shiju, FhlLookupCallback callback) {
        Fhl result;
        // Normalise first, then drop newlines, so the same text is used for the match, the request
        // and the value handed back to the callback.
        shiju = StringTools.format(shiju);
        shiju = shiju.replaceAll("\n", "");
        // A whole match answers synchronously with isWhole true. Otherwise the server is asked
        // later with isHalf false.
        result = findWholeFhl(shiju);
        if (result != null && !result.equals("null")) {
            callback.onResult(result,shiju,true);
            Log.d("BaseFhlActivity", "LOCAL--------->" + shiju);
        } else {
            Log.d("BaseFhlActivity", "NET--------");
            fetchFhlFromNet(shiju,callback,false);
        }
    }

    /**
     * 判断连句
     * @param shiju
     * @param callback 返回fhl、shiju、isVerify
     */
    public void queryFhlByScjl(String shiju, FhlLookupCallback callback) {
        Fhl result;
        shiju = StringTools.format(shiju);
        shiju = shiju.replaceAll("\n", "");
        // This differs from queryFhl only in using the scjl whole-match rule and sending isHalf
        // true to the server.
        result = findWholeScjl(shiju);
        if (result != null && !result.equals("null")) {
            callback.onResult(result,shiju,true);
            Log.d("BaseFhlActivity", "LOCAL--------->" + shiju);
        } else {
            Log.d("BaseFhlActivity", "NET--------");
            fetchFhlFromNet(shiju,callback,true);
        }
    }

    public final Fhl findWholeFhl(String shiju) {
        List<Fhl> fhls = FhlTools.getFhlByShiju(shiju);
        // A null or empty candidate list, or a match that is not whole, yields null, which sends
        // the caller to the network path.
        if (fhls != null && fhls.size() > 0) {
            StringTools.ScjlTemp ft = StringTools.isWholeFhl(shiju, fhls);
            if (ft != null && ft.isWhole) {
                return ft.fhl;
            }
        }
        return null;
    }

    public final Fhl findWholeScjl(String shiju) {
        List<Fhl> fhls = FhlTools.getFhlByShiju(shiju);
        if (fhls != null && fhls.size() > 0) {
            // This is the same as findWholeFhl except that StringTools.isWholeScjl decides whether
            // the match is whole.
            StringTools.ScjlTemp ft = StringTools.isWholeScjl(shiju, fhls);
            if (ft != null && ft.isWhole) {
                return ft.fhl;
            }
        }
        return null;
    }

    public final void fetchFhlFromNet(String shiju, FhlLookupCallback callback,boolean isHalf) {
        // The dialog shown here is dismissed first in both callbacks, before the caller is told
        // anything.
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("shiju", shiju);
        map.put("isHalf",isHalf);
        ApiClient.post("/fhl/game/getFhlByShiJu", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                disLoadingDialog();
                Log.d("BaseFhlActivity","msg-->"+msg);
                callback.onResult(null,shiju,false);
            }
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                // A failure, an empty or "null" body, or a null parse each report a null poem with
                // isWhole false. The caller therefore cannot tell a network error from a poem that
                // was not found.
                if(response==null || response.equals("null") || response.equals("")){
                    callback.onResult(null,shiju,false);
                    return;
                }
                Type type = new TypeToken<ShiCiTempVo>() {}.getType();
                ShiCiTempVo svo =  new Gson().fromJson(response,type);
                if(svo==null){
                    callback.onResult(null,shiju,false);
                    return;
                }
                // The server's fhl field is wrapped in a new Fhl, and the caller gets it with the
                // server's own isWhole flag. The poem is saved through Local only after the
                // callback returns.
                Fhl fhl = new Fhl(svo.fhl);
                callback.onResult(fhl,shiju,svo.isWhole);
                Local.getInstance().saveFhl(fhl);
                Log.d("BaseFhlActivity", "NET-------->" + fhl.netId);
            }
        });
    }

    /**
     * Gathers the netIds of the entries that carry a poem. A null list gives an empty list, and
     * null entries or entries without fhl are skipped. For example, [netId 5, null, fhl null,
     * netId 9] gives [5, 9].
     */
    public final List<Integer> collectScjlNetIds(List<ScjlInfo> fhls) {
        List<Integer> ids = new ArrayList<>();
        if (fhls == null) {
            return ids;
        }
        for (int i = 0; i < fhls.size(); i++) {
            ScjlInfo fi = fhls.get(i);
            if(fi==null) continue;
            if(fi.fhl==null) continue;
            ids.add(fi.fhl.netId);
        }
        return ids;
    }

    /**
     * 回答lp
     */
    public void fetchFhlByLp(String lp, List<FhlInfo> fhlInfoList, FhlCallback fhlCallback){
        // Sends the lp together with the netIds of the poems in fhlInfoList. A failure, a "null"
        // body or a null parse each report null to fhlCallback.
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("lp", lp);
        param.put("ids", collectFhlNetIds(fhlInfoList));
        ApiClient.post("/fhl/game/getFhlByLp", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                disLoadingDialog();
                Log.d("BaseFhlActivity","msg-->"+msg);
                fhlCallback.onResult(null);
            }
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                if(response==null || response.equals("null")){
                    fhlCallback.onResult(null);
                    return;
                }
                Type type = new TypeToken<ShiciBase>() {}.getType();
                ShiciBase svo =  new Gson().fromJson(response,type);
                if(svo==null){
                    fhlCallback.onResult(null);
                    return;
                }
                // The reply is wrapped in a Fhl and handed to the caller before it is saved
                // locally, the same order the other fetch helpers use.
                Fhl fhl = new Fhl(svo);
                fhlCallback.onResult(fhl);
                Local.getInstance().saveFhl(fhl);
            }
        });
    }

    /**
     * 复活
     * @param callback
     */
    public void revive(ReviveCallback callback){
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", 1);
        ApiClient.post("/fhl/game/revive", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                disLoadingDialog();
                Log.d("BaseFhlActivity","msg-->"+msg);
                callback.onResult(false);
            }
            @Override
            public void onSuccess(String response) {
                // Any successful response counts as revived, and the body is not read. The
                // callback gets false only when the request fails.
                disLoadingDialog();
                callback.onResult(true);
            }
        });
    }

    /**
     * Follows the same skipping rule as collectScjlNetIds, but for FhlInfo entries. Ids are not
     * deduplicated, so a poem used twice appears twice.
     */
    public final List<Integer> collectFhlNetIds(List<FhlInfo> fhlInfos) {
        List<Integer> ids = new ArrayList<>();
        if (fhlInfos == null) {
            return ids;
        }
        for (int i = 0; i < fhlInfos.size(); i++) {
            FhlInfo fi = fhlInfos.get(i);
            if(fi==null) continue;
            if(fi.fhl==null) continue;
            ids.add(fi.fhl.netId);
        }
        return ids;
    }
    /**
     * 查找连句下一步，本地没有时从网络获取
     */
    public void queryScjl(String startShiju, List<ScjlInfo> scjlList, ScjlInfoCallback callback){
        // The start word is derived from the existing chain and the current line. When
        // getScjlModel yields a model, the answer is synchronous; otherwise that same start word
        // is what the server is asked for.
        String next = ScjlTools.getStartWord(scjlList, startShiju);
        ScjlModel sc = ScjlTools.getScjlModel(next, scjlList, startShiju);
        if (sc != null) {
            callback.onResult(ScjlTools.getScjlInfo(sc, scjlList));
        } else {
            fetchScjl(next, startShiju, scjlList, callback);
        }
    }

    public void fetchScjl(String startWord, String startShiju, List<ScjlInfo> list, ScjlInfoCallback callback){
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("startWord", startWord);
        param.put("startShiju", startShiju);
        // The net ids of the chain entries so far go along with the start word and start line; a
        // null list sends an empty id list.
        param.put("ids", collectScjlNetIds(list));
        ApiClient.post("/fhl/game/getScjl", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                disLoadingDialog();
                Log.d("BaseFhlActivity","msg-->"+msg);
                callback.onResult(null);
            }
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                if(response==null || response.equals("null")){
                    callback.onResult(null);
                    return;
                }
                Type type = new TypeToken<ScjlModel>() {}.getType();
                ScjlModel sc = new Gson().fromJson(response,type);
                if(sc==null){
                    callback.onResult(null);
                    return;
                }
                // The reply is turned into chain info against the caller's list, and only then is
                // the poem inside it saved locally.
                ScjlInfo info = ScjlTools.getScjlInfo(sc, list);
                callback.onResult(info);
                Local.getInstance().saveFhl(sc.fhl);
            }
        });
    }

    /**
     * 选择游戏开始
     * @param gameGroup
     * @param callback
     */
    public void startRjGame(GameGroup gameGroup,GameStartCallback callback){
        Log.d("BaseFhlActivity","startRJGame-------");
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        // gameGroup must be non-null, since its id is read directly.
        param.put("gameId", gameGroup.id);
        ApiClient.post("/fhl/game/onGameSelect", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.d("BaseFhlActivity","msg-->"+msg);
                disLoadingDialog();
                // Status 501 or 401 opens the login screen, and any other failure shows the server
                // message as a toast. In both cases a non-null callback then receives false.
                if (statusCode == 501 || statusCode == 401) {
                    LoginActivity.start(BaseFhlActivity.this);
                } else {
                    Toast.makeText(BaseFhlActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                if(callback!=null){callback.onResult(false);}
            }
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                // Success is judged by the request alone; the body is not read.
                if(callback!=null){callback.onResult(true);}
            }
        });
    }

    public interface GameStartCallback{
        void onResult(boolean success);
    }

    public interface ScjlInfoCallback{
        void onResult(ScjlInfo scjl);
    }

    public interface ReviveCallback{
        void onResult(boolean success);
    }

    public interface FhlCallback{
        void onResult(Fhl fhl);
    }

    /**
     * isWhole is true for a whole match found before any network call, carries the server's flag
     * for a fetched poem, and is false whenever the poem is null.
     */
    public interface FhlLookupCallback{
        void onResult(Fhl fhl,String shiju, boolean isWhole);
    }

    /**
     * 添加诗句历史
     */
    public void addFhlHistory(FhlInfo fhlInfo, long roomGameId) {
        // Nothing is sent for a null record. shiciId falls back to 0 when there is no poem or its
        // netId is not positive; for example, a netId of -1 is sent as 0.
        if (fhlInfo == null) return;
        int fhlNetId = 0;
        if (fhlInfo.fhl != null && fhlInfo.fhl.netId > 0) {
            fhlNetId = fhlInfo.fhl.netId;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("count", fhlInfo.count);
        param.put("roomGameId", roomGameId);
        param.put("lp", fhlInfo.lp);
        param.put("shijuSpeak", fhlInfo.shijuSpeak);
        param.put("shujuResult", fhlInfo.shiju);
        param.put("isHege", fhlInfo.isHege);
        param.put("isShiju", fhlInfo.isShiju);
        param.put("isRepet", fhlInfo.isRepet);
        param.put("isWhole", fhlInfo.isWhole);
        param.put("shiciId", fhlNetId);
        // Fire and forget: failures are only logged and the success body is ignored, so callers
        // cannot tell whether the history was stored.
        ApiClient.post("/fhlgame/history/addFhlHistory", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.d("BaseFhlActivity","msg-->"+msg);
            }
            @Override
            public void onSuccess(String response) {
            }
        });
    }

}
