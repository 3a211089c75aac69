/*
 * Splash screen that picks a logo by comparing the build's application id, copies the saved user
 * id into the shared UserInfo singleton, and then after a delay switches to MainActivity.
 */
package com.zalnetec.gmylh.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import com.zalnetec.gmylh.BuildConfig;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.util.SharedPreferencesUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;

public class LoadingActivity extends BaseFragmentActivity {
	private Handler handler = new Handler();

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_loading);
		ImageView imgLogo = (ImageView) findViewById(R.id.image);
		// APPLICATION_ID in this build is "com.zalnetec.timespace", so the comparison fails and
		// the ic_timespace logo is shown.
		if(BuildConfig.APPLICATION_ID.equals("com.zalnetec.gmylh")){
			imgLogo.setImageResource(R.mipmap.ic_launcher);
		}else{
			imgLogo.setImageResource(R.mipmap.ic_timespace);
		}
	}

	@Override
	protected void initWidgetActions() {
		// This assignment runs synchronously, before the delayed switch is queued, so UserInfo
		// already holds the id when MainActivity starts.
		UserInfo.getIntance().userid = SharedPreferencesUtil.getUserid(this);
			// Opens MainActivity after 2 * 1000 = 2000 ms and finishes this screen, so Back does
			// not return to it. Leaving this screen first cancels it in onDestroy.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent it = new Intent(LoadingActivity.this,
							MainActivity.class);
					startActivity(it);
					finish();
				}
			}, 2 * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null token matches every runnable and message queued on this handler, not just the
		// one posted above.
		handler.removeCallbacksAndMessages(null);
	}
}
