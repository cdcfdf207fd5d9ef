/*
 * A RecyclerView that wraps its adapter in a HeaderViewRecyclerAdapter whenever header or footer
 * views exist, and hands the same two holder lists to every wrapper it builds. Views added before
 * setAdapter are picked up when the adapter is set. Views added afterwards cause one wrap of the
 * current adapter, unless it is already wrapped.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HeaderRecyclerView extends RecyclerView {
    public ArrayList<HeaderViewHolder> mHeaderViewInfos = new ArrayList<>();
    public ArrayList<HeaderViewHolder> mFooterViewInfos = new ArrayList<>();
    public Adapter mAdapter;

    public void addFooterView(View v){
        mFooterViewInfos.add(new HeaderViewHolder(v));
        // The wrapper is stored in mAdapter and handed to the list through super.setAdapter.
        if(mAdapter!=null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                mAdapter=new HeaderViewRecyclerAdapter(mHeaderViewInfos,mFooterViewInfos,mAdapter);
                super.setAdapter(mAdapter);
            }
        }
    }

    public void addHeaderView(View v){
        mHeaderViewInfos.add(new HeaderViewHolder(v));
        if(mAdapter!=null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                mAdapter=new HeaderViewRecyclerAdapter(mHeaderViewInfos,mFooterViewInfos,mAdapter);
                super.setAdapter(mAdapter);
            }
        }
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // With no header or footer the adapter passes through unwrapped, so a later addHeaderView
        // or addFooterView call is what wraps it.
        if(mHeaderViewInfos.size()>0||mFooterViewInfos.size()>0){
            mAdapter=new HeaderViewRecyclerAdapter(mHeaderViewInfos,mFooterViewInfos,adapter);
        }else{
            mAdapter=adapter;
        }
        super.setAdapter(mAdapter);
    }
}
