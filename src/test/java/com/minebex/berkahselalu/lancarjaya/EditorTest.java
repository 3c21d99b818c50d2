/*
 * Drives the collage editor activity under Robolectric through its grid layouts, first-run help
 * dialogs, photo picking from the gallery and camera, touch gestures on a slot, the frame-size
 * seek bar and the exit flow. Each test opens fresh editors through the shared support helpers and
 * checks the views, dialogs, toasts and started intents that result. Some state outlives one
 * editor within a test, such as the help visit count and the rating flag in shared preferences, so
 * the order of steps inside a test matters.
 */
package com.minebex.berkahselalu.lancarjaya;

import static com.minebex.berkahselalu.lancarjaya.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.minebex.berkahselalu.lancarjaya.util.ExitRatingDialog;
import com.minebex.berkahselalu.lancarjaya.util.FilterHelpDialog;
import com.minebex.berkahselalu.lancarjaya.util.FrameHelpDialog;
import com.minebex.berkahselalu.lancarjaya.util.StickerHelpDialog;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Counts photo slots by probing view ids 1, 2, 3 and so on until one is not an ImageView, so
     * slots must use consecutive ids starting at 1; a gap would stop the count early.
     */
    private static int slotsOf(Activity editor) {
        int slots = 0;
        while (editor.findViewById(slots + 1) instanceof ImageView)
            slots++;
        return slots;
    }

    @Test
    public void everyGridOpensWithItsSlotsInASquare() {
        for (int grid = 1; grid <= 45; grid++) {
            MainActivity editor = editor(grid);
            // Slots per grid code: 1 gives 1, 2 to 3 give 2, 4 to 7 give 3, 8 to 20 give 4 and 21
            // to 45 give 5. For example, grid 12 expects ids 1 to 4 to be ImageViews and id 5 not
            // to be.
            int expected = grid == 1 ? 1 : grid <= 3 ? 2 : grid <= 7 ? 3 : grid <= 20 ? 4 : 5;
            assertEquals("grid " + grid, expected, slotsOf(editor));
            // The collage area must be laid out square and with a non-zero size for every grid.
            assertEquals(editor.backgroundLayout.getWidth(), editor.backgroundLayout.getHeight());
            assertTrue(editor.backgroundLayout.getWidth() > 0);
        }
    }

    @Test
    public void eachHelpShowsOnTheFirstTwoVisitsOnly() {
        for (int visit = 1; visit <= 3; visit++) {
            // Clears the record of shown dialogs so that each visit counts only its own.
            ShadowDialog.reset();
            MainActivity editor = editor(1);
            click(editor, R.id.btn_filter);
            click(editor, R.id.btn_sticker);
            // Three helps means the frame, filter and sticker helps. The frame help appears
            // without its button being pressed. The visit count carries over from one editor to
            // the next, so the third editor shows none.
            int helps = 0;
            for (Object shown : ShadowDialog.getShownDialogs())
                if (shown instanceof FrameHelpDialog || shown instanceof FilterHelpDialog || shown instanceof StickerHelpDialog)
                    helps++;
            assertEquals("visit " + visit, visit <= 2 ? 3 : 0, helps);
        }
    }

    @Test
    public void galleryPhotoLandsInTheLongPressedSlot() {
        MainActivity editor = editor(5);
        ImageView slot1 = editor.findViewById(1), slot2 = editor.findViewById(2);
        // Kept to prove that filling slot 2 leaves the very same drawable object in slot 1.
        Object before = slot1.getDrawable();
        pickFromGallery(editor, 2, galleryPhoto(editor, "7", Color.RED));
        assertEquals(80, shown(slot2).getWidth());
        assertEquals(Color.RED, shown(slot2).getPixel(5, 5));
        assertSame(before, slot1.getDrawable());
    }

    @Test
    public void emptyGalleryResultLeavesTheSlotAlone() {
        MainActivity editor = editor(2);
        ImageView slot2 = editor.findViewById(2);
        Object before = slot2.getDrawable();
        Intent pick = choose(editor, 2, R.id.fromgallery).intent;
        // Neither an OK result whose intent carries no data nor a cancelled result with no intent
        // may replace the slot's drawable.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertSame(before, slot2.getDrawable());
    }

    @Test
    public void cameraPhotoWithoutExternalStorageComesThroughTheProvider() throws Exception {
        MainActivity editor = editor(12);
        ShadowActivity.IntentForResult capture = choose(editor, 3, R.id.fromcamera);
        // Request code 2 is how the camera capture is recognised when its result comes back.
        assertEquals(2, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // With external storage not mounted, the capture is pointed at the InternalStorageProvider
        // base uri instead of a file.
        assertEquals(InternalStorageProvider.baseUri, output);
        ContentResolver resolver = editor.getContentResolver();
        // The provider reports image/jpeg for names ending in .jpg or .jpeg and no type for .png.
        assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(output, "a.jpg")));
        assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(output, "a.jpeg")));
        assertNull(resolver.getType(Uri.withAppendedPath(output, "a.png")));

        // The camera app writes its picture to the uri it was given.
        try (OutputStream out = resolver.openOutputStream(output)) {
            // Writes a 24 by 16 blue picture, so the slot check below can recognise it by its
            // width and colour.
            solid(Color.BLUE, 24, 16).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data intent, so the editor must read the picture back from the uri
        // it handed out.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ImageView slot3 = editor.findViewById(3);
        assertEquals(24, shown(slot3).getWidth());
        assertEquals(Color.BLUE, shown(slot3).getPixel(3, 3));
    }

    @Test
    public void cameraWithExternalStorageWritesToTheTempFile() {
        // Mounting external storage switches the capture target from the provider to
        // editor.tempFile on that storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity editor = editor(4);
        Intent capture = choose(editor, 1, R.id.fromcamera).intent;
        assertEquals(Uri.fromFile(editor.tempFile), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(editor.tempFile.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
    }

    @Test
    public void dragMovesAndPinchScalesThePhotoInItsSlot() {
        MainActivity editor = editor(1);
        View slot = editor.findViewById(1);
        // A drag from (10, 10) to (40, 30) must shift the image matrix by (30, 20).
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        float[] values = new float[9];
        ((ImageView) slot).getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

        // Two pointers at (100, 100) and (200, 100) start 100 apart and spread to 150 apart, so
        // the matrix must scale by 150 / 100 = 1.5 on both axes.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 250, 100));
        ((ImageView) slot).getImageMatrix().getValues(values);
        assertEquals(1.5f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(1.5f, values[Matrix.MSCALE_Y], 0.01f);
    }

    @Test
    public void frameSizeSeekBarPadsEverySlot() {
        MainActivity editor = editor(30);
        // Opening the frame-size control shows the seek bar layout. A progress of 12 must become a
        // bottom padding of 12 on the extra-padding layout and on all five margin layouts.
        click(editor, R.id.btn_frame_size);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbarLayout).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(12);
        for (int id : new int[] { R.id.ExtraPaddingLayout, R.id.MarginLayout1, R.id.MarginLayout2,
                R.id.MarginLayout3, R.id.MarginLayout4, R.id.MarginLayout5 })
            assertEquals(12, editor.findViewById(id).getPaddingBottom());
    }

    @Test
    public void backTwiceLeavesAfterTheRatingDialogUntilRated() {
        MainActivity editor = editor(2);
        // The first back shows the rating dialog and keeps the activity open; the second back
        // finishes it.
        editor.onBackPressed();
        ExitRatingDialog rating = (ExitRatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        editor = editor(8);
        // The on-screen back button finishes at once, with no rating step.
        click(editor, R.id.btn_back);
        assertTrue(editor.isFinishing());

        editor = editor(2);
        editor.onBackPressed();
        rating = (ExitRatingDialog) ShadowDialog.getLatestDialog();
        // Rating stores true under the preference key "flage" and opens the store page for the
        // package with ACTION_VIEW.
        rating.getButton(ExitRatingDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(editor).getBoolean("flage", false));
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.minebex.berkahselalu.lancarjaya"));

        // This runs after the flag was set above, in the same preferences, so back now shows no
        // dialog, only a "Press again to exit" toast, and a second back finishes.
        editor = editor(2);
        ShadowDialog.reset();
        editor.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
