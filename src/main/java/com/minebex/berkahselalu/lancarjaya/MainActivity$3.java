package com.minebex.berkahselalu.lancarjaya;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class MainActivity$3
    implements MediaScannerConnection.OnScanCompletedListener
{

    final MainActivity activity;

    MainActivity$3(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * Only logs the scanned path; the content uri it returns is not used.
     */
    public final void onScanCompleted(String s, Uri uri)
    {
        Log.i("MainActivity", (new StringBuilder("Scanned ")).append(s).toString());
    }
}
