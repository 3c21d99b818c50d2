/*
 * Shows the filter panel's one-line instructions through HelpDialog, which closes when the text is
 * tapped.
 */
package com.minebex.berkahselalu.lancarjaya.util;

import android.content.Context;

/**
 * Help for the filter panel.
 */
public class FilterHelpDialog extends HelpDialog {

    public FilterHelpDialog(Context context) {
        super(context, "Touch a photo, then tap an effect to apply it to that photo.");
    }
}
