package com.zalnetec.gmylh.ui.net;

import android.content.Context;

/**
 * Helper for the pages' JSON, bound to the page's context.
 */
public class NewsJsonHelper {

    private final Context context;

    public NewsJsonHelper(Context context) {
        // The helper holds the page's context for as long as it lives.
        this.context = context;
    }
}
