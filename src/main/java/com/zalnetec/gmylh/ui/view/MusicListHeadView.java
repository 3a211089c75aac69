/*
 * An album image, full list width and cropped to fill, for a list header, loaded from a url by
 * ImageLoader with its default options.
 */
package com.zalnetec.gmylh.ui.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The album image above an album's track list.
 */
public class MusicListHeadView extends ImageView {

    public MusicListHeadView(Context context) {
        super(context);
        // 160 dp in pixels, cut to an int: at density 1.5 that is 240.
        int height = (int) (160 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setData(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, this);
    }
}
