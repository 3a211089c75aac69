/*
 * Shows the music folder's file names, sorted, on the download list screen, and plays a tapped
 * file through PlayUtil.
 */
package com.zalnetec.gmylh.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalnetec.gmylh.ui.util.PlayUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 已下载: the files in the music folder; tapping one plays it.
 */
public class LocMusicActivity extends DownLoadActivity {

	@Override
	protected void initWidgetActions() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row text is the file name, so joining it with the music folder gives the
				// file's path again.
				String name = adapter.getItem(position);
				PlayUtil.getInstance(LocMusicActivity.this)
						.play(new File(MainActivity.musicDir(LocMusicActivity.this), name).getPath(), name);
			}
		});
	}

	@Override
	protected String title() {
		return "已下载";
	}

	@Override
	protected List<String> items() {
		String[] names = MainActivity.musicDir(this).list();
		// String order is case-sensitive, so "B.mp3" sorts before "a.mp3".
		Arrays.sort(names);
		return Arrays.asList(names);
	}
}
