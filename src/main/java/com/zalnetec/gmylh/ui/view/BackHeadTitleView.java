package com.zalnetec.gmylh.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalnetec.gmylh.R;

/**
 * The title bar of the inner screens: its left icon closes the screen, and it has no right icon.
 */
public class BackHeadTitleView extends HomeHeadTitleView {

    public BackHeadTitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // INVISIBLE rather than GONE, so the bar keeps the icon's room.
        findViewById(R.id.right_icon).setVisibility(INVISIBLE);
        // The context must be an Activity, as it is when the view is inflated in a screen's
        // layout.
        findViewById(R.id.left_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }
}
