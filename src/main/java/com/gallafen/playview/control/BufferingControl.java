/*
 * Inflates the buffering layout into the container and keeps its root hidden until the inherited
 * show is called; player events are ignored.
 */
package com.gallafen.playview.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gallafen.playview.R;

public class BufferingControl extends BaseViewControl{
		@Override
		public void initView(LayoutInflater mInflater, RelativeLayout mContainer) {
			View view = mInflater.inflate(R.layout.play_buffering_view, mContainer);
			mView =  view.findViewById(R.id.play_buffering_view);
			mView.setVisibility(View.GONE);
			
		}
		

		@Override
		public void onEventMonitor(EventType eventType) {
		}
	}
