/*
 * Builds the home screen: a banner, a rotating one-line broadcast, two grids of feature entries
 * and a list of articles. initView wires the views once and creates a LoadingHandler that runs
 * handlerCallback. loadData fetches the banners and broadcast items and the first page of
 * articles, and those responses fill the shared lists and start the timed messages. Message 0
 * rotates the broadcast title and message 1 advances the banner; onPause, onResume and
 * setUserVisibleHint stop and restart them through the autoScrolling flag. Taps on the tappable
 * views and grid items open other screens, most of them only after a login check.
 */
package com.md.fhl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.ArticleActivity;
import com.md.fhl.activity.fhl.FhbActivity;
import com.md.fhl.activity.fhl.SwczActivity;
import com.md.fhl.activity.fhl.UserShiciActivity;
import com.md.fhl.activity.fhl.WebListActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.model.ModelShiciActivity;
import com.md.fhl.activity.search.SearchActivity;
import com.md.fhl.activity.shici.ShiwenShangXiActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.Article;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.HomeResponse;
import com.md.fhl.bean.HomeType;
import com.md.fhl.init.Init;
import com.md.fhl.syq.activity.SyqPagerActivity;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.DividerItemDecoration;
import com.md.fhl.views.MyBannerEx;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ArticleAdapter;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.BigTypeAdapter;
import unnamed.LoadingHandler;
import unnamed.SmallTypeAdapter;

public class HomeFragment extends BaseFragment {
    public HomeFragment() {
    }

    public MyBannerEx my_banner_view;
    public View broadcast_rl;
    public TextView broadcast_tv;
    public TextView search_tv;
    public RecyclerView home_type_small_rv;
    public RecyclerView home_type_big_rv;
    public RecyclerView home_fhzx_rv;
    public ImageButton fragment_home_model_iv;
    public TextView fhzx_more_tv;

    public MainActivity mainActivity;
    public MainActivity.TouchEventListener touchOutsideListener;
    /**
     * Filled from HomeType.getList() only while null, so a view rebuilt on the same instance
     * reuses the same list and click positions still match it.
     */
    public List<HomeType> smallTypes = null;
    public SmallTypeAdapter smallTypeAdapter;
    /**
     * Shared by articleAdapter, its click listener and loadData; a non-empty list means articles
     * were already loaded, so both loadData and articleListCallback skip their work.
     */
    public List<Article> articles = new ArrayList<>();
    public ArticleAdapter articleAdapter;
    public List<HomeType> bigTypes = null;
    public BigTypeAdapter bigTypeAdapter;
    /**
     * Titles that message 0 cycles through in broadcast_tv; replaced as a whole when a banner
     * response brings non-empty bts.
     */
    public List<Article> broadcastArticles = new ArrayList<>();
    /**
     * Once true, initView returns at once, so listeners, adapters and the handler are set up only
     * once per instance.
     */
    public boolean viewInitialized = false;
    public LoadingHandler messageHandler = null;
    /**
     * While true, the message 0 chain reschedules itself; when false, onResume or a visible hint
     * restarts both chains.
     */
    public boolean autoScrolling = true;
    /**
     * Set only after non-empty banner data reaches my_banner_view, so the restart paths never post
     * message 1 for an empty banner.
     */
    private boolean bannersLoaded = false;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    public void getParams(Bundle arguments) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        if (viewInitialized) {
            return;
        }
        Log.d("fhl.HomeFragment", "initView ------------");
        this.mainActivity = (MainActivity) getActivity();
        // Paired with removeTouchListener in onDestroyView so MainActivity does not keep this
        // fragment's listener after the view is gone.
        mainActivity.addTouchListener(this.touchOutsideListener);
        initSmallTypeRv();
        initBigTypeRv();
        initArticleRv();
        adjustBannerHeight();
        // All four tappable views share touchListener, which sends a login prompt or handleClick
        // on finger-up; handleClick then dispatches by view id.
        broadcast_rl.setOnTouchListener(touchListener);
        fhzx_more_tv.setOnTouchListener(touchListener);
        search_tv.setOnTouchListener(touchListener);
        fragment_home_model_iv.setOnTouchListener(touchListener);
        this.viewInitialized = true;
        // Created last; handlerCallback and both load callbacks post to this handler, so a banner
        // response must arrive only after initView has run.
        this.messageHandler = new LoadingHandler(this.handlerCallback);
    }

    @Override
    public void loadData() {
        // The article list is the only marker checked, so banners are also skipped whenever
        // articles are present.
        if (!this.articles.isEmpty()) {
            return;
        }
        loadBanners();
        loadArticleList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mainActivity.removeTouchListener(this.touchOutsideListener);
    }

    /**
     * 手动点击事件
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(getActivity());
                        return true;
                    }
                    handleClick(v);
                    break;
            }
            return false;
        }
    };

    /**
     * 点击handle
     */
    public final void handleClick(View v) {
        // Ids that match no case do nothing.
        switch (v.getId()) {
            case R.id.search_tv:
                SearchActivity.startWithFlag(getActivity(), 0);
                break;
            case R.id.broadcast_rl:
                WebListActivity.start(getActivity(), 3, "实时播报");
                break;
            case R.id.fragment_home_model_iv:
                ModelShiciActivity.start(getActivity());
                break;
            case R.id.fhzx_more_tv:
                ArticleActivity.start(getActivity(), 0, "飞花资讯");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the banner message is removed; a pending broadcast message still runs once, but
        // because autoScrolling is now false it does not reschedule, so that chain ends too.
        if (this.messageHandler != null) {
            this.messageHandler.removeMessages(1);
            this.autoScrolling = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the rotations only if they were stopped. Pending messages are removed first
        // so a single chain of each runs, with the first step after 2000 ms.
        if (!this.autoScrolling) {
            if (this.messageHandler != null) {
                this.autoScrolling = true;
                this.messageHandler.removeMessages(0);
                this.messageHandler.sendEmptyMessageDelayed(0, 2000);
                if (this.bannersLoaded) {
                    this.messageHandler.removeMessages(1);
                    this.messageHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("fhl.HomeFragment", "isVisibleToUser--------------" + isVisibleToUser);
        // Becoming visible restarts the chains the same way onResume does, but only if they were
        // stopped.
        if (isVisibleToUser) {
            if (!this.autoScrolling && this.messageHandler != null) {
                this.autoScrolling = true;
                this.messageHandler.removeMessages(0);
                this.messageHandler.sendEmptyMessageDelayed(0, 2000);
                if (this.bannersLoaded) {
                    this.messageHandler.removeMessages(1);
                    this.messageHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        } else {
            // Becoming hidden stops the chains the same way onPause does.
            if (this.messageHandler != null) {
                this.messageHandler.removeMessages(1);
                this.autoScrolling = false;
            }
        }
    }

    /**
     * 初始化上面类型的RV
     */
    public final void initSmallTypeRv() {
        if (this.smallTypes == null) {
            this.smallTypes = HomeType.getList();
        }
        // Four columns; positions index smallTypes in smallTypeClickListener.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        this.home_type_small_rv.setLayoutManager(manager);
        this.smallTypeAdapter = new SmallTypeAdapter(getContext().getApplicationContext(), this.smallTypes);
        this.smallTypeAdapter.setOnItemClickListener(this.smallTypeClickListener);
        this.home_type_small_rv.setAdapter(this.smallTypeAdapter);
    }

    /**
     * 初始化下面的RV
     */
    public final void initBigTypeRv() {
        if (this.bigTypes == null) {
            this.bigTypes = HomeType.getBigTypeList();
        }
        // Two columns; the decoration is added each time this runs, and the only caller is
        // initView behind its viewInitialized guard.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        this.home_type_big_rv.setLayoutManager(manager);
        this.home_type_big_rv.addItemDecoration(new DividerItemDecoration(getActivity(), -1));

        this.bigTypeAdapter = new BigTypeAdapter(getContext().getApplicationContext(), this.bigTypes);
        this.bigTypeAdapter.setOnItemClickListener(this.bigTypeClickListener);
        this.home_type_big_rv.setAdapter(this.bigTypeAdapter);
    }

    /**
     * 初始化文章列表
     */
    public final void initArticleRv() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        this.home_fhzx_rv.setLayoutManager(manager);
        this.articleAdapter = new ArticleAdapter(getContext().getApplicationContext(), articles);
        this.articleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes articles; the first image URL is passed when the article has
                // any, otherwise null.
                Article article = articles.get(position);
                if (article != null) {
                    String imgUrl = null;
                    if (article.imgUrl != null && article.imgUrl.size() > 0) {
                        imgUrl = article.imgUrl.get(0);
                    }
                    WebViewActivity2.startWithArticle(mainActivity, "飞花资讯", article.title, imgUrl, article.htmlUrl);
                }
            }
        });
        this.home_fhzx_rv.setAdapter(this.articleAdapter);
    }

    /**
     * 类型Listener
     */
    public BaseRecyclerAdapter.OnItemClickListener smallTypeClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Cases are chosen by the string resource id in homeType.name. shici_model and
            // zhuanti_writing open the same screen with false and true and need login;
            // zhuanti_zhuanyong and swcz open without a login check; any other type starts
            // homeType.cls after login.
            HomeType homeType = smallTypes.get(position);
            String title = getResources().getString(homeType.name);
            switch (homeType.name) {
                case R.string.shici_model:
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(getActivity());
                    } else {
                        ShiwenShangXiActivity.start(getActivity(), false);
                    }

                    break;
                case R.string.zhuanti_zhuanyong:
                    UserShiciActivity.start(getActivity(), 8);
                    break;
                case R.string.zhuanti_writing:
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(getActivity());
                    } else {
                        ShiwenShangXiActivity.start(getActivity(), true);
                    }
                    break;
                case R.string.swcz:
                    SwczActivity.start(getActivity(), 0, title);
                    break;
                default:
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(getActivity());
                    } else {
                        HomeType.start(getActivity(), homeType.cls);
                    }
            }
        }
    };

    /**
     * 类型2 的listener
     */
    public BaseRecyclerAdapter.OnItemClickListener bigTypeClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Each case requires login; only fhl passes the resolved title to its screen.
            HomeType homeType = bigTypes.get(position);
            String title = getResources().getString(homeType.name);
            switch (homeType.name) {
                case R.string.fhl:
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(mainActivity);
                    } else {
                        FhlActivity.start(getActivity(), title);
                    }
                    break;
                case R.string.fhb:
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(mainActivity);
                    } else {
                        FhbActivity.start(getActivity());
                    }
                    break;
                case R.string.fxj:
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(mainActivity);
                    } else {
                        SyqPagerActivity.start(getActivity());
                    }
                    break;
                default:
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(getActivity());
                    } else {
                        HomeType.start(getActivity(), homeType.cls);
                    }
            }
        }
    };

    /**
     * 加载广告
     */
    public final void loadBanners() {
        // The response is parsed as a HomeResponse; banners and bts are handled independently, so
        // either part can be applied without the other.
        ApiClient.getWithUser("/fhl/home/getBanners", false, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Type dataType = new TypeToken<HomeResponse>() {
                }.getType();
                HomeResponse homeResponse = new Gson().fromJson(body, dataType);
                if (homeResponse != null) {
                    if (homeResponse.banners != null && homeResponse.banners.size() > 0) {
                        my_banner_view.setData(homeResponse.banners);
                        bannersLoaded = true;
                        // Removing before posting keeps a single banner chain even if a second
                        // response arrives while one is running.
                        messageHandler.removeMessages(1);
                        messageHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                    if (homeResponse.bts != null && homeResponse.bts.size() > 0) {
                        broadcastArticles.clear();
                        broadcastArticles.addAll(homeResponse.bts);
                        // The first title shows at once and broadcastIndex is still 0 for it; the
                        // first rotation waits 3000 ms, and later steps wait 2000 ms.
                        broadcast_tv.setText(homeResponse.bts.get(0).title);
                        messageHandler.removeMessages(0);
                        messageHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
            }

            // A failed request leaves the banner, the broadcast and bannersLoaded unchanged.
            @Override
            public void onFailure(int code, String body) {

            }
        });
    }

    /**
     * 加载文章
     */
    public ApiClient.ResponseCallback articleListCallback = new ApiClient.ResponseCallback() {
        @Override
        public void onSuccess(String body) {
            Type dataType = new TypeToken<BaseList<Article>>() {
            }.getType();
            BaseList<Article> articleBaseList = new Gson().fromJson(body, dataType);
            // Only a response arriving while articles is still empty is applied, so overlapping
            // responses cannot add the page twice.
            if (articleBaseList != null && articleBaseList.list != null && articles.isEmpty()) {
                articles.addAll(articleBaseList.list);
                articleAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int code, String body) {

        }
    };

    /**
     * 修正高度
     */
    public final void adjustBannerHeight() {
        // Height is 0.489 of the screen width minus base_padding on both sides, e.g. width 1080
        // and padding 30 give 1020 × 0.489 = 498.78, truncated to 498 px.
        float bannerHeight;
        float marLeft = getResources().getDimension(R.dimen.base_padding);
        float width = Init.mScreenWidth - marLeft * 2;
        bannerHeight = width * 0.489F;
        ViewGroup.LayoutParams layoutParams = my_banner_view.getLayoutParams();
        // The view's existing LayoutParams object is changed in place and is not set back on the
        // view.
        layoutParams.height = (int) bannerHeight;
    }

    /**
     * 加载列表
     */
    public final void loadArticleList() {
        // Requests page 1 with flag 0, both sent as strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", "1");
        params.put("flag", "0");
        ApiClient.post("/fhl/article/getArticleList", params, this.articleListCallback);
    }

    /**
     * 动画等
     */
    public int broadcastIndex = 0;
    public LoadingHandler.PollingCallback handlerCallback = new LoadingHandler.PollingCallback() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 moves to the next title and wraps, e.g. with 3 titles index 2 becomes 3
            // and resets to 0; with no titles nothing is rescheduled and the chain ends.
            switch (msg.what) {
                case 0:
                    if (broadcastArticles.size() > 0) {
                        broadcastIndex++;
                        if (broadcastIndex >= broadcastArticles.size()) {
                            broadcastIndex = 0;
                        }
                        broadcast_tv.setText(broadcastArticles.get(broadcastIndex).title);
                        if (autoScrolling) {
                            messageHandler.sendEmptyMessageDelayed(0, 2000);
                        }
                    }
                    break;
                case 1:
                    // Message 1 always reschedules, so only removeMessages(1) in onPause or a
                    // hidden hint stops it.
                    my_banner_view.next();
                    messageHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
            }
        }
    };
}
