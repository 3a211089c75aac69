package com.zalnetec.gmylh.ui;

import com.zalnetec.gmylh.ui.widget.LoadingDialog;

/**
 * A screen that loads from the network and shows a loading dialog meanwhile; the dialog exists
 * once initDialog has run.
 */
public abstract class BaseNetActivity extends BaseFragmentActivity {

	private LoadingDialog loadingDialog;

	protected abstract void updateView(Object model, int mode);

	@Override
	protected void initData() {
	}

	/**
	 * Until this runs, showLoadingDialog and hideLoadingDialog do nothing, because the dialog is
	 * still null.
	 */
	protected void initDialog() {
		loadingDialog = new LoadingDialog(this);
	}

	protected void showLoadingDialog() {
		// No dialog is shown over an activity that is already finishing.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.show();
		}
	}

	protected void hideLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
