/*
 * Robolectric tests of the album track screen, which is opened with an album model whose url
 * points at a JSON file on a local test server. Each test loads the list and waits with Run.until
 * while the main looper processes the answers. It then drives the screen: load-more by tapping the
 * footer, refresh by a faked downward drag, and item taps that open a track dialog with preview
 * and cancel-order buttons. Some tests turn on the subscribed flag, so the @After step turns it
 * off again to keep that state out of the next test.
 */
package com.zalnetec.gmylh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.CPManagerInterface;
import com.google.gson.Gson;
import com.zalnetec.gmylh.ui.MainActivity;
import com.zalnetec.gmylh.ui.MusicListActivity;
import com.zalnetec.gmylh.ui.model.MusicItemModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumPageTest {

    private ListView list;

    /** Opens, after the main screen, the album whose tracks are stubs/www/music/NAME.json. */
    static Activity open(String name, boolean isCp) {
        Robolectric.setupActivity(MainActivity.class);
        // Gson's fromJson(String) reads leniently, which is why the single-quoted JSON built here
        // parses.
        MusicItemModel album = new Gson().fromJson("{'title':'" + name + "','url':'http://127.0.0.1:18360/music/"
                + name + ".json'}", MusicItemModel.class);
        Intent intent = new Intent().putExtra("model", album).putExtra("isCp", isCp);
        // setup drives the activity through its start-up lifecycle, so it begins fetching its
        // track list.
        return Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
    }

    private Activity load(String name, int tracks) {
        Activity page = open(name, false);
        list = (ListView) page.findViewById(R.id.listView);
        Run.until(() -> tracks() == tracks);
        return page;
    }

    private int tracks() {
        // The list wraps its adapter with header and footer rows, so the wrapped adapter's count
        // is the number of tracks alone.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private void loadMore() {
        // The last adapter position is the load-more footer, and clicking its view runs the
        // footer's click listener. Two seconds then pass on the looper clock.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Run.seconds(2);
    }

    /** Taps the track at the list position and returns the dialog it opens. */
    static Dialog tapTrack(ListView list, int position) {
        // The position is passed as both the list position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void unsubscribe() {
        CPManagerInterface.setSubscribed(false);
    }

    @Test
    public void listLoadsMoreOnceAndRefreshes() {
        // The title bar shows the album name, and the first page holds three tracks.
        assertEquals("album1", ((TextView) load("album1", 3).findViewById(R.id.center_text)).getText().toString());
        loadMore();
        Run.until(() -> tracks() == 5);
        // A second load-more adds no tracks, so the count stays at five.
        loadMore();
        assertEquals(5, tracks());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at y 0, then move and up at y 400: XListView halves the drag to a 200-pixel
            // pull, past its 60 dp threshold, so the release starts a refresh.
            list.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 400, 0));
        }
        Run.seconds(2);
        // The refresh reloads the first page, so the list drops back to three tracks.
        Run.until(() -> tracks() == 3);
    }

    @Test
    public void missingPageGivesTheErrorToast() {
        load("album2", 2);
        loadMore();
        // album2 has no second page on the server, so load-more ends in the server-error message.
        Run.until(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        loadMore();
        // Load-more can be tried again after the failure; it shows a second toast and leaves the
        // count at two.
        Run.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, tracks());
    }

    @Test
    public void previewGoesToTheBarAndPlays() {
        // Every media source reports a duration of 2500 ms, which the bar shows as 00:02.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        Activity page = load("album1", 3);
        tapTrack(list, 1);
        tapTrack(list, 2).findViewById(R.id.try_music).performClick();
        Run.until(() -> "开始试听".equals(ShadowToast.getTextOfLatestToast()));
        Run.seconds(2);
        TextView time = (TextView) page.findViewById(R.id.music_time);
        TextView play = (TextView) page.findViewById(R.id.music_play);
        assertEquals("清晨的歌", ((TextView) page.findViewById(R.id.music_name)).getText().toString());
        play.performClick();
        Run.seconds(1);
        // One second into playback, the button offers stop and the time reads one of two seconds.
        assertEquals("停止 00:01/00:02", play.getText() + " " + time.getText());
        Run.seconds(2);
        // Two more seconds run past the end of the 2.5-second track, so the button offers play
        // again and the time resets.
        assertEquals("播放 00:00/00:00", play.getText() + " " + time.getText());
        play.performClick();
        Run.seconds(1);
        play.performClick();
        Run.seconds(1);
        assertEquals("播放", play.getText().toString());
    }

    @Test
    public void cancelOrderBothWays() {
        load("album1", 3);
        View cancel = tapTrack(list, 2).findViewById(R.id.cancelOrder);
        // While unsubscribed the cancel button is hidden, but clicking it anyway still reaches the
        // server and gets the failure toast.
        assertEquals(View.GONE, cancel.getVisibility());
        cancel.performClick();
        Run.until(() -> "退订失败".equals(ShadowToast.getTextOfLatestToast()));

        CPManagerInterface.setSubscribed(true);
        load("album1", 3);
        View shown = tapTrack(list, 2).findViewById(R.id.cancelOrder);
        // When subscribed, the button becomes visible only after an asynchronous answer, which is
        // why the test waits here.
        Run.until(() -> shown.getVisibility() == View.VISIBLE);
        shown.performClick();
        Run.until(() -> "退订成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful cancel, the button is hidden again.
        assertEquals(View.GONE, shown.getVisibility());
    }
}
