/*
 * The home screen pairs a horizontal title tab strip with a fragment pager. Both share six fixed
 * titles, and tapping a tab moves the pager to that index. The pager adapter is built from the
 * hosting activity's support fragment manager. The fragment registers with the default EventBus in
 * initData and unregisters in onDestroy. While registered, a login success event sends the pager
 * back to the first page. The back key is handled here by calling exit.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.PlanePagerAdapter;
import com.zalnetec.gmylh.ui.event.BaseEvent;
import com.zalnetec.gmylh.ui.event.LoginSuccessEvent;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.widget.MainViewPager;
import com.zalnetec.gmylh.ui.widget.TitleTabHorizontalScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private PlanePagerAdapter pagerAdapter;
    /**
     * Each fragment drives its own pager.
     */
    private MainViewPager viewPager;
    private TitleTabHorizontalScrollView titleScrollView;

    /**
     * Tab titles, filled with six entries in initData and handed to the tab strip in
     * initWidgetActions.
     */
    private List<String> titleList = new ArrayList<String>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    protected void initData() {
        titleList.add("娱乐新闻");
        titleList.add("体育新闻");
        titleList.add("乐跑专区");
        titleList.add("乐跑乐听");
        titleList.add("我的音乐");
        titleList.add("活动专区");
        // Pairs with the unregister call in onDestroy. Between the two, onEvent receives posted
        // BaseEvent objects.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        viewPager = (MainViewPager) view.findViewById(R.id.mainViewPager);
        titleScrollView = (TitleTabHorizontalScrollView) view.findViewById(R.id.scrollView);
        // Casts mContext, so the fragment must be hosted by a FragmentActivity or this line throws
        // ClassCastException.
        pagerAdapter = new PlanePagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        packConflictViewId("mainfragment");
    }

    @Override
    protected void initWidgetActions() {
        // Links the strip to the pager, and the click listener below moves the pager to the tapped
        // tab index.
        titleScrollView.setViewPager(viewPager);

        titleScrollView.setOnItemClickListener(new TitleTabHorizontalScrollView.OnItemClickListener() {

            @Override
            public void clickItem(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        titleScrollView.setAllTitle(titleList);
        // Keeps up to six pages on each side of the current one alive instead of recreating them
        // on every swipe.
        viewPager.setOffscreenPageLimit(6);
    }


    /**
     * EventBus delivers to this method by its name and parameter type, so any BaseEvent subtype
     * arrives here. Only LoginSuccessEvent acts, by jumping to page 0.
     */
    public void onEvent(BaseEvent event) {
        super.onEvent();
        LogUtil.debug("---event----");
        if (event instanceof LoginSuccessEvent) {
            viewPager.setCurrentItem(0);
        }
    }

    public void packConflictViewId(String id) {
        viewPager.packConflictViewId(id);
    }

    /**
     * Consumes only the first back press of a key repeat (repeat count 0) by calling exit and
     * returning true. Every other key, and held-down back repeats, return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("migu","=================================1111");
    }
}
