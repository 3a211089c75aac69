package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager.
 */
public class MainViewPager extends ViewPager {

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the pager a view id made from the string, so the fragments that a FragmentPagerAdapter
     * adds under the pager's id cannot clash with those of another pager.
     */
    public void packConflictViewId(String id) {
        // Takes the low 24 bits of the hash and sets 0x01000000. For example, hash 0x12345678
        // gives 0x01345678, and equal strings always give equal ids.
        setId(id.hashCode() & 0x00ffffff | 0x01000000);
    }
}
