/*
 * Shifts every group down one row so that row 0 can be a fixed "new group" entry, drawn from the
 * same layout with a string resource.
 */
package com.md.fhl.hx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.md.fhl.R;

import java.util.List;

/**
 * The joined groups, under a first row that creates a new group; so the group of list row n is
 * getItem(n - 1).
 */
public class UserGroupAdapter extends ArrayAdapter<EMGroup> {

    public UserGroupAdapter(Context context, int res, List<EMGroup> groups) {
        super(context, res, groups);
    }

    @Override
    public int getCount() {
        // One more than the group count: with three groups the list has four rows, 0 to 3, and row
        // 3 shows getItem(2).
        return super.getCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep a recycled group row from being handed to row 0, and the reverse,
        // even though both inflate the same layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_group, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        if (position == 0) {
            name.setText(R.string.chat_new_group);
        } else {
            name.setText(getItem(position - 1).getGroupName());
        }
        return convertView;
    }
}
