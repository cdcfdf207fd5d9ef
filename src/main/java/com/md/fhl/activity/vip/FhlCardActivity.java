/*
 * Shows the list of cards the server offers and opens a card's detail page when one is tapped.
 * onCreate binds the list to a CardAdapter first, then posts a request to /fhl/card/getCards. The
 * JSON reply is parsed with Gson into FhlCard objects that refill the shared cards list. A tap
 * reads the card at the tapped position and passes its id and desUrl to
 * FhlCardDetailActivity.start.
 */
package com.md.fhl.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.adapter.vip.CardAdapter;
import com.md.fhl.bean.vip.FhlCard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import unnamed.ApiClient;

public class FhlCardActivity extends AbsBaseActivity {
    /**
     * Null until initView runs; loadData's callback calls notifyDataSetChanged on it, so initView
     * must come first.
     */
    public CardAdapter adapter = null;
    /**
     * The adapter gets this same list instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList<FhlCard> cards = new ArrayList<>();
    public ListView vip_listview;
    public TextView write_right_tv;

    public static void start(Context context) {
        Intent intent = new Intent(context, FhlCardActivity.class);
        // Needed when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Takes no extras; the screen loads everything itself once created.
        context.startActivity(intent);
    }

    public final void initView() {
        // Hides the header's right-hand text, which this screen does not use.
        this.write_right_tv.setVisibility(View.GONE);
        this.adapter = new CardAdapter(this, this.cards);
        this.vip_listview.setAdapter(this.adapter);
        this.vip_listview.setOnItemClickListener(this.itemClickListener);
    }

    public final void loadData() {
        ApiClient.post("/fhl/card/getCards", new HashMap<String, Object>(), new ApiClient.ResponseCallback() {
            // On failure nothing changes, so the list keeps whatever it held before.
            public void onFailure(int code, String message) {
            }

            public void onSuccess(String response) {
                ArrayList arrayList = (ArrayList<FhlCard>)(new Gson()).fromJson(response, (new TypeToken<ArrayList<FhlCard>>() {

                }).getType());
                // Gson returns null for an empty body or a literal null, which leaves the current
                // list untouched.
                if (arrayList != null) {
                    FhlCardActivity.this.cards.clear();
                    FhlCardActivity.this.cards.addAll((Collection<? extends FhlCard>)arrayList);
                    FhlCardActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public int getBackTvId() {
        return R.id.common_head_back;
    }

    public int getLayoutResID() {
        return R.layout.activity_fhl_card;
    }

    public int getTitleName() {
        return R.string.title_fhl_card;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity sees it during its own setup.
        this.isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // initView needs the fields set by the view binding and creates the adapter that
        // loadData's reply will refresh.
        initView();
        loadData();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes the shared list directly, which holds as long as the adapter shows
            // the cards one row each in list order.
            FhlCard fhlCard = FhlCardActivity.this.cards.get(position);
            FhlCardDetailActivity.start(FhlCardActivity.this, fhlCard.id, fhlCard.desUrl);
        }
    };
}
