package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of my music, one line of text each.
 */
public class MyMusicAdapter extends ArrayAdapter<String> {

    public MyMusicAdapter(Context context, String TAG) {
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * Replaces every row with the given strings, in their order.
     */
    public void refresh(List<String> list) {
        clear();
        addAll(list);
    }
}
