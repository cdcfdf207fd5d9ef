/*
 * Shows contacts as rows with avatar and nickname, and indexes them into letter sections for fast
 * scrolling. getSections rebuilds two SparseIntArray tables, one mapping each section to its first
 * row and one mapping each row to its section. getPositionForSection and getSectionForPosition
 * then read those tables, so getSections must be called first. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.md.fhl.hx.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.bean.Contact;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact Adapter
 */
public class ContactAdapter extends BaseAdapterEx<Contact> implements SectionIndexer {

    public SparseIntArray positionOfSection;
    public SparseIntArray sectionOfPosition;
    public List<String> list;

    public ContactAdapter(Context context, List<Contact> list) {
        super(context, list);
    }

    @Override
    public int getPositionForSection(int i) {
        // A missing section reads as 0 because SparseIntArray.get defaults to 0.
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
        // Starts at 1 because row 0 belongs to the header section. For example, letters B, C, C at
        // rows 1 to 3 yield titles header, B, C, section starts 0, 1, 2 and row sections 0, 1, 2,
        // 2.
        for (int i = 1; i < count; i++) {
            String letter = ((Contact) getItem(i)).letter;
            int section = list.size() - 1;
            // A new section opens only when the row's letter differs from the latest title, so the
            // list must already be sorted by letter for each letter to appear once.
            if (list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                positionOfSection.put(section, i);
            }
            sectionOfPosition.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        View rootView = convertView;
        // A recycled view without a tag is inflated again, since its holder cannot be recovered.
        if (rootView == null || rootView.getTag() == null) {
            mViewHolder = new ViewHolder();
            rootView = mInflater.inflate(R.layout.item_contact, parent, false);
            mViewHolder.item_user_iv = (NiceImageView) rootView.findViewById(R.id.item_user_iv);
            mViewHolder.item_nickname_tv = (TextView) rootView.findViewById(R.id.item_nickname_tv);
            mViewHolder.item_user_iv = (NiceImageView) rootView.findViewById(R.id.item_user_iv);
            mViewHolder.item_add_tv = (TextView) rootView.findViewById(R.id.item_add_tv);
            mViewHolder.item_state_tv = (TextView) rootView.findViewById(R.id.item_state_tv);
            rootView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) rootView.getTag();
        }

        // A row at or past the list end keeps whatever its recycled view last showed.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            UserVo contact = mList.get(position);
            Glide.with(mContext).load(contact.avatar).apply(mRequestOptions).into(mViewHolder.item_user_iv);
            mViewHolder.item_nickname_tv.setText(contact.nickname);
            // The add and state labels are always hidden in this list.
            mViewHolder.item_add_tv.setVisibility(View.GONE);
            mViewHolder.item_state_tv.setVisibility(View.GONE);
        }
        return rootView;
    }

    public static class ViewHolder {
        public TextView item_nickname_tv;
        public TextView item_state_tv, item_add_tv;
        public NiceImageView item_user_iv;

        private ViewHolder() {}
    }
}
