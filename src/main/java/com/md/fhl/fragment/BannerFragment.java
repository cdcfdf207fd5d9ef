/*
 * Shows one banner image and, when a logged-in user taps it, opens the screen picked by the
 * banner's adType. newInstance puts the Banner into the arguments bundle under "banner", getParams
 * reads it back into the banner field, and initView loads banner.urlImg with Glide and sets the
 * click handler. loadData does nothing, because all content comes from the arguments.
 */
package com.md.fhl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.activity.fhl.StudyActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.activity.shici.ShiwenShangXiActivity;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.activity.vip.FhlCardActivity;
import com.md.fhl.activity.vip.VipActivity;
import com.md.fhl.bean.Banner;
import com.md.fhl.utils.UserManager;
import com.shehuan.niv.NiceImageView;

import unnamed.BaseFragment;

public class BannerFragment extends BaseFragment {
    public NiceImageView fragment_banner_iv;

    public Banner banner = null;

    /**
     * The Banner goes into the arguments as a Serializable under the key "banner", the same key
     * getParams reads.
     */
    public static BannerFragment newInstance(Banner banner) {
        BannerFragment bannerFragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("banner", banner);
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }

    @Override
    public void getParams(Bundle bundle) {
        // A missing bundle leaves banner null: no image loads and taps are ignored.
        if (bundle != null) {
            banner = (Banner) bundle.getSerializable("banner");
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_banner;
    }

    @Override
    public void initView(View view) {
        if (banner != null) {
            // mRequestOptions is used as the Glide options for every banner image.
            Glide.with(getActivity())
                    .load(banner.urlImg)
                    .apply(mRequestOptions)
                    .into(fragment_banner_iv);
        }
        // The listener is set even without a banner; the null check inside covers that case.
        fragment_banner_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banner == null) return;
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                    return;
                }

                // adType picks the target screen; a value not matched by any branch makes the tap
                // do nothing.
                if (banner.adType == 0) {
                    // For type 0 the R.string.fhl text is passed on to FhlActivity.
                    String wxAdAppid = getResources().getString(R.string.fhl);
                    FhlActivity.start(getActivity(),wxAdAppid);
                } else if (banner.adType == 2) {
                    StudyActivity.start(getActivity());
                } else if (banner.adType == 3) {
                    // Types 3 and 4 open the same activity and differ only in the true or false
                    // flag.
                    ShiwenShangXiActivity.start(getActivity(),true);
                } else if (banner.adType == 4){
                    ShiwenShangXiActivity.start(getActivity(),false);
                } else if(banner.adType == 1){
                    ShiciDetailActivity.startDetail(getActivity(), banner.contentId);
                } else if(banner.adType == 5){
                    WebViewActivity2.start(getActivity(), banner.name, banner.urlHtml);
                } else if(banner.adType == 6){
                    TikuActivity.start(getActivity());
                } else if(banner.adType == 7){
                    // vipLevel stays 0 when there is no user info or no vip record.
                    short vipLevel = 0;
                    if(UserManager.getUserInfo() != null && UserManager.getUserInfo().vip != null){
                        vipLevel = UserManager.getUserInfo().vip.vipLevel;
                    }
                    VipActivity.start(getActivity(), vipLevel);
                }else if(banner.adType == 8){
                    FhlCardActivity.start(getActivity());
                } else if (banner.adType == 9) {
                    // Type 9 opens no screen; it only sends a broadcast with action
                    // "select_mall_action".
                    Intent intent = new Intent();
                    intent.setAction("select_mall_action");
                    getActivity().sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }
}
