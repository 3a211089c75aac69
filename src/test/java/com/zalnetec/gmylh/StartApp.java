/*
 * Drives the app under Robolectric as a user would: the splash is set up, then the main screen is
 * built from the intent the splash started, and its fourth and fifth tabs are clicked in turn.
 * After each screen a line about it is printed and save renders the window to a PNG; native
 * graphics mode is what gives those images real pixels.
 */
package com.zalnetec.gmylh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnetec.gmylh.ui.LoadingActivity;
import com.zalnetec.gmylh.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app as a phone would, prints what each screen shows and saves it as a PNG
 * under target/screens/. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.setupActivity(LoadingActivity.class);
        save("1-splash", splash);
        System.out.println("splash: logo shown; opens the main screen in 2 s");
        Run.seconds(2);
        // Uses the intent the splash started, so the main screen gets its extras; it is null if
        // nothing was started yet.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Every child of the scroll view's content row is read as a tab, so one that is not a
        // TextView makes the cast throw.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.scrollView)).getChildAt(0);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.append(' ').append(((TextView) strip.getChildAt(i)).getText());
        }
        System.out.println("main screen: title " + ((TextView) main.findViewById(R.id.center_text)).getText()
                + ", tabs:" + tabs);
        save("2-main", main);

        strip.getChildAt(3).performClick();
        AdapterView<?> grid = (AdapterView<?>) Run.page(main, 3).findViewById(R.id.listView);
        // Waits for the list to fill; the two rows subtracted below are not counted as albums, so
        // a count of 8 prints 6.
        Run.until(() -> grid.getAdapter().getCount() > 2);
        long shown = System.currentTimeMillis() + 2000;
        Run.until(() -> System.currentTimeMillis() > shown);
        System.out.println("乐跑乐听: " + (grid.getAdapter().getCount() - 2) + " albums under a banner of "
                + Run.pager(Run.page(main, 3)).getAdapter().getCount());
        save("3-music", main);

        strip.getChildAt(4).performClick();
        Run.seconds(1);
        System.out.println("我的音乐: " + ((AdapterView<?>) Run.page(main, 4).findViewById(R.id.listView))
                .getAdapter().getCount() + " rows with the header, hint and footer");
        save("4-my-music", main);
    }

    private static void save(String name, Activity activity) throws Exception {
        Run.seconds(1);
        View root = activity.getWindow().getDecorView();
        // A decor view not yet laid out has zero size, and createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
