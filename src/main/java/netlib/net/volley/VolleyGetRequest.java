/*
 * A Volley request that decodes the response body as UTF-8 JSON into an instance of a caller-given
 * class and hands it to a listener. Volley first calls parseNetworkResponse, then calls
 * deliverResponse with the successful result; a parse failure becomes a ParseError for the error
 * listener instead. The context becomes the request tag, so requests started from one screen can
 * be cancelled together by that tag.
 */
package netlib.net.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

/**
 * A GET whose UTF-8 body is parsed with Gson into the given class.
 */
public class VolleyGetRequest<T> extends Request<T> {

    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public VolleyGetRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                            Response.ErrorListener errorListener, Context context) {
        this(Method.GET, url, clazz, listener, errorListener, context);
    }

    /**
     * Protected so that subclasses can choose the HTTP method; the public constructor fixes it to
     * GET.
     */
    protected VolleyGetRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                               Response.ErrorListener errorListener, Context context) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        setTag(context);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result = new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), clazz);
            // Gson returns null for an empty body, for example zero bytes, so that case is
            // reported as a parse error rather than delivering null.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
