package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;

/**
 * One album or track: albums carry title, imageUrl and the url of their track list; tracks carry
 * musicName and, once previewed, musicUrl.
 */
public class MusicItemModel implements Serializable {

    private String id;
    private String title;
    private String imageUrl;
    private String url;
    private String musicName;
    /**
     * musicUrl is the only field with a setter; it stays null until set, and MusicBottomView will
     * not play without it.
     */
    private String musicUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
}
