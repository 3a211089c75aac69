package com.zalnetec.gmylh.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnetec.gmylh.ui.widget.LoadingDialog;

/**
 * A page that loads its content with refreshData once it is built, under a loading dialog that
 * exists once initDialog (or initLoadingDialog) has run.
 */
public abstract class BaseSynchronousFragment extends BaseFragment {

    private LoadingDialog loadingDialog;

    protected abstract void updateView(Object result, int mode);

    protected abstract void refreshData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after every build step, so refreshData can use the views and listeners; it runs
        // again each time the view is recreated.
        refreshData();
        return view;
    }

    protected void initDialog() {
        loadingDialog = new LoadingDialog(mContext);
    }

    /**
     * Same as initDialog; the dialog uses mContext, so call it after onAttach.
     */
    protected void initLoadingDialog() {
        initDialog();
    }

    /**
     * Without initDialog, both show and hide do nothing.
     */
    protected void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
