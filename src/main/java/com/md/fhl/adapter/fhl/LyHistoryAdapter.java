/*
 * Lists recorded audio files by name and last-modified time, and gives each row play, delete and
 * share buttons. The button listeners are set on every bind and capture that row's File, so a
 * recycled row acts on the file it currently shows. Delete asks for confirmation first. It then
 * queues the file deletion through FileTasks and removes the entry from the adapter's list
 * straight away.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.shici.PlayAudioActivity;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.utils.ShareTools;

import java.io.File;
import java.util.List;

import unnamed.DateUtil;
import unnamed.DialogUtil;
import unnamed.FileTasks;
import unnamed.LogUtil;

public class LyHistoryAdapter extends BaseAdapterEx<File> {
    public LyHistoryAdapter(Context context, List<File> data){
        super(context, data);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = convertView;
        try{
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView2 = mInflater.inflate(R.layout.item_fhl_play_history, parent, false);
                holder.nameView = (TextView)convertView2.findViewById(R.id.tv_name);
                holder.dateView = (TextView)convertView2.findViewById(R.id.tv_date);
                holder.playButton = (TextView)convertView2.findViewById(R.id.bt_play);
                holder.deleteButton = (TextView)convertView2.findViewById(R.id.bt_delete);
                holder.shareButton = (TextView)convertView2.findViewById(R.id.bt_share);
                convertView2.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Out-of-range positions leave the row untouched, including the listeners from its
            // previous bind.
            if(mList != null && position >= 0 && position < mList.size()) {
                final File file = mList.get(position);
                holder.nameView.setText(file.getName());
                // File.lastModified returns 0 for a file that no longer exists, so such a row
                // shows the time for 0 ms.
                String date = DateUtil.formatDateTime(file.lastModified());
                holder.dateView.setText(date);
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayAudioActivity.start(mContext, file);
                    }
                });
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message names the file, and the listener receives the pressed button
                        // as code.
                        DialogUtil.createDialog(mContext, "删除提示", "确认删除" + file.getName(), "确定","", "取消", new DialogUtil.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, int code) {
                                // -5 is the confirm button
                                if (code == -5) {
                                    // The entry is removed and the list refreshed as soon as the
                                    // task is submitted, without waiting for the deletion to
                                    // finish.
                                    FileTasks.submitDeleteTask(file.getAbsolutePath(), null);
                                    mList.remove(position);
                                    LyHistoryAdapter.this.notifyDataSetChanged();
                                }else{
                                    // Any other button only closes the dialog.
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                    }
                });
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareTools.shareFile(mContext, file);
                    }
                });
            }
            return convertView2;
        }catch (Exception e){
            LogUtil.error("ChannelAlbumAdapter", "getView", e);
        }
        return convertView2;
    }

    /**
     * Held in the row's tag. All three buttons are TextViews.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView playButton;
        public TextView deleteButton;
        public TextView shareButton;
    }
}
