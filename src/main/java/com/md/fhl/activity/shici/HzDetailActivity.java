/*
 * Shows one Chinese character's detail. It posts the character to the zidian detail endpoint, then
 * fills the head character and pinyin, starts the character's video and passes the parsed HzDetail
 * to three tab fragments. detail is the shared state: showZiInfo, playVideo, playPinyin and
 * showZiTou each read it and do nothing while it, or the part they need, is null. The request
 * starts from initParams, before setContentView, so its success callback needs initView and
 * initViewpager to have run by the time it arrives.
 */
package com.md.fhl.activity.shici;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.gallafen.nplayer.iplay.IPlayCallback;
import com.gallafen.playview.HZPlayView;
import com.gallafen.playview.SimplePlayView;
import com.gallafen.playview.UIPlayView;
import com.gallafen.playview.bean.VideoParam;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.bean.fhl.HzDetail;
import com.md.fhl.views.PagerSlidingTabStrip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FragmentListAdapter;
import unnamed.HzDetailFragment;
import unnamed.Mp3Player;

public class HzDetailActivity extends BaseActivity implements View.OnClickListener {

    public TextView backText;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public SimplePlayView playView;
    public TextView ziTouText;
    public TextView ziTouLabel;
    public TextView pinyinLabel;
    public View loadingView;

    public HzDetail detail;
    public String word = null;
    /**
     * isSpy comes from the Intent and is forwarded to every tab fragment; start never sets it, so
     * it is false there.
     */
    public boolean isSpy = false;

    public Mp3Player pinyinPlayer;
    /**
     * Holds the three HzDetailFragment pages in tab order; loadZiDetail casts each entry back to
     * HzDetailFragment.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, String word) {
        Intent intent = new Intent(context, HzDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("word", word);

        context.startActivity(intent);
    }

    public final void initParams() {

        Intent intent = getIntent();
        word = intent.getStringExtra("word");
        isSpy = intent.getBooleanExtra("isSpy", false);

        // A null word skips the request and leaves the screen without detail.
        loadZiDetail(word);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initParams();
        // setContentView must come before initView, which looks up every view by id.
        setContentView(R.layout.activity_hz_detail);
        initView();
        initViewpager();

        initPlayer();
        // pinyinPlayer is created last; playPinyin and onDestroy use it.
        pinyinPlayer = new Mp3Player();
    }

    public final void initView() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.hz_detail_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.hz_detail_viewpager);
        playView = (SimplePlayView) findViewById(R.id.play_view);
        ziTouText = (TextView) findViewById(R.id.hz_play_default_tv);
        ziTouLabel = (TextView) findViewById(R.id.detail_word);
        pinyinLabel = (TextView) findViewById(R.id.detail_word_py);
        loadingView = findViewById(R.id.hz_play_layout);

        initBackButton();

        playView.setOnClickListener(this);
        ziTouLabel.setOnClickListener(this);
        pinyinLabel.setOnClickListener(this);

    }

    public final void initViewpager() {
        ArrayList<String> titles = new ArrayList<>();

        fragments.add(newFragment(1));
        fragments.add(newFragment(2));
        fragments.add(newFragment(3));

        titles.add(getString(R.string.hz_tab_shiyi));
        titles.add(getString(R.string.hz_tab_yanbian));
        titles.add(getString(R.string.hz_tab_cidian));

        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        fragmentListAdapter.setTitles(titles);
        viewPager.setAdapter(fragmentListAdapter);
        // A limit of 3 with three pages keeps all three pages retained while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setViewPager(viewPager);
        styleTabs(tabStrip);
    }

    public final void initBackButton() {
        backText =(TextView) findViewById(R.id.common_head_back);
        backText.setText(R.string.hz_detail_title);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * This is gated on pinYin alone, so a detail without pinyin shows no labels and no video, even
     * when it has a url.
     */
    public final void showZiInfo() {
        if (detail != null
                && detail.zi != null
                && detail.zi.pinYin != null) {

            pinyinLabel.setText(detail.zi.pinYin);
            ziTouLabel.setText(detail.zi.ziTou);
            playVideo();
        }
    }

    public UIPlayView.PlayBaseData playData;
    public IPlayCallback playCallback = new IPlayCallback() {
        @Override
        public void onStart() {
            // ziTouText, set to a blank white cover in playVideo, is hidden 100 ms after playback
            // starts.
            ziTouText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ziTouText.setVisibility(View.GONE);
                }
            },100);
        }

        @Override
        public void onReTry() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onSeekTo(int msec) {

        }

        @Override
        public void onRelease() {

        }

        @Override
        public void onBuffing() {

        }
    };

    public final void initPlayer() {

        // The small-screen size comes from dimension resources, truncated to whole pixels.
        int smallWidth = (int) getResources().getDimension(R.dimen.hz_video_small_width);
        int smallHeight = (int) getResources().getDimension(R.dimen.hz_video_small_height);

        playData =  new UIPlayView.PlayBaseData();
        playData.smallScreenWidth = smallWidth;
        playData.smallScreenHeight = smallHeight;
        playData.playRootView = playView;
        playData.playCallback = playCallback;
        playView.initPlayView(playData);
        playView.setPlayCallback(new HZPlayView.OnPlayCallBack() {
            @Override
            public void onError(int status, int errorCode) {

                // On a play error the character text is shown instead of the video.
                showZiTou();

            }

            @Override
            public void onLoadingEnd() {

                // INVISIBLE hides the cover but keeps its layout space, unlike the GONE used in
                // onStart.
                ziTouText.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void showZiTou() {
        // The loading view is removed whether or not there is a character to show.
        loadingView.setVisibility(View.GONE);
        if (detail != null
                && detail.zi != null
                && detail.zi.ziTou != null) {

            ziTouText.setBackgroundResource(R.mipmap.iv_bgdict);
            ziTouText.setVisibility(View.VISIBLE);
            ziTouText.setText(detail.zi.ziTou);
        }
    }

    public final void playVideo() {
        if (detail != null
                && detail.zi != null
                && detail.zi.url != null) {

            VideoParam param = new VideoParam();
            // A blank white ziTouText covers the player until playback starts or loading ends.
            ziTouText.setBackgroundResource(R.color.white);
            ziTouText.setVisibility(View.VISIBLE);
            ziTouText.setText("");
            param.msec = 0;
            param.title = "你好";
            param.url = detail.zi.url;
            playView.startPlay(param.url);
        }
    }

    public final void playPinyin() {
        if (detail != null
                && detail.pinyinList != null
                && detail.pinyinList.size() != 0) {

            // Null or empty lists are ignored, so taps do nothing before the detail loads.
            pinyinPlayer.setPlaylist(detail.pinyinList);
        }
    }

    /**
     * 加载详情
     */
    public void loadZiDetail(String keyword) {
        // The null check is on the word field, while the request sends keyword; the only call
        // passes word for both.
        if (word == null) {
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> values = new HashMap<>();
        values.put("zi", keyword);

        ApiClient.post("/fhl/zidian/getZiDetail", values, new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String o) {
                        disLoadingDialog();
                        Type type = new TypeToken<HzDetail>() {}
                                .getType();
                        detail = new Gson().fromJson(o, type);

                        showZiInfo();

                        // Each tab fragment gets the same parsed detail, which is null when the
                        // body is empty.
                        for (int i = 0; i < fragments.size(); i++) {
                            ((HzDetailFragment) fragments.get(i)).loadDetail(detail);
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        disLoadingDialog();
                    }
                }
        );
    }

    /**
     * Each fragment gets its flag and isSpy as arguments. The flags 1 to 3 line up with the titles
     * added in the same order.
     */
    public final HzDetailFragment newFragment(int flag) {
        HzDetailFragment fragment = new HzDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("flag", flag);
        bundle.putBoolean("isSpy", isSpy);

        fragment.setArguments(bundle);
        return fragment;
    }


    public final void styleTabs(PagerSlidingTabStrip tabStrip) {
        // Underline and indicator heights of 0 and a transparent divider leave text colour as the
        // only mark of the selected tab.
        tabStrip.setShouldExpand(true);
        tabStrip.setSnap(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.hz_detail_tab_text_size));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.tab_accent));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.tab_accent));
        tabStrip.setTextColor(getResources().getColor(R.color.normal_text_color));
        tabStrip.setTabBackground(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_view:
                // A tap on the video restarts it from the detail's url.
                playVideo();
                break;
            case R.id.detail_word_py:
            case R.id.detail_word:
                playPinyin();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts on return only once the detail has loaded; the first play comes from
        // showZiInfo.
        if (detail != null) {
            playVideo();
        }

    }

    @Override
    public void onPause() {
        // playView is paused here, and in onDestroy it is released together with pinyinPlayer,
        // before the base class runs.
        playView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        playView.onDestroy();
        pinyinPlayer.release();
        super.onDestroy();
    }
}
