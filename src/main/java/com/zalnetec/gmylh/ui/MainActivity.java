package com.zalnetec.gmylh.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.fragment.HomeFragment;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.view.HomeHeadTitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import netlib.net.AsyncModel;

/**
 * The main screen: the title bar over HomeFragment. While it lives it takes the downloads that
 * the album pages post on EventBus and runs them in the background into the music folder.
 */
public class MainActivity extends BaseFragmentActivity {

	/** Titles of the downloads still running. */
	public static final List<String> DOWNLOADING = Collections.synchronizedList(new ArrayList<String>());

	private HomeFragment homeFragment;

	/**
	 * Called from the main thread and from the download thread; mkdirs makes sure the folder
	 * exists before a file is written or listed.
	 */
	public static File musicDir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
		dir.mkdirs();
		return dir;
	}

	@Override
	protected void initView() {
		// The pages load images as soon as they are built.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		setContentView(R.layout.activity_main);
		HomeHeadTitleView titleView = (HomeHeadTitleView) findViewById(R.id.titleView);
		titleView.setRightIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, PayActivity.class));
			}
		});
	}

	@Override
	protected void initData() {
		// Registered here so download events reach onEventAsync; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initWidgetActions() {
		homeFragment = new HomeFragment();
		// initWidgetActions is the last step, so the fragment is added after setContentView has
		// put R.id.content in place.
		getSupportFragmentManager().beginTransaction().add(R.id.content, homeFragment).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment sees the key first; the activity handles it only when the fragment returns
		// false.
		return homeFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	/**
	 * Downloads the model's actionUrl into the music folder under its title, off the main thread.
	 */
	public void onEventAsync(AsyncModel model) {
		// Two downloads with the same title write the same file; DOWNLOADING then holds the title
		// twice, and each finish removes one.
		File file = new File(musicDir(this), model.getTitle());
		// Added before the request starts and removed in finally, so the title leaves the list on
		// success and on failure alike.
		DOWNLOADING.add(model.getTitle());
		try (InputStream in = new URL(model.getActionUrl()).openStream();
			 OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			// read returns -1 at the end of the stream; each chunk of up to 8192 bytes is written
			// as it comes.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			LogUtil.debug("download failed: " + e);
			// A failed download leaves no partial file, which the downloaded list would otherwise
			// show.
			file.delete();
		} finally {
			DOWNLOADING.remove(model.getTitle());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, no new download events reach the destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
