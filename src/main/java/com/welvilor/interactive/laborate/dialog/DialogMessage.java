/*
 * Shows a given message in a title-less dialog with a transparent background. The dialog has a
 * cancel button that closes it, plus a done button and a button row exposed as public fields. The
 * message text is set once in init from the constructor argument.
 */
package com.welvilor.interactive.laborate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;

public class DialogMessage extends Dialog implements View.OnClickListener,DialogInterface.OnDismissListener {

    Context context;
    Window window;
    TextView tv_message;
    String message;
    /**
     * Public, so code holding the dialog can reach these buttons directly.
     */
    public Button bt_cancel,bt_done;
    public LinearLayout ll_btns;

    public DialogMessage(Context context,String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_custom_message);
        setOnDismissListener(this);
        this.context=context;
        this.message=message;
        window = getWindow();
        init();
    }


    public void init() {

        tv_message=(TextView)findViewById(R.id.tv_message);

        bt_cancel=(Button)findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);

        // bt_done gets no click listener in this class; from here, only bt_cancel closes the
        // dialog.
        bt_done=(Button)findViewById(R.id.bt_done);

        // The text is set once, so changing the message field afterwards does not update the view.
        tv_message.setText(message);
        ll_btns=(LinearLayout) findViewById(R.id.ll_btns);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.bt_cancel:
                dismiss();
                break;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }


}
