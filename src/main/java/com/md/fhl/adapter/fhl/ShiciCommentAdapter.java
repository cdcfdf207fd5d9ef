/*
 * Lists Comment items with an avatar loaded through Glide, a nickname, the content, the time, and
 * a reply block naming the parent's nickname when the comment answers another one. Tapping the
 * avatar opens UserDetailActivity for the commenter. When a CommentClickListener is supplied, a
 * tap on a row calls it and a long press starts deletion. Deletion runs in order: delComment
 * checks that the current user wrote the comment or that canDel is set, then shows a one-item
 * dialog. delete then posts to an endpoint chosen by mGroupId, and on success removes the comment
 * from mList and refreshes the list. A toast reports either outcome.
 */
package com.md.fhl.adapter.fhl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.Comment;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CircularImage;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.LogUtil;
import unnamed.ToastUtils;

public class ShiciCommentAdapter extends BaseAdapterEx<Comment> {
    /**
     * Chooses the delete endpoint and parameters. The value 101 selects the syqnew route, and any
     * other value selects the shici route.
     */
    public int mGroupId;
    /**
     * Sent only with the 101 route. It stays zero when the four-argument constructor is used.
     */
    public int mType;
    public boolean isReplyList;
    /**
     * Fixed at construction and may be null. Then no row gets a click or long-click listener, so
     * deletion cannot start from the list.
     */
    public CommentClickListener mCommentListener;

    public ShiciCommentAdapter(Context context, List<Comment> items,
                               CommentClickListener clickListener, int groupId) {
        // Passes the default head image resource to the base adapter along with the list.
        super(context, items, R.drawable.default_user_head_image);
        mCommentListener = clickListener;
        mGroupId = groupId;
    }

    public ShiciCommentAdapter(Context context, List<Comment> items,
                               CommentClickListener clickListener, int groupId, int type) {
        super(context, items, R.drawable.default_user_head_image);
        mCommentListener = clickListener;
        mGroupId = groupId;
        mType = type;
    }

    public void setIsReplyList(boolean flag) {
        isReplyList = flag;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        try {
            CommentViewHolder viewHolder;
            // Only a null convertView is inflated. The holder's constructor looks up all child
            // views from the new row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.comment_item_view, viewgroup, false);
                viewHolder = new CommentViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (CommentViewHolder) convertView.getTag();

            // Positions at or past the list size leave the recycled row unchanged.
            if (mList != null && i < mList.size()) {
                final Comment comment = mList.get(i);
                // The avatar URL is loaded into the circular image using the base adapter's
                // request options.
                Glide.with(mContext).load(comment.avatar).apply(mRequestOptions).into(viewHolder.avatar);
                viewHolder.nickname.setText(comment.nickname);
                viewHolder.contentText.setText(comment.content);
                viewHolder.replyBlock.setVisibility(View.GONE);
                viewHolder.timeText.setText(comment.addTime);
                // A row counts as a reply only when parentId is positive and parentNickname is
                // non-null. The action view is hidden in both branches.
                if (comment.parentId > 0 && comment.parentNickname != null) {
                    viewHolder.replyBlock.setVisibility(View.VISIBLE);
                    viewHolder.actionView.setVisibility(View.GONE);
                    viewHolder.parentNickname.setText(comment.parentNickname);
                } else {
                    viewHolder.replyBlock.setVisibility(View.GONE);
                    viewHolder.actionView.setVisibility(View.GONE);
                }
                // Listeners are created on every bind so they capture the comment of the current
                // position, not the one the recycled view showed before.
                viewHolder.avatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UserDetailActivity.startForUid(mContext, comment.userId);
                    }
                });
                viewHolder.nickname.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

                if (mCommentListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mCommentListener.onCommentClick(comment);
                        }
                    });

                    // Returning true consumes the long press, so no click follows, even when
                    // delComment then finds the user may not delete.
                    viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            delComment(comment);
                            return true;
                        }
                    });
                }

            }
        } catch (Exception e) {
            LogUtil.error(TAG, "FhlAllAdapter getView", e);
        }
        return convertView;
    }

    public interface CommentClickListener {
        void onCommentClick(Comment comment);
    }

    public static class CommentViewHolder {
        public View itemView;
        public CircularImage avatar;
        public TextView nickname;
        public TextView contentText;
        public View replyBlock;
        public TextView parentNickname;
        public View actionView;
        public TextView timeText;

        public CommentViewHolder(View view) {
            this.itemView = view;
            avatar = (CircularImage) view.findViewById(R.id.avatar);
            nickname = (TextView) view.findViewById(R.id.nickname);
            timeText = (TextView) view.findViewById(R.id.time_text);
            contentText = (TextView) view.findViewById(R.id.content_text);
            actionView = view.findViewById(R.id.action_view);
            TextView authorAction = (TextView) view.findViewById(R.id.author_action);
            TextView replyAction = (TextView) view.findViewById(R.id.reply_action);
            TextView shareAction = (TextView) view.findViewById(R.id.share_action);
            parentNickname = (TextView) view.findViewById(R.id.parent_nickname);
            TextView parentContent = (TextView) view.findViewById(R.id.parent_content);
            replyBlock = view.findViewById(R.id.bg_reply_block);
            View contentAction = view.findViewById(R.id.content_action);
        }
    }

    /**
     * Shows the delete choice only when the logged-in user's id equals the author's id or the
     * comment has canDel set. Otherwise nothing happens. Exceptions are printed, not rethrown.
     */
    private void delComment(Comment comment) {
        try {
            if (UserManager.getUserId() == comment.userId || comment.canDel) {
                // The dialog has a single item, so any selection, whatever its index, leads to
                // delete.
                String[] items = new String[]{mContext.getString(R.string.del_comment)};
                final Comment c = comment;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setIcon(R.drawable.ic_launcher)
                        .setItems(items, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(c);
                            }
                        }).setCancelable(true);
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sends commentId. The remaining parameters and the URL depend on mGroupId.
     */
    private void delete(final Comment comment) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url;
        params.put("commentId", comment.id);
        // Group 101 posts commentId and type to the syqnew route. Every other group posts
        // commentId, zuopinId and groupId to the shici comment route.
        if (101 == mGroupId) {
            params.put("type", mType);
            url = "/fhl/syqnew/delComment";
        } else {
            params.put("zuopinId", comment.zuopinId);
            params.put("groupId", mGroupId);
            url = "/fhl/shici/comment/del";
        }
        ApiClient.post(url, params, new ApiClient.ResponseCallback() {

            @Override
            public void onSuccess(String data) {
                try {
                    // Removes the comment by equals from the shared list and redraws. The server
                    // reply body is not read.
                    mList.remove(comment);
                    notifyDataSetChanged();
                    ToastUtils.showShort(mContext, mContext.getString(R.string.del_comment_success));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the list is left unchanged and only a toast is shown.
                ToastUtils.showShort(mContext, mContext.getString(R.string.del_comment_failure));
            }
        });
    }

}
