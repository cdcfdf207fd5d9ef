/*
 * Lists address items with name, phone and detail text, a radio icon marking the default address,
 * and a delete button per row. A delete click is passed to the listener with the item's id and row
 * position, and the adapter does not remove the item itself. Binding a default row also records
 * its position in defaultPos, so getDefaultPos depends on which rows getView has already drawn.
 * setSelect stores a value and redraws the list.
 */
package com.md.fhl.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.mall.AddrItem;

import java.util.List;

public class AddrAdapter extends BaseAdapterEx<AddrItem> {

	/**
	 * Receives the id of the address to delete plus its row position, so the caller can update
	 * both the server data and the list.
	 */
	public interface OnDelClickListener {
	    public void onDelete(int id, int position);
	}

	/**
	 * May be null, and delete clicks are then ignored.
	 */
	public OnDelClickListener mOnDelClickListener=null;

	/**
	 * Starts as a string resource id, and setSelect overwrites it with whatever int it is given.
	 */
	public int                currentItemName = R.string.my_addr;
	/**
	 * Written only when a default item is bound. For example, if position 3 is the default,
	 * getDefaultPos returns 0 until row 3 has been drawn, then 3. If no item is default, it keeps
	 * its last value.
	 */
	public int                defaultPos      = 0;

	public int getDefaultPos() {
		return defaultPos;
	}

	public AddrAdapter(Context context, List<AddrItem> list, OnDelClickListener onDelClickListener) {
		super(context, list);

		this.mOnDelClickListener = onDelClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddrViewHolder holder;

		// A recycled view that has no holder tag is inflated again rather than cast, which avoids
		// a null holder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new AddrViewHolder();

			convertView = mInflater.inflate(R.layout.addr_item, parent, false);
			holder.setDefaultIcon((ImageView)convertView.findViewById(R.id.DefaultIcon));
			holder.setDeleteButton((ImageView)convertView.findViewById(R.id.addr_delete));
			holder.setName((TextView)convertView.findViewById(R.id.addr_name));
			holder.setTel((TextView)convertView.findViewById(R.id.addr_tel));
			holder.setDetail((TextView)convertView.findViewById(R.id.addr_detail));

			convertView.setTag(holder);
		} else {
			holder = (AddrViewHolder)convertView.getTag();
		}

		// Guards against positions beyond the current list, leaving such rows with their recycled
		// contents.
		if (mList != null && mList.size() > 0 && position < mList.size()) {
			final AddrItem item = mList.get(position);
			holder.getName().setText(item.name);
			holder.getTel().setText(item.tel);
			holder.getDetail().setText(item.getDetail());
			
			// Both branches set the icon because a recycled row would otherwise keep the previous
			// item's radio state.
			if (item.isDefault) {
				defaultPos = position;
				holder.getDefaultIcon().setImageResource(R.drawable.btn_radio_on);
			} else {
				holder.getDefaultIcon().setImageResource(R.drawable.btn_radio_off);
			}
			
			// A new listener is attached on every bind, replacing the one from the row's earlier
			// item, so the captured final item and position always match what the row shows.
			holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	if (mOnDelClickListener!=null) {
                    		mOnDelClickListener.onDelete(item.id, position);
                    	}
                    }
                });
		}

		return convertView;
	}
	
	public void setSelect(int index) {
		currentItemName = index;
		notifyDataSetChanged();
	}

	/**
	 * Caches the five child views so they are looked up only once, when the row is inflated.
	 */
	private static class AddrViewHolder {
	    private ImageView	defaultIcon;
	    private ImageView	deleteButton;
        private TextView   nameView;
        private TextView   telView;
        private TextView   detailView;

        ImageView getDefaultIcon() {
            return defaultIcon;
        }
        
        ImageView getDeleteButton() {
            return deleteButton;
        }

        TextView getName() {
            return nameView;
        }

        TextView getTel() {
            return telView;
        }

        TextView getDetail() {
            return detailView;
        }
        
        public void setDefaultIcon(ImageView defaultIcon) {
            this.defaultIcon = defaultIcon;
        }
        
        public void setDeleteButton(ImageView deleteButton) {
            this.deleteButton = deleteButton;
        }

        public void setName(TextView nameView) {
            this.nameView = nameView;
        }

        public void setTel(TextView telView) {
            this.telView = telView;
        }

        public void setDetail(TextView detailView) {
            this.detailView = detailView;
        }
	}
}
