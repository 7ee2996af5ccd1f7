/*
 * Shows short toasts and a single custom two-button message dialog whose views are kept in static
 * fields, so callers can change the text, buttons and cancelability after dialogBox returns.
 */
package com.welvilor.interactive.laborate.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilor.interactive.laborate.R;

public class Message {

    /**
     * Set to false to silence every toast sent through toast().
     */
    static final boolean TOAST = true;
    public static Dialog dialog;
    public static  Button bt_yes, bt_no;
    public static  TextView tv_title,tv_message;
    public static LinearLayout ll_btns;

    public static void toast(Context context, String message) {
        if (TOAST) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds a new dialog and overwrites the static fields; only the cancel button gets
     * a listener here, so the done button does nothing until a caller sets one.
     */
    public static void dialogBox(Context context, String message) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_custom_message);
        dialog.setCancelable(false);
        dialog.show();
        tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_message.setText(message);

        bt_yes = (Button) dialog.findViewById(R.id.bt_done);
        bt_no = (Button) dialog.findViewById(R.id.bt_cancel);
        ll_btns = (LinearLayout) dialog.findViewById(R.id.ll_btns);
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * dialog is null until dialogBox has run at least once.
     */
    public static void dismissDialog() {
        dialog.dismiss();
    }
}
