/*
 * Builds a two-button rating prompt for an activity. The positive button first commits "flage" to
 * the default shared preferences and then opens this package's store page in a viewer. The
 * negative button only closes the dialog.
 */
package com.minebex.berkahselalu.lancarjaya.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Asks the user to rate the app on leaving. Rating opens the app's store page and stores "flage"
 * = true, after which the editor no longer asks.
 */
public class ExitRatingDialog extends AlertDialog {

    public ExitRatingDialog(final Activity activity) {
        super(activity);
        setTitle("Rate this app");
        setMessage("Do you enjoy making collages? Please rate us.");
        setButton(BUTTON_POSITIVE, "Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // commit writes synchronously, so the flag is saved before the store page opens.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("flage", true).commit();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        });
        setButton(BUTTON_NEGATIVE, "Later", (DialogInterface.OnClickListener) null);
    }
}
