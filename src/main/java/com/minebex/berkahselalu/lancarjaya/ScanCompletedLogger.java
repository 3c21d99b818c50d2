/*
 * Callback for a finished media scan that writes the scanned file's path to the log under the tag
 * "MainActivity".
 */
package com.minebex.berkahselalu.lancarjaya;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class ScanCompletedLogger
    implements MediaScannerConnection.OnScanCompletedListener
{

    /**
     * Only logs the scanned path; the content uri it returns is not used.
     */
    public final void onScanCompleted(String path, Uri uri)
    {
        Log.i("MainActivity", "Scanned " + path);
    }
}
