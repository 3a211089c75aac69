/*
 * Robolectric tests of the pay screen. Its order options load into a two-cell grid, and tapping
 * one shows a loading dialog until the order is refused with a toast. With the server unreachable,
 * the error layout replaces the main layout until a retry loads the options.
 */
package com.zalnetec.gmylh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.zalnetec.gmylh.ui.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void optionsLoadAndAnOrderIsRefused() {
        GridView grid = (GridView) Robolectric.setupActivity(PayActivity.class).findViewById(R.id.gridview);
        Run.until(() -> grid.getAdapter().getCount() == 2);
        // Clicking the built cell view runs its own click listener, and the dialog it opens is the
        // latest one Robolectric recorded.
        grid.getAdapter().getView(0, null, grid).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Run.until(() -> "订购失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is dismissed once the refusal arrives.
        assertTrue(!loading.isShowing());
    }

    @Test
    public void serverDownShowsErrorAndRetryLoads() {
        Run.serverDown(true);
        Activity pay = Robolectric.setupActivity(PayActivity.class);
        Run.until(() -> pay.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        // While the error layout is showing, the main layout is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.main_layout).getVisibility());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        Run.serverDown(false);
        pay.findViewById(R.id.error_btn).performClick();
        Run.until(() -> ((GridView) pay.findViewById(R.id.gridview)).getAdapter().getCount() == 2);
        // After the retry loads the options, the error layout is hidden again.
        assertEquals(View.GONE, pay.findViewById(R.id.error_layout).getVisibility());
    }
}
