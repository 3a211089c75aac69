package netlib.net.volley;

import android.content.Context;

import com.android.volley.Response;

/**
 * A POST whose UTF-8 body is parsed with Gson into the given class.
 */
public class VolleyPostRequest<T> extends VolleyGetRequest<T> {

    /**
     * Sends no body of its own; only the method differs from the GET.
     */
    public VolleyPostRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                             Response.ErrorListener errorListener, Context context) {
        super(Method.POST, url, clazz, listener, errorListener, context);
    }
}
