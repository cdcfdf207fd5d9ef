package com.mitano.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.md.fhl.R;

public class MainActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true is what lets the inflated menu show; false would suppress it.
		return true;
	}

}
