/*
 * A modal spinner dialog that uses the app's dialog style, has a bare ProgressBar as its content,
 * and cannot be dismissed with back.
 */
package com.zalnetec.gmylh.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.zalnetec.gmylh.R;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.my_dialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
