package com.zalnetec.gmylh.ui.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * The app's one player. It plays one url at a time and tells the screens about it on the action
 * "broadcast_news_digest_intent_filter", type key "broadcast_news_digest_push_type_key": 4 with
 * "current", "total" and "name" about every second while playing, 2 when the track completes,
 * 3 with the "url" that stopPlay stopped.
 */
public class PlayUtil {

    public static final String ACTION = "broadcast_news_digest_intent_filter";
    public static final String TYPE = "broadcast_news_digest_push_type_key";

    private static PlayUtil instance;

    private Context context;
    /**
     * Tied to the main looper, so the progress ticks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String url;
    private String name;

    /** Last progress seen by the screens, in milliseconds. */
    public int currentTime;
    public int total;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The tick stops rescheduling itself once playback has stopped or the player has been
            // released.
            if (isPlaying()) {
                send(new Intent(ACTION).putExtra(TYPE, 4).putExtra("current", player.getCurrentPosition())
                        .putExtra("total", player.getDuration()).putExtra("name", name));
                // One update a second; stopPlay and completion remove the pending tick.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The one player; it broadcasts through the application of the latest caller.
     */
    public static synchronized PlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PlayUtil();
        }
        // The application context is kept rather than the caller's, so the singleton holds no
        // finished screen.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Stops whatever plays, then starts the url once it is prepared.
     */
    public void play(String url, String name) {
        // Only one track plays: the previous one is released and its url broadcast with type 3
        // first.
        stopPlay();
        this.url = url;
        this.name = name;
        // A fresh player for each track, since stopPlay released the old one.
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Progress ticks start only after preparation, when the duration is known.
                handler.post(progress);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is kept after completion, so getUrl still returns the finished url
                // until the next stopPlay.
                handler.removeCallbacks(progress);
                send(new Intent(ACTION).putExtra(TYPE, 2));
            }
        });
        try {
            player.setDataSource(url);
            // prepareAsync returns at once; playback starts in onPrepared.
            player.prepareAsync();
        } catch (IOException e) {
            LogUtil.debug("cannot play " + url + ": " + e);
            // A url that cannot be set is released and broadcast as stopped, with type 3.
            stopPlay();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * The url loaded in the player, or null when none is.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Releases the loaded track, if any, and broadcasts its url with type 3.
     */
    public void stopPlay() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
            // The url is read for the broadcast before it is cleared.
            send(new Intent(ACTION).putExtra(TYPE, 3).putExtra("url", url));
            url = null;
        }
    }

    public void onDestroy() {
        stopPlay();
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent);
    }
}
