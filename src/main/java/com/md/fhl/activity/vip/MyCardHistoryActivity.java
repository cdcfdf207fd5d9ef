/*
 * Lists the cards the user already holds, fetched from /fhl/card/getMyCards. An empty, null or
 * empty-list reply reveals a no-card layout whose buy button opens the card shop. The header's
 * right-hand text opens the card shop too. Tapping a record opens the detail page of its card when
 * that card is on sale; otherwise a toast says it is not for sale. The screen reuses the card
 * shop's layout, so that layout must also hold no_card_layout and buy_btn for the binding to
 * succeed.
 */
package com.md.fhl.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.adapter.vip.CardHistoryAdapter;
import com.md.fhl.bean.vip.FhlCard;
import com.md.fhl.bean.vip.FhlCardHistory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ToastUtils;

public class MyCardHistoryActivity extends AbsBaseActivity {
    public CardHistoryAdapter adapter = null;
    /**
     * Shared with the adapter; the reply refills this same list so the adapter sees the new rows.
     */
    public ArrayList<FhlCardHistory> histories = new ArrayList<>();
    public ListView vip_listview;
    public TextView write_right_tv;
    public View no_card_layout;
    public Button buy_btn;

    public final void initView() {
        write_right_tv.setText("购买飞花卡");
        adapter = new CardHistoryAdapter(this, histories);
        vip_listview.setAdapter(adapter);
        vip_listview.setOnItemClickListener(itemClickListener);

        // The header text and the buy button open the same card shop screen.
        write_right_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FhlCardActivity.start(MyCardHistoryActivity.this);
            }
        });
        buy_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FhlCardActivity.start(MyCardHistoryActivity.this);
            }
        });
    }

    public final void loadData() {
        ApiClient.post("/fhl/card/getMyCards", new HashMap<String, Object>(), new ApiClient.ResponseCallback() {
            // On failure nothing changes: the list stays as it was and the no-card layout is not
            // shown.
            public void onFailure(int code, String message) {
            }

            public void onSuccess(String response) {
                // Catches empty and null replies before parsing; each of these counts as having no
                // cards.
                if (response == null || response.equals("") || response.equals("null")) {
                    MyCardHistoryActivity.this.showNoCardLayout();
                    return;
                }
                ArrayList arrayList = (ArrayList<FhlCardHistory>)(new Gson()).fromJson(response, (new TypeToken<ArrayList<FhlCardHistory>>() {

                }).getType());
                // A parsed but empty list is treated like an empty reply and shows the no-card
                // layout.
                if (arrayList != null && arrayList.size() > 0) {
                    MyCardHistoryActivity.this.histories.clear();
                    MyCardHistoryActivity.this.histories.addAll((Collection<? extends FhlCardHistory>)arrayList);
                    MyCardHistoryActivity.this.adapter.notifyDataSetChanged();
                } else {
                    MyCardHistoryActivity.this.showNoCardLayout();
                }
            }
        });
    }

    public final void showNoCardLayout() {
        // Only ever made visible here; nothing in this class hides it again, and the list is not
        // cleared.
        this.no_card_layout.setVisibility(View.VISIBLE);
    }

    public int getBackTvId() {
        return R.id.common_head_back;
    }

    public int getLayoutResID() {
        // Same layout as FhlCardActivity, with the title changed through getTitleName.
        return R.layout.activity_fhl_card;
    }

    public int getTitleName() {
        return R.string.title_my_card_history;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, as in FhlCardActivity.
        this.isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // The adapter is created here, so it exists before loadData's reply calls
        // notifyDataSetChanged.
        initView();
        loadData();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null record or a record without a card is ignored, so the tap does nothing.
            FhlCardHistory fhlCardHistory = MyCardHistoryActivity.this.histories.get(position);
            if (fhlCardHistory != null) {
                FhlCard fhlCard = fhlCardHistory.fhlCard;
                if (fhlCard != null) {
                    // Only cards still on sale open the detail page, where they can be bought
                    // again.
                    if (fhlCard.isOnSale) {
                        FhlCardDetailActivity.start(MyCardHistoryActivity.this, fhlCard.id, fhlCard.desUrl);
                    } else {
                        ToastUtils.showShort(MyCardHistoryActivity.this, "此卡为非卖品！");
                    }
                }
            }
        }
    };
}
