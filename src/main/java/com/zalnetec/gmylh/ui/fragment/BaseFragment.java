package com.zalnetec.gmylh.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a page in four steps: inflate its view, its data, find its views, then the listeners.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept from attach so the build steps in onCreateView have a context.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container, savedInstanceState);
        // The data step comes before the views are found, so initData cannot use fields that
        // initView(view) sets.
        initData();
        initView(view);
        initWidgetActions();
        return view;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData() {
    }

    protected abstract void initView(View view);

    protected abstract void initWidgetActions();

    /**
     * Called by the pages' EventBus handlers when an event arrives.
     */
    public void onEvent() {
    }

    protected void exit() {
        // getActivity is null while the page is detached, so call this only while attached.
        getActivity().finish();
    }
}
