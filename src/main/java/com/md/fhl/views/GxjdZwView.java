/*
 * Shows content items in one of two grids inside an inflated layout, chosen by the group number of
 * the detail given to setData. setData stores the detail and gets the column count from GxjdTools.
 * For group 640000 it groups the items into the sticky-header grid; for any other group it filters
 * them into the plain grid, and it hides whichever grid is not used. setFlag later pushes a
 * display flag into whichever adapter exists and may widen the plain grid, so it relies on setData
 * having stored a detail first.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.gxjd.DzgGridAdapter;
import com.md.fhl.adapter.gxjd.GxjdZwAdapter;
import com.md.fhl.bean.fhl.GroupInfo;
import com.md.fhl.bean.gxjd.Dzg;
import com.md.fhl.bean.gxjd.GxjdContent;
import com.md.fhl.bean.gxjd.GxjdDetail;
import com.md.fhl.tools.GxjdTools;
import com.md.fhl.utils.StringTools;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;

public class GxjdZwView extends FrameLayout {
	public static final String TAG=GxjdZwView.class.getSimpleName();
	public Activity mContext;
	public TextView gxjd_zw_tv;
	public StickyGridHeadersGridView gxjd_sh_gridview;
	public GridView gxjd_zw_gridview;
	public GxjdDetail mGxjdDetail;
	public List<GxjdContent> mContentList;
	/**
	 * Display flag handed to the adapters; it starts true and each setFlag call replaces it.
	 */
	public boolean isZw = true;
	public DzgGridAdapter mDzgGridAdapter;
	public GxjdZwAdapter adapter=null;
	public String mZw=null;
	/**
	 * Column count of the plain grid, which setFlag(false) restores; it stays 8 until initGridview
	 * records the count chosen in setData.
	 */
	public int mNum=8;
	
	public GxjdZwView(Context context) {
		super(context);
		init(context);
	}
	
	public GxjdZwView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
        
	public GxjdZwView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	
	/**
	 * Needs mContext from init and a focused view in the activity, whose window token names the
	 * window to close the keyboard for.
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void init(Context context) {
		try {
			// A non-Activity context makes this cast throw, and the catch below then leaves every
			// view field null.
			this.mContext=(Activity)context;
			// Attaching to this view is what lets the findViewById calls below find the inflated
			// children.
			LayoutInflater.from(context).inflate(R.layout.view_gxjd_zw, this, true);
			gxjd_zw_gridview= findViewById(R.id.gxjd_zw_gridview);
			gxjd_sh_gridview= findViewById(R.id.gxjd_sh_gridview);
			gxjd_zw_tv= findViewById(R.id.gxjd_zw_tv);
	    } catch (Exception e) {
 			e.printStackTrace();
	    }
	}
	
	private void initDzgAdapter(List<GroupInfo> tempGroupList,List<Dzg> tempList,int num) {
		 mDzgGridAdapter=new DzgGridAdapter(mContext, tempList,tempGroupList);
 		 gxjd_sh_gridview.setNumColumns(num);
 		 gxjd_sh_gridview.setAreHeadersSticky(true);
 	 	 gxjd_sh_gridview.setAdapter(mDzgGridAdapter);
 		 gxjd_sh_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Dzg tt=(Dzg) mDzgGridAdapter.getItem(position);
					String text=StringTools.format(tt.zi);
					if(text!=null&&text.equals("")){
					}
				}
			 });
	}
	
	private void initGridview(List<GxjdContent> list,int num) {
		try {
			 mNum=num;
			 // Reads the stored detail, so setData must assign mGxjdDetail before calling this.
			 adapter=new GxjdZwAdapter(mContext, list,this.mGxjdDetail.groupBh);
			 gxjd_zw_gridview.setNumColumns(num);
			 gxjd_zw_gridview.setAdapter(adapter);
			 gxjd_zw_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				     @Override
				     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				     	GxjdContent dz=(GxjdContent) adapter.getItem(position);
						String text=StringTools.format(dz.zi);
						if(text!=null&&text.equals("")){
						}
				    }
			   });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Records the flag and forwards it to both adapters; either may be null because setData builds
	 * only the one that matches the group.
	 */
	private void showGridViewZw(boolean flag) {
		 this.isZw=flag;
		 if(adapter!=null){
		   adapter.setFlag(this.isZw);
		 }
		 if(this.mDzgGridAdapter!=null){
		   mDzgGridAdapter.setFlag(this.isZw);
		 }
	}
	
	/**
	 * Joins the zi text of every item in list order; an empty list gives an empty builder, and a
	 * null list throws at size().
	 */
	public StringBuilder getSb(List<GxjdContent> list) {
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<list.size();i++){
			GxjdContent tt=list.get(i);
			sb.append(tt.zi);
		}
		return sb;
	}
	
	public void setData(GxjdDetail tt,List<GxjdContent> list) {
		// A null detail leaves the view and all stored state untouched.
		if(tt==null){
			return;
		}
		this.mGxjdDetail=tt;
		// With a null or empty list the detail is still replaced, but the grids keep their
		// previous adapters and visibility.
		if(list!=null&&list.size()>0){
			this.mContentList=list;
			int num=GxjdTools.getNumColumns(tt.groupBh);
			// Group 640000 uses the grouped, sticky-header grid; every other group uses the plain
			// grid.
			if(tt.groupBh==640000){
				List<GroupInfo> mGgroup = GxjdTools.getDzgGroup();
				List<Dzg> dzgList = GxjdTools.getDzgList(mGgroup, list);
				initDzgAdapter(mGgroup,dzgList,num);
				this.gxjd_zw_gridview.setVisibility(View.GONE);
				this.gxjd_sh_gridview.setVisibility(View.VISIBLE);
			}else{
				this.gxjd_zw_gridview.setVisibility(View.VISIBLE);
				this.gxjd_sh_gridview.setVisibility(View.GONE);
				List<GxjdContent> zwList = GxjdTools.getZwList(list, tt.groupBh);
				initGridview(zwList,num);
			}
		}
	}
	
    public void setFlag(boolean flag) {
    	try {
    		// For these four groups only the flag changes and the column count stays as setData
    		// left it; an exception, such as the missing detail before setData, is caught below.
    		if(610000==this.mGxjdDetail.groupBh||620000==this.mGxjdDetail.groupBh||630000==this.mGxjdDetail.groupBh||640000==this.mGxjdDetail.groupBh){
    		   this.showGridViewZw(flag);
    		}else{
    			// For other groups, false restores the saved column count (for example from 16
    			// back to 8) and updates both adapters.
    			if(flag==false){
    				this.gxjd_zw_gridview.setNumColumns(this.mNum);
    				this.showGridViewZw(flag);
    			}else{
    				// True widens the plain grid to 16 columns and updates only the plain adapter,
    				// so mDzgGridAdapter keeps its old flag.
    				this.gxjd_zw_gridview.setNumColumns(16);
    				this.isZw=flag;
    				if(adapter!=null){
    				   adapter.setFlag(this.isZw);
    				}
    			}
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
	}
}
