package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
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
        // 60 dp in pixels, for example 90 at density 1.5. It is both the pull that triggers a
        // refresh and the height of the shown footer.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = hint();
        // Added as not selectable, so the hint row never reports item clicks.
        addHeaderView((View) header.getParent(), null, false);
        footer = hint();
        ((View) footer.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while load-more is off, while a load is running, or with no
                // listener. stopLoadMore must be called before the next load can start.
                if (pullLoad && !loading && listener != null) {
                    loading = true;
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        addFooterView((View) footer.getParent(), null, false);
        // Both hints start at height 0, so both are hidden.
        stopRefresh();
        setPullLoadEnable(false);
    }

    /**
     * A hint in a box that wraps it: the list measures its rows freely, so the hint's own
     * height, 0 when hidden, decides the row's.
     */
    private TextView hint() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        new LinearLayout(getContext()).addView(view, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        return view;
    }

    private static void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // This also clears a running load-more state.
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
                // The hidden hint row has no height, so at the top the first row shown may be 1.
                float pulled = (ev.getRawY() - downY) / 2;
                // downY is -1 when no down was seen, so moves without a down are ignored.
                if (pullRefresh && downY >= 0 && pulled > 0
                        && getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= 0) {
                    header.setText(pulled > threshold ? "松开刷新" : "下拉刷新");
                    setHeight(header, (int) pulled);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // When released past the threshold, the hint stays at threshold height until the
                // caller calls stopRefresh.
                if (pullRefresh && header.getLayoutParams().height > threshold && listener != null) {
                    header.setText("正在刷新...");
                    setHeight(header, threshold);
                    listener.onRefresh();
                } else {
                    stopRefresh();
                }
                break;
        }
        // Always passed on, so the list still scrolls and handles clicks.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
