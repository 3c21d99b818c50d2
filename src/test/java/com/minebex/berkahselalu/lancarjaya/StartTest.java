/*
 * The launch activity is resolved through the package manager at run time, so the test follows
 * whatever activity the manifest declares rather than a fixed class. It then checks that the first
 * page shows buttons tagged 1 to 9 and labelled "Grid n", together with the indicators and share
 * buttons, and draws the whole window into a bitmap.
 */
package com.minebex.berkahselalu.lancarjaya;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a phone's launcher does: the package's launch intent, resolved to the
 * activity the manifest names. Its first screen is saved as target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheFirstPageOfGrids() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        for (int code = 1; code <= 9; code++) {
            // The tags are Integer codes, so findViewWithTag matches by equality on the boxed
            // value.
            Button choice = screen.getWindow().getDecorView().findViewWithTag(code);
            assertTrue(choice.isShown());
            assertEquals("Grid " + code, choice.getText().toString());
        }
        int[] buttons = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.share_app, R.id.google_plus };
        for (int id : buttons)
            assertTrue(screen.findViewById(id).isShown());

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and drawing into it renders the screen
        // offscreen.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory; if target does not exist, opening the
        // stream throws and the test fails.
        File png = new File("target", "launcher.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen saved to " + png);
    }
}
