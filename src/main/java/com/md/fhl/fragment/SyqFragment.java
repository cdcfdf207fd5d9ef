/*
 * Drives a feed of SyqVo posts under a header that holds a cover image, an avatar and nickname, a
 * tab label, and a pinned block for the newest manager post. getParams fixes authorId and manager
 * mode, and createHeaderView builds and wires the header. initView creates the image uploader and
 * starts the cover and manager-post requests. getBodyMap adds page, type and author to each feed
 * request, and switchType changes the type field that both the request body and the item detail
 * screen use.
 */
package com.md.fhl.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.Cover;
import com.md.fhl.bean.fhl.SyqVo;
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

import unnamed.BaseListAdapter;
import unnamed.HttpUtils;
import unnamed.SyqAdapter;
import unnamed.ToastUtils;

public class SyqFragment extends AbsSyqFragment<SyqVo> {
   /**
    * Zero means no specific author. No authorId is sent with the feed, and the header shows the
    * signed-in user's name and avatar.
    */
   public long authorId = 0L;
   public boolean isManager = false;
   public TextView pagerButton;
   public LinearLayout managerLayout;
   public TextView nicknameText;
   public NiceImageView avatarImage;
   public TextView tabText;
   public View detailView;
   /**
    * The feed section, sent as "type". Values 1 to 3 have tab labels in switchType, and manager
    * mode sets 4 in getParams. It is also passed to SyqDetailActivity and deleteSyq.
    */
   public int type = 1;
   public ImageView coverImage;
   public ImgUploadTools uploader;
   /**
    * Runs with the URL the uploader reports. It saves the URL as the cover on the server and shows
    * it in the header at once, without waiting for the save to return.
    */
   public ImgUploadTools.OnCropListener cropListener =
           new    ImgUploadTools.OnCropListener() {
      @Override public void onSuccess(String url) {
         updateCover(url);
            RequestBuilder<Drawable> m = Glide.with(
                    getActivity()).
                    load(url);
         m.apply(mRequestOptions);
         m.into(coverImage);
      }
   };
   /**
    * Avatar options, built in initView: auth_icon is shown while loading, on error and for a null
    * source. Cover images use mRequestOptions instead.
    */
   public RequestOptions placeholderOptions = null;
   /**
    * Set only by loadManagerNewest. It is true once a manager post with an avatar is bound, and
    * switchType shows the pinned block only then.
    */
   public boolean hasManagerNewest = false;
   public SyqVo managerNewest = null;

   public static SyqFragment newInstance(long authorId,boolean isManager) {
      SyqFragment fragment = new SyqFragment();
      Bundle args = new Bundle();
      args.putLong("authorId", authorId);
      args.putBoolean("isManager", isManager);
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * May be null, in which case scrolls are not reported.
    */
   public ScrollListener scrollListener;
   public void setScrollListener(ScrollListener scrollListener) {
      this.scrollListener = scrollListener;
   }

   /**
    * 切换栏目类型
    */
   public void switchType(int type) {
      // Picking the current type again only refreshes. A new type is stored before refresh so the
      // reload sends it. The label is then set, empty for types outside 1 to 3, and the pinned
      // block is shown only for types other than 1 after a manager post was loaded. For example,
      // switchType(2) after a successful load shows the block.
      if (type == this.type) {
         refresh();
         return;
      }
      this.type = type;
      refresh();
      if (this.type == 1) {
         tabText.setText("竞价区");
      } else if (this.type == 2) {
         tabText.setText("成人区");
      } else if (this.type == 3) {
         tabText.setText("少儿区");
      } else {
         tabText.setText("");
      }
      if (hasManagerNewest && (type != 1)){
         managerLayout.setVisibility(View.VISIBLE);
      }
      else{
         managerLayout.setVisibility(View.GONE);

      }
   }

   @Override public void getParams(Bundle params) {
      if (params != null) {
         // Missing keys read as 0 and false. Manager mode forces type 4 instead of the default 1.
         authorId = params.getLong("authorId");
         isManager = params.getBoolean("isManager");
         if (isManager) {
            this.type = 4;
         }
      }
   }

   @Override public void initView(View view) {
      super.initView(view);
      // The uploader must exist before the cover is tapped and before onActivityResult forwards to
      // it.
      uploader = ImgUploadTools.newInstance(getActivity(), this, cropListener);
      placeholderOptions = new RequestOptions().placeholder(R.mipmap.auth_icon).error(R.mipmap.auth_icon).fallback(
              R.mipmap.auth_icon);
      setOnMyScrollListener(new SwipeHeaderFooterRv.OnMyScrollListener(){

         @Override public void onScroll(int dx, int dy, int diffX, int diffY) {
            if (scrollListener != null) {
               // Passes dy, diffY and the cover's current height as the listener's three
               // arguments, in that order.
               scrollListener.onScrollChanged(dy, diffY, coverImage.getHeight());
            }
         }
      });
      loadCover();
      // The manager post is fetched only for the general feed. With an author or in manager mode
      // the block is hidden.
      if (authorId != 0L || isManager){
         managerLayout.setVisibility(View.GONE);

      }
      else{
         loadManagerNewest();
      }

   }

   /**
    * Fills the pinned block's views, which bindViews found in the header. The gallery shows at
    * most three images at full width. Each counter is hidden when its count is zero or less:
    * zanCount 0 hides zanCountText, while commentCount 5 shows "5".
    */
   public final void bindHeader(SyqVo header){
      RequestBuilder<Drawable>  rb = Glide.with(this).load(header.avatar);
      rb.apply(placeholderOptions);
      rb.into(avatarView);
      authorNameText.setText(header.nickname);
      showContentPreview(header);
      timeText.setText(header.addTime);
      galleryLayout.setMaxShowCount(3);
      galleryLayout.setMatchParent(true);
      galleryLayout.updateUI(header.gallery);
      // 底部操作
      if (header.commentCount > 0) {
         commentCountText.setVisibility(View.VISIBLE);
         commentCountText.setText("" + header.commentCount);
      } else {
         commentCountText.setVisibility(View.GONE);
      }
      if (header.zanCount > 0) {
         zanCountText.setVisibility(View.VISIBLE);
         zanCountText.setText("" + header.zanCount);
      } else {
         zanCountText.setVisibility(View.GONE);
      }
      if (header.hateCount>0){
         hateCountText.setVisibility(View.VISIBLE);
         hateCountText.setText(""+header.hateCount  );
      }
      else{
         hateCountText.setVisibility(View.GONE);

      }
   }
   /**
    * Requests the newest manager post with an empty body and parses it with the feed's BaseList
    * type. An empty reply, empty list, null first entry, entry without avatar or failed request
    * hides the block and clears hasManagerNewest. Success binds the first entry and sets the flag,
    * but leaves the block's visibility as createHeaderView or switchType set it.
    */
   public final void loadManagerNewest() {
      HashMap<String, Object> params = new HashMap<>();
       HttpUtils.request("/fhl/syqnew/getManagerNewest", params, new HttpUtils.ResponseCallback() {
         @Override
         public void onSuccess(String data) {
            if (data == null || data.equals("")) {
               managerLayout.setVisibility(View.GONE);
               hasManagerNewest= false;

               return;
            }
            BaseList<SyqVo> resultBaseList = new Gson().fromJson(data, getType());

            if (resultBaseList == null || resultBaseList.list == null
                    || resultBaseList.list.size() == 0) {
               managerLayout.setVisibility(View.GONE);
               hasManagerNewest= false;
               return;
            }
            managerNewest=resultBaseList.list.get(0);
            if (managerNewest != null&&managerNewest.avatar!=null) {
               bindHeader(managerNewest);
               hasManagerNewest= true;
            }
            else{
               managerLayout.setVisibility(View.GONE);
               hasManagerNewest= false;
            }
         }

         @Override
         public void onFailure(int code, String msg) {
            managerLayout.setVisibility(View.GONE);
            hasManagerNewest= false;
         }
      });
   }
   /**
    * Inflates header_syq without a parent and caches its views in fields used by later callbacks.
    * On a pad the cover height becomes 0.489 of the screen width, so a 1200 px width gives (int)
    * 586.8 = 586.
    */
   @Override public View createHeaderView() {

      View v = ((LayoutInflater) this.getActivity().getSystemService(
              Context.LAYOUT_INFLATER_SERVICE)).inflate(
              R.layout.header_syq, null, false);
      coverImage = v.findViewById(R.id.ivCover);
      managerLayout = v.findViewById(R.id.ll_manager);
      pagerButton = v.findViewById(R.id.tvPager);
      detailView = v.findViewById(R.id.rlItem);
      avatarImage = v.findViewById(R.id.ivAvatar);
      nicknameText = v.findViewById(R.id.nicknameText);
      tabText = v.findViewById(R.id.tvTab);
      if (Init.isPad) {
         float height = Init.mScreenWidth * 0.489F;
         coverImage.getLayoutParams().height = (int) height;
      }
      // This local image stays until loadCover or an upload replaces it.
      coverImage.setImageResource(R.mipmap.back_x);

      // With no author the signed-in user's own name and avatar are shown. applyCover may later
      // replace them with those in the cover reply.
      if (authorId==0){
         nicknameText.setText(UserManager.getNickName());
         RequestBuilder<Drawable> rb = Glide.with(getActivity()).
                 load(UserManager.getAvatarUrl());
         rb.apply(mRequestOptions);
         rb.into(avatarImage);
      }
      coverImage.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            if (UserManager.isNotLogin()) {
               LoginActivity.start(getActivity());
               return;
            }
            // Passes the screen width and the cover's current height for both pairs of arguments.
            uploader.uploadPhoto(
                    Init.mScreenWidth,
                    coverImage.getHeight(),
                    Init.mScreenWidth,
                    coverImage.getHeight());
         }
      });


      pagerButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
               SyqPagerActivity.start(getContext(), 0L, true);
         }
      });

      detailView.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            // Uses managerNewest from loadManagerNewest. The detail screen opens with type 4
            // whatever tab is active.
            SyqDetailActivity.start(
                    getContext(), managerNewest.id,
                    managerNewest.userId, 4);

         }
      });

      // The block starts visible only for types other than 1 on the general feed, where authorId
      // is 0 or less.
      if (this.type != 1&&this.authorId<=0) {
         managerLayout.setVisibility(View.VISIBLE);
      }
      else{
         managerLayout.setVisibility(View.GONE);
      }
      bindViews(v);
      return v;
   }

   @Override
   public View createFooterView() {
      return null;
   }


   /**
    * Callback type for setScrollListener. Its three ints receive dy, diffY and the cover height
    * from initView.
    */
   public interface ScrollListener {
      void onScrollChanged(int l, int t, int oldt);
   }

   @Override public OnItemListener getListener() {
      return new OnItemListener<SyqVo>() {
         // Clicks require login and open the post's detail with the current type. Long clicks open
         // showItemMenu without a login check.
         @Override public void onItemClickListener(SyqVo item) {
                        if (UserManager.isNotLogin()) {
                 LoginActivity.start(getActivity());
                 return;
              }
            SyqDetailActivity.start(
                    getContext(), item.id, item.userId, type);
         }

         @Override public void onItemLongClickListener(SyqVo item) {
            showItemMenu(item);
         }
      };
   }

   public final void showItemMenu(final SyqVo syqVo) {
      try {
         String itemC = getActivity().getString(R.string.copy_content);
         String itemD = getActivity().getString(R.string.delete);
         // Copy is always offered. Delete is added when the viewer owns the post or the post has
         // canDel set.
         boolean ifmine = (UserManager.getUserId() == syqVo.userId) ||
                 syqVo.canDel;
         String[] items = new String[] {
                 itemC
         };
         if(ifmine){
            items = new String[] {
                 itemC,itemD
            };
         }
         AlertDialog.Builder builder =
                 new AlertDialog.Builder(getActivity());
         builder.setIcon(R.drawable.ic_launcher)
                .setItems(items, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                      Log.d("SyqFragment", "which--->" + which);
                      // Index 0 copies the content to the clipboard, and any other index deletes,
                      // which only the two-item menu can produce.
                      if (which == 0) {
                         ClipTools.copy2ClipBoard(getContext(),
                                 syqVo.content);

                      } else {
                         deleteSyq(syqVo);
                      }

                   }

                })
                .setCancelable(true);
         builder.create().show();
      } catch (Exception e) {
         // An exception while building the dialog is printed, and no menu appears.
         e.printStackTrace();
      }
   }

   public final void deleteSyq(final SyqVo syqVo) {
      HashMap<String, Object> params = new HashMap<>();
      // Sends the post id and current type.
      params.put("syqId", syqVo.id);
      params.put("type", type);
       HttpUtils.request(
              "/fhl/syqnew/delSyq", params, new HttpUtils.ResponseCallback() {

         @Override public void onSuccess(String data) {
            try {
               // On success the post is removed from the shared mList and the adapter is redrawn.
               // A failure only shows the server message and leaves the list as is.
               mList.remove(syqVo);
               adapter.notifyDataSetChanged();
               ToastUtils.show(getActivity(), getActivity().getString(R.string.delsyq_success));
            } catch (Exception e) {
               e.printStackTrace();
            }

         }

         @Override public void onFailure(int code, String msg) {
            ToastUtils.show(getActivity(), msg);
         }
      });
   }

   @Override public Type getType() {
      return new TypeToken<BaseList<SyqVo>>() {
      }.getType();
   }

   @Override public HashMap<String, Object> getBodyMap() {
      HashMap<String, Object> params = new HashMap<>();
      params.put("page", mPage);
      params.put("type", type);
      // Page and type go as numbers. authorId is added only for an author feed outside manager
      // mode, so neither the general feed nor manager mode sends it.
      if (authorId>0&&!isManager){
         params.put("authorId",authorId);
      }
      return params;
   }

   public SyqAdapter adapter;

   @Override public BaseListAdapter getAdapter(List<SyqVo> list) {
      // The adapter is kept so deleteSyq can notify it after removing a post.
      adapter = new SyqAdapter(getActivity().getApplicationContext(), list);
      return adapter;
   }

   /**
    * Finds the pinned post views in the header for bindHeader and showContentPreview.
    */
   public final View bindViews(View v) {
      avatarView = v.findViewById(R.id.avatarImage);
      authorNameText = v.findViewById(R.id.authorNameText);
      contentText = v.findViewById(R.id.contentText);
      timeText = v.findViewById(R.id.timeText);
      galleryLayout =
              v.findViewById(R.id.sItemGallery);
      TextView nameText = v.findViewById(R.id.slide_seek_tv);
      zanCountText = v.findViewById(R.id.zanCountText);
      hateCountText= v.findViewById(R.id.hateCountText);
      commentCountText = v.findViewById(R.id.commentText);
      return v;
   }
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwards every activity result to the uploader created in initView, after the
            // default handling.
            uploader.onActivityResult(requestCode, resultCode, data);
        }
   //加载封面
   public final void loadCover() {
      HashMap<String, Object> params = new HashMap<>();
         params.put("coverType", 0);
      // authorId is sent only for a specific author. A failed request is ignored, so the cover
      // keeps the back_x placeholder.
      if (authorId>0){
         params.put("authorId", authorId);
      }
       HttpUtils.request("/fhl/syqnew/getCover", params, new HttpUtils.ResponseCallback() {
         @Override
         public void onSuccess(String data) {
            applyCover(data);


         }

         @Override
         public void onFailure(int code, String msg) {
         }
      });
   }

   /**
    * 设置封面
    */
   public final void applyCover(String imgUrl) {
      // The reply is Cover JSON, and a null or empty reply changes nothing. The image loads into
      // the cover with mRequestOptions. Avatar and nickname replace the header's only when
      // present, so a reply without them keeps what createHeaderView set.
      if (imgUrl == null || imgUrl.equals("")) {
         return;
      }
      java.lang.reflect.Type type = new TypeToken<Cover>() {
      }.getType();
      Cover coverVo = new Gson().fromJson(imgUrl, type);
      if (coverVo != null) {
         RequestBuilder<Drawable> rb = Glide.with(getActivity()).
                 load(coverVo.imgUrl);
         rb.apply(mRequestOptions);
         rb.into(coverImage);

         if (coverVo.avatar != null) {
               RequestBuilder<Drawable> rb1 = Glide.with(SyqFragment.this).
                     load(coverVo.avatar);
               rb1.apply(placeholderOptions);
               rb1.into(avatarImage);
         }
         if (coverVo.nickname != null) {
            nicknameText.setText(coverVo.nickname);
         }
      }
   }

   /**
    * 更新封面
    */
   public final void updateCover(String imgUrl) {
      // A null URL is ignored. The loading dialog closes on both outcomes. A successful reply is
      // applied like a fetched cover, while a failure shows the server message and leaves the
      // image cropListener already shown.
      if (imgUrl == null)
         return;
      showLoadingDialog();
      HashMap<String, Object> params = new HashMap<>();
      params.put("imgUrl", imgUrl); //封面地址
      params.put(
              "coverType", 0); //默认为0
       HttpUtils.request("/fhl/syq/updateCover", params, new HttpUtils.ResponseCallback() {
         @Override
         public void onSuccess(String data) {
            disLoadingDialog();
            applyCover(data);
         }

         @Override
         public void onFailure(int code, String msg) {
            disLoadingDialog();
            ToastUtils.show(getActivity(), msg);
         }
      });
   }

   /**
    * Views of the pinned manager post, found by bindViews and filled by bindHeader and
    * showContentPreview.
    */
   public CircularImage avatarView;
   public TextView authorNameText;
   public TextView contentText;
   public TextView timeText;
   public FhlNineLayout galleryLayout;
   public TextView zanCountText;
   public TextView hateCountText;
   public TextView commentCountText;
   /**
    * 内容预览：超过三行或50字时截断
    */
   public final void showContentPreview(SyqVo content) {
      // Over three lines, the cut length is the sum of the first three line lengths plus the two
      // line breaks between them. Lines of 10, 8 and 12 chars give substring(0, 32). split drops
      // trailing empty strings, so trailing breaks add no lines.
      if (content.content != null) {
         String[] raw = content.content.split("\n");
         if (raw != null && raw.length > 3) {
            int contentLength =
                    raw[0].length() + raw[1].length() + raw[2].length() + 2;
            String result = content.content.substring(0, contentLength);
            contentText.setText(result);
            contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.comment_light);
            return;

         }
         // Text of three lines or fewer is cut at 50 chars, so a 70-char single line shows its
         // first 50. Either cut adds the comment_light drawable below the text, and uncut text
         // clears it.
         if (content.content.length() > 50) {
            String result = content.content.substring(0, 50);
            contentText.setText(result);
            contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.comment_light);
         } else {
            contentText.setText(content.content);
            contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

         }
      } else {
         contentText.setText("");
      }
   }
}
