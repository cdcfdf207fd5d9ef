package com.mitano.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import unnamed.al;
import unnamed.bl;

public class MainActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(al.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(bl.main, menu);
		// Returning true is what lets the inflated menu show; false would suppress it.
		return true;
	}

}
