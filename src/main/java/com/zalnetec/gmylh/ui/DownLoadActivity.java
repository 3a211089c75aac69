/*
 * Shows MainActivity.DOWNLOADING's titles as text rows under a back title bar; the title and items
 * hooks let LocMusicActivity reuse this screen.
 */
package com.zalnetec.gmylh.ui;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载: the downloads still running.
 */
public class DownLoadActivity extends BaseFragmentActivity {

	protected ListView listView;
	protected ArrayAdapter<String> adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_list);
		((BackHeadTitleView) findViewById(R.id.titleView)).setCenterText(title());
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initData() {
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items());
		listView.setAdapter(adapter);
	}

	@Override
	protected void initWidgetActions() {
	}

	protected String title() {
		return "正在下载";
	}

	protected List<String> items() {
		// A copy taken once when the screen is built, so downloads that start or finish later
		// don't show until the screen is opened again.
		return new ArrayList<String>(MainActivity.DOWNLOADING);
	}
}
