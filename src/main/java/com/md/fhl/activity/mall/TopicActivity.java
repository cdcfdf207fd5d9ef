/*
 * Shows a fixed list of goods, passed in by the caller, as a three-column grid with the caller's
 * title in the header. startWithGoods packs the title and a parcelable goods list into the intent.
 * onCreate unpacks them and builds the grid, and tapping a cell opens DetailActivity for that
 * item's id. Refresh is turned off and the list is marked as having no more items, so nothing is
 * reloaded.
 */
package com.md.fhl.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.views.SwipeRecyclerView;

import java.util.ArrayList;

import unnamed.TopicGoodsAdapter;
import unnamed.BaseRecyclerAdapter;

public class TopicActivity extends AbsBaseActivity {
    public SwipeRecyclerView topic_rv;
    public View no_data_rl;
    public String title = "";
    public TopicGoodsAdapter adapter;
    public ArrayList<Goods> goodsList;

    public static void startWithGoods(Context context, String title, ArrayList<Goods> goodsList) {
        Intent starter = new Intent(context, TopicActivity.class);
        starter.putExtra("title", title);
        starter.putParcelableArrayListExtra("goodsList", goodsList);
        context.startActivity(starter);
    }

    public int getLayoutResID() {
        return R.layout.activity_topic;
    }

    public int getTitleName() {
        return R.string.title_topic;
    }

    public int getBackTvId() {
        return R.id.common_head_back;
    }


    public void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra sets title to null, replacing the empty default.
            String title = intent.getStringExtra("title");
            this.title = title;
            goodsList = intent.getParcelableArrayListExtra("goodsList");
        }
        // Sets the header text only when backTv is non-null, so the header keeps what it already
        // had when it is null.
        if (this.backTv != null) {
            this.backTv.setText(this.title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        initRecycler();
    }

    public final void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        topic_rv.getRecyclerView().setLayoutManager(manager);
        adapter = new TopicGoodsAdapter(getApplicationContext(), goodsList);
        adapter.setOnItemClickListener(itemClickListener);
        topic_rv.setAdapter(adapter);
        // Every item comes from the intent, so the list is marked finished at once.
        topic_rv.onNoMore("");
        topic_rv.complete();
        topic_rv.setRefreshEnable(false);
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = position -> {
        // The position indexes goodsList directly, so the adapter must show this same list in the
        // same order.
        DetailActivity.start(TopicActivity.this, goodsList.get(position).id);
    };
}
