/*
 * Shows a paged feed of posts of the current area type, under a header with a cover image, the
 * owner's avatar and nickname, and a bar previewing the newest manager post. It supplies the base
 * fragment's hooks: the list URL, request body, Gson type, adapter, header view and item listener.
 * getParams reads authorId and isManager from the arguments that newInstance builds. initView
 * loads the cover and, on the user's own home, the newest manager post; whether that post exists
 * is kept in managerVisible, so switchType can show or hide the bar when the type changes. The
 * cover can be replaced through ImgUploadTools, and list items can be opened, copied or deleted.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.Cover;
import com.md.fhl.bean.fhl.SyqVo;
import com.md.fhl.fragment.AbsSyqFragment;
import com.md.fhl.init.Init;
import com.md.fhl.syq.activity.SyqDetailActivity;
import com.md.fhl.syq.activity.SyqPagerActivity;
import com.md.fhl.tools.ClipTools;
import com.md.fhl.tools.ImgUploadTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FhlNineLayout;
import com.md.fhl.views.SwipeHeaderFooterRv;
import com.shehuan.niv.NiceImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SyqHomeFragment extends AbsSyqFragment {


	/**
	 * isManager forces 4 in getParams; switchType changes this value and refreshes the list.
	 */
	public int type = 1;//1：竞价区   2：成人区   3：少儿区  4：管理区
	public RequestOptions avatarOptions = null;
    public long authorId = 0;//大于0表示指定用户发的说说
    public boolean isManager = false;//是否是管理中心

    /**
     * After a crop succeeds, the URL is sent to the server and also shown at once, so the cover
     * changes before the update reply arrives; that reply then reloads it through applyCoverJson.
     */
    public ImgUploadTools.OnCropListener cropListener = new ImgUploadTools.OnCropListener() {
        @Override
        public void onSuccess(String imgUrl) {
            //提交新的封面地址
            requestCoverUpdate(imgUrl);

            //刷新图片
            Glide.with(getActivity()).load(imgUrl).apply(mRequestOptions).into(coverView);
        }
    };


    public ImageView coverView;
    public NiceImageView avatarView;
    public View syqDetailView;
    public LinearLayout managerBar;
    public TextView managerView;
    public TextView nicknameView;
    public TextView tabTitle;
    public CircularImage headAvatar;
    public TextView postNickname;
    public TextView contentView;
    public TextView timeView;
    public FhlNineLayout galleryLayout;
    public TextView zanView;
    public TextView hateView;
    public TextView commentView;
    public ImgUploadTools uploadTools = null;
    public SyqListAdapter syqAdapter;
    public boolean managerVisible = false;




    public SyqVo newestSyq = null;


    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View head = inflater.inflate(R.layout.header_syq_home, null,false);

        coverView = (ImageView) head.findViewById(R.id.cover_img);
        managerBar = head.findViewById(R.id.manager_bar);
        managerView = head.findViewById(R.id.manager_btn);
        syqDetailView = head.findViewById(R.id.syq_detail);
        avatarView = head.findViewById(R.id.avatar);
        nicknameView = head.findViewById(R.id.nickname);
        tabTitle = head.findViewById(R.id.tab_title);

        // On tablets the cover height is set to 0.489 of the screen width, so 1600 px wide gives
        // 782 px; the existing LayoutParams object is changed in place.
        if (Init.isPad){
            float height = Init.mScreenWidth * 0.489f;
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.height = (int) height;
        }

        coverView.setImageResource(R.mipmap.cover_default);

        // Only the user's own home fills the nickname and avatar from local data here; for another
        // author they come from loadCover's reply.
        if (authorId == 0){
            //设置个人头像和昵称
            nicknameView.setText(UserManager.getNickName());
            Glide.with(getActivity()).load(UserManager.getAvatarUrl()).apply(mRequestOptions).into(avatarView);
        }

        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                    return;
                }
                //需要设置比例
                uploadTools.uploadPhoto(Init.mScreenWidth, coverView.getHeight(), Init.mScreenWidth, coverView.getHeight());
            }
        });

        managerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SyqPagerActivity.startWithAuthor(getContext(), 0, true);
            }
        });

        syqDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This depends on newestSyq, which is set only by loadManagerNewest; the detail
                // opens with type 4.
                SyqDetailActivity.launch(getContext(), newestSyq.id, newestSyq.userId, 4);
            }
        });

        // The bar starts visible only for a type other than 1 on a page not tied to one author;
        // loadManagerNewest and switchType adjust it later.
        if (type != 1 && authorId <= 0){
            managerBar.setVisibility(View.VISIBLE);
        }else {
            managerBar.setVisibility(View.GONE);
        }

        // Binds the preview views inside the manager bar so bindSyqHeader can fill them later.
        bindHeaderViews(head);

        return head;
    }



    @Override
    public SyqBaseAdapter getAdapter(List<SyqVo> dataList) {
        // The adapter is kept so deleteSyq can refresh it after removing an item; it gets the
        // application context, not the activity.
        syqAdapter = new SyqListAdapter(getActivity().getApplicationContext(), dataList);
        return syqAdapter;
    }


    @Override
    public Type getType() {
        // loadManagerNewest also parses its reply with this type, so both replies must have the
        // same BaseList shape.
        return new TypeToken<BaseList<SyqVo>>(){}.getType();
    }

    /**
     * A userId of 0 means the current user's own home; a positive id shows one author's posts.
     */
    public static SyqHomeFragment newInstance(long userId, boolean isManager){
        SyqHomeFragment fragment = new SyqHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("authorId", userId);
        bundle.putBoolean("isManager", isManager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getParams(Bundle params) {
        if (params != null){
            authorId = params.getLong("authorId");
            isManager = params.getBoolean("isManager");

            // The manager center lists type 4, whatever type was set before.
            if (isManager){
                type = 4;
            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        uploadTools = ImgUploadTools.newInstance(getActivity(), this, cropListener);
        avatarOptions = new RequestOptions().placeholder(R.mipmap.avatar_placeholder)
                .error(R.mipmap.avatar_placeholder).fallback(R.mipmap.avatar_placeholder);

        setScrollListener(new SwipeHeaderFooterRv.OnMyScrollListener() {
            @Override
            public void onScroll(int scrollXDistance, int scrollYDistance, int oldScrollX, int oldScrollY) {
                // Passes the vertical scroll and the cover height to the host; nothing happens
                // until setScrollListener has been called.
                if (scrollListener != null){
                    scrollListener.onHeaderScroll(scrollYDistance, oldScrollY, coverView.getHeight());
                }
            }
        });


        loadCover();

        // The newest manager post is fetched only on the user's own, non-manager home; elsewhere
        // managerVisible stays false, so switchType never shows the bar.
        if (authorId == 0 && !isManager){
            loadManagerNewest();
        }else {
            managerBar.setVisibility(View.GONE);
        }

    }

    @Override
    public HashMap<String, Object> getBodyMap() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);

        // authorId is sent only when listing one author outside the manager center; page comes
        // from the base fragment.
        if (authorId > 0 && !isManager){
            params.put("authorId", authorId);
        }

        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and crop results are passed on to uploadTools, which needs them to finish the
        // cover change.
        uploadTools.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public AbsSyqFragment.ItemListener getListener() {
        return new ItemListener<SyqVo>() {
            @Override
            public void onItemClickListener(SyqVo syq) {
                // Opening a post requires a login; the detail screen receives the fragment's
                // current type.
                if (UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                    return;
                }

                SyqDetailActivity.launch(getContext(), syq.id, syq.userId, type);
            }

            @Override
            public void onItemLongClickListener(SyqVo vo) {
                showItemMenu(vo);
            }
        };
    }



    public final void setContentPreview(SyqVo syq){

        if (syq.content != null){
            String[] contents = syq.content.split("\n");
            // With more than three lines, the first three are shown, and the arrow drawable below
            // the text marks the preview as cut.
            if (contents != null && contents.length > 3){
                //前三行加上它们之间的两个换行符
                int len = contents[0].length() + contents[1].length() + contents[2].length() + 2;
                // For "a\nbb\nccc\nd" the length is 1 + 2 + 3 + 2 = 8, and substring(0, 8) is
                // "a\nbb\nccc".
                String preview = syq.content.substring(0, len);
                contentView.setText(preview);
                contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, R.mipmap.syq_content_arrow);
            }else {

                // Text of three lines or fewer but over 50 characters is cut to its first 50;
                // shorter text is shown whole, and any earlier arrow is cleared.
                if (syq.content.length() > 50){
                    String preview = syq.content.substring(0, 50);
                    contentView.setText(preview);
                    contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, R.mipmap.syq_content_arrow);
                }else {
                    contentView.setText(syq.content);
                    contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0);
                }
            }
        }else {
            contentView.setText("");
        }


    }

    /**
     * Looks up the manager-bar preview views; this must run before bindSyqHeader, which writes
     * into these fields.
     */
    public final View bindHeaderViews(View parent) {
        headAvatar = (CircularImage) parent.findViewById(R.id.user_header_iv);
        postNickname = (TextView) parent.findViewById(R.id.tv_nickname);
        contentView = (TextView) parent.findViewById(R.id.tv_content);
        timeView = parent.findViewById(R.id.tv_time);
        galleryLayout = (FhlNineLayout) parent.findViewById(R.id.gallery_layout);
        TextView labelView = (TextView) parent.findViewById(R.id.syq_zan_tv);

        zanView = (TextView) parent.findViewById(R.id.tv_zan);
        hateView = (TextView) parent.findViewById(R.id.tv_hate);
        commentView = (TextView) parent.findViewById(R.id.tv_comment);

        return parent;
    }


    public final void deleteSyq(final SyqVo syqVo){
        HashMap<String, Object> bodyMap = new HashMap<>();
        // The fragment's current type is sent along with the post id.
        bodyMap.put("syqId", syqVo.id);
        bodyMap.put("type", type);

        ApiClient.post("/fhl/syqnew/delSyq", bodyMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The local list changes only after the server confirms; any exception thrown
                    // here is printed, not rethrown.
                    dataList.remove(syqVo);
                    syqAdapter.notifyDataSetChanged();
                    ToastUtils.showShort(getActivity(), getActivity().getString(R.string.delsyq_success));
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(getActivity(), msg);
            }
        });
    }


    public final void requestCoverUpdate(final String imgUrl){
        // A null URL returns before the dialog, so no loading dialog is left open.
        if (imgUrl == null) return;

        // The dialog is dismissed on both success and failure below.
        showLoadingDialog();

        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("imgUrl", imgUrl);
        bodyMap.put("coverType", 0);

        ApiClient.post("/fhl/syq/updateCover", bodyMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                applyCoverJson(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(getActivity(), msg);
            }
        });
    }




    public final void applyCoverJson(String data){
        // Null or empty data leaves the header untouched; avatar and nickname are replaced only
        // when the reply contains them.
        if (data != null && !data.equals("")){
            Type type = new TypeToken<Cover>(){}.getType();
            Cover cover = new Gson().fromJson(data, type);
            if (cover != null){

                //加载封面图
                Glide.with(getActivity()).load(cover.imgUrl).apply(mRequestOptions).into(coverView);

                //加载头像
                if (cover.avatar != null){
                    Glide.with(this).load(cover.avatar).apply(avatarOptions).into(avatarView);
                }

                if (cover.nickname != null){
                    nicknameView.setText(cover.nickname);
                }
            }
        }
    }


    public final void loadCover(){
        HashMap<String, Object> boyMap = new HashMap<>();
        boyMap.put("coverType", 0);

        if (authorId > 0){
            boyMap.put("authorId", authorId);
        }

        // Failures are ignored, which leaves the default cover set in getHeaderView.
        ApiClient.post("/fhl/syqnew/getCover", boyMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                applyCoverJson(data);
            }

            @Override
            public void onFailure(int code, String msg) {}
        });

    }



    public final void loadManagerNewest(){
        ApiClient.post("/fhl/syqnew/getManagerNewest", new HashMap<String, Object>(), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // Each empty outcome hides the bar and clears managerVisible: no data, no list, an
                // empty list, a null first post, or a post without an avatar.
                if (data == null || data.equals("")){
                    managerBar.setVisibility(View.GONE);
                    managerVisible = false;
                    return;
                }

                BaseList<SyqVo> bl = new Gson().fromJson(data, getType());
                if (bl == null || bl.list == null || bl.list.size() == 0){
                    managerBar.setVisibility(View.GONE);
                    managerVisible = false;
                    return;
                }

                // Only the first post of the reply is used.
                newestSyq = bl.list.get(0);

                if (newestSyq == null || newestSyq.avatar == null){
                    managerBar.setVisibility(View.GONE);
                    managerVisible = false;
                }else {
                    // Binding does not show the bar by itself; managerVisible lets switchType show
                    // it for types other than 1.
                    bindSyqHeader(newestSyq);
                    managerVisible = true;
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                managerBar.setVisibility(View.GONE);
                managerVisible = false;
            }
        });
    }


    public final void bindSyqHeader(SyqVo syqVo){
        Glide.with(this).load(syqVo.avatar).apply(avatarOptions).into(headAvatar);

        postNickname.setText(syqVo.nickname);

        setContentPreview(syqVo);

        timeView.setText(syqVo.addTime);

        // The preview shows at most three gallery images.
        galleryLayout.setMaxShowCount(3);
        galleryLayout.setMatchParent(true);
        galleryLayout.updateUI(syqVo.gallery);

        // A count of zero hides its view instead of showing 0.
        if (syqVo.commentCount > 0){
            commentView.setVisibility(View.VISIBLE);
            commentView.setText(syqVo.commentCount + "");
        }else {
            commentView.setVisibility(View.GONE);
        }

        if (syqVo.zanCount > 0){
            zanView.setVisibility(View.VISIBLE);
            zanView.setText(syqVo.zanCount + "");
        }else {
            zanView.setVisibility(View.GONE);
        }

        if (syqVo.hateCount > 0){
            hateView.setVisibility(View.VISIBLE);
            hateView.setText(syqVo.hateCount + "");
        }else {
            hateView.setVisibility(View.GONE);
        }
    }

    public final void showItemMenu(final SyqVo syqVo){
        try{
            String copy = getActivity().getString(R.string.copy_content);
            String delete = getActivity().getString(R.string.delete);
            String[] items = null;
            // Delete is offered to the post's author or when the post is marked canDel; anyone
            // else gets copy only.
            if (UserManager.getUserId() != syqVo.userId && !syqVo.canDel){
                items = new String[]{copy};
            }else {
                items = new String[]{copy,delete};
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_launcher)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Log.d("SyqFragment", "which--->" + i);
                            // Index 0 is copy in both menus, and index 1 exists only when delete
                            // was offered, so any other index means delete.
                            if (i == 0){
                                ClipTools.copy2ClipBoard(getContext(), syqVo.content);
                            }else {
                                deleteSyq(syqVo);
                            }
                        }
                    }).setCancelable(true);
            builder.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Set by the host and called from the list's scroll listener together with the cover height.
     */
    public ScrollListener scrollListener;

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public static interface ScrollListener {
        public void onHeaderScroll(int scrollY, int oldScrollY, int headerHeight);
    }


    public void switchType(int type){
        // Choosing the current type again only reloads the list.
        if (type == this.type){
            refresh();
            return;
        }

        this.type = type;
        // The list is refreshed before the title and bar are updated; type 4 or any other value
        // clears the title.
        refresh();
        if (this.type == 1){
            tabTitle.setText("竞价区");
        }else if (this.type == 2){
            tabTitle.setText("成人区");
        }else if (this.type == 3){
            tabTitle.setText("少儿区");
        }else {
            tabTitle.setText("");
        }

        // The bar shows only when a manager post was loaded and the new type is not 1.
        if (managerVisible && this.type != 1){
            managerBar.setVisibility(View.VISIBLE);
        }else {
            managerBar.setVisibility(View.GONE);
        }

    }



    @Override
    public String getUrl() {
        return "/fhl/syqnew/getSyq";
    }
}
