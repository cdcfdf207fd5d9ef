/*
 * Shows a sticker message as a picture when the emojicon provider knows its id, and as the base
 * row's text otherwise. onInflateView adds an ImageView above the text view, and onSetUpView looks
 * up the id attribute and switches visibility between the image and the text for each message
 * bound.
 */
package com.md.fhl.hx.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * A big expression (sticker) message: the picture that the emojicon provider gives for the
 * message's "em_expression_id", or the message's text when the provider does not know it.
 */
public class EaseChatRowBigExpression extends EaseChatRow {

    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    public ImageView imageView;

    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Runs from the super constructor, so imageView is assigned here; it has no field
        // initializer, so the value is not reset afterwards.
        imageView = new ImageView(getContext());
        addView(imageView);
        // The image is added before contentView, so it sits above the text.
        super.onInflateView();
    }

    @Override
    protected void onSetUpView() {
        String emojiconId = message.getStringAttribute(MESSAGE_ATTR_EXPRESSION_ID, null);
        EaseEmojicon emojicon = null;
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        if (provider != null && emojiconId != null) {
            emojicon = provider.getEmojiconInfo(emojiconId);
        }
        // A resource id of 0 means no icon; the big icon is preferred and the small icon used when
        // only it is set.
        if (emojicon != null && (emojicon.getBigIcon() != 0 || emojicon.getIcon() != 0)) {
            imageView.setImageResource(emojicon.getBigIcon() != 0 ? emojicon.getBigIcon() : emojicon.getIcon());
            imageView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        } else {
            // Visibility is set in both branches because a recycled row may switch between a known
            // and an unknown sticker.
            imageView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            super.onSetUpView();
        }
    }
}
