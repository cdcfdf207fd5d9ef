/*
 * Binds user search results to rows for adding contacts, one row per UserInfo, showing nickname
 * and avatar. The action button depends on how ChatUserTools relates the user to the current
 * account. A friend gets a view button that opens the user detail screen, the current account gets
 * no button, and anyone else gets an add button that calls addContact. Tapping anywhere on the row
 * also opens the detail screen. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.md.fhl.hx.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.R;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.hx.utils.ChatUserTools;

import java.util.List;

/**
 * 添加联系人进行搜索
 */
public class AddContactAdapter extends BaseAdapterEx<UserInfo> {

    /**
     * Shows the default contact avatar while the image loads, when loading fails, and when the
     * avatar URL is null.
     */
    public RequestOptions mRequestOptions = new RequestOptions().placeholder(R.drawable.default_contact_avatar).error(R.drawable.default_contact_avatar).fallback(R.drawable.default_contact_avatar);
    public ProgressDialog progressDialog;

    public AddContactAdapter(Context context, List<UserInfo> list) {
        super(context, list);
    }

    /**
     * Casts the adapter's context to Activity, so the adapter must be built with an Activity or
     * this throws ClassCastException.
     */
    public void addContact(long uid) {
        ChatUserTools.addContact((Activity) mContext, uid, "");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is recycled, so the holder's view lookups run once per row
        // view rather than on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_contact, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Any exception while binding is printed and the view is still returned, so a bad item
        // leaves a partly filled row instead of stopping the list.
        try {
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final UserInfo user = mList.get(position);
            holder.name.setText(user.nickName);
            // The friend check runs before the self check, so an id that passes both gets the view
            // button.
            if (ChatUserTools.isFriend(user.userId)) {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.indicator.setText(R.string.add_contact_view);
                // Listeners are reset in both visible branches because a recycled button still
                // carries the listener of the row it last showed.
                holder.indicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailActivity.startForUid(mContext, user.userId);
                    }
                });
            } else if (ChatUserTools.isMySelf(user.userId)) {
                holder.indicator.setVisibility(View.GONE);
            } else {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.indicator.setText(R.string.button_add);
                holder.indicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addContact(user.userId);
                    }
                });
            }
            // The whole row opens the detail screen whatever the button shows, including for the
            // current account.
            holder.ll_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailActivity.startForUid(mContext, user.userId);
                }
            });
            Glide.with(mContext).load(user.avatarUrl).apply(mRequestOptions).into(holder.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public static class ViewHolder {

        public View rootView;

        public ImageView avatar;
        public TextView name;
        public Button indicator;
        public RelativeLayout ll_user;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            avatar = (ImageView) rootView.findViewById(R.id.avatar);
            name = (TextView) rootView.findViewById(R.id.name);
            indicator = (Button) rootView.findViewById(R.id.indicator);
            ll_user = (RelativeLayout) rootView.findViewById(R.id.ll_user);
        }
    }
}
