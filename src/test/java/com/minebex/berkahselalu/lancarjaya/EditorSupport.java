/*
 * Test helpers that build the editor under Robolectric and drive it through real view paths.
 * Touches enter through the window's decor view, pickers are found as the latest dialog, and
 * activity results are fed back through the activity shadow. The helpers build on each other:
 * pickFromGallery calls choose, which calls longPress, which calls press, which calls touch. Image
 * helpers compare what a view shows with a decoded resource or a solid-colour bitmap.
 */
package com.minebex.berkahselalu.lancarjaya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Drives the editor the way a user does: touches on the screen, picks and results. */
final class EditorSupport {

    private EditorSupport() {
    }

    static MainActivity editor(int grid) {
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // and findViewById works right away.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("GridSelectorCode", grid)).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted work such as a click has taken
        // effect before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event with one pointer per (x, y) pair; POINTER_DOWN and POINTER_UP act on the last one. */
    static MotionEvent touch(int action, float... xy) {
        // Coordinates come in pairs, so a trailing odd value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0, 1, ... match the indices, so getX(i) in the view under test reads
            // pair i.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
            action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The zeros leave meta state, buttons, device, edge
        // flags, source and flags unset, and both precisions are 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Presses a finger on the screen over the view's middle, as seen by the whole window. */
    static void press(Activity activity, View view, int action) {
        int[] at = new int[2];
        // Window coordinates are used because the event goes to the decor view, which routes it
        // down the tree like a real touch.
        view.getLocationInWindow(at);
        activity.getWindow().getDecorView().dispatchTouchEvent(
                touch(action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f));
    }

    static void longPress(Activity activity, View view) {
        press(activity, view, MotionEvent.ACTION_DOWN);
        // Holding for two seconds of looper time passes the long-press timeout, so the slot's
        // long-click handler runs before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        press(activity, view, MotionEvent.ACTION_UP);
    }

    static void tap(Activity activity, View view) {
        press(activity, view, MotionEvent.ACTION_DOWN);
        press(activity, view, MotionEvent.ACTION_UP);
        // The idle comes after the up because the view posts the click instead of running it
        // inside the touch.
        idle();
    }

    static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A photo of one colour that the gallery app would hand back as a content uri. */
    static Uri galleryPhoto(Activity activity, String name, int color) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 80x60 PNG. PNG ignores the quality and is lossless, so decoding gives back the same
        // solid pixels.
        solid(color, 80, 60).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        // Registers the bytes with the shadow content resolver, so opening this uri reads the PNG.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Long-presses the slot, chooses the source in the picker and returns what that starts. */
    static ShadowActivity.IntentForResult choose(MainActivity activity, int slot, int source) {
        longPress(activity, activity.findViewById(slot));
        // The picker is the latest dialog, opened by the long press; source is the id of the view
        // to click in it.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    static void pickFromGallery(MainActivity activity, int slot, Uri photo) {
        ShadowActivity.IntentForResult pick = choose(activity, slot, R.id.fromgallery);
        // For a gallery source the editor must start an image pick with request code 1. The reply
        // carries the photo uri as its data.
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /**
     * Goes straight to performItemClick with the position as the id, skipping touch handling and
     * any item view.
     */
    static void tapItem(Activity activity, int gallery, int position) {
        ((Gallery) activity.findViewById(gallery)).performItemClick(null, position, position);
    }

    /** Whether the drawable shows the drawable resource. */
    static boolean isDrawable(Drawable shown, int id) {
        // sameAs compares size, config and pixels, so the drawable must match the freshly decoded
        // resource exactly.
        return bitmapOf(shown).sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id));
    }

    static Bitmap shown(ImageView view) {
        return bitmapOf(view.getDrawable());
    }

    static Bitmap bitmapOf(Drawable drawable) {
        // The cast throws ClassCastException, and so fails the test, when the drawable is not a
        // BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    static int colorOf(View view) {
        // Works only for a plain colour background, such as the one setBackgroundColor leaves.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Sets the colour picker that is open to the colour, and returns it to be confirmed or cancelled. */
    static AlertDialog setColour(int color) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The sliders are found through the first SeekBar's parent. Child 0 is skipped, and
        // children 1 to 3 take red, green and blue.
        ViewGroup sliders = (ViewGroup) firstSeekBar(picker.getWindow().getDecorView()).getParent();
        int[] rgb = { Color.red(color), Color.green(color), Color.blue(color) };
        for (int i = 0; i < 3; i++)
            ((SeekBar) sliders.getChildAt(i + 1)).setProgress(rgb[i]);
        return picker;
    }

    private static View firstSeekBar(View view) {
        // Searches depth-first in child order and returns null when no SeekBar lies at or below
        // the view.
        if (view instanceof SeekBar)
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstSeekBar(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }
}
