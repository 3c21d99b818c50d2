/*
 * Robolectric tests that drive the collage editor through its sticker and text features and check
 * the layers it keeps. Each test starts from a fresh editor built by editor(3) and reads the
 * layers from the static MainActivity.stickerLayers list, so every check sees whichever editor
 * changed that list last. Stickers come from taps in the sticker gallery. Text layers go through
 * TextDialog, whose result intent is handed back to the editor by textResult. Pixel checks render
 * the photo sorter into a bitmap with drawn().
 */
package com.minebex.berkahselalu.lancarjaya;

import static com.minebex.berkahselalu.lancarjaya.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.minebex.berkahselalu.lancarjaya.multitouch.photosortr.PhotoSortrView;
import com.minebex.berkahselalu.lancarjaya.sticker.StickerItem;
import com.minebex.berkahselalu.lancarjaya.util.StickerHelpDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    private MainActivity editor;
    /**
     * Looked up only in openEditor, so after a test replaces editor this still points at the first
     * editor's view.
     */
    private PhotoSortrView sorter;

    @Before
    public void openEditor() {
        editor = editor(3);
        sorter = editor.findViewById(R.id.photoSorter);
    }

    /**
     * Reads the shared static list, where index 0 is the first layer added.
     */
    private StickerItem layer(int index) {
        return MainActivity.stickerLayers.get(index);
    }

    /**
     * The sorter must already be laid out: a zero width or height makes Bitmap.createBitmap throw.
     */
    private Bitmap drawn() {
        Bitmap shot = Bitmap.createBitmap(sorter.getWidth(), sorter.getHeight(), Bitmap.Config.ARGB_8888);
        sorter.draw(new Canvas(shot));
        return shot;
    }

    /**
     * Each tapped position adds one layer in the given order, so the last position becomes the
     * topmost layer.
     */
    private void addStickers(int... positions) {
        click(editor, R.id.btn_sticker_layout);
        click(editor, R.id.btn_sticker);
        for (int position : positions)
            tapItem(editor, R.id.stickerGallery, position);
    }

    /** Opens the text screen from the editor and hands its result back. */
    private void textResult(int resultCode, Intent data) {
        // The editor must start the text screen with request code 4, and receiveResult feeds
        // resultCode and data straight to its onActivityResult.
        click(editor, R.id.btn_text);
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(4, open.requestCode);
        shadowOf(editor).receiveResult(open.intent, resultCode, data);
    }

    @Test
    public void stickerGalleryAddsCentredLayersAndBackReturnsToTheMainBar() {
        addStickers(0, 4);
        assertEquals(View.GONE, editor.findViewById(R.id.mainbtnLayout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.stickerGalleryLayout).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof StickerHelpDialog);
        // The gallery must offer 71 stickers.
        assertEquals(71, ((Gallery) editor.findViewById(R.id.stickerGallery)).getAdapter().getCount());
        assertEquals(2, MainActivity.stickerLayers.size());
        // Half the width serves as both the x and y centre, so these checks assume a square
        // sorter.
        float centre = sorter.getWidth() / 2f;
        assertEquals(centre, layer(0).getCenterX(), 0.01f);
        assertEquals(centre, layer(1).getCenterY(), 0.01f);
        // Gallery position 4 maps to cm_sticker_5, and it was added last, so it covers the first
        // sticker at the centre.
        Bitmap fifth = BitmapFactory.decodeResource(editor.getResources(), R.drawable.cm_sticker_5);
        assertEquals(fifth.getPixel(32, 32), drawn().getPixel((int) centre, (int) centre));

        // Back from the sticker bar only returns to the main bar and must not finish the editor.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainbtnLayout).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.stickerbtnLayout).getVisibility());
        assertFalse(editor.isFinishing());

        editor = editor(3); // a new collage starts without the earlier stickers
        addStickers(2);
        // The new editor dropped both earlier layers, so only the one just added remains.
        assertEquals(1, MainActivity.stickerLayers.size());
    }

    @Test
    public void dragMovesTheTopLayerUnderTheFingerAndPinchScalesAndTurnsIt() {
        addStickers(0, 1);
        float c = sorter.getWidth() / 2f;
        // (5, 5) lies outside both centred stickers, so the touch hits no layer and is not
        // consumed.
        assertFalse(sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));
        // A drag from the centre moves only the top layer (index 1) by the finger's offset of (50,
        // 10).
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c, c));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, c + 50, c + 10));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, c + 50, c + 10));
        assertEquals(c + 50, layer(1).getCenterX(), 0.01f);
        assertEquals(c + 10, layer(1).getCenterY(), 0.01f);
        assertEquals(c, layer(0).getCenterX(), 0.01f);

        float x = c + 50, y = c + 10;
        // The fingers start 20 apart on a horizontal line and move to 40 apart on a vertical line:
        // the distance doubles, giving scale 2, and the line turns by 90 degrees. The midpoint
        // stays at x.
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 10, y));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, x - 10, y, x + 10, y));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20));
        assertEquals(2f, layer(1).getScale(), 0.01f);
        assertEquals(90f, layer(1).getAngle(), 0.01f);
        assertEquals(x, layer(1).getCenterX(), 0.01f);
        assertEquals(1f, layer(0).getScale(), 0.01f);

        // DPAD_CENTER must bring the top layer back to the centre of the sorter.
        editor.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(c, layer(1).getCenterX(), 0.01f);
        assertEquals(c, layer(1).getCenterY(), 0.01f);
    }

    @Test
    public void textScreenReturnsTheStyledTextThatBecomesALayer() {
        // The text screen is built on its own here. Only its result intent reaches the editor, at
        // textResult below.
        TextDialog text = Robolectric.buildActivity(TextDialog.class).setup().get();
        EditText field = text.findViewById(R.id.tvw);
        field.setText("Hello");
        Gallery fonts = text.findViewById(R.id.fontGalley);
        assertEquals(4, fonts.getAdapter().getCount());
        // Font position 1 is the one that comes back as fonts/DejaVuSerif.ttf.
        fonts.getOnItemSelectedListener().onItemSelected(fonts, null, 1, 1);
        click(text, R.id.btnB);
        assertEquals(Typeface.BOLD, field.getTypeface().getStyle());
        click(text, R.id.btnN);
        assertEquals(Typeface.NORMAL, field.getTypeface().getStyle());
        ((SeekBar) text.findViewById(R.id.seekbarRound)).setProgress(20);
        assertEquals(30f, field.getTextSize(), 0.01f);
        click(text, R.id.btnColor);
        // setColour sets the picker's colour and returns its dialog. idle then runs the
        // main-looper work that OK posted.
        setColour(Color.rgb(220, 20, 60)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        click(text, R.id.btnApply);

        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals(30, result.getIntExtra("textSize", 0));
        assertEquals("fonts/DejaVuSerif.ttf", result.getStringExtra("textTypeface"));
        textResult(Activity.RESULT_OK, result);
        // The resulting text layer must be 350 wide.
        assertEquals(350, layer(0).getWidth());
        Bitmap drawn = drawn();
        // Scans one row 30 pixels above the middle for any pixel in the picked colour, which
        // proves the text was drawn in that colour.
        boolean inColour = false;
        for (int x = 0; x < drawn.getWidth(); x++)
            inColour |= drawn.getPixel(x, drawn.getHeight() / 2 - 30) == Color.rgb(220, 20, 60);
        assertTrue(inColour);
    }

    @Test
    public void clearedOrEmptyTextAddsNoLayer() {
        TextDialog text = Robolectric.buildActivity(TextDialog.class).setup().get();
        // Clear must finish the screen with RESULT_CANCELED.
        click(text, R.id.btnClear);
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        // A cancel with null data must reach the editor without adding a layer or failing.
        textResult(Activity.RESULT_CANCELED, null);

        text = Robolectric.buildActivity(TextDialog.class).setup().get();
        // Apply with the field left empty still produces a result, and the editor must ignore it,
        // so the list stays empty.
        click(text, R.id.btnApply);
        textResult(Activity.RESULT_OK, shadowOf(text).getResultIntent());
        assertEquals(0, MainActivity.stickerLayers.size());
    }
}
