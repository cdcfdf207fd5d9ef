/*
 * Fetches poem works from the server one page at a time and shows them in the pager, keeping the
 * bottom bar in step with whichever work is on screen. onCreate reads the sort and otherUserId
 * extras, sets up the pager, dialog and click handlers, then requests page 1. parseListResponse
 * fills zuopinList, and the page callback requests the next page when the last loaded item is
 * selected. Each selection makes that work currentZuopin and copies its counts and flags into the
 * bar, and the bar's actions operate on currentZuopin. Replies for follow, collect, like and count
 * requests keep a reference to the work they were sent for, so a reply that arrives after a swipe
 * updates that work rather than the one now shown.
 */
package com.md.fhl.activity.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.CollectVo;
import com.md.fhl.bean.fhl.ModelZuopin;
import com.md.fhl.bean.model.ModelCount;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.stickygridheaders.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.ShareSheetHelper;
import unnamed.ToastUtils;
import unnamed.ZuopinPagerAdapter;

/**
 * Vertical pager of model poem works with like, collect, gift, comment, edit and delete actions.
 */

public class ModelShiciActivity extends AbsBaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    public ImageView back_iv;

    @BindView(R.id.share_iv)
    public ImageView share_iv;

    @BindView(R.id.write_iv)
    public ImageView write_iv;

    @BindView(R.id.collect_iv)
    public ImageView collect_iv;

    @BindView(R.id.comment_iv)
    public ImageView comment_iv;

    @BindView(R.id.like_iv)
    public ImageView like_iv;

    @BindView(R.id.gift_iv)
    public ImageView gift_iv;

    @BindView(R.id.add_guanzhu_iv)
    public ImageView add_guanzhu_iv;

    @BindView(R.id.model_shici_vp)
    public ViewPager2 model_shici_vp;


    @BindView(R.id.nav_like_ll)
    public LinearLayout nav_like_ll;
    @BindView(R.id.nav_like_tv)
    public TextView nav_like_tv;

    @BindView(R.id.nav_comment_ll)
    public LinearLayout nav_comment_ll;
    @BindView(R.id.nav_comment_tv)
    public TextView nav_comment_tv;

    @BindView(R.id.nav_collect_ll)
    public LinearLayout nav_collect_ll;
    @BindView(R.id.nav_collect_tv)
    public TextView nav_collect_tv;

    @BindView(R.id.nav_gift_ll)
    public LinearLayout nav_gift_ll;
    @BindView(R.id.nav_gift_tv)
    public TextView nav_gift_tv;

    @BindView(R.id.nav_update_ll)
    public LinearLayout nav_update_ll;
    @BindView(R.id.nav_update_tv)
    public TextView nav_update_tv;

    @BindView(R.id.nav_del_ll)
    public LinearLayout nav_del_ll;
    @BindView(R.id.nav_del_tv)
    public TextView nav_del_tv;

    /**
     * Holds every work loaded so far, in server order across pages, and is handed to the pager
     * adapter. Each change to it in this class is followed by adapter.notifyDataSetChanged().
     */
    public List<ModelZuopin> zuopinList = new ArrayList<>();

    public ZuopinPagerAdapter adapter = null;
    /**
     * Stays null until the first page is selected. It is reassigned on every selection, and the
     * click actions, the set* helpers and refreshCounts all read it.
     */
    public ModelZuopin currentZuopin = null;

    /**
     * The 1-based page of the list request now in flight or last received. It is raised before a
     * request and lowered again if that request fails.
     */
    public int page = 1;
    /**
     * Both values are copied from each non-empty reply. The next-page check needs the list to hold
     * at least pageLimit items and page to be below totalPages.
     */
    public int totalPages = 1;
    public int pageLimit = 10;
    /**
     * True while a list request is outstanding, so a fast swipe to the end cannot send a second
     * request for the same page.
     */
    private boolean loadingList = false;

    /**
     * Sent unchanged with every list request. getParam overwrites both from the launching intent.
     */
    public int sort = 1;
    public int otherUserId = 0;

    /**
     * Lets onResume skip the first call, which comes straight after onCreate, because the counts
     * then come from the list itself.
     */
    public boolean firstResume = true;

    /**
     * Sets no extras, so getParam falls back to sort 1 and otherUserId 0. FLAG_ACTIVITY_SINGLE_TOP
     * makes Android reuse an instance of this screen that is already on top rather than stack a
     * second one.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ModelShiciActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Passes only the sort extra, and otherUserId keeps its default of 0.
     */
    public static void startWithSort(Context context, int sort) {
        Intent starter = new Intent(context, ModelShiciActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("sort", sort);
        context.startActivity(starter);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_iv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_model_shici;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before loadZuopinList, because that request sends sort and otherUserId.
        getParam();

        // initView binds listeners to the ButterKnife fields, so it relies on the views already
        // being bound by the time super.onCreate returns.
        initView();

        loadZuopinList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("ModelShiciActivity","onRestart----------------");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ModelShiciActivity","onResume----------------");
        // Each later resume, such as coming back from the comment or gift screens, reloads the
        // four counts of the work on screen from the server.
        if (firstResume == false) {
            refreshCounts();
        }
        firstResume = false;

    }

    /**
     * Requests the page held in page. An empty or null body is ignored, and a failure shows the
     * server message and steps a later page back so it can be requested again.
     */
    public final void loadZuopinList() {
        // This is set before posting and cleared in both callbacks, so a failed request does not
        // block later paging.
        loadingList = true;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("otherUserId", otherUserId);
        paramsMap.put("sort", sort);

        ApiClient.post("/model/zuopin/getList", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                loadingList = false;
                // This rolls back the increment made in onPageSelected so that the same page is
                // requested again. For example, if page 3 fails, page returns to 2 and reaching
                // the last item again asks for 3. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShort(ModelShiciActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                loadingList = false;
                // A null or empty body leaves the list unchanged and skips parsing.
                if (response != null && !response.equals("")) {
                    parseListResponse(response);
                }
            }
        });
    }

    /**
     * The orientation is vertical, so works are swiped up and down. The pager starts with the
     * empty zuopinList and fills in through notifyDataSetChanged once parseListResponse adds
     * items.
     */
    public void setupPager() {
        model_shici_vp.registerOnPageChangeCallback(pageChangeCallback);

        adapter = new ZuopinPagerAdapter(this, zuopinList);
        model_shici_vp.setAdapter(adapter);
        model_shici_vp.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }


    /**
     * An empty first page, or a missing page or list, returns early and leaves the list and the
     * paging totals as they were.
     */
    public final void parseListResponse(String response) {
        Type type = new TypeToken<BaseList<ModelZuopin>>() {
        }.getType();

        BaseList<ModelZuopin> baseList = new Gson().fromJson(response, type);

        // Only two cases return here: a reply with no object or no list, and an empty list for
        // page 1. An empty list for a later page falls through, updates totalPages and pageLimit,
        // and appends nothing.
        if (baseList == null || baseList.list == null || baseList.list.isEmpty()) {
            if (page == 1 || baseList == null || baseList.list == null) {
                return;
            }
        }
        // totalPages is taken from the reply on every call, so a shrinking result set stops
        // further paging.
        totalPages = baseList.pages;
        pageLimit = baseList.limit;

        // The server's own page number decides the action. Page 1 replaces the whole list, and any
        // other page is appended. For example, with 10 items loaded, a reply for page 2 holding 10
        // more leaves 20.
        if (baseList.page == 1) {
            zuopinList.clear();
            zuopinList.addAll(baseList.list);
        } else {
            zuopinList.addAll(baseList.list);
        }
        adapter.notifyDataSetChanged();
    }


    public final void getParam() {
        Intent intent = getIntent();
        // A missing extra gives sort 1 and otherUserId 0, the same values the fields start with.
        sort = intent.getIntExtra("sort", 1);
        otherUserId = intent.getIntExtra("otherUserId", 0);
    }

    public final void initView() {
        setupPager();

        // The delete dialog is built once here and reused by showDeleteDialog each time.
        createDeleteDialog();

        share_iv.setOnClickListener(this);
        add_guanzhu_iv.setOnClickListener(this);
        write_iv.setOnClickListener(this);

        nav_like_ll.setOnClickListener(this);
        nav_comment_ll.setOnClickListener(this);
        nav_collect_ll.setOnClickListener(this);
        nav_gift_ll.setOnClickListener(this);
        nav_update_ll.setOnClickListener(this);
        nav_del_ll.setOnClickListener(this);


    }

    //监听viewpager滑动改变
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // currentPosition is remembered so deleteZuopin can remove the entry at this same
            // index.
            currentPosition = position;

            // position comes from the pager, which draws its items from zuopinList, so it is used
            // directly as a list index.
            currentZuopin = zuopinList.get(position);

            nav_comment_tv.setText(currentZuopin.commentCount + "");
            nav_collect_tv.setText(currentZuopin.collectCount + "");
            nav_gift_tv.setText(currentZuopin.giftCount + "");
            nav_like_tv.setText(currentZuopin.likeCount + "");

            // Each setter writes the flag back into currentZuopin and swaps the matching icon. A
            // reply that came in for this work while it was off screen therefore shows up here.
            setCollected(currentZuopin.isCollected);
            setFollowed(currentZuopin.isFollowed);
            setZan(currentZuopin.isZan);

            // load the next page when the last loaded item is reached
            if (currentPosition > 0 && currentPosition == zuopinList.size() - 1) {
                // The next page is requested only when no request is running, more pages remain,
                // and the list holds at least a full page. For example, with page 1, totalPages 3,
                // pageLimit 10 and 10 items, selecting index 9 sets page to 2 and loads it. With 7
                // items nothing is requested. Index 0 is excluded by the outer check.
                if (!loadingList && page < totalPages && pageLimit <= zuopinList.size()) {
                    page++;
                    loadZuopinList();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    public AlertDialog deleteDialog = null;
    /**
     * This is written by onPageSelected and read by deleteZuopin as the index to remove.
     */
    public int currentPosition;

    /**
     * DialogUtil reports the pressed button through id. Only -5 starts deletion, and any other id
     * just dismisses the dialog.
     */
    public final void createDeleteDialog() {
        deleteDialog = DialogUtil.showConfirmDialog(this, "删除提示", "确认删除吗", "确定", "", "取消", new DialogUtil.DialogClickListener() {
            @Override
            public void onButtonClick(DialogInterface dialog, int which, int id) {
                if (id == -5) {
                    deleteZuopin();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    public final void showDeleteDialog() {
        // The dialog is not shown once the activity is finishing, nor a second time while it is
        // already open.
        if (!isFinishing()) {
            if (deleteDialog != null && !deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        }
    }

    /**
     * This deletes the work currently on screen, using the loading dialog and toasts to report
     * progress and outcome.
     */
    public final void deleteZuopin() {
        showLoadingDialog();
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The id is read when the request is built, so the deletion targets the work shown at that
        // moment.
        paramsMap.put("id", currentZuopin.id);

        ApiClient.post("/model/zuopin/del", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ModelShiciActivity.this, msg);

                // Either of these two failure codes also opens the login screen after the toast.
                if (code == 501 || code == 401) {
                    LoginActivity.start(ModelShiciActivity.this);
                }
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                ToastUtils.showShort(ModelShiciActivity.this, "删除成功!");

                // This removes by the index held when the reply arrives, which is the page
                // selected at that time.
                zuopinList.remove(currentPosition);
                adapter.notifyDataSetChanged();
                // If another work has moved into the same index, the selection handler is re-run
                // by hand so currentZuopin and the bar show that work. For example, deleting index
                // 2 of 5 shows the former index 3. Deleting the last index skips this call.
                if (currentPosition < zuopinList.size()) {
                    pageChangeCallback.onPageSelected(currentPosition);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_iv:
                ShareSheetHelper.share(this,model_shici_vp);
                break;

            //创建新的作品
            case R.id.write_iv:
                WriteModelZuoPinActivity.start(this);
                break;

            case R.id.nav_update_ll:
                // Opens the editor for the work on screen with request code 1.
                WriteModelZuoPinActivity.startForResult(this, currentZuopin,1);
                break;

            case R.id.nav_del_ll:
                showDeleteDialog();
                break;

            case R.id.add_guanzhu_iv:
                // Follow, like and collect each check login first and open the login screen
                // instead of acting when the user is not logged in.
                if (!UserManager.isNotLogin()) {
                    toggleFollow();
                } else {
                    LoginActivity.start(this);
                }
                break;

            case R.id.nav_gift_ll:
                if (currentZuopin.userVo != null) {
                    // A gift is offered only when the work carries its author's userVo, whose
                    // nickname is passed along with the author and work ids.
                    GiveGiftActivity.start(this, currentZuopin.userVo.nickname, currentZuopin.userId, currentZuopin.id, 13, false);
                }
                break;

            case R.id.nav_like_ll:
                if (!UserManager.isNotLogin()) {
                    toggleZan();
                } else {
                    LoginActivity.start(this);
                }

                break;

            case R.id.nav_collect_ll:
                if (!UserManager.isNotLogin()) {
                    toggleCollect();
                } else {
                    LoginActivity.start(this);
                }
                break;

            case R.id.nav_comment_ll:
                ModelCommentActivity.start10(this, currentZuopin.id, currentZuopin.userId);

                break;
        }
    }

    public final void toggleFollow() {
        // A user cannot follow themselves, so no request is sent when the work's author is the
        // logged-in user.
        if (currentZuopin.userId == UserManager.getUserId()) {
            ToastUtils.showShort(this, "您对自己已经很关注了");
            return;
        }

        showLoadingDialog();

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("authId", currentZuopin.userId);
        // The work is captured before posting so the reply can be applied to it even after the
        // user has swiped away.
        final ModelZuopin zuopin = currentZuopin;
        ApiClient.post("/fhl/follow/addOrDel", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(ModelShiciActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                Type type = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo collectVo = new Gson().fromJson(response, type);
                if (collectVo != null) {
                    ToastUtils.showShort(ModelShiciActivity.this, collectVo.msg);
                    // The flag is stored in the work the request was made for.
                    if (zuopin == currentZuopin) {
                        setFollowed(collectVo.canceled == false);
                    } else {
                        zuopin.isFollowed = collectVo.canceled == false;
                    }
                }
            }
        });
    }

    public final void toggleCollect() {
        // Collecting is refused for the user's own work, and refusal sends no request.
        if (currentZuopin.userId == UserManager.getUserId()) {
            ToastUtils.showShort(this, "自己作品何须收藏");
            return;
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        // The work is captured before posting so the reply can be matched against whatever is
        // current when it arrives.
        final ModelZuopin zuopin = currentZuopin;
        paramsMap.put("zuopinId", currentZuopin.id + "");
        paramsMap.put("groupId", 13);
        ApiClient.post("/fhl/collect/addOrDel", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(ModelShiciActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo collectVo = new Gson().fromJson(response, type);
                if (collectVo != null) {
                    ToastUtils.showShort(ModelShiciActivity.this, collectVo.msg);
                    if (zuopin == currentZuopin) {
                        setCollected(collectVo.canceled == false);
                        // After a successful collect or uncollect, the counts are reloaded from
                        // the server rather than adjusted locally.
                        refreshCounts();
                    } else {
                        zuopin.isCollected = collectVo.canceled == false;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled here. The returned giftCount is added to
        // the cached total, so a total of 3 plus a result of 2 shows 5.
        if (2 == requestCode) {
            if (resultCode == RESULT_OK) {
                int giftCount = data.getIntExtra("giftCount", 0);
                currentZuopin.giftCount = currentZuopin.giftCount + giftCount;
                nav_gift_tv.setText(currentZuopin.giftCount + "");
            }
        }
    }

    /**
     * Liking has no self-check, and a success reloads the counts through refreshCounts in the same
     * way as collect.
     */
    public final void toggleZan() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("zuopinId", currentZuopin.id + "");
        paramsMap.put("groupId", 13);
        final ModelZuopin zuopin = currentZuopin;
        ApiClient.post("/model/zuopin/zan", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(ModelShiciActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<CollectVo>() {
                }.getType();
                CollectVo collectVo = new Gson().fromJson(response, type);
                if (collectVo != null) {
                    ToastUtils.showShort(ModelShiciActivity.this, collectVo.msg);
                    if (zuopin == currentZuopin) {
                        setZan(collectVo.canceled == false);
                        refreshCounts();
                    } else {
                        zuopin.isZan = collectVo.canceled == false;
                    }
                }
            }
        });
    }

    /**
     * All three set* methods write into currentZuopin, so they must only be called after a page
     * has been selected.
     */
    public final void setFollowed(boolean followed) {
        currentZuopin.isFollowed = followed;
        if (followed == true) {
            add_guanzhu_iv.setImageResource(R.mipmap.add_guanzhu2);
        } else {
            add_guanzhu_iv.setImageResource(R.mipmap.add_guanzhu);
        }
    }

    public final void setZan(boolean zan) {
        currentZuopin.isZan = zan;
        if (zan == true) {
            like_iv.setImageResource(R.mipmap.liked_light);
        } else {
            like_iv.setImageResource(R.mipmap.zan_white);
        }
    }

    public final void setCollected(boolean collected) {
        currentZuopin.isCollected = collected;
        if (collected == true) {
            collect_iv.setImageResource(R.mipmap.collect_yellow);
        } else {
            collect_iv.setImageResource(R.mipmap.collect_wp2);
        }
    }

    public final void refreshCounts() {
        // The null check covers an onResume that arrives before any page has been selected.
        if (currentZuopin == null) return;
        // The work is captured so the reply updates the work the request was sent for, even after
        // a swipe.
        final ModelZuopin zuopin = currentZuopin;

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("zuoPinId", currentZuopin.id + "");
        ApiClient.post("/model/zuopin/getCount", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(ModelShiciActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<ModelCount>() {
                }.getType();
                ModelCount modelCount = new Gson().fromJson(response, type);
                if (modelCount != null) {
                    // Overwrites all four cached counts with the server's values, then redraws the
                    // nav numbers if the work is still shown.
                    zuopin.commentCount = modelCount.commentCount;
                    zuopin.collectCount = modelCount.collectCount;
                    zuopin.giftCount = modelCount.giftCount;
                    zuopin.likeCount = modelCount.likeCount;

                    if (zuopin == currentZuopin) {
                        nav_comment_tv.setText(currentZuopin.commentCount + "");
                        nav_collect_tv.setText(currentZuopin.collectCount + "");
                        nav_gift_tv.setText(currentZuopin.giftCount + "");
                        nav_like_tv.setText(currentZuopin.likeCount + "");
                    }
                }
            }
        });
    }
}
