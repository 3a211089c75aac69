// Stand-in for the operator's music SDK, used by the app's tests and start.
package com.cmsc.cmmusic.common.data;

public class MusicInfo {
    private final String musicId;
    private final String songName;
    private final String songListenDir;

    public MusicInfo(String musicId, String songName, String songListenDir) {
        this.musicId = musicId;
        this.songName = songName;
        this.songListenDir = songListenDir;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongListenDir() {
        return songListenDir;
    }
}
