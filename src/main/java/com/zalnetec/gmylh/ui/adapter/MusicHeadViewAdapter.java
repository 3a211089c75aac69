/*
 * A view pager adapter that shows one image page per music item and opens the music list screen
 * when a page is tapped. refresh swaps in a copy of the given items and tells the pager to
 * rebuild. instantiateItem inflates a page, adds it to the container and binds its image and click
 * handler; destroyItem removes it again. Each tap passes the tapped item and an "isCp" flag to the
 * new screen, and the flag depends only on the page position.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.MusicListActivity;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicHeadViewAdapter extends PagerAdapter {

    /**
     * Backing items for getCount and instantiateItem. The field is replaced whole by refresh and
     * never edited in place.
     */
    private List<MusicItemModel> list = new ArrayList<MusicItemModel>();

    private Context context;

    private LayoutInflater inflater;

    private String TAG;

    private Map<String, String> urls;
    private DisplayImageOptions avatarOptions;

    private Handler handler = new Handler();

    public MusicHeadViewAdapter(Context context,String TAG) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.TAG = TAG;
        urls = new HashMap<String, String>();
        // The same default drawable is used while loading, for an empty URI and on failure. Images
        // are scaled to fit exactly, honour EXIF orientation and are cached both in memory and on
        // disk.
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.item_image_defult)
                .showImageForEmptyUri(R.drawable.item_image_defult).showImageOnFail(R.drawable.item_image_defult)
                .displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void recycleBitmaps() {

    }

    /**
     * Copies the items into a new list, so later changes to the caller's list do not reach the
     * pager until the next refresh. A null argument fails in addAll.
     */
    public void refresh(List<MusicItemModel> l) {
        List<MusicItemModel> list = new ArrayList<MusicItemModel>();
        list.addAll(l);
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and then added to the container here. The same
        // view is returned as the page key that isViewFromObject compares.
        View view = inflater.inflate(R.layout.view_pager_item_fragment, null);
        container.addView(view);
        initView(view, list.get(position), position);
        return view;
    }

    private void initView(View view, final MusicItemModel model, final int p) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageLoader.getInstance().displayImage(model.getImageUrl(), imageView, avatarOptions);
        Log.e("tag", "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               clickItem(model, p);
            }
        });
    }

    private void clickItem(MusicItemModel model, int p) {
        Intent intent = new Intent(context, MusicListActivity.class);
        intent.putExtra("model", model);
        Log.e("pppp", "" + p);
        // Only pages 1 to 4 get isCp true. Page 0 and pages 5 and up get false, so a tap on page 3
        // sends true and a tap on page 0 sends false.
        if (p == 4||p == 2||p == 3||p == 1){
            intent.putExtra("isCp",true);
        }else{
            intent.putExtra("isCp",false);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the page view itself, so identity is the whole check.
        return view == object;
    }
}
