/*
 * Binds album models into grid cells that show the title and load the image by url, recycling
 * cells through a ViewHolder kept in each cell's tag. refresh replaces the list and addData
 * appends to it; other code can read a cell tag's data to learn which album the cell shows.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.MusicItemModel;

import java.util.List;

/**
 * The albums of the music page's grid: image and title. Each cell's tag is its ViewHolder.
 */
public class MusicAdapter extends ArrayAdapter<MusicItemModel> {

    /**
     * One placeholder serves for loading, an empty url and a failed load; images are cached both
     * in memory and on disk.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.item_image_defult).showImageForEmptyUri(R.drawable.item_image_defult)
            .showImageOnFail(R.drawable.item_image_defult).cacheInMemory(true).cacheOnDisk(true).build();

    public MusicAdapter(Context context) {
        // Resource 0 is never inflated, since getView builds its own cells.
        super(context, 0);
    }

    public void refresh(List<MusicItemModel> l) {
        clear();
        addAll(l);
    }

    public void addData(List<MusicItemModel> l) {
        addAll(l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_music, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only when the cell is inflated, so a recycled cell's tag names
        // the album it shows now.
        holder.data = getItem(position);
        holder.title.setText(holder.data.getTitle());
        ImageLoader.getInstance().displayImage(holder.data.getImageUrl(), holder.image, options);
        return convertView;
    }

    public static class ViewHolder {
        public MusicItemModel data;
        ImageView image;
        TextView title;
    }
}
