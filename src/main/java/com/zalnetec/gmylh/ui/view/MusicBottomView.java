package com.zalnetec.gmylh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.zalnetec.gmylh.ui.util.PlayUtil;

/**
 * The bottom bar: the track it holds, its time, and a control that plays or stops it through
 * PlayUtil. The screens pass the player's broadcasts on to it.
 */
public class MusicBottomView extends LinearLayout {

    private final TextView name;
    private final TextView time;
    private final TextView play;
    private MusicItemModel data;

    public MusicBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_music_bottom, this, true);
        name = (TextView) findViewById(R.id.music_name);
        time = (TextView) findViewById(R.id.music_time);
        play = (TextView) findViewById(R.id.music_play);
        // Starts in the ready state, with the play text and 00:00/00:00.
        setPlayState(0);
    }

    public void setPlayOnClick(OnClickListener l) {
        play.setOnClickListener(l);
    }

    public void setData(MusicItemModel data) {
        this.data = data;
        setName(data.getMusicName());
    }

    public void setName(String text) {
        name.setText(text);
    }

    public void setTime(int current, int total) {
        time.setText(format(current) + "/" + format(total));
    }

    private static String format(int ms) {
        // Whole seconds with no hour field: 125000 ms gives 02:05, and 3725000 ms gives 62:05.
        int s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /**
     * 1 is playing; 0 (ready) and 2 (finished) show the play control and a zero time.
     */
    public void setPlayState(int state) {
        play.setText(state == 1 ? "停止" : "播放");
        if (state != 1) {
            setTime(0, 0);
        }
    }

    /**
     * Plays the held track, or stops it when it is the one playing.
     */
    public void playOnClick() {
        // A track without musicUrl cannot play, so the tap is ignored.
        if (data == null || data.getMusicUrl() == null) {
            return;
        }
        PlayUtil player = PlayUtil.getInstance(getContext());
        // Stops only when the held track is the one playing; in any other state it starts,
        // replacing whatever PlayUtil played.
        if (isCurrent() && player.isPlaying()) {
            // The control resets when the screen passes the type 3 broadcast on to isStop.
            player.stopPlay();
        } else {
            player.play(data.getMusicUrl(), data.getMusicName());
            // Shown as playing at once, though playback begins only after prepare.
            setPlayState(1);
        }
    }

    /**
     * Resets the control when the stopped url is the held track's.
     */
    public void isStop(String url) {
        // The url comes from the type 3 broadcast and may be null.
        if (data != null && url != null && url.equals(data.getMusicUrl())) {
            setPlayState(0);
        }
    }

    /**
     * Shows whether the held track is the one playing now.
     */
    public void changePlayState() {
        setPlayState(isCurrent() && PlayUtil.getInstance(getContext()).isPlaying() ? 1 : 0);
    }

    private boolean isCurrent() {
        // Compares urls, so two items sharing one url both count as current.
        return data != null && data.getMusicUrl() != null
                && data.getMusicUrl().equals(PlayUtil.getInstance(getContext()).getUrl());
    }
}
