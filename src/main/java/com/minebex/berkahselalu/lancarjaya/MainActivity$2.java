package com.minebex.berkahselalu.lancarjaya;

import yuku.ambilwarna.AmbilWarnaDialog;

final class MainActivity$2
    implements AmbilWarnaDialog.OnAmbilWarnaListener
{

    final MainActivity activity;

    MainActivity$2(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void onCancel(AmbilWarnaDialog ambilwarnadialog)
    {
    }
                            

    /**
     * The chosen color becomes the activity's background; cancel leaves the background unchanged.
     */
    public final void onOk(AmbilWarnaDialog ambilwarnadialog, int i)
    {
        activity.backgroundLayout.setBackgroundColor(i);
    }
}
