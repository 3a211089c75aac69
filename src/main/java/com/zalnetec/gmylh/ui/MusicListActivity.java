/*
 * Shows a track list fetched over HTTP for the MusicItemModel passed in the "model" extra, and
 * lets the user preview a tapped track, download it, or cancel the monthly subscription through a
 * MusicDialog. loadData and loadMoreData fetch JSON with Volley and fill MusicListAdapter, and
 * pull gestures reach them through the handler after a delay. Music-service calls run on worker
 * threads and pass their results back to the UI thread with runOnUiThread or the handler. The
 * deductionId from the first page is shared by the subscription query, download and cancel paths,
 * and playback status arrives by broadcast to MyBroadCastReceiver, which updates the bottom player
 * view.
 */
package com.zalnetec.gmylh.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.MusicInfoResult;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.cmsc.cmmusic.common.data.Result;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.MusicListAdapter;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;
import com.zalnetec.gmylh.ui.view.MusicBottomView;
import com.zalnetec.gmylh.ui.view.MusicListHeadView;
import com.zalnetec.gmylh.ui.widget.MusicDialog;
import com.zalnetec.gmylh.ui.widget.XListView;

import de.greenrobot.event.EventBus;

import netlib.net.AsyncModel;
import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyUtil;

public class MusicListActivity extends BaseNetActivity implements
		XListView.IXListViewListener {

	private XListView listView;
	private MusicListAdapter adapter;

	/**
	 * Track from the most recent tap; preview and download read its id from worker threads.
	 */
	private MusicItemModel musicItemModel;
	/**
	 * View holder of the tapped row; playMusic writes the preview URL into its data, and message
	 * 10 later hands that data to the bottom player.
	 */
	MusicListAdapter.ViewHolder holder;

	private MyBroadCastReceiver receiver = new MyBroadCastReceiver();

	/**
	 * The list being shown, read from the "model" extra; it supplies the title, the header image
	 * and the page URL.
	 */
	private MusicItemModel musicModel;
	/**
	 * Raw list position of the last tap, header rows included; stays -1 until the first tap.
	 */
	private int currentPosition = -1;

	private boolean isCp;
	private Context mContext = this;

	private BackHeadTitleView head_title_view;

	private MusicBottomView broadcastingStationView;

	private MusicDialog dialog;
	/**
	 * Stays "" until a first page arrives with code 0, so subscription, download and cancel calls
	 * made earlier receive an empty id.
	 */
	private String deductionId = "";
	private boolean isOrder = false;

	private MusicListHeadView headView;

	@Override
	protected void updateView(Object model, int mode) {

	}

	@Override
	protected void initData() {
		super.initData();
		showLoadingDialog();
		adapter = new MusicListAdapter(mContext);
		IntentFilter filter = new IntentFilter(
				PlayUtil.ACTION);
		// The receiver registered here is unregistered in onDestroy, and the two calls must stay
		// paired.
		mContext.registerReceiver(receiver, filter);
		hideLoadingDialog();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_music_list);
		listView = (XListView) findViewById(R.id.listView);
		broadcastingStationView = (MusicBottomView) findViewById(R.id.music_view);
		dialog = new MusicDialog(mContext, R.style.my_dialog);
		headView = new MusicListHeadView(this);

		head_title_view = (BackHeadTitleView) findViewById(R.id.titleView);
		initDialog();
	}

	@Override
	protected void initWidgetActions() {
		// The caller must supply a MusicItemModel under "model": musicModel is dereferenced on the
		// next lines and again in every load.
		musicModel = (MusicItemModel) getIntent().getSerializableExtra("model");
		isCp = getIntent().getBooleanExtra("isCp", false);
		head_title_view.setCenterText(musicModel.getTitle());
		listView.setXListViewListener(this);
		// Load-more stays off until a first page arrives with code 0, and loadMoreData turns it
		// off again, so at most one extra page is fetched after each load.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentPosition = position;
				// The adapter index is the list position minus 2: two header rows sit above the
				// data, and a tap on one of them is ignored.
				if (position < 2) {
					return;
				}
				musicItemModel = (MusicItemModel) adapter.getItem(position - 2);
				Log.e("aaa", musicItemModel.getMusicName());
				holder = (MusicListAdapter.ViewHolder) view.getTag();
				dialog.show();
			}
		});

		broadcastingStationView.setPlayOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				broadcastingStationView.playOnClick();
			}
		});

		// Without the "isCp" extra this defaults to false, and the dialog shows no download
		// option.
		if (!isCp) {
			dialog.hideDownload();
		}
		dialog.setMusicListener(new MusicDialog.MusinDialogListener() {

			@Override
			public void cancelOrder() {
				// cancelCPMonth returns its Result directly, so it runs on a new thread and only
				// the outcome is handed back to the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Result cancelResult = CPManagerInterface
								.cancelCPMonth(mContext, deductionId);
						LogUtil.debug("b  = " + cancelResult);
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Only "000000" counts as success here; any other code, or no
								// result, keeps isMing true.
								if (cancelResult != null
										&& "000000".equals(cancelResult.getResCode())) {
									UserInfo.getIntance().isMing = false;
									// Hides the order entry in the dialog, which also updates the
									// isOrder field.
									setOrder(false);
									Toast.makeText(mContext, "退订成功", Toast.LENGTH_SHORT).show();
								} else {
									UserInfo.getIntance().isMing = true;
									Toast.makeText(mContext, "退订失败", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}).start();
			}

			@Override
			public void downloadMusic() {
				dialog.dismiss();
				showLoadingDialog();
				// Looks up the tapped track's details on a worker thread; the loading dialog is
				// hidden through the handler whatever the lookup returns.
				new Thread() {
					@Override
					public void run() {
						MusicInfoResult musicInfoResult = MusicQueryInterface
								.getMusicInfoByMusicId(mContext,
										musicItemModel.getId());
						Log.e("tag", "musicInfoResult=>" + musicInfoResult);
						handler.post(new Runnable() {
							@Override
							public void run() {
								MusicListActivity.this.hideLoadingDialog();
							}
						});
						// The download path needs a network connection, a result and a non-null
						// music id; queryCPMonth is called from this worker thread and moves back
						// to the UI thread itself.
						if (NetWorkRout.isNetworkConnected(mContext) && musicInfoResult != null
								&& musicInfoResult.getMusicInfo().getMusicId() != null) {
							queryCPMonth(deductionId, musicInfoResult.getMusicInfo()
									.getMusicId(), musicInfoResult);
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "信息不全", Toast.LENGTH_SHORT).show();
								}
							});
						}

					}

				}.start();

			}

			@Override
			public void playMusic() {
				dialog.dismiss();
				showLoadingDialog();

				// Same lookup as downloadMusic, but on success it stores the preview URL instead
				// of asking for a download URL.
				new Thread() {
					@Override
					public void run() {
						MusicInfoResult musicInfoResult = MusicQueryInterface
								.getMusicInfoByMusicId(mContext,
										musicItemModel.getId());
						Log.d("tag", "musicInfoResult==>" + musicInfoResult);
						handler.post(new Runnable() {
							@Override
							public void run() {
								MusicListActivity.this.hideLoadingDialog();

							}
						});
						if (NetWorkRout.isNetworkConnected(mContext) && musicInfoResult != null
								&& musicInfoResult.getMusicInfo().getMusicId() != null) {
							// Message 10 runs 2000 ms later on the UI thread, so the preview URL
							// written on the next line is already in holder.data when the bottom
							// player receives it.
							Message msg = new Message();
							msg.what = 10;
							handler.sendMessageDelayed(msg, 2000);
							holder.data.setMusicUrl(musicInfoResult.getMusicInfo()
									.getSongListenDir());
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "开始试听", Toast.LENGTH_SHORT).show();
								}
							});

						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {

								}
							});
						}

					}
				}.start();
			}
		});
		loadData();
	}

	/**
	 * Asks for a full-song download URL for musicid under the subscription id cpid; the callback
	 * moves all of its work to the UI thread before showing toasts.
	 */
	private void queryCPMonth(final String cpid, final String musicid,
			final MusicInfoResult musicInfoResult) {
		CPManagerInterface.queryCPFullSongDownloadUrl(mContext, cpid, musicid,
				"", new CMMusicCallback<OrderResult>() {
					@Override
					public void operationResult(final OrderResult result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e("tag", "result==>" + result);
								if (result != null) {
									// "000000" in any letter case or exactly "0" counts as
									// success; any other code opens the subscription using the
									// deductionId field, which is the same value passed in as
									// cpid.
									if ("000000".equalsIgnoreCase(result.getResCode())
											|| "0".equals(result.getResCode())) {
										downloadMp3(result.getDownUrl(),
												musicInfoResult.getMusicInfo()
														.getSongName());

										Toast.makeText(mContext, "获取成功，自动下载",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
										// Not subscribed yet: start the monthly subscription
										openCpMonth(deductionId);
									}
								} else {
									Toast.makeText(mContext, "查询不到信息，请稍后再试",
											Toast.LENGTH_SHORT).show();

								}
							}
						});
					}
				});
	}

	/**
	 * Opens the monthly subscription. A null result, a null code, or a code other than exactly
	 * "000000" or "0" is a failure. On success it queries again on a worker thread, sets
	 * UserInfo.isMing only when the message equals "已订购", and then asks the user to download
	 * again.
	 */
	private void openCpMonth(final String deductionId) {
		CPManagerInterface.openCPMonth(mContext, deductionId, "",
				new CMMusicCallback<OrderResult>() {
					@Override
					public void operationResult(final OrderResult result) {

						Log.e("tag", "operationResult  operationResult ======= "
								+ result);
						if (result == null
								|| result.getResCode() == null
								|| (!result.getResCode().equals("000000") && !result
										.getResCode().equals("0"))) {
							Toast.makeText(mContext, "订购失败", Toast.LENGTH_LONG).show();
						} else {
							new Thread() {
								@Override
								public void run() {
									super.run();
									QueryResult queryResult = CPManagerInterface
											.queryCPMonth(mContext, deductionId);
									LogUtil.debug("b  = " + queryResult);

									UserInfo.getIntance().isMing = queryResult != null
											&& "已订购".equals(queryResult.getResMsg());
									((Activity) mContext)
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(mContext,
															"订购成功,请重新下载",
															Toast.LENGTH_SHORT).show();
												}
											});
								}
							}.start();
						}
					}
				});
	}

	/**
	 * Handles PlayUtil.ACTION broadcasts, dispatching on the PlayUtil.TYPE int extra; a missing
	 * type reads as -1 and falls to default.
	 */
	public class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 通过Intent传递过来的消息
			int broadcastType = intent.getIntExtra(
					PlayUtil.TYPE, -1);
			switch (broadcastType) { // 根据消息的类型进行相关的UI更新
				case 3:
					LogUtil.debug("----play-----");
					// Type 3 passes the "url" extra to the bottom view's isStop.
					String stopUrl = intent.getStringExtra("url");
					broadcastingStationView.isStop(stopUrl);

					break;

				case 2:
					// Type 2 puts the bottom view in state 2 and stops the shared player.
					broadcastingStationView.setPlayState(2);
					PlayUtil.getInstance(mContext).stopPlay();
					break;
				case 4:
					// Type 4 reports progress; missing "current" or "total" extras read as 0.
					broadcastingStationView.setTime(intent.getIntExtra("current", 0), intent.getIntExtra("total", 0));
					// The empty-string concatenation turns a missing name into the text "null"
					// rather than a null argument.
					broadcastingStationView.setName(""+intent.getStringExtra("name"));
					// Progress is also copied into the PlayUtil singleton, so it outlives this
					// screen.
					PlayUtil.getInstance(MusicListActivity.this).currentTime = intent.getIntExtra("current", 0);
					PlayUtil.getInstance(MusicListActivity.this).total = intent.getIntExtra("total", 0);
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		broadcastingStationView.changePlayState();
	}

	/**
	 * Shows the dialog's order entry when subscribed and hides it otherwise; callers on worker
	 * threads reach it through runOnUiThread because it changes the dialog.
	 */
	public void setOrder(boolean isOrder) {
		this.isOrder = isOrder;

		if (isOrder) {
			dialog.showOrder();
		} else {
			dialog.hideOrder();
		}
	}

	/**
	 * Fetches the first page with Volley, with caching off so each refresh reaches the server. On
	 * code 0 it enables load-more, stores deductionId, refills the adapter and checks the
	 * subscription on a worker thread; any other code leaves the list as it was.
	 */
	private void loadData() {
		showLoadingDialog();

		headView.setData(musicModel.getImageUrl());
		listView.stopRefresh();
		String url = musicModel.getUrl();
		VolleyGetRequest<NewsModel> request = new VolleyGetRequest<NewsModel>(
				url, NewsModel.class, new Response.Listener<NewsModel>() {
					@Override
					public void onResponse(final NewsModel model) {
						hideLoadingDialog();
						listView.stopRefresh();
						if (model.getCode() == 0) {
							listView.setPullLoadEnable(true);
							deductionId = model.getDeductionId();

							new Thread(new Runnable() {
								@Override
								public void run() {
									final QueryResult queryResult = CPManagerInterface
											.queryCPMonth(mContext, deductionId);
									LogUtil.debug("b  = " + queryResult);
									// The query runs on this worker thread; the dialog is
									// changed on the UI thread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											setOrder(queryResult != null
													&& "已订购".equals(queryResult.getResMsg()));
										}
									});
								}
							}).start();
							// This refresh runs while the subscription check is still in flight,
							// so the order entry can change after the rows are already shown.
							adapter.refresh(model.getTitleList());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						hideLoadingDialog();
						listView.stopRefresh();
						Toast.makeText(mContext,
								VolleyErrorUtil.disposeError(volleyError), Toast.LENGTH_SHORT)
								.show();
					}
				}, mContext);
		request.setShouldCache(false);
		VolleyUtil.getQueue(mContext).add(request);

	}

	private void loadMoreData() {
		showLoadingDialog();

		headView.setData(musicModel.getImageUrl());

		listView.stopRefresh();
		// Every ".json" in the URL becomes "_more.json"; for example, a URL ending in list.json
		// becomes list_more.json.
		String url = musicModel.getUrl().replace(".json", "_more.json");
		VolleyGetRequest<NewsModel> request = new VolleyGetRequest<NewsModel>(
				url, NewsModel.class, new Response.Listener<NewsModel>() {
					@Override
					public void onResponse(NewsModel model) {
						hideLoadingDialog();
						listView.stopRefresh();
						listView.stopLoadMore();
						if (model.getCode() == 0) {
							listView.setPullLoadEnable(false);
							// Extra rows come from titleList when it is present and from moreList
							// otherwise.
							if (model.getTitleList() != null) {
								adapter.addData(model.getTitleList());
							} else {
								adapter.addData(model.getMoreList());
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						hideLoadingDialog();
						listView.stopRefresh();
						listView.stopLoadMore();
						Toast.makeText(mContext,
								VolleyErrorUtil.disposeError(volleyError), Toast.LENGTH_SHORT)
								.show();
					}
				}, mContext);
		request.setShouldCache(false);
		VolleyUtil.getQueue(mContext).add(request);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This matches the registerReceiver call in initData.
		mContext.unregisterReceiver(receiver);
	}

	/**
	 * Created with the activity on the UI thread, so its messages run there. what 0 reloads, 1
	 * loads more, and 10 finishes starting a preview; any other value is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				loadData();
			} else if (msg.what == 1) {
				loadMoreData();
			} 
			else if (msg.what == 10) {
				broadcastingStationView.setData(holder.data);
				// Current playback is stopped before the new track's data is shown in state 0.
				PlayUtil.getInstance(mContext).stopPlay();
				broadcastingStationView.setPlayState(0);
			}
		}
	};

	@Override
	public void onRefresh() {
		// Pull-to-refresh and load-more both wait 2 * 1000 = 2000 ms on the handler before the
		// request starts.
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessageDelayed(msg, 2 * 1000);
	}

	@Override
	public void onLoadMore() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 2 * 1000);
	}
	/**
	 * 下载MP3
	 */
	public void downloadMp3(String url, String title) {
		// Nothing is downloaded here: the model is only posted to the default EventBus, with
		// ".mp3" appended to the title, so a song "A" is posted as "A.mp3".
		AsyncModel model = new AsyncModel();
		model.setTitle(title+".mp3");
		Log.e("tag", ">>>>>>>>"+url);
		model.setActionUrl(url);
		EventBus.getDefault().post(model);
	}

}
