// Stand-in for the operator's music SDK, used by the app's tests and start.
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicInfoResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MusicQueryInterface {
    /** Blocking: call off the main thread. Null for an unknown id or any error. */
    public static MusicInfoResult getMusicInfoByMusicId(Context context, String musicId) {
        String base = CPManagerInterface.base();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "/sdk/catalogue.json").openConnection();
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONObject song = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).optJSONObject(musicId);
                if (song == null) return null;
                return new MusicInfoResult("000000", "成功",
                        new MusicInfo(musicId, song.getString("songName"), base + song.getString("listen")));
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
