package com.zalnetec.gmylh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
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
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlbumPageTest {

    private ListView list;

    /** Opens the album page from the main screen for the album whose tracks are stubs/www/music/NAME.json. */
    static Activity open(String name, boolean isCp) {
        Robolectric.setupActivity(MainActivity.class);
        MusicItemModel album = new Gson().fromJson("{'title':'" + name + "','url':'http://127.0.0.1:18360/music/"
                + name + ".json'}", MusicItemModel.class);
        Intent intent = new Intent().putExtra("model", album).putExtra("isCp", isCp);
        return Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
    }

    private Activity openAndLoad(String name, int tracks) {
        Activity page = open(name, false);
        list = (ListView) page.findViewById(R.id.listView);
        Run.until(() -> tracks() == tracks);
        return page;
    }

    private int tracks() {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the track at the list position and returns the dialog it opens. */
    static Dialog tapTrack(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private void drag(int action, float y) {
        list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @After
    public void unsubscribe() {
        CPManagerInterface.setSubscribed(false);
    }

    @Test
    public void listLoadsMoreOnceAndRefreshes() {
        Activity page = openAndLoad("album1", 3);
        assertEquals("album1", ((TextView) page.findViewById(R.id.center_text)).getText().toString());
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        Run.seconds(2);
        Run.until(() -> tracks() == 5);
        footer.performClick();
        Run.seconds(3);
        assertEquals(5, tracks());

        drag(MotionEvent.ACTION_DOWN, 0);
        drag(MotionEvent.ACTION_MOVE, 400);
        drag(MotionEvent.ACTION_UP, 400);
        Run.seconds(2);
        Run.until(() -> tracks() == 3);
    }

    @Test
    public void missingPagesGiveTheErrorToast() {
        openAndLoad("album2", 2);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Run.seconds(2);
        Run.until(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, tracks());
    }

    @Test
    public void previewGoesToTheBarAndPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        Activity page = openAndLoad("album1", 3);
        tapTrack(list, 2).findViewById(R.id.try_music).performClick();
        Run.until(() -> "开始试听".equals(ShadowToast.getTextOfLatestToast()));
        Run.seconds(2);
        TextView name = (TextView) page.findViewById(R.id.music_name);
        TextView time = (TextView) page.findViewById(R.id.music_time);
        TextView play = (TextView) page.findViewById(R.id.music_play);
        assertEquals("清晨的歌", name.getText().toString());

        play.performClick();
        Run.seconds(1);
        assertEquals("停止", play.getText().toString());
        assertEquals("00:01/00:02", time.getText().toString());
        Run.seconds(2);
        assertEquals("播放", play.getText().toString());
        assertEquals("00:00/00:00", time.getText().toString());

        play.performClick();
        Run.seconds(1);
        play.performClick();
        Run.seconds(1);
        assertEquals("播放", play.getText().toString());
    }

    @Test
    public void unknownTrackGivesNoPreview() {
        openAndLoad("album2", 2);
        tapTrack(list, 3).findViewById(R.id.try_music).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        Run.until(() -> !loading.isShowing());
        Run.seconds(3);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelOrderBothWays() {
        openAndLoad("album1", 3);
        View cancel = tapTrack(list, 2).findViewById(R.id.cancelOrder);
        assertEquals(View.GONE, cancel.getVisibility());
        cancel.performClick();
        Run.until(() -> "退订失败".equals(ShadowToast.getTextOfLatestToast()));

        CPManagerInterface.setSubscribed(true);
        openAndLoad("album1", 3);
        View shown = tapTrack(list, 2).findViewById(R.id.cancelOrder);
        Run.until(() -> shown.getVisibility() == View.VISIBLE);
        shown.performClick();
        Run.until(() -> "退订成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, shown.getVisibility());
    }
}
