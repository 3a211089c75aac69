package netlib.net.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyUtil {

    private static RequestQueue queue;

    /**
     * The app's one request queue, made on first use.
     */
    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // Uses the application context, so the long-lived queue holds no activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
