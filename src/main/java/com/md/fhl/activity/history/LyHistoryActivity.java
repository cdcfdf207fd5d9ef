/*
 * Lists the files in the directory named by GenderUtils.historyDir, newest first. onCreate sets
 * the layout and then calls loadHistory. loadHistory finds the list and empty-view image, wires
 * the back text, and builds historyFiles by inserting each file in order of last-modified time. It
 * then hands the list to a LyHistoryAdapter and shows the empty image only when no files were
 * found. If the directory does not exist, or cannot be listed, no adapter is set and the empty
 * image keeps its layout visibility.
 */
package com.md.fhl.activity.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.adapter.fhl.LyHistoryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GenderUtils;

public class LyHistoryActivity extends BaseActivity{
	public TextView finishTv;
	public ListView fileListView;
	public View emptyView;
	public List<File> historyFiles=new ArrayList<File>();
	public LyHistoryAdapter historyAdapter;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, LyHistoryActivity.class);
		context.startActivity(intent);
	}

	public final void loadHistory(){
		fileListView=findViewById(R.id.file_lv);
		emptyView=findViewById(R.id.empty_view_iv);
		
		initBackButton();
		File historyDir=new File(GenderUtils.historyDir);
		if(historyDir.exists()){
			File files[]=historyDir.listFiles();
			// listFiles returns null when the path is not a directory or an I/O error occurs, and
			// this returns before any adapter is set.
			if(files==null)return;
		
			for (int i=0;i<files.length;i++) {
				long fileTime=files[i].lastModified();//文件最后修改的时间
			
				if(historyFiles.size()!=0){//最新的放在最前面
					// The default position appends the file after every file that is newer.
					// Otherwise it goes before the first file that is not newer. For example, with
					// times [30, 10] already held, a file at 20 goes in at index 1, giving [30,
					// 20, 10], and a file with an equal time lands ahead of its twin.
					int position=historyFiles.size();
					for (int j=0;j<historyFiles.size();j++) {
						if(historyFiles.get(j).lastModified()<=fileTime){
							position=j;
							break;
						}
					}
					historyFiles.add(position,files[i]);
				}else{
					historyFiles.add(files[i]);
				}
			}
			
			historyAdapter=new LyHistoryAdapter(this,historyFiles);
			fileListView.setAdapter(historyAdapter);
			
			if(historyFiles.size()>0){
				emptyView.setVisibility(View.GONE);
			}else{
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	

	/**
	 * Replaces the back text view's label and makes a tap close the activity.
	 */
	public final void initBackButton() {
		finishTv = (TextView) findViewById(R.id.back_textview);
		finishTv.setText(R.string.back);
		finishTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fhl_activity_history);
		loadHistory();
	}

}
