/*
 * Builds a row of tappable title views inside a horizontal scroll view and keeps one of them
 * highlighted to match a ViewPager. setAllTitle rebuilds the row, and a tap only reports its index
 * through the item listener; it does not move the pager itself. setViewPager routes page changes
 * to mark, so swipes and code that sets the page both highlight the matching title and scroll it
 * into view. If setViewPager is called before setAllTitle, the first build marks the pager's
 * current page instead of index 0.
 */
package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A scrolling strip of titles over a pager: tapping a title reports its index, and the title of
 * the pager's current page is marked.
 */
public class TitleTabHorizontalScrollView extends HorizontalScrollView {

    private final LinearLayout strip;
    private ViewPager viewPager;
    private OnItemClickListener listener;

    public TitleTabHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This uses the pager's single-listener setter, so each selected page re-marks the strip
        // through this listener.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public void setAllTitle(List<String> titles) {
        strip.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so that each click listener keeps its own index rather
            // than the loop counter.
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, pad);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickItem(index);
                    }
                }
            });
            strip.addView(title);
        }
        // With no pager attached yet, the first title is marked.
        mark(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * Marks the title at the position and scrolls it into view.
     */
    private void mark(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView title = (TextView) strip.getChildAt(i);
            title.setSelected(i == position);
            title.setTextColor(i == position ? Color.rgb(0xd3, 0x2f, 0x2f) : Color.DKGRAY);
        }
        // getChildAt returns null for a position past the last title, for example position 4 with
        // three titles, so in that case nothing scrolls.
        View current = strip.getChildAt(position);
        if (current != null) {
            smoothScrollTo(current.getLeft(), 0);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int position);
    }
}
