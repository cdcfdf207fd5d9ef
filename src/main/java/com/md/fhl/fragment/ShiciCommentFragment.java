/*
 * Shows a paged list of comments on one work within a group, lets the user reply to a tapped
 * comment or delete a long-pressed one, and posts new comments. newInstance packs the work id,
 * group id and author id into arguments, and getParams reads them back. The overridden getUrl,
 * getBodyMap, getType and getAdapter supply the endpoint, request body, Gson type and row adapter
 * to the list loading inherited from BaseListFragment. Tapping a row stores it in replyComment,
 * which sendComment then uses for the parent id. A successful add or delete calls refresh so the
 * list reloads from the server.
 */
package com.md.fhl.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.Comment;
import com.md.fhl.utils.UserManager;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.ToastUtils;

/**
 * 作品评论 列表
 */

public class ShiciCommentFragment extends BaseListFragment<Comment> implements View.OnClickListener {

    /**
     * Identifies the commented work; it is sent in both the list request and the add request,
     * together with groupId.
     */
    public long zuopinId = 0;
    public int groupId = 0;
    /**
     * Sent only with a new comment, as authorId.
     */
    public long authorId = 0;

    public EditText comment_content_et;
    public TextView comment_send_tv;

    public RelativeLayout comment_rootview;
    /**
     * The comment being replied to; only the item tap listener assigns it, and sendComment reads
     * its userId.
     */
    public Comment replyComment;

    /**
     * The bundle keys must match getParams exactly, including the capital P in "zuoPinId"; groupId
     * is stored as an int, the two ids as longs.
     */
    public static ShiciCommentFragment newInstance(long zuopinId, int groupId, long authorId) {
        ShiciCommentFragment f = new ShiciCommentFragment();
        Bundle args = new Bundle();
        args.putLong("zuoPinId", zuopinId);
        args.putLong("authorId", authorId);
        args.putInt("groupId", groupId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void getParams(Bundle bundle) {
        // Bundle returns 0 for a missing key, so a fragment created without newInstance lists work
        // 0 in group 0.
        zuopinId = bundle.getLong("zuoPinId");
        authorId = bundle.getLong("authorId");
        groupId = bundle.getInt("groupId");
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic BaseList<Comment> type at runtime, so
        // Gson can build typed Comment objects instead of maps.
        return new TypeToken<BaseList<Comment>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/shici/comment/list";
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        // Every value is sent as a string; for example work 12, group 3 on page 1 gives
        // {"zuopinId":"12","groupId":"3","page":"1"}. mPage comes from the base class.
        HashMap<String, Object> params = new HashMap<>();
        params.put("zuopinId", zuopinId+"");
        params.put("groupId", groupId+"");
        params.put("page", mPage+"");
        return params;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_shici_comment;
    }

    @Override
    public ItemListener<Comment> getListener() {
        // The send button is wired here, so comment_send_tv must already be bound by the time the
        // base class asks for the listener.
        comment_send_tv.setOnClickListener(this);
         return new ItemListener<Comment>(){

            @Override
            public void onItemClickListener(Comment item) {
                // A plain tap picks the reply target, and the input hint shows whose comment is
                // being answered.
                replyComment = item;
                comment_content_et.setHint("回复："+replyComment.nickname);
            }

            @Override
            public void onItemLongClickListener(Comment item) {
                // A long press only opens the dialog; showDeleteDialog decides whether the user
                // may delete.
                showDeleteDialog(item);
            }
        };
    }

    @Override
    public void initView(View rootView) {
        // Set before super.initView so the base class sees the flag during its own setup.
        showNoData = false;
        super.initView(rootView);

    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<Comment> data) {
        // The adapter gets the application context, so it holds no reference to the Activity.
        return new CommentRowAdapter(getContext().getApplicationContext(), data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_send_tv) {
            sendComment();
        }
    }

    /**
     * The dialog appears only when the signed-in user wrote the comment or the server marked it
     * canDel; otherwise the long press does nothing. Its single item deletes at once, with no
     * second confirmation. Exceptions, such as getActivity returning null after the fragment is
     * detached, are caught and printed.
     */
    public final void showDeleteDialog(final Comment item){
        try {
            if (UserManager.getUserId() == item.userId || item.canDel) {
                final String dialogItem[] = {getActivity().getString(R.string.dialog_item_delete)};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.drawable.ic_launcher)
                        .setItems(dialogItem, (dialog, which) -> {
                            deleteComment(item);
                        }).setCancelable(true);
                builder.create().show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void deleteComment(final Comment item) {
        HashMap<String, Object> params = new HashMap<>();
        // The server identifies the comment by its id, sent as a string.
        params.put("commentId", item.id + "");
        ApiClient.post("/fhl/shici/comment/del", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // Reloads the list so the deleted row disappears.
                    refresh();
                    ToastUtils.showShort(getContext(), getContext().getString(R.string.del_comment_success));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showShort(getContext(), getActivity().getString(R.string.del_comment_failure));
                // Error 501 opens LoginActivity after the failure toast.
                if (errorNo == 501) {
                    LoginActivity.start(getActivity());
                }
            }
        });
    }

    /**
     * Blank input is rejected with a toast. Otherwise the comment is posted with the work, group
     * and author ids and a parent id that is 0 for a top-level comment. On success the field is
     * cleared and the list refreshed. On failure the server's message is shown. Both paths close
     * the loading dialog and hide the keyboard.
     */
    public final void sendComment() {
        String content = comment_content_et.getText().toString();
        // trim makes input of only spaces count as empty.
        if(content == null || content.trim().equals("")){
            ToastUtils.showShort(getContext(), "请输入内容!");
            return;
        }
        long replyId = 0;
        if(replyComment != null){
            // The parent id is the replied-to comment's userId, not its comment id; replying to a
            // comment by user 42 sends parentId "42".
            replyId = replyComment.userId;
        }
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("authorId", authorId + "");
        params.put("zuopinId", zuopinId + "");
        params.put("groupId", groupId + "");
        params.put("parentId", replyId + "");
        params.put("content", content);
        // Always sent as the string "false".
        params.put("isExpet", false + "");
        ApiClient.post("/fhl/shici/comment/add", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                disLoadingDialog();
                ToastUtils.showShort(getContext(), strMsg);
                hideSoftInput();
            }

            @Override
            public void onSuccess(String responseString) {
                hideSoftInput();
                disLoadingDialog();
                // The text is cleared only on success, so a failed send leaves it in place for
                // another try.
                comment_content_et.setText("");
                refresh();
                ToastUtils.showShort(getActivity(), getString(R.string.comment_success));
            }
        });
    }

    /**
     * Poem comment rows; same row layout and bindings as ShiciCommentAdapter.
     */
    public static class CommentRowAdapter extends BaseRecyclerAdapter<Comment, CommentRowAdapter.CommentHolder> {

        public CommentRowAdapter(android.content.Context context, List<Comment> list) {
            super(context, list);
        }

        @Override
        public int getLayout() {
            return R.layout.comment_item_view;
        }

        @Override
        public CommentHolder getViewHolder(View view) {
            return new CommentHolder(view);
        }

        /**
         * Null items are skipped, leaving the recycled row's old content in place.
         */
        @Override
        public void setView(Comment comment, CommentHolder holder, int position) {
            if (comment == null)
                return;
            // mHeaderOptions comes from BaseRecyclerAdapter and sets how the avatar is loaded.
            Glide.with(mContext).load(comment.avatar).apply(mHeaderOptions).into(holder.avatar);
            holder.nickname.setText(comment.nickname);
            holder.timeText.setText(comment.addTime);
            holder.contentText.setText(comment.content);
            // The action view is hidden for every row of this list.
            holder.actionView.setVisibility(View.GONE);
            // A reply shows its parent's nickname in the reply block.
            if (comment.parentId > 0 && comment.parentNickname != null) {
                holder.replyBlock.setVisibility(View.VISIBLE);
                holder.parentNickname.setText(comment.parentNickname);
            } else {
                holder.replyBlock.setVisibility(View.GONE);
            }
        }

        /**
         * Looks up each child view once per row view so setView can bind without further lookups.
         */
        public static class CommentHolder extends RecyclerView.ViewHolder {
            public ImageView avatar;
            public TextView nickname;
            public TextView timeText;
            public TextView contentText;
            public TextView parentNickname;
            public View actionView;
            public View replyBlock;

            public CommentHolder(View view) {
                super(view);
                avatar = view.findViewById(R.id.avatar);
                nickname = view.findViewById(R.id.nickname);
                timeText = view.findViewById(R.id.time_text);
                contentText = view.findViewById(R.id.content_text);
                parentNickname = view.findViewById(R.id.parent_nickname);
                actionView = view.findViewById(R.id.action_view);
                replyBlock = view.findViewById(R.id.bg_reply_block);
            }
        }
    }
}
