/*
 * An adapter over a plain Object list that reuses the base count and item handling but returns no
 * row view from getView.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HomeAdapter extends BaseAdapterEx<Object> {

    public HomeAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
