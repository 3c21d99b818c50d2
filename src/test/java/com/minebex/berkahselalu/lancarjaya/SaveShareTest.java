/*
 * Saves a collage picture and shares it, checking where the file goes with and without external
 * storage. It also checks that the saved picture holds the photo, frame, sticker and background in
 * their places. The pixel checks allow some drift because the saved picture is decoded back from a
 * file.
 */
package com.minebex.berkahselalu.lancarjaya;

import static com.minebex.berkahselalu.lancarjaya.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Accepts a colour within 39 of the expected value in each of red, green and blue; alpha is
     * not compared.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void savedPictureOfTheCollageIsSharedAfterASave() {
        // stickerLayers is static and outlives one editor, so it is emptied first to keep stickers
        // from other tests out of the picture.
        MainActivity.stickerLayers.clear();
        MainActivity editor = editor(1);
        // Sharing before any save only shows a toast and starts nothing.
        click(editor, R.id.btn_share);
        assertEquals("Save image first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        pickFromGallery(editor, 1, galleryPhoto(editor, "3", Color.RED));
        click(editor, R.id.btn_frame);
        tapItem(editor, R.id.frameGallery, 0);
        click(editor, R.id.btn_sticker);
        tapItem(editor, R.id.stickerGallery, 0);
        click(editor, R.id.btn_save);

        // Without external storage the picture goes to the app's files directory under the plain
        // name "collage_mania_", with no number or extension, and is passed to the media scanner.
        File saved = new File(editor.getFilesDir(), "collage_mania_");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        int side = editor.backgroundLayout.getWidth();
        assertEquals(side, picture.getWidth());
        assertEquals(side, picture.getHeight());
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_1);
        Bitmap sticker = BitmapFactory.decodeResource(editor.getResources(), R.drawable.cm_sticker_1);
        // The top-left corner comes from frame 1, (60, 50) from the red photo, the centre from
        // sticker 1, and a point near the bottom right from the white background that frame 1
        // sets.
        assertNear(frame.getPixel(4, 4), picture.getPixel(4, 4));
        assertNear(Color.RED, picture.getPixel(60, 50));
        assertNear(sticker.getPixel(32, 32), picture.getPixel(side / 2, side / 2));
        assertNear(Color.WHITE, picture.getPixel(side - 60, side - 60));

        // After a save, share wraps an ACTION_SEND of the saved file's uri in a chooser.
        click(editor, R.id.btn_share);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void savesAreNumberedInTheAppFolderOnExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity editor = editor(9);
        // With storage mounted, two saves write collage_mania_1.png and collage_mania_2.png in the
        // Photo Collage folder, and savedFile points at the newest.
        click(editor, R.id.btn_save);
        click(editor, R.id.btn_save);
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Collage");
        for (int n = 1; n <= 2; n++) {
            Bitmap picture = BitmapFactory.decodeFile(new File(folder, "collage_mania_" + n + ".png").getPath());
            assertEquals(editor.backgroundLayout.getWidth(), picture.getWidth());
        }
        assertEquals(new File(folder, "collage_mania_2.png"), editor.savedFile);
    }
}
