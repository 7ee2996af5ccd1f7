/*
 * Shows a full-screen animated loader over a transparent background. The caller supplies the
 * theme, and init loads the GIF from the loader drawable.
 */
package com.welvilor.interactive.laborate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.utility.GIFView;

public class Dialog_gif_loader extends Dialog implements View.OnClickListener,DialogInterface.OnDismissListener {

    Context context;
    Window window;
    GIFView gifView;

    public Dialog_gif_loader(Context context,int theme) {
        super(context,theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.custom_gif_loader);
        setOnDismissListener(this);
        // With setCancelable(false), back presses and outside taps do not close it; only a
        // dismiss() call from code does.
        this.setCancelable(false);
        this.context=context;
        window = getWindow();
        // MATCH_PARENT in both directions makes the window cover the whole screen rather than
        // wrapping the GIF.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        init();
    }

    public void init() {
        gifView = (GIFView)findViewById(R.id.viewGif);
        gifView.setImageResource(R.drawable.loader);
    }

    /**
     * Nothing in this class registers this listener, and the switch has no cases, so clicks do
     * nothing here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

        }

    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
