package com.zalnetec.gmylh.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.zalnetec.gmylh.ui.adapter.MusicHeadViewAdapter;
import com.zalnetec.gmylh.ui.model.MusicItemModel;

import java.util.List;

/**
 * The banner of the music page: a pager of album images.
 */
public class MusicHeadView extends FrameLayout {

    private ViewPager viewPager;
    private MusicHeadViewAdapter adapter;

    public MusicHeadView(Context context) {
        super(context);
    }

    /**
     * Must run before setData or visiEnable, which use the pager and adapter it creates.
     */
    public void initHeadView() {
        viewPager = new ViewPager(getContext());
        adapter = new MusicHeadViewAdapter(getContext(), "MusicHeadView");
        viewPager.setAdapter(adapter);
        // 150 dp in pixels: at density 2.0 the banner is 300 px high.
        int height = (int) (150 * getResources().getDisplayMetrics().density);
        addView(viewPager, LayoutParams.MATCH_PARENT, height);
    }

    public void setData(List<MusicItemModel> list) {
        adapter.refresh(list);
        // Setting data always makes the banner visible again, even if it was hidden.
        visiEnable(true);
    }

    /**
     * Shows or hides the banner; a hidden banner takes no room.
     */
    public void visiEnable(boolean visible) {
        viewPager.setVisibility(visible ? VISIBLE : GONE);
    }
}
