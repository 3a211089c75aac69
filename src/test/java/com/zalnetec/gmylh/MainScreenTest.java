/*
 * Robolectric tests of the splash screen and the main screen. The splash test seeds a saved user
 * id and checks that it reaches UserInfo at start-up. It then steps the looper clock one second at
 * a time to see the splash finish and start MainActivity at the two-second mark. The main-screen
 * test checks that the six-title strip and the six-page pager stay in step in both directions, and
 * that a LoginSuccessEvent on the EventBus returns to page 0. It also checks what the two
 * title-bar icons start or broadcast, and that back finishes the activity.
 */
package com.zalnetec.gmylh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;


import com.zalnetec.gmylh.ui.LoadingActivity;
import com.zalnetec.gmylh.ui.MainActivity;
import com.zalnetec.gmylh.ui.PayActivity;
import com.zalnetec.gmylh.ui.event.LoginSuccessEvent;
import com.zalnetec.gmylh.ui.util.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.support.v4.view.ViewPager;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashSetsUserAndOpensMainAfterTwoSeconds() {
        // commit writes synchronously, so the preference is stored before the splash reads it.
        app.getSharedPreferences("user", 0).edit().putString("userid", "u42").commit();
        LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
        assertEquals("u42", UserInfo.getIntance().userid);
        Run.seconds(1);
        assertFalse(splash.isFinishing());
        Run.seconds(1);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsPagerBackAndLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = Run.pager(main.getWindow().getDecorView());
        // The scroll view's only child is the row of title views, one per tab.
        ViewGroup strip = (ViewGroup) ((HorizontalScrollView) main.findViewById(R.id.scrollView)).getChildAt(0);
        assertEquals(6, strip.getChildCount());
        assertEquals(6, pager.getAdapter().getCount());

        // A title tap moves the pager, and the resulting page change marks the title through
        // setSelected.
        strip.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(strip.getChildAt(3).isSelected());

        // Setting the page directly also moves the mark, and the previously marked title is
        // cleared.
        pager.setCurrentItem(5);
        assertTrue(strip.getChildAt(5).isSelected());
        assertFalse(strip.getChildAt(3).isSelected());

        EventBus.getDefault().post(new LoginSuccessEvent());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(strip.getChildAt(0).isSelected());

        main.findViewById(R.id.right_icon).performClick();
        assertEquals(PayActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.left_icon).performClick();
        // The left icon sends a broadcast instead of starting an activity; get(0) is the first
        // broadcast sent during this test.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("parentalcontrolapp4.index.selectMenu", sent.getAction());
        assertEquals(190, sent.getIntExtra("isAnimationBundle", 0));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Under Robolectric, finishing only marks the activity as finishing, so destroy runs the
        // rest of its lifecycle.
        controller.destroy();
    }
}
