/*
 * Lists contacts as checkable rows for picking new members and keeps the picked ones in mHashMap,
 * keyed by contact id. Ids passed in as strings are existing members: their rows are drawn
 * checked, greyed and disabled, and they are never added to the selection. As a SectionIndexer it
 * splits the list into letter sections for a fast-scroll index. getSections builds the lookup
 * tables that the other two index methods read, so it must run before them. setExistMembers swaps
 * the existing set and redraws.
 */
package com.md.fhl.hx.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.hx.bean.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddMemberAdapter extends BaseAdapterEx<Contact> implements SectionIndexer {

    /**
     * Selected contacts by id; getSelected hands out this same map, so callers see later changes
     * to it.
     */
    public HashMap<Long, Contact> mHashMap = new HashMap<>();

    public SparseIntArray positionOfSection;
    public SparseIntArray sectionOfPosition;
    public List<String> list;
    /**
     * Existing member ids as strings, each mapped to itself; only the keys are read, and they are
     * compared against "" plus the contact id.
     */
    public HashMap<String, String> existMap = new HashMap<>();

    public AddMemberAdapter(Context context, List<Contact> list, List<String> exists) {
        super(context, list);
        if (exists != null && exists.size() > 0) {
            for (String str : exists) {
                existMap.put(str, str);
            }
        }
    }

    @Override
    public int getPositionForSection(int i) {
        // Reads the table filled by getSections; a section not in it returns 0, the first row,
        // since SparseIntArray.get defaults to 0.
        return positionOfSection.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        return sectionOfPosition.get(i);
    }

    @Override
    public Object[] getSections() {
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();
        int count = getCount();
        list = new ArrayList<>();
        list.add(mContext.getString(R.string.contact_search_header));
        positionOfSection.put(0, 0);
        sectionOfPosition.put(0, 0);
        // Row 0 is always section 0 under the search header, and its letter is never read. A new
        // section starts wherever a row's letter differs from the last title. For example, letters
        // A, A, B at rows 1 to 3 give titles header, A, B, section starts 0, 1, 3 and row sections
        // 0, 1, 1, 2.
        for (int i = 1; i < count; i++) {
            String letter = ((Contact) getItem(i)).letter;
            int section = list.size() - 1;
            if (list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                positionOfSection.put(section, i);
            }
            sectionOfPosition.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    public HashMap<Long, Contact> getSelected() {
        return mHashMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no listener from
        // another row is carried over.
        final ViewHolder holder = new ViewHolder();
        View rootView = convertView = mInflater.inflate(R.layout.item_add_member, parent, false);
        holder.item_avatar_iv = (ImageView) convertView.findViewById(R.id.item_avatar_iv);
        holder.item_nickname_tv = (TextView) convertView.findViewById(R.id.item_nickname_tv);
        holder.check_cb = (CheckBox) convertView.findViewById(R.id.check_cb);
        final Contact friend = mList.get(position);
        if (friend != null) {
            holder.item_nickname_tv.setText(friend.nickname);
            Glide.with(mContext).load(friend.avatar).apply(mHeaderOptions).into(holder.item_avatar_iv);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Passes a null parent view and an id of 0 to the item listener.
                        mOnItemClickListener.onItemClick(null, rootView, position, 0);
                    }
                }
            });
            if (existMap.containsKey("" + friend.id)) {
                rootView.setEnabled(false);
                holder.check_cb.setEnabled(false);
                holder.check_cb.setChecked(true);
                holder.item_nickname_tv.setTextColor(mContext.getResources().getColor(R.color.gray_disabled));
            } else {
                // The checked state is set before the listener is attached, so restoring it does
                // not change the selection.
                holder.check_cb.setChecked(mHashMap.containsKey(friend.id));
                holder.check_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The existing-member check repeats here so a checked box can never
                            // put an existing member into the selection.
                            if (!mHashMap.containsKey(friend.id) && !existMap.containsKey("" + friend.id)) {
                                mHashMap.put(friend.id, friend);
                            }
                        } else {
                            mHashMap.remove(friend.id);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Contacts already in mHashMap stay selected even if they now belong to the existing set.
     */
    public void setExistMembers(List<String> exists) {
        existMap.clear();
        if (exists != null && exists.size() > 0) {
            for (String str : exists) {
                existMap.put(str, str);
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public ImageView item_avatar_iv;
        public TextView item_nickname_tv;
        public CheckBox check_cb;

        private ViewHolder() {}
    }

}
