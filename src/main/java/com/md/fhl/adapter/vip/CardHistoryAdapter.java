/*
 * Shows a card purchase history in the same item_card layout as the card list, filling its text
 * views with fields of each FhlCardHistory and of its nested FhlCard. Templates come from string
 * resources in the constructor. getView inflates a fresh row, wires the child views through the
 * chained setters of CardHistoryViewHolder, reads them back through its getters and picks card art
 * by the history's own level. The setters and getters pair up crosswise, so which widget shows
 * which value is decided by both the chain in getView and the getter bodies.
 */
package com.md.fhl.adapter.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.vip.FhlCardHistory;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class CardHistoryAdapter extends BaseAdapterEx<FhlCardHistory> {
    /**
     * Format templates, each filled with a single field through String.format in getView.
     */
    public String max_output_text, total_output_text, buy_time_text, end_time_text, card_period_text;

    public CardHistoryAdapter(Context context, List<FhlCardHistory> list) {
        super(context, list);
        max_output_text = context.getString(R.string.content_max_output_text);
        total_output_text = context.getString(R.string.content_card_total_output_text);
        buy_time_text = context.getString(R.string.content_card_buy_time_text);
        end_time_text = context.getString(R.string.content_card_end_time_text);
        card_period_text = context.getString(R.string.content_card_period_text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardHistoryViewHolder viewHolder = new CardHistoryViewHolder();
        // A new row is inflated on every call and convertView is ignored, so no values from
        // another position remain in it.
        View view = mInflater.inflate(R.layout.item_card, parent, false);
        // Traced through the getters below, card_day_fixed_text ends up with the period,
        // card_day_float_text with the end time, card_give_activity_text with the buy time and
        // card_period_text with the total output.
        viewHolder.setCardImage(view.findViewById(R.id.card_img)).setMaxOutputText(view.findViewById(R.id.card_max_output_text)).setPeriodText(view.findViewById(R.id.card_day_fixed_text)).setEndTimeText(view.findViewById(R.id.card_day_float_text)).setBuyTimeText(view.findViewById(R.id.card_give_activity_text)).setTotalOutputText(view.findViewById(R.id.card_period_text)).setLevelBadge(view.findViewById(R.id.card_level)).setNameText(view.findViewById(R.id.card_name)).setDivider(view.findViewById(R.id.divider));
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            FhlCardHistory item = mList.get(position);
            // Name, maximum output and period come from the nested card and are set only when both
            // the entry and its card are present; otherwise those views keep the layout's text.
            if (item != null && item.fhlCard != null) {
                viewHolder.getNameText().setText(item.fhlCard.name);
                viewHolder.getMaxOutputText().setText(String.format(max_output_text, item.fhlCard.outputMax));
                viewHolder.getTotalOutputText().setText(String.format(card_period_text, item.fhlCard.period));
            }
            // getBuyTimeText returns the view set by setTotalOutputText, which is
            // card_period_text, so the output sum is shown there.
            viewHolder.getBuyTimeText().setText(String.format(total_output_text, item.outputSum));
            viewHolder.getPeriodText().setText(String.format(end_time_text, item.endTime));
            viewHolder.getEndTimeText().setText(String.format(buy_time_text, item.addTime));
            // The art is chosen by the history's cardLevel, not by the nested card's level; 1 to 5
            // pick silver, gold, copper, platinum or crystal, and other values leave the layout
            // images.
            if (item.cardLevel == 1) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_silver);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_silver);

            } else if (item.cardLevel == 2) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_gold);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_gold);
            } else if (item.cardLevel == 3) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_copper);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_copper);
            } else if (item.cardLevel == 4) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_platinum);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_platinum);
            } else if (item.cardLevel == 5) {
                viewHolder.getCardImage().setImageResource(R.mipmap.ic_card_crystal);
                viewHolder.getLevelBadge().setImageResource(R.mipmap.ic_icon_level_crystal);
            }
            // The last row's divider becomes INVISIBLE and keeps its space; on the other rows it
            // is GONE and takes none.
            if (position == mList.size() - 1) {
                viewHolder.getDivider().setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getDivider().setVisibility(View.GONE);
            }
        }
        return view;
    }


    public static class CardHistoryViewHolder {

        private NiceImageView cardImage;
        private TextView maxOutputText;
        private TextView totalOutputText;
        private TextView periodText;
        private TextView endTimeText;
        private TextView buyTimeText;
        private ImageView levelBadge;
        private TextView nameText;
        private View divider;

        public NiceImageView getCardImage() {
            return cardImage;
        }

        public TextView getMaxOutputText() {
            return maxOutputText;
        }

        /**
         * Returns periodText, the view passed to setPeriodText, which getView fills from
         * card_day_fixed_text.
         */
        public TextView getTotalOutputText() {
            return periodText;
        }

        /**
         * Returns endTimeText, which getView fills from card_day_float_text.
         */
        public TextView getPeriodText() {
            return endTimeText;
        }

        /**
         * Returns buyTimeText, which getView fills from card_give_activity_text.
         */
        public TextView getEndTimeText() {
            return buyTimeText;
        }

        /**
         * Returns totalOutputText, which getView fills from card_period_text.
         */
        public TextView getBuyTimeText() {
            return totalOutputText;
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


        /**
         * Takes a NiceImageView directly; the call in getView compiles because findViewById infers
         * its target type, so a mismatched widget fails with a ClassCastException at that call.
         */
        public CardHistoryViewHolder setCardImage(NiceImageView cardImage) {
            this.cardImage = cardImage;
            return this;
        }

        public CardHistoryViewHolder setMaxOutputText(View maxOutputText) {
            this.maxOutputText = (TextView) maxOutputText;
            return this;
        }

        public CardHistoryViewHolder setPeriodText(View periodText) {
            this.periodText = (TextView) periodText;
            return this;
        }

        public CardHistoryViewHolder setEndTimeText(View endTimeText) {
            this.endTimeText = (TextView) endTimeText;
            return this;
        }

        public CardHistoryViewHolder setBuyTimeText(View buyTimeText) {
            this.buyTimeText = (TextView) buyTimeText;
            return this;
        }

        public CardHistoryViewHolder setTotalOutputText(View totalOutputText) {
            this.totalOutputText = (TextView) totalOutputText;
            return this;
        }

        public CardHistoryViewHolder setLevelBadge(View levelBadge) {
            this.levelBadge = (ImageView) levelBadge;
            return this;
        }

        public CardHistoryViewHolder setNameText(View nameText) {
            this.nameText = (TextView) nameText;
            return this;
        }


        public CardHistoryViewHolder setDivider(View divider) {
            this.divider = divider;
            return this;
        }
    }
}
