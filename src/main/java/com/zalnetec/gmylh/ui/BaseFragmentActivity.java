package com.zalnetec.gmylh.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Builds every screen in three steps from onCreate: the views, the data, then the listeners.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses rely on this order: initData and initWidgetActions may use fields that
		// initView assigned.
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initWidgetActions();
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initWidgetActions();
}
