// Stand-in for the operator's music SDK, used by the app's tests and start.
package com.cmsc.cmmusic.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.cmsc.cmmusic.common.data.Result;

public class CPManagerInterface {
    /** The monthly subscription; the stand-in answers unpaid. */
    private static volatile boolean subscribed = false;

    /** For tests only: the app never calls it. */
    public static void setSubscribed(boolean value) {
        subscribed = value;
    }

    static String base() {
        return System.getProperty("cmmusic.server", "http://127.0.0.1:18360");
    }

    public static Result cancelCPMonth(Context context, String cpId) {
        if (!subscribed) return new Result("999002", "未订购");
        subscribed = false;
        return new Result("000000", "退订成功");
    }

    public static QueryResult queryCPMonth(Context context, String cpId) {
        return new QueryResult("000000", subscribed ? "已订购" : "未订购");
    }

    public static void queryCPFullSongDownloadUrl(Context context, String cpId, String musicId, String extra,
            CMMusicCallback<OrderResult> callback) {
        post(callback, subscribed ? new OrderResult("000000", "成功", base() + "/song/" + musicId + ".mp3")
                : new OrderResult("999002", "未订购", null));
    }

    /** The billing stand-in always refuses. */
    public static void openCPMonth(Context context, String cpId, String extra, CMMusicCallback<OrderResult> callback) {
        post(callback, new OrderResult("999019", "未付费", null));
    }

    private static void post(final CMMusicCallback<OrderResult> callback, final OrderResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.operationResult(result);
            }
        });
    }
}
