package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The tracks of an album: one row of text each, its tag the ViewHolder with the track.
 */
public class MusicListAdapter extends MusicAdapter {

    public MusicListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // The holder here only carries data, so callers read the track from the tag the same
            // way as in MusicAdapter.
            convertView.setTag(new ViewHolder());
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.data = getItem(position);
        ((TextView) convertView).setText(holder.data.getMusicName());
        return convertView;
    }
}
