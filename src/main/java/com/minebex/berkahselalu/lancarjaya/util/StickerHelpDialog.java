/*
 * Shows the sticker panel's one-line instructions, covering adding, dragging, pinching and
 * turning, through HelpDialog.
 */
package com.minebex.berkahselalu.lancarjaya.util;

import android.content.Context;

/**
 * Help for the sticker panel.
 */
public class StickerHelpDialog extends HelpDialog {

    public StickerHelpDialog(Context context) {
        super(context, "Tap a sticker to add it; drag it with one finger, pinch and turn it with two.");
    }
}
