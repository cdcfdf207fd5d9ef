/*
 * Keeps the user's shipping addresses in step between the server and the local store reached
 * through Local.getInstance(). loadData fetches the address list and, when it is non-empty, writes
 * it to that store, and getAddrItem reads back what the store returns from getAddrDefault.
 * saveAddr only sends one address to the server, while setAddr and setAddrItem write to the local
 * store without any network call.
 */
package com.md.fhl.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.bean.ListResult;
import com.md.fhl.bean.mall.AddrItem;
import com.md.fhl.localDb.Local;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;

public class AddrManager {
    public static final String TAG = "AddrManager";

    /**
     * Reads only from the local store, so it reflects whatever loadData or the setters last saved;
     * no request is made.
     */
    public static AddrItem getAddrItem() {
        AddrItem item = Local.getInstance().getAddrDefault();
        return item;
    }

    public static void loadData() {
        // The request is asynchronous: loadData returns at once and the store is updated later,
        // inside onSuccess.
        ApiClient.getWithUser("/fhl/address/list",false, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Type type = new TypeToken<ListResult<AddrItem>>() {
                }.getType();
                Gson gson = new Gson();
                ListResult items = gson.fromJson(responseBody, type);
                // A null body, missing list or empty list leaves the stored addresses as they were
                // instead of replacing them with nothing.
                if(null != items && null != items.list && items.list.size()>0)
                    Local.getInstance().saveAddr(items.list);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                Log.d(TAG,"msg-->"+error);
            }
        });
    }

    /**
     * Each field is sent as given, with id turned into text by concatenation and isDefault always
     * the string true; the local store is not changed, because onSuccess is empty.
     */
    public static void saveAddr(AddrItem addrItem) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("id", addrItem.id+"");
        params.put("name",addrItem.name);
        params.put("tel",addrItem.tel);
        params.put("province",addrItem.province);
        params.put("city",addrItem.city);
        params.put("county",addrItem.county);
        params.put("addressDetail",addrItem.addressDetail);
        params.put("isDefault","true");
        ApiClient.post("/fhl/address/save", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {

            }

            @Override
            public void onFailure(int statusCode, String error) {
                System.out.println(error);
            }
        });
    }

    public static void setAddr(List<AddrItem> items) {
        if(null == items)
            return;
        Local.getInstance().saveAddr(items);
    }

    public static void setAddrItem(AddrItem item) {
        Local.getInstance().saveAddr(item);
    }
}
