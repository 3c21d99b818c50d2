/*
 * Shows the frame panel's one-line instructions, which also mention shaking, through HelpDialog.
 */
package com.minebex.berkahselalu.lancarjaya.util;

import android.content.Context;

/**
 * Help for the frame panel.
 */
public class FrameHelpDialog extends HelpDialog {

    public FrameHelpDialog(Context context) {
        super(context, "Tap a frame to lay it over your collage, or shake the phone for a random one.");
    }
}
