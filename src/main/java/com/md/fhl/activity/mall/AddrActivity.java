/*
 * Shows the signed-in user's saved addresses from the server and lets the user pick one, add one,
 * or delete one. onCreate calls initList to attach the adapter and listeners, then loadData to
 * fetch the list. onRestart fetches again, so returning from CreateAddrActivity shows the new
 * address. addrItems is the one list shared by the adapter, the click handler and both network
 * callbacks. AddrManager receives the whole list after a load and the chosen item after a tap.
 */
package com.md.fhl.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.adapter.mall.AddrAdapter;
import com.md.fhl.bean.mall.AddrItem;
import com.md.fhl.localDb.Local;
import com.md.fhl.utils.AddrManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;

public class AddrActivity extends AbsBaseActivity implements View.OnClickListener {
    public TextView addr_add_tv;
    public ListView addr_listview;
    public List<AddrItem> addrItems = new ArrayList<>();
    public AddrAdapter addrAdapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, AddrActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_addr;
    }

    @Override
    public int getTitleName() {
        return R.string.addr;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_textview;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadData();
    }

    /**
     * initList dereferences addr_listview and addr_add_tv, so both must already be bound when
     * super.onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initList();
        loadData();
    }

    /**
     * Parses the response as a JSON array of AddrItem. The shown list is replaced only when that
     * array is non-empty, so a null or empty result keeps whatever was shown before. A failure is
     * only logged.
     */
    public final void loadData() {
        ApiClient.getWithUser("/fhl/address/list", false, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.d("fhl.AddrActivity", "msg-->" + msg);
            }

            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<AddrItem>>() {
                }.getType();
                List<AddrItem> items = new Gson().fromJson(result, type);
                if (items != null && items != null && items.size() > 0) {
                    addrItems.clear();
                    addrItems.addAll(items);
                    addrAdapter.notifyDataSetChanged();
                    AddrManager.setAddr(addrItems);
                }
            }
        });
    }

    public final void initList() {
        addrAdapter = new AddrAdapter(this, addrItems, itemActionListener);
        addr_listview.setAdapter(addrAdapter);
        addr_add_tv.setOnClickListener(this);

        // When the stored selection is missing or has a different id, the isDefault flag moves
        // from the adapter's default row to the tapped row and the tapped item is saved. For
        // example, with the default at 0 and a tap on 2, row 0 is cleared and row 2 is set. In
        // every case the tapped item becomes the current selection and the screen closes.
        addr_listview.setOnItemClickListener((parent, view, position, id) -> {
            AddrItem item = addrItems.get(position);
            int defalutPos = addrAdapter.getDefaultPos();

            AddrItem sItem = AddrManager.getAddrItem();
            if(sItem == null || sItem.getId() != item.getId()) {
                addrItems.get(defalutPos).isDefault = false;
                addrItems.get(position).isDefault = true;
                addrAdapter.notifyDataSetChanged();

                AddrManager.saveAddr(item);
            }
            AddrManager.setAddrItem(item);
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.addr_add_tv) {
            CreateAddrActivity.start(this);
        }
    }

    /**
     * Passes a row's delete action from the adapter to deleteAddr.
     */
    public AddrAdapter.OnDelClickListener itemActionListener = new AddrAdapter.OnDelClickListener(){
        @Override
        public void onDelete(int id, int pos) {
            deleteAddr(id,pos);
        }
    };

    /**
     * Posts the address id as a string. On success the row is removed by the index captured when
     * delete was tapped, and the address is then removed from the local store. On failure the
     * server's message is shown in a toast.
     */
    public final void deleteAddr(int id, int pos) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", "" + id);
        ApiClient.post("/fhl/address/delete", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(AddrActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                addrItems.remove(pos);
                addrAdapter.notifyDataSetChanged();

                Local.getInstance().delAddr(id);
            }
        });
    }
}
