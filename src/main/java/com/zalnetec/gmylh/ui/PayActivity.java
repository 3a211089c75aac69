/*
 * Recharge screen that loads payment options from the pay_url string resource with a Volley POST
 * and shows them in a grid through PayGridAdaptar. A response shows the main layout and hides the
 * error layout, while a failure does the reverse and shows a toast. The error button repeats the
 * same request. The adapter is given a listener so it can show and hide this screen's loading
 * dialog itself.
 */
package com.zalnetec.gmylh.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.PayGridAdaptar;
import com.zalnetec.gmylh.ui.model.PayModel;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;

import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyPostRequest;
import netlib.net.volley.VolleyUtil;

/**
 *
 * 充值
 */
public class PayActivity extends BaseNetActivity {

	private PayGridAdaptar adaptar;
	private GridView gridView;
	BackHeadTitleView topBar;
	private View mainLayout;
	private View errorLayout;
	private View errorbtn;

	@Override
	protected void updateView(Object model, int mode) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pay);
		gridView = (GridView) findViewById(R.id.gridview);
		adaptar = new PayGridAdaptar(this, false);
		gridView.setAdapter(adaptar);
		topBar = (BackHeadTitleView) findViewById(R.id.titleView);
		topBar.setCenterText("充值");
		mainLayout = findViewById(R.id.main_layout);
		errorbtn = findViewById(R.id.error_btn);
		errorLayout = findViewById(R.id.error_layout);
		initDialog();
	}

	@Override
	protected void initWidgetActions() {
		initNet();
		errorbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initNet();
			}
		});
	}

	private void initNet() {
		// The listener field is initialized during construction, so it is already set here; it is
		// set again on every retry.
		adaptar.setLoadingDialogListener(loadingDialogListioner);
		showLoadingDialog();
		String url = getString(R.string.pay_url);
		VolleyPostRequest<PayModel> request = new VolleyPostRequest<PayModel>(
				url, PayModel.class, new Response.Listener<PayModel>() {
					@Override
					public void onResponse(PayModel model) {
						hideLoadingDialog();
						// A non-zero code leaves the grid unchanged, yet the main layout is still
						// shown.
						if (model.getCode() == 0) {
							adaptar.refresh(model.getBout());
						}
						mainLayout.setVisibility(View.VISIBLE);
						errorLayout.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						hideLoadingDialog();
						mainLayout.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						Toast.makeText(PayActivity.this, VolleyErrorUtil.disposeError(volleyError), Toast.LENGTH_SHORT)
								.show();
					}
				}, this);
		// Caching is off so each retry reaches the server.
		request.setShouldCache(false);
		VolleyUtil.getQueue(this).add(request);
	}

	/**
	 * Routes the adapter's loading requests to this activity's own loading dialog.
	 */
	private PayGridAdaptar.LoadingDialogListioner loadingDialogListioner = new PayGridAdaptar.LoadingDialogListioner() {

		@Override
		public void showLoading() {
			showLoadingDialog();
		}
		@Override
		public void hideLoading() {
			hideLoadingDialog();
		}
	};
}
