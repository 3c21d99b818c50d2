/*
 * A plain Dialog whose only content is a padded TextView; subclasses supply the text.
 */
package com.minebex.berkahselalu.lancarjaya.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog with one line of help; a tap anywhere on it closes it.
 */
class HelpDialog extends Dialog {

    HelpDialog(Context context, String help) {
        super(context);
        // This must come before setContentView, or the window feature can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(getContext());
        text.setText(help);
        text.setPadding(24, 24, 24, 24);
        text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener sits on the text, the dialog's only view, so a tap on it dismisses
                // the dialog.
                dismiss();
            }
        });
        setContentView(text);
    }
}
