/*
 * Shows a centered dialog whose download, play and cancel views pass their taps to a single
 * listener supplied by the caller. The constructor sets the content, wires the three click
 * handlers and sizes the window to 80% of the screen width. Callers can hide the download view,
 * and hide or show the cancel view, before or while the dialog is displayed.
 */
package com.zalnetec.gmylh.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalnetec.gmylh.R;

public class MusicDialog extends Dialog {

    private View download;
    private View playMusic;
    private View cancelOrder;
    private View set;
    /**
     * Stays null until setMusicListener is called, and each click handler calls it directly, so it
     * must be set before the user can tap.
     */
    private MusinDialogListener listener;

    public MusicDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_music);
        download = findViewById(R.id.dowload_music);
        playMusic = findViewById(R.id.try_music);
        cancelOrder = findViewById(R.id.cancelOrder);
        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelOrder();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.downloadMusic();
            }
        });
        playMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.playMusic();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a display 1080 pixels wide this gives 864. The int cast drops any fraction, so 1081
        // pixels also gives 864.
        lp.width = (int) (getDisplayWidth(context) * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    public void hideDownload() {
        // GONE also gives up the view's layout space, so the remaining items close up.
        download.setVisibility(View.GONE);
    }

    public void hideOrder() {
        cancelOrder.setVisibility(View.GONE);
    }

    public void showOrder() {
        cancelOrder.setVisibility(View.VISIBLE);
    }


    public int getDisplayWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void setMusicListener(MusinDialogListener listener) {
        this.listener = listener;
    }

    public interface MusinDialogListener {
        void downloadMusic();

        void playMusic();

        void cancelOrder();
    }
}
