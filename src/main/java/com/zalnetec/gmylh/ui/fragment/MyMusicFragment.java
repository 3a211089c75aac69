/*
 * The "my music" screen: a list topped by a header image chosen by application id, with two fixed
 * entries for downloading and downloaded tracks. Tapping the first entry opens the download
 * screen, and tapping the second opens the local music screen. The entries are fixed strings set
 * in initData and handed to the adapter in loadData, so nothing is fetched. Pull-to-refresh and
 * load-more are both switched off, so the list changes only when refreshData runs.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetec.gmylh.BuildConfig;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.DownLoadActivity;
import com.zalnetec.gmylh.ui.LocMusicActivity;
import com.zalnetec.gmylh.ui.adapter.MyMusicAdapter;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.net.NewsJsonHelper;
import com.zalnetec.gmylh.ui.widget.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import netlib.util.StringUtil;

/**
 * 我的音乐
 */
public class MyMusicFragment extends BaseSynchronousFragment {

    private NewsJsonHelper jsonHelper;
    private int index;

    private XListView listView;
    private MyMusicAdapter adapter;
    private TextView error_text;

    private int LOAD_MODE = 100;
    private int LOAD_LOCAL = 101;

    /**
     * Factory that stores the given index in the arguments bundle under the key "index".
     */
    public static MyMusicFragment getInstance(int index) {
        MyMusicFragment fragment = new MyMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The two entry labels, in the order the list shows them. clickItem's position checks rely on
     * that order.
     */
    private List<String> list = new ArrayList<>();


    @Override
    protected void initData() {
        index = 2;
        jsonHelper = new NewsJsonHelper(mContext);
        list.add("正在下载");
        list.add("已下载");
    }

    @Override
    protected void refreshData() {
        loadData();

    }

    @Override
    protected void updateView(Object object, int mode) {
    }

    @Override
    protected void initView(View view) {
        initDialog();
        error_text = (TextView) view.findViewById(R.id.error_text);
        listView = (XListView) view.findViewById(R.id.listView);
        // Inflated without a parent and added to the list as a header, so it takes a list position
        // ahead of the labels.
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.view_music_title, null);
        ImageView image = (ImageView) titleView.findViewById(R.id.img_my_music);
        // The image follows the build's application id, as the splash logo does.
        if (BuildConfig.APPLICATION_ID.equals("com.zalnetec.gmylh")) {
            image.setImageResource(R.drawable.img_my_muisc);
        } else {
            image.setImageResource(R.drawable.image_timespace_mymusic);
        }
        listView.setHeaderDividersEnabled(false);
        listView.addHeaderView(titleView);
        // The adapter's second argument is the context's string form.
        adapter = new MyMusicAdapter(mContext, mContext.toString());
        listView.setAdapter(adapter);
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        // Ends any refresh indicator before the fixed labels are put into the adapter.
        listView.stopRefresh();
        NewsModel model = new Gson().fromJson(StringUtil.readTextFileFromRawResourceId(mContext, R.raw.run), NewsModel.class);
        adapter.refresh(list);
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void initWidgetActions() {
        // Both pull gestures are disabled, so the list changes only through refreshData.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem(parent, view, position, id);
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_music, container, false);
        return view;
    }


    /**
     * listview的item点击事件
     */
    private void clickItem(AdapterView<?> parent, View view, int position, long id) {
        Log.d("tag","position==>"+position);
        // Any position other than 2 or 3, such as a header row, does nothing.
        if (position == 2) {//我的-正在下载
            Intent intent = new Intent(mContext, DownLoadActivity.class);
            startActivity(intent);
        } else if (position == 3) {//我的-已下载
            Intent intent = new Intent(mContext, LocMusicActivity.class);
            mContext.startActivity(intent);
        }
    }
}
