/*
 * Renders FhlCard entries as rows of the item_card layout. Each row shows the card name and five
 * figures formatted through localized templates, plus a card background and level badge chosen by
 * the card level. The constructor reads the templates once from string resources and derives a
 * shared image size from the screen width. getView then inflates a new row on every call, fills a
 * CardViewHolder through its chained setters and binds the item at that position.
 */
package com.md.fhl.adapter.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.vip.FhlCard;
import com.md.fhl.init.Init;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class CardAdapter extends BaseAdapterEx<FhlCard> {
    /**
     * Static, so every instance shares them and each new adapter overwrites the values computed by
     * the previous one.
     */
    public static int imgHeight, imgWidth;
    /**
     * Format templates loaded in the constructor; in getView each is given one argument through
     * String.format.
     */
    public String max_output_text, day_fixed_output_text, day_float_output_text, give_activity_text, card_period_text;


    public CardAdapter(Context context, List<FhlCard> list) {
        super(context, list);
        max_output_text = context.getString(R.string.content_max_output_text);
        day_fixed_output_text = context.getString(R.string.content_day_fixed_output_text);
        day_float_output_text = context.getString(R.string.content_day_float_output_text);
        give_activity_text = context.getString(R.string.content_give_activity_text);
        card_period_text = context.getString(R.string.content_card_period_text);
        float margins = context.getResources().getDimension(R.dimen.content_card_margins);
        // Width fills the screen less one margin on each side, and height keeps a fixed 0.31
        // ratio: with a 1080 px screen and 30 px margins, width is 1080 - 60 = 1020 and height is
        // (int)(1020 * 0.31) = 316, the cast truncating 316.2.
        imgWidth = (int) (Init.mScreenWidth - (margins * 2));
        //根据图片尺寸计算出的高度
        imgHeight =(int)( imgWidth * 0.31);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder viewHolder = new CardViewHolder();
        // convertView is ignored, so each call inflates a fresh row; this costs one inflation per
        // row, but no bound state from an earlier position can carry over.
        View view = mInflater.inflate(R.layout.item_card, parent, false);
        // Each setter casts its View to the field's type and returns the holder, so a layout id
        // pointing at the wrong widget type fails here with a ClassCastException.
        viewHolder.setCardImage(view.findViewById(R.id.card_img)).setMaxOutputText(view.findViewById(R.id.card_max_output_text)).setDayFixedText(view.findViewById(R.id.card_day_fixed_text)).setDayFloatText(view.findViewById(R.id.card_day_float_text)).setGiveActivityText(view.findViewById(R.id.card_give_activity_text)).setPeriodText(view.findViewById(R.id.card_period_text)).setLevelBadge(view.findViewById(R.id.card_level)).setNameText(view.findViewById(R.id.card_name)).setDivider(view.findViewById(R.id.divider));
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            FhlCard item = mList.get(position);
            viewHolder.getNameText().setText(item.name);
            // Each template gets the matching item field as its single argument; a specifier in
            // the resource string that does not fit that field's type throws an
            // IllegalFormatConversionException.
            viewHolder.getMaxOutputText().setText(String.format(max_output_text, item.outputMax));
            viewHolder.getDayFixedText().setText(String.format(day_fixed_output_text, item.outputDayFixed));
            viewHolder.getDayFloatText().setText(String.format(day_float_output_text, item.outputDayFloat));
            viewHolder.getGiveActivityText().setText(String.format(give_activity_text, item.giveActive));
            viewHolder.getPeriodText().setText(String.format(card_period_text, item.period));

            // Levels 1 to 5 map to silver, gold, copper, platinum and crystal artwork for both the
            // card image and the badge; any other level leaves the images the layout declares.
            if (item.level == 1) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_silver);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_silver);

            } else if (item.level == 2) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_gold);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_gold);
            } else if (item.level == 3) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_copper);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_copper);
            } else if (item.level == 4) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_platinum);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_platinum);
            } else if (item.level == 5) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_crystal);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_crystal);
            }
            // The divider is hidden either way: INVISIBLE on the last row keeps its space in the
            // layout, while GONE on the other rows removes it.
            if (position == mList.size() - 1) {
                viewHolder.getDivider().setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getDivider().setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Holds the child views of one inflated row; setters return this so the whole lookup fits in
     * one chained call, and getters return exactly what was set.
     */
    public static class CardViewHolder {

        private NiceImageView cardImage;
        private TextView maxOutputText;
        private TextView dayFixedText;
        private TextView dayFloatText;
        private TextView giveActivityText;
        private TextView periodText;
        private ImageView levelBadge;
        private TextView nameText;
        private View divider;

        public NiceImageView getCardImage() {
            return cardImage;
        }

        public TextView getMaxOutputText() {
            return maxOutputText;
        }

        public TextView getDayFixedText() {
            return dayFixedText;
        }

        public TextView getDayFloatText() {
            return dayFloatText;
        }
        public TextView getGiveActivityText() {
            return giveActivityText;
        }
        public TextView getPeriodText() {
            return periodText;
        }
        public ImageView getLevelBadge() {
            return levelBadge;
        }

        public TextView getNameText() {
            return nameText;
        }


        public View getDivider() {
            return divider;
        }


        public CardViewHolder setCardImage(View cardImage) {
            this.cardImage = (NiceImageView) cardImage;
            return this;
        }

        public CardViewHolder setMaxOutputText(View maxOutputText) {
            this.maxOutputText = (TextView) maxOutputText;
            return this;
        }

        public CardViewHolder setDayFixedText(View dayFixedText) {
            this.dayFixedText = (TextView) dayFixedText;
            return this;
        }

        public CardViewHolder setDayFloatText(View dayFloatText) {
            this.dayFloatText = (TextView) dayFloatText;
            return this;
        }

        public CardViewHolder setGiveActivityText(View giveActivityText) {
            this.giveActivityText = (TextView) giveActivityText;
            return this;
        }

        public CardViewHolder setPeriodText(View periodText) {
            this.periodText = (TextView) periodText;
            return this;
        }

        public CardViewHolder setLevelBadge(View levelBadge) {
            this.levelBadge = (ImageView) levelBadge;
            return this;
        }

        public CardViewHolder setNameText(View nameText) {
            this.nameText = (TextView) nameText;
            return this;
        }


        public CardViewHolder setDivider(View divider) {
            this.divider = divider;
            return this;
        }
    }
}
