/*
 * Builds a vertical row in code with a time view, a name view and a content view, and fills them
 * for one message. The constructor adds the time and name views and then calls onInflateView,
 * which subclasses override to add their own views; setUpView sets alignment, time and sender name
 * and then calls onSetUpView for the content. setUpView can be called again to rebind the same row
 * to another message.
 */
package com.md.fhl.hx.widget.chatrow;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

/**
 * One message in the chat list: the sender's name, the time and the message's text, on the right
 * for sent messages and on the left for received ones. Subclasses show other contents in
 * onSetUpView.
 */
public class EaseChatRow extends LinearLayout {

    public Context context;
    public BaseAdapter adapter;
    public EMMessage message;
    public int position;
    public TextView userNickView;
    public TextView timeStampView;
    public TextView contentView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        // 8 dp converted to pixels: at density 2.0 this is 16 px on the sides and 8 px at top and
        // bottom.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        timeStampView = new TextView(context);
        timeStampView.setTextSize(11);
        userNickView = new TextView(context);
        userNickView.setTextSize(12);
        contentView = new TextView(context);
        contentView.setTextSize(16);
        addView(timeStampView);
        addView(userNickView);
        // Called from the constructor, so a subclass override runs before the subclass's own field
        // initializers and constructor body.
        onInflateView();
    }

    /** Adds the view that shows the message's content; the text row adds contentView. */
    protected void onInflateView() {
        addView(contentView);
    }

    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        // END puts a sent message's views on the right, START a received one's on the left.
        setGravity(sent ? Gravity.END : Gravity.START);
        timeStampView.setText(DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
        String name = message.getFrom();
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        // The sender's name is the provider's nickname if known, else the message's
        // "key_user_nick" attribute, else the sender id; a null sender skips the provider.
        EaseUser user = provider == null || name == null ? null : provider.getUser(name);
        if (user != null && user.getNickname() != null) {
            name = user.getNickname();
        } else {
            name = message.getStringAttribute("key_user_nick", name);
        }
        userNickView.setText(name);
        // The content hook runs last, after the common views are filled.
        onSetUpView();
    }

    protected void onSetUpView() {
        // The default content is the SDK's text digest of the message.
        contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
    }
}
