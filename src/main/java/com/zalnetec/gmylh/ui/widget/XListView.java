package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and load-more. It adds one header of its own, the refresh hint,
 * so the first header a caller adds sits at position 1. Dragging down from the top past the
 * threshold and letting go refreshes; the footer "加载更多" shows while load-more is on, and
 * tapping it loads more.
 */
public class XListView extends ListView {

    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private IXListViewListener listener;
    private boolean pullRefresh = true;
    private boolean pullLoad;
    private boolean loading;
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = hint();
        addHeaderView(header, null, false);
        footer = hint();
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullLoad && !loading && listener != null) {
                    loading = true;
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(footer, null, false);
        stopRefresh();
        setPullLoadEnable(false);
    }

    private TextView hint() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Keeps the list's own layout params, which tell the list that the view is a header or footer.
     */
    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        stopLoadMore();
        setHeight(footer, enable ? threshold : 0);
    }

    public void stopRefresh() {
        header.setText("下拉刷新");
        setHeight(header, 0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float pulled = (ev.getRawY() - downY) / 2;
                if (pullRefresh && downY >= 0 && getFirstVisiblePosition() == 0 && pulled > 0) {
                    header.setText(pulled > threshold ? "松开刷新" : "下拉刷新");
                    setHeight(header, (int) pulled);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (pullRefresh && header.getLayoutParams().height > threshold && listener != null) {
                    header.setText("正在刷新...");
                    setHeight(header, threshold);
                    listener.onRefresh();
                } else {
                    stopRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
