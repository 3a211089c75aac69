package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.MusicItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of the music page's grid: image and title. Each cell's tag is its ViewHolder.
 */
public class MusicAdapter extends BaseAdapter {

    protected final Context context;
    private final List<MusicItemModel> list = new ArrayList<MusicItemModel>();
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.item_image_defult).showImageForEmptyUri(R.drawable.item_image_defult)
            .showImageOnFail(R.drawable.item_image_defult).cacheInMemory(true).cacheOnDisk(true).build();

    public MusicAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<MusicItemModel> l) {
        list.clear();
        addData(l);
    }

    public void addData(List<MusicItemModel> l) {
        list.addAll(l);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.data = list.get(position);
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
