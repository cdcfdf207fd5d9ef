/*
 * Binds a list of Listen items to RecyclerView rows and marks the row whose item is the one
 * MpService reports as current. A row is highlighted when it is current and either showAnimation
 * is set or the shared player reports playing, and its indicator animates only when showAnimation
 * is set. Clicks on the cover, the play button and the row itself all go to the listener, and the
 * two buttons then rebind every row so the highlight follows the new state. setHideAnimation and
 * setShowAnimation change the flag and rebind all rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.FhlApplication;
import com.md.fhl.activity.shici.PlayMp3ListActivity;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.service.MpService;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class ListenAdapter extends BaseRecyclerAdapter<Listen, ListenAdapter.ListenViewHolder> {
    
    public static String TAG = "ListenAdapter";
    public PlayMp3ListActivity.ItemActionListener listener;
    /**
     * Read from FhlApplication.serviceBinder once, when the adapter is built, so a binder set
     * later is not seen; it may be null, which setView checks.
     */
    public MpService.PlayerControl player = null;
    /**
     * The same cover image URL is loaded into every row.
     */
    public String imageUrl = null;
    /**
     * When true, the current row shows the running animation; when false, the row can still be
     * highlighted while the player is playing.
     */
    public boolean showAnimation;

    public ListenAdapter(Context context, List<Listen> list, String photoUrl, PlayMp3ListActivity.ItemActionListener listener) {
        super(context, list);
        this.listener = listener;
        imageUrl = photoUrl;
        player = FhlApplication.serviceBinder;
    }

    public void setHideAnimation(boolean isHide) {
        // setHideAnimation(true) has the same effect as setShowAnimation(false); both redraw all
        // rows.
        showAnimation = !isHide;
        notifyDataSetChanged();
    }

    public void setShowAnimation(boolean holdPlay) {
        showAnimation = holdPlay;
        notifyDataSetChanged();
    }

    @Override
    public ListenViewHolder getViewHolder(View itemView) {
        return new ListenViewHolder(itemView);
    }

    @Override
    public void setView(Listen item, ListenViewHolder holder, int position) {
        Listen listen = mList.get(position);
        // The VIP badge shows only for an item that is neither free nor unlocked; isFree takes
        // precedence over isLock.
        if (listen.isFree) {
            holder.vipView.setVisibility(View.GONE);
        } else if (listen.isLock) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }

        boolean isThis = false;
        // The current item is matched by bh; when nothing is current, no row is highlighted.
        Listen currentListen = MpService.getCurrentListen();
        if (currentListen != null) {
            if (currentListen.bh == listen.bh) {
                isThis = true;
            }
        }

        // Example: a current row with showAnimation false and a playing player gets the highlight
        // colors and pause icon, but its indicator stays still.
        if ((isThis && showAnimation) || (isThis && player != null && player.isPlaying())) {
            int resId = R.color.listen_playing_highlight;
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.listen_playing_highlight));
            holder.chaodaiText.setTextColor(mContext.getResources().getColor(resId));
            holder.zuozheText.setTextColor(mContext.getResources().getColor(resId));
            holder.playCountText.setTextColor(mContext.getResources().getColor(resId));
            holder.playButton.setImageResource(R.mipmap.main_recommend_flow_pause);
            if (showAnimation) {
                startAudioAnimation(holder.playStateView);
            } else {
                stopAudioAnimation(holder.playStateView);
            }
            holder.playStateView.setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so a row that was highlighted must have its animation, colors and
            // icon reset here.
            stopAudioAnimation(holder.playStateView);
            holder.playStateView.setVisibility(View.GONE);
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
            holder.chaodaiText.setTextColor(mContext.getResources().getColor(R.color.tab_accent));
            holder.zuozheText.setTextColor(mContext.getResources().getColor(R.color.tab_accent));
            holder.playCountText.setTextColor(mContext.getResources().getColor(R.color.tab_accent));
            holder.playButton.setImageResource(R.mipmap.main_recommend_flow_play);
        }

        holder.chaodaiText.setText(listen.chaodai);
        holder.nameText.setText(listen.name);
        holder.zuozheText.setText(listen.zuozhe);
        holder.playCountText.setText(listen.playCount + "");
        // Glide loads imageUrl into each cover with the adapter's shared request options.
        Glide.with(mContext)
                .load(imageUrl)
                .apply(mRequestOptions)
                .into(holder.coverView);
        // Listeners are replaced on each bind so that they capture this row's item and position.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(v, listen, position);
                    // Rebinding all rows after the action lets the highlight move to whichever
                    // item is now current.
                    notifyDataSetChanged();
                }
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(v, listen, position);
                    notifyDataSetChanged();
                }
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // Unlike the two buttons, a row click does not rebind the list.
                    listener.onItemAction(view, listen, position);
                }
            }
        });
    }



    @Override
    public int getLayout() {
        return R.layout.item_listen;
    }

    /**
     * Looks up each child view once per inflated row so that setView can reuse them.
     */
    public static class ListenViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView playStateView, playButton, vipView;
        public NiceImageView coverView;
        public TextView nameText, chaodaiText, zuozheText, playCountText;

        public ListenViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.listen_item_timu_layout);
            playStateView = (ImageView) itemView.findViewById(R.id.iv_bo);
            coverView = (NiceImageView) itemView.findViewById(R.id.iv_zhuang);
            playButton = (ImageView) itemView.findViewById(R.id.listen_item_play);
            vipView = (ImageView) itemView.findViewById(R.id.iv_vip);
            nameText = (TextView) itemView.findViewById(R.id.tv_title);
            chaodaiText = (TextView) itemView.findViewById(R.id.tv_chaodai);
            zuozheText = (TextView) itemView.findViewById(R.id.tv_auth);
            playCountText = (TextView) itemView.findViewById(R.id.tv_crr);
        }
    }
    
    /**
     * Sets the frame animation as the background and loops it; start is skipped when the animation
     * is already running, so repeated binds do not restart it. Any failure is logged and ignored.
     */
    public final void startAudioAnimation(ImageView playState) {
        try {
            playState.setBackgroundResource(R.drawable.listen_playing_anim);
            AnimationDrawable anim = (AnimationDrawable) playState.getBackground();
            anim.setOneShot(false);
            if (!anim.isRunning()) {
                anim.start();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "startAudioAnimal", e);
        }
    }

   
    public final void stopAudioAnimation(ImageView playState) {
        try {
            // Stops whatever animation the background holds; a background of another type makes
            // the cast throw, which is logged and ignored, and a null background is skipped.
            AnimationDrawable anim = (AnimationDrawable) playState.getBackground();
            if (anim != null) {
                anim.stop();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "startAudioAnimal", e);
        }
    }
}
