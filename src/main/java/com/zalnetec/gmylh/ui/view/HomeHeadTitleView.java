/*
 * Builds a title bar by inflating a layout into this LinearLayout and wiring up its left icon,
 * right icon and center text. Both constructors store the context and call initView, so the
 * setters below can rely on the child views having been found. The left icon sends an app
 * broadcast, while callers supply the click behavior for the right icon and center text.
 */
package com.zalnetec.gmylh.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

public class HomeHeadTitleView extends LinearLayout {

    private Context mContext;
    private ImageView rightIcon;
    private ImageView leftIcon;
    private TextView centerText;

    public HomeHeadTitleView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HomeHeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated views as children of this view, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.head_title_view, this, true);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        centerText = (TextView) findViewById(R.id.center_text);
        centerText.setVisibility(VISIBLE);
        centerText.setText(mContext.getResources().getString(R.string.app_name));
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view only sends this broadcast; whatever receiver is registered for the
                // action decides what to do with the int extra.
                Intent intent = new Intent("parentalcontrolapp4.index.selectMenu");
                Bundle bundle = new Bundle();
                bundle.putInt("isAnimationBundle", 190);
                intent.putExtras(bundle);
                mContext.sendBroadcast(intent);
            }
        });
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public void setRightIconOnClickListener(OnClickListener l) {
        // A view keeps one click listener, so this replaces the empty one set in initView.
        rightIcon.setOnClickListener(l);
    }

    public void setCenterTextOnClickListener(OnClickListener l) {
        centerText.setOnClickListener(l);
    }
}
