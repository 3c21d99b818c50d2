/*
 * Receives the colour picker's answer and paints the chosen colour straight onto the activity's
 * background layout; a cancelled pick does nothing.
 */
package com.minebex.berkahselalu.lancarjaya;

import yuku.ambilwarna.AmbilWarnaDialog;

final class BackgroundColorListener
    implements AmbilWarnaDialog.OnAmbilWarnaListener
{

    /**
     * This is the activity whose backgroundLayout gets repainted. It is set once when the listener
     * is constructed.
     */
    final MainActivity activity;

    BackgroundColorListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public final void onCancel(AmbilWarnaDialog dialog)
    {
    }
                            

    /**
     * The chosen color becomes the activity's background; cancel leaves the background unchanged.
     */
    public final void onOk(AmbilWarnaDialog dialog, int color)
    {
        activity.backgroundLayout.setBackgroundColor(color);
    }
}
