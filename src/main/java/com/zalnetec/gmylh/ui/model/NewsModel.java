package com.zalnetec.gmylh.ui.model;

import java.util.List;

/**
 * A page from the content server: the music home page (titleSongs, otherSongs) or an album's
 * track list (deductionId, titleList, or moreList on its extra page).
 */
public class NewsModel {

    /**
     * Only the lists of the page kind received are set; the others stay null, so check before
     * using them.
     */
    private int code;
    private String deductionId;
    private List<MusicItemModel> titleList;
    private List<MusicItemModel> moreList;
    private List<MusicItemModel> otherSongs;
    private List<MusicItemModel> titleSongs;

    public int getCode() {
        return code;
    }

    public String getDeductionId() {
        return deductionId;
    }

    public List<MusicItemModel> getTitleList() {
        return titleList;
    }

    public List<MusicItemModel> getMoreList() {
        return moreList;
    }

    public List<MusicItemModel> getOtherSongs() {
        return otherSongs;
    }

    public List<MusicItemModel> getTitleSongs() {
        return titleSongs;
    }
}
