/*
 * Maps a Volley failure to a short user message by testing its subclass in turn: no connection,
 * timeout, server error, then parse error. Any other error, including null, gets the generic
 * network message.
 */
package netlib.net.volley;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorUtil {

    /**
     * A short message for the user that tells the kind of the error.
     */
    public static String disposeError(VolleyError error) {
        if (error instanceof NoConnectionError) {
            return "网络连接失败，请检查网络";
        } else if (error instanceof TimeoutError) {
            return "网络连接超时";
        } else if (error instanceof ServerError) {
            return "服务器错误";
        } else if (error instanceof ParseError) {
            return "数据解析错误";
        }
        return "网络错误";
    }
}
