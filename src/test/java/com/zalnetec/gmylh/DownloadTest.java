/*
 * Robolectric tests of downloading a track from an album dialog into the folder named by
 * MainActivity.musicDir, and of the screens that list downloads. The download helper opens an
 * album with isCp true, waits for tracks, and taps the dialog's download button. Results arrive as
 * toasts and a file, so the tests wait on them with Run.until. The subscribed case also checks
 * that the file's bytes match the server's copy and that the local-music screen plays that file's
 * path.
 */
package com.zalnetec.gmylh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.cmsc.cmmusic.common.CPManagerInterface;
import com.zalnetec.gmylh.ui.DownLoadActivity;
import com.zalnetec.gmylh.ui.LocMusicActivity;
import com.zalnetec.gmylh.ui.MainActivity;
import com.zalnetec.gmylh.ui.util.PlayUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final File music = MainActivity.musicDir(RuntimeEnvironment.getApplication());

    private void download(String album, int position) {
        Activity page = AlbumPageTest.open(album, true);
        ListView list = (ListView) page.findViewById(R.id.listView);
        // The adapter count includes header and footer rows, so this waits for tracks to arrive
        // rather than for an exact number.
        Run.until(() -> list.getAdapter().getCount() > 3);
        AlbumPageTest.tapTrack(list, position).findViewById(R.id.dowload_music).performClick();
    }

    @After
    public void unsubscribe() {
        CPManagerInterface.setSubscribed(false);
    }

    @Test
    public void subscribedDownloadLandsInMyMusic() throws Exception {
        CPManagerInterface.setSubscribed(true);
        download("album1", 2);
        File file = new File(music, "清晨的歌.mp3");
        // The test needs both conditions, because the file already has bytes while its download is
        // still listed in DOWNLOADING.
        Run.until(() -> file.length() > 0 && MainActivity.DOWNLOADING.isEmpty());
        assertEquals("获取成功，自动下载", ShadowToast.getTextOfLatestToast());
        // The saved file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/song/6000000001.mp3")), Files.readAllBytes(file.toPath()));

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity loc = Robolectric.setupActivity(LocMusicActivity.class);
        ListView files = (ListView) loc.findViewById(R.id.listView);
        assertEquals(1, files.getAdapter().getCount());
        // Tapping the only row starts that file, so the player's url is the file path.
        files.performItemClick(null, 0, 0);
        assertEquals(file.getPath(), PlayUtil.getInstance(loc).getUrl());
    }

    @Test
    public void unsubscribedIsRefusedAndUnknownTrackIsIncomplete() {
        download("album1", 2);
        // While unsubscribed, the order is refused and the fetch then fails. showedToast searches
        // every toast shown, not only the latest one.
        Run.until(() -> ShadowToast.showedToast("订购失败"));
        assertTrue(ShadowToast.showedToast("获取失败"));
        download("album2", 3);
        Run.until(() -> ShadowToast.showedToast("信息不全"));
        // Neither failure leaves a file in the music folder.
        assertEquals(0, music.list().length);
    }

    @Test
    public void myMusicRowsOpenTheirScreens() {
        // Page 4 of the main pager is the my-music page; its third row is the downloading entry.
        ListView rows = (ListView) Run.page(Robolectric.setupActivity(MainActivity.class), 4).findViewById(R.id.listView);
        assertEquals("正在下载", rows.getAdapter().getItem(2));
        rows.performItemClick(null, 2, 2);
        assertEquals(DownLoadActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // The fourth row opens the local-music screen.
        rows.performItemClick(null, 3, 3);
        assertEquals(LocMusicActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
