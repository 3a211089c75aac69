/*
 * Holds one list of MusicItemModel and returns it as held, without a copy.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

public class MusicListModel {

    private List<MusicItemModel> musicList;

    public List<MusicItemModel> getMusicList() {
        return musicList;
    }
}
