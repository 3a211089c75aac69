/*
 * Robolectric tests of the main screen's music page, index 3 in the pager, which holds a banner
 * pager and a grid of albums filled from the server. The grid's first two cells form a header row,
 * so the four albums sit at positions 2 to 5. Tapping an album starts the album screen with its
 * model and an isCp flag, which is true for one album and false for another. The failure test
 * sends HTTP to a closed port with Run.serverDown, expects the error layout and the connection
 * toast, then restores the route and retries.
 */
package com.zalnetec.gmylh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.zalnetec.gmylh.ui.MainActivity;
import com.zalnetec.gmylh.ui.model.MusicItemModel;

import netlib.net.volley.VolleyErrorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {

    @Test
    public void loadsBannerAndGridThenOpensAlbums() {
        View page = Run.page(Robolectric.setupActivity(MainActivity.class), 3);
        GridView grid = (GridView) page.findViewById(R.id.listView);
        // The header row's two cells, then the four albums.
        Run.until(() -> grid.getAdapter().getCount() == 6);
        // The header row's second cell is disabled, so it cannot be tapped.
        assertFalse(grid.getAdapter().isEnabled(1));
        ViewPager banner = Run.pager(page);
        assertEquals(2, banner.getAdapter().getCount());

        // The album at position 3 carries isCp true; the one at position 2 carries false.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("山歌", ((MusicItemModel) album.getSerializableExtra("model")).getTitle());
        assertTrue(album.getBooleanExtra("isCp", false));
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("isCp", true));

        // The banner's page views appear only after loading, so the test waits for a child before
        // clicking it.
        Run.until(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("晨光", ((MusicItemModel) album.getSerializableExtra("model")).getTitle());
    }

    @Test
    public void serverDownShowsErrorAndRetryLoads() {
        Run.serverDown(true);
        View page = Run.page(Robolectric.setupActivity(MainActivity.class), 3);
        View error = page.findViewById(R.id.error_layout);
        Run.until(() -> error.getVisibility() == View.VISIBLE);
        // On failure, the grid is hidden and the error layout is shown in its place.
        assertEquals(View.GONE, page.findViewById(R.id.listView).getVisibility());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());

        Run.serverDown(false);
        page.findViewById(R.id.error_btn).performClick();
        Run.until(() -> error.getVisibility() == View.GONE);
        GridView grid = (GridView) page.findViewById(R.id.listView);
        Run.until(() -> grid.getAdapter().getCount() == 6);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void eachErrorKindHasItsMessage() {
        // The no-connection message is checked by the server-down test; the other three kinds and
        // their messages are checked directly here.
        assertEquals("网络连接超时", VolleyErrorUtil.disposeError(new TimeoutError()));
        assertEquals("服务器错误", VolleyErrorUtil.disposeError(new ServerError()));
        assertEquals("数据解析错误", VolleyErrorUtil.disposeError(new ParseError()));
    }
}
