// Stand-in for the operator's music SDK, used by the app's tests and start.
package com.cmsc.cmmusic.common.data;

public class MusicInfoResult extends Result {
    private final MusicInfo musicInfo;

    public MusicInfoResult(String resCode, String resMsg, MusicInfo musicInfo) {
        super(resCode, resMsg);
        this.musicInfo = musicInfo;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }
}
