/*
 * The music home screen: a grid of playlists under a header of featured items, plus a bottom
 * player bar. loadData fetches the online music JSON with Volley into a NewsModel. On success it
 * fills the grid with the other songs and the header with the title songs. On failure it swaps the
 * grid for an error layout whose button retries. A broadcast receiver, registered in initData and
 * unregistered in onDestroy, follows PlayUtil playback broadcasts and updates the bottom bar.
 * Pull-to-refresh and load-more both go through a handler with a two-second delay.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.BuildConfig;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.MusicListActivity;
import com.zalnetec.gmylh.ui.adapter.MusicAdapter;
import com.zalnetec.gmylh.ui.model.MusicListModel;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.view.MusicBottomView;
import com.zalnetec.gmylh.ui.view.MusicHeadView;
import com.zalnetec.gmylh.ui.widget.HeaderGridView;
import com.zalnetec.gmylh.ui.widget.LoadingDialog;
import com.zalnetec.gmylh.ui.widget.XListView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import netlib.net.AsyncModel;
import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyUtil;
import netlib.util.StringUtil;

/**
 * 音乐模块
 */
public class MusicFragment extends BaseSynchronousFragment implements XListView.IXListViewListener {

	private MusicAdapter adapter; //音乐主界面适配器
	private HeaderGridView listView; //音乐主界面gridview
	private MusicHeadView headView; //音乐主界面头部
	private View errorbtn;
	private View errorLayout;

	/**
	 * Created with the fragment. It is registered for PlayUtil.ACTION in initData and unregistered
	 * in onDestroy.
	 */
	private MyBroadCastReceiver receiver = new MyBroadCastReceiver(); //广播
	private MusicBottomView broadcastingStationView; //底部操作条
	/**
	 * Grid position of the last tapped item, or -1 before any tap.
	 */
	private int currentPosition = -1;

	LoadingDialog loadingDialog;

	/**
	 * View holder of the last tapped grid cell. Message 10 in the handler reads holder.data, so a
	 * tap must set it before that message is handled.
	 */
	MusicAdapter.ViewHolder holder;


	@Override
	protected void updateView(Object result, int mode) {

	}

	@Override
	protected void initData() {
		super.initData();
		showLoadingDialog();
		adapter = new MusicAdapter(mContext);
		// The receiver only gets broadcasts sent with PlayUtil.ACTION.
		IntentFilter intentFilter = new IntentFilter(PlayUtil.ACTION);
		mContext.registerReceiver(receiver, intentFilter);
		initLoadingDialog();
		hideLoadingDialog();
	}

	@Override
	protected void initView(View view) {
		listView = (HeaderGridView) view.findViewById(R.id.listView);
		headView = new MusicHeadView(mContext);
		headView.initHeadView();

		errorbtn  = view.findViewById(R.id.error_btn);
		errorLayout  = view.findViewById(R.id.error_layout);
		broadcastingStationView = (MusicBottomView) view.findViewById(R.id.music_view);
	}

	@Override
	protected void initWidgetActions() {
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);

		errorbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentPosition = position;
				// The cell's tag is taken as a MusicAdapter.ViewHolder, and its data is the model
				// sent to the list screen.
				holder = (MusicAdapter.ViewHolder) view.getTag();
				LogUtil.debug("----------");
				Intent intent = new Intent(mContext, MusicListActivity.class);
				intent.putExtra("model", holder .data);
				Log.e("ppppaa", "" + position);
				// The positions flagged isCp depend on the build's application id; for the
				// timespace build only position 3 is.
				if (BuildConfig.APPLICATION_ID.equals("com.zalnetec.gmylh")) {
					// For example, a tap at position 5 sends isCp true in this build and false in
					// any other build.
					if (position == 6 || position == 4 || position == 5 || position == 3) {
						intent.putExtra("isCp", true);
					} else {
						intent.putExtra("isCp", false);
					}
				} else {
					if (position == 3) {
						intent.putExtra("isCp", true);
					} else {
						intent.putExtra("isCp", false);
					}
				}
				mContext.startActivity(intent);
			}
		});
		broadcastingStationView.setPlayOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				broadcastingStationView.playOnClick();
			}
		});
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_music, container, false);
		return view;
	}

	@Override
	protected void refreshData() {
		loadData();
	}

	/**
	 * 获取主界面数据
	 */
	private void loadData() {
		showLoadingDialog();
		Log.e("aaa", "11111");
		// The endpoint comes from a string resource, so each build can point it elsewhere.
		String url = getResources().getString(R.string.url_online_music);
		VolleyGetRequest<NewsModel> request = new VolleyGetRequest<NewsModel>(url, NewsModel.class,
				new Response.Listener<NewsModel>() {

					@Override
					public void onResponse(NewsModel model) {
						Log.e("aaa","2222");
						hideLoadingDialog();
						listView.setVisibility(View.VISIBLE);
						errorLayout.setVisibility(View.GONE);
						// Only code 0 changes the content. Any other code still hides the dialog
						// and shows the grid, which keeps whatever it showed before.
						if (model.getCode() == 0) {
							adapter.refresh(model.getOtherSongs());
							// With no title songs the header is hidden instead of being given an
							// empty list.
							if (model.getTitleSongs().size() > 0) {
								headView.setData(model.getTitleSongs());
							} else {
								headView.visiEnable(false);
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e("aaa","3333");
						// Swaps the grid for the error layout, whose button calls refreshData and
						// retries this request. The toast shows the message VolleyErrorUtil builds
						// from the error.
						listView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						hideLoadingDialog();
						Toast.makeText(mContext, VolleyErrorUtil.disposeError(volleyError), Toast.LENGTH_SHORT).show();
					}
				}, mContext);

		// Caching is off, so every refresh goes to the network.
		request.setShouldCache(false);
		VolleyUtil.getQueue(mContext).add(request);

	}

	/**
	 * Bound to the looper of the thread that creates the fragment. Message 0 reloads, message 1
	 * appends the bundled extra list, and message 10 loads the last tapped item into the bottom
	 * bar, stops playback and resets the bar to play state 0.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				loadData();
			} else if (msg.what == 1) {
				loadMoreData();
			} else if(msg.what == 10){
				broadcastingStationView.setData(holder.data);
				PlayUtil.getInstance(mContext).stopPlay();
				broadcastingStationView.setPlayState(0);
			}

		}
	};


	/**
	 * 从本地资源加载更多数据
	 */
	private void loadMoreData() {

		// Reads and parses the raw resource music_more on each call and appends its music list to
		// the adapter, with no network call.
		adapter.addData(new Gson().fromJson(StringUtil.readTextFileFromRawResourceId(mContext, R.raw.music_more), MusicListModel.class).getMusicList());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// PlayUtil's onDestroy runs before the receiver is removed.
		PlayUtil.getInstance(mContext).onDestroy();
		mContext.unregisterReceiver(receiver);
	}

	@Override
	public void onRefresh() {
		Message msg = new Message();
		msg.what = 0;
		// Data is reloaded two seconds after the pull, through message 0 on the handler.
		handler.sendMessageDelayed(msg, 2000);
	}

	@Override
	public void onResume() {
		super.onResume();
		broadcastingStationView.changePlayState();
	}

	@Override
	public void onLoadMore() {
		Message msg = new Message();
		msg.what = 1;
		// The bundled extra items are appended two seconds after the pull, through message 1.
		handler.sendMessageDelayed(msg, 2000);
	}

	public class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Defaults to -1 when the extra is missing, which matches no case, so the broadcast is
			// ignored. Type 3 stops the bar for a given url, 2 marks playback finished and stops
			// it, and 4 reports progress.
			int type = intent.getIntExtra(PlayUtil.TYPE, -1);
			switch (type) {
				case 3:
					LogUtil.debug("----PLAY_STOP-----");
					String stopUrl = intent.getStringExtra("url");
					broadcastingStationView.isStop(stopUrl);
					break;
				case 2:
					LogUtil.debug("----PLAY_FINISH-----");
					broadcastingStationView.setPlayState(2);
					PlayUtil.getInstance(mContext).stopPlay();
					break;
				case 4:
					broadcastingStationView.setTime(intent.getIntExtra("current", 0), intent.getIntExtra("total", 0));
					// The string concatenation turns a missing name into the text "null" instead
					// of passing null.
					broadcastingStationView.setName("" + intent.getStringExtra("name"));
					// Progress is also stored on the PlayUtil singleton, with 0 for a missing
					// extra, so other code reading it sees the last reported time.
					PlayUtil.getInstance(mContext).currentTime = intent.getIntExtra("current", 0);
					PlayUtil.getInstance(mContext).total = intent.getIntExtra("total", 0);
					LogUtil.debug("----PLAY_TIME-----");
					break;
			}
		}
	}

	/**
	 * 下载mp3文件
	 */
	public void downloadMp3(String url, String title) {
		// The download is started by whichever EventBus subscriber handles AsyncModel. For
		// example, the title "Song" becomes the file name "Song.mp3".
		AsyncModel model = new AsyncModel();
		model.setTitle(title + ".mp3");
		Log.e("tag", ">>>>>>>>" + url);
		model.setActionUrl(url);
		EventBus.getDefault().post(model);
	}

}
