/*
 * Builds the mall screen: an ad banner, a four-column grid of product categories, a sticky-header
 * grid of topic goods and a cart button. initView sizes the banner, registers a touch listener
 * with MainActivity and sets up the category grid. loadData sends three independent requests, and
 * each response fills its own list and updates its view. Topic goods are flattened into
 * topicGoods, at most eight per topic, and the goods grid height is set to fit every row. Taps
 * lead to the goods detail, category, topic and cart screens.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.mall.CartActivity;
import com.md.fhl.activity.mall.DetailActivity;
import com.md.fhl.activity.mall.TopicActivity;
import com.md.fhl.activity.mall.TypeGoodsActivity;
import com.md.fhl.adapter.HomeTopicGridAdapter;
import com.md.fhl.adapter.ImagePagerAdapter;
import com.md.fhl.bean.Banner;
import com.md.fhl.bean.HomeTopicGroup;
import com.md.fhl.bean.ListResult;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.bean.mall.MallType;
import com.md.fhl.bean.mall.Topic;
import com.md.fhl.bean.mall.TopicGoodsItem;
import com.md.fhl.init.Init;
import com.md.fhl.utils.ScreenTools;
import com.md.fhl.views.BannerView;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.MallTypeAdapter;

public class MallFragment  extends BaseFragment {
    public MallFragment(){}

    public BannerView fragment_mall_bv;
    public RecyclerView mall_recycler_view;
    public ImageView mall_cart_iv;
    public StickyGridHeadersGridView mall_fragment_gridview;
    public MainActivity mainActivity;
    public MainActivity.TouchEventListener touchOutsideListener;
    /**
     * Shared with mallTypeAdapter; loadMallTypes replaces its contents and mallTypeClickListener
     * indexes it by position.
     */
    public List<MallType> mallTypes = new ArrayList<>();
    public MallTypeAdapter mallTypeAdapter;
    /**
     * Flattened grid items in display order; goodsClickListener reads the tapped item from here by
     * position.
     */
    public ArrayList<TopicGoodsItem> topicGoods = new ArrayList<>();
    /**
     * The full topics with all their goods; topicClickListener searches them by title.
     */
    public List<Topic> topics = new ArrayList<>();
    public HomeTopicGridAdapter topicGridAdapter = null;
    /**
     * Pixel height of one goods row; the default is replaced in initView before any topics load.
     */
    public int gridItemHeight = 500;
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_mall;
    }

    @Override
    public void getParams(Bundle arguments) {

    }

    @Override
    public void initView(View view) {
        // Runs before mainActivity is assigned and uses only Init and the banner view.
        adjustBannerHeight();
        mainActivity = (MainActivity) getActivity();
        this.touchOutsideListener = new MainActivity.TouchEventListener() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Returns true when the touch falls outside the banner's bounds as judged by
                // ScreenTools.inRangeOfView.
                return !ScreenTools.inRangeOfView(fragment_mall_bv,event);
            }
        };
        mall_cart_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartActivity.start(mainActivity);
            }
        });
        this.mainActivity.addTouchListener(this.touchOutsideListener);

        // getDimension gives pixels, truncated to int; the value is doubled on tablets, e.g. 300
        // px becomes 600 px.
        gridItemHeight = (int) mainActivity.getResources().getDimension(R.dimen.width_120);
        if(Init.isPad){
            gridItemHeight*=2;
        }
        initRv();

        this.fragment_mall_bv.setListener(new ImagePagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int index,Banner banner) {
                // Banners with a contentId of 0 or less do nothing when tapped.
                if(banner.contentId>0){
                    DetailActivity.start(getActivity(), banner.contentId);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The three requests do not depend on each other, so their responses may arrive in any
        // order.
        loadBanners();
        loadMallTypes();
        loadTopics();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mainActivity.removeTouchListener(this.touchOutsideListener);
    }

    /**
     * 初始化类型
     */
    public final void initRv() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        this.mall_recycler_view.setLayoutManager(manager);
        this.mallTypeAdapter = new MallTypeAdapter(getContext().getApplicationContext(), this.mallTypes);
        this.mallTypeAdapter.setOnItemClickListener(this.mallTypeClickListener);
        this.mall_recycler_view.setAdapter(this.mallTypeAdapter);
    }

    /**
     * 加载广告
     */
    public final void loadBanners() {
        // The body is parsed as a plain list of Banner and passed to the banner view unchanged.
        ApiClient.getWithUser("/fhl/home/listMallAd", false, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Type dataType = new TypeToken<List<Banner>>() {
                }.getType();
                List<Banner> banners = new Gson().fromJson(body, dataType);
                fragment_mall_bv.setData(banners);
            }

            @Override
            public void onFailure(int code, String body) {

            }
        });
    }


    /**
     * 加载topics
     */
    public final void loadTopics() {
        ApiClient.getWithUser("/fhl/malltype/listTopic", false, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Type dataType = new TypeToken<ListResult<Topic>>() {
                }.getType();
                ListResult<Topic> result = new Gson().fromJson(body, dataType);
                Log.d("fhl.MallFragment","list size-->"+(result.list==null?0:result.list.size()));
                // An empty or missing list returns before anything is cleared, so the topics
                // already shown stay.
                if(result.list==null||result.list.isEmpty()){
                    return;
                }
                topics.clear();
                topicGoods.clear();
                for(int i=0;i<result.list.size();i++){
                    Topic topic = result.list.get(i);
                    topics.add(topic);
                    HomeTopicGroup group = new HomeTopicGroup(topic,i);
                    if(topic.goods!=null){
                        // Each topic contributes at most its first 8 goods to the grid; a topic
                        // with null goods adds only to topics.
                        int size = 8;
                        if(topic.goods.size()<8){
                            size = topic.goods.size();
                        }
                        for(int j=0;j<size;j++){
                            Goods goods = topic.goods.get(j);
                            TopicGoodsItem item = new TopicGoodsItem(group,goods);
                            topicGoods.add(item);
                        }
                    }
                }
                // four goods per grid row
                int rows = (topicGoods.size()/4);
                if(topicGoods.size()%4>0){
                    rows+=1;
                }
                // Rows are topicGoods.size() divided by 4, rounded up, e.g. 8 + 3 = 11 items give
                // 2 full rows plus 1 = 3 rows, so with gridItemHeight 300 the grid is 900 px tall.
                int totalHeight = rows*gridItemHeight;
                ViewGroup.LayoutParams layoutParams = mall_fragment_gridview.getLayoutParams();
                layoutParams.height = totalHeight;
                // The adapter and the item click listener are set only on the first successful
                // load; the adapter holds topicGoods, so a later load only notifies it.
                if(topicGridAdapter==null){
                    topicGridAdapter = new HomeTopicGridAdapter(mainActivity.getApplicationContext(),
                            null,topicGoods,topicClickListener);
                    mall_fragment_gridview.setAdapter(topicGridAdapter);
                    mall_fragment_gridview.setOnItemClickListener(goodsClickListener);
                }else{
                    topicGridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String body) {

            }
        });
    }

    /**
     * 加载商城类型
     */
    public final void loadMallTypes() {
        ApiClient.getWithUser("/fhl/malltype/listType", true, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Type dataType = new TypeToken<ListResult<MallType>>() {
                }.getType();
                ListResult<MallType> result = new Gson().fromJson(body, dataType);
                // Clearing before adding means a response with a null list empties the category
                // grid.
                mallTypes.clear();
                if(result.list!=null){
                    mallTypes.addAll(result.list);
                }
                mallTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String body) {

            }
        });
    }

    /**
     * 类型点击
     */
    public BaseRecyclerAdapter.OnItemClickListener mallTypeClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            MallType type = mallTypes.get(position);
            // Opens the goods list for the tapped category's id and name.
            TypeGoodsActivity.startWithCategory(getActivity(),type.categoryId,type.categoryName);
        }
    };

    /**
     * 修正高度
     */
    public final void adjustBannerHeight() {
        float bannerHeight;
        // Unlike the home banner there is no side padding, e.g. width 1080 gives 1080 × 0.489 =
        // 528.12, truncated to 528 px.
        float width = Init.mScreenWidth ;
        bannerHeight = width * 0.489F;
        ViewGroup.LayoutParams layoutParams = this.fragment_mall_bv.getLayoutParams();
        layoutParams.height = (int) bannerHeight;
    }

    /**
     * 商品点击
     */
    public AdapterView.OnItemClickListener goodsClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes topicGoods directly, and the item's id opens the goods detail.
            TopicGoodsItem item = topicGoods.get(position);
            Log.d("fhl.MallFragment","topic-goods-->"+item.name);
            DetailActivity.start(mainActivity,item.id);
        }
    };

    /**
     * 查看全部点击
     */
    public HomeTopicGridAdapter.OnGroupClickListener topicClickListener = new HomeTopicGridAdapter.OnGroupClickListener() {
        @Override
        public void onGroupClick(View view, String title) {
            ArrayList<Goods> goods = new ArrayList<>();
            // Uses the first topic whose title equals the tapped group's title and passes all of
            // its goods, not only the 8 shown; if no title matches, an empty list is passed.
            for(int i=0;i<topics.size();i++){
                Topic topic = topics.get(i);
                if (topic.title.equals(title)){
                    goods.addAll(topic.goods);
                    break;
                }
            }
            TopicActivity.startWithGoods(getActivity(),title,goods);

        }
    };
}
