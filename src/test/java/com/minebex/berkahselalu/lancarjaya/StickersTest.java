package com.minebex.berkahselalu.lancarjaya;

import static com.minebex.berkahselalu.lancarjaya.EditorSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import android.widget.TextView;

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
    private PhotoSortrView sorter;

    @Before
    public void openEditor() {
        MainActivity.stickerLayers.clear();
        editor = editor(3);
        sorter = editor.findViewById(R.id.photoSorter);
    }

    private StickerItem layer(int index) {
        return MainActivity.stickerLayers.get(index);
    }

    private int drawnAt(int x, int y) {
        Bitmap shot = Bitmap.createBitmap(sorter.getWidth(), sorter.getHeight(), Bitmap.Config.ARGB_8888);
        sorter.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private void addStickers(int... positions) {
        editor.findViewById(R.id.btn_sticker_layout).performClick();
        editor.findViewById(R.id.btn_sticker).performClick();
        Gallery stickers = editor.findViewById(R.id.stickerGallery);
        for (int position : positions)
            stickers.performItemClick(null, position, position);
    }

    @Test
    public void stickerGalleryAddsCentredLayersAndBackReturnsToTheMainBar() {
        addStickers(0, 4);
        assertEquals(View.GONE, editor.findViewById(R.id.mainbtnLayout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.stickerGalleryLayout).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof StickerHelpDialog);
        assertEquals(71, ((Gallery) editor.findViewById(R.id.stickerGallery)).getAdapter().getCount());
        assertEquals(2, MainActivity.stickerLayers.size());
        float centre = sorter.getWidth() / 2f;
        assertEquals(centre, layer(0).getCenterX(), 0.01f);
        assertEquals(centre, layer(1).getCenterY(), 0.01f);
        Bitmap fifth = BitmapFactory.decodeResource(editor.getResources(), R.drawable.cm_sticker_5);
        assertEquals(fifth.getPixel(fifth.getWidth() / 2, fifth.getHeight() / 2), drawnAt((int) centre, (int) centre));

        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainbtnLayout).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.stickerbtnLayout).getVisibility());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void stickerHelpShowsOnTheFirstTwoVisitsOnly() {
        for (int visit = 1; visit <= 3; visit++) {
            ShadowDialog.reset();
            editor.findViewById(R.id.btn_sticker).performClick();
            assertEquals("visit " + visit, visit <= 2, ShadowDialog.getLatestDialog() instanceof StickerHelpDialog);
        }
    }

    @Test
    public void dragMovesTheTopLayerUnderTheFingerAndPinchScalesAndTurnsIt() {
        addStickers(0, 1);
        float c = sorter.getWidth() / 2f;
        assertFalse(sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c, c));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, c + 50, c + 10));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, c + 50, c + 10));
        assertEquals(c + 50, layer(1).getCenterX(), 0.01f);
        assertEquals(c + 10, layer(1).getCenterY(), 0.01f);
        assertEquals(c, layer(0).getCenterX(), 0.01f);

        float x = c + 50, y = c + 10;
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 10, y));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, x - 10, y, x + 10, y));
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20));
        assertEquals(2f, layer(1).getScale(), 0.01f);
        assertEquals(90f, layer(1).getAngle(), 0.01f);
        assertEquals(x, layer(1).getCenterX(), 0.01f);
        assertEquals(1f, layer(0).getScale(), 0.01f);

        editor.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(c, layer(1).getCenterX(), 0.01f);
        assertEquals(c, layer(1).getCenterY(), 0.01f);
    }

    @Test
    public void textScreenReturnsTheStyledTextThatBecomesALayer() {
        editor.findViewById(R.id.btn_sticker_layout).performClick();
        editor.findViewById(R.id.btn_text).performClick();
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(4, open.requestCode);
        TextDialog text = Robolectric.buildActivity(TextDialog.class, open.intent).setup().get();
        EditText field = text.findViewById(R.id.tvw);
        field.setText("Hello");
        Gallery fonts = text.findViewById(R.id.fontGalley);
        assertEquals(4, fonts.getAdapter().getCount());
        assertEquals("Aa", ((TextView) fonts.getAdapter().getView(1, null, fonts)).getText().toString());
        fonts.getOnItemSelectedListener().onItemSelected(fonts, null, 1, 1);
        text.findViewById(R.id.btnB).performClick();
        assertEquals(Typeface.BOLD, field.getTypeface().getStyle());
        text.findViewById(R.id.btnI).performClick();
        assertEquals(Typeface.ITALIC, field.getTypeface().getStyle());
        ((SeekBar) text.findViewById(R.id.seekbarRound)).setProgress(20);
        assertEquals(30f, field.getTextSize(), 0.01f);
        text.findViewById(R.id.btnColor).performClick();
        setColour(Color.rgb(220, 20, 60)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.rgb(220, 20, 60), field.getCurrentTextColor());
        text.findViewById(R.id.btnApply).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals(30, result.getIntExtra("textSize", 0));
        assertEquals("fonts/DejaVuSerif.ttf", result.getStringExtra("textTypeface"));
        shadowOf(editor).receiveResult(open.intent, Activity.RESULT_OK, result);
        assertEquals(1, MainActivity.stickerLayers.size());
        assertEquals(350, layer(0).getWidth());
        boolean inColour = false;
        for (int x = 0; x < sorter.getWidth() && !inColour; x++)
            inColour = drawnAt(x, sorter.getHeight() / 2 - 30) == Color.rgb(220, 20, 60);
        assertTrue(inColour);
    }

    @Test
    public void clearedOrEmptyTextAddsNoLayer() {
        TextDialog text = Robolectric.buildActivity(TextDialog.class).setup().get();
        text.findViewById(R.id.btnClear).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        editor.findViewById(R.id.btn_text).performClick();
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(open, Activity.RESULT_CANCELED, null);

        text = Robolectric.buildActivity(TextDialog.class).setup().get();
        text.findViewById(R.id.btnApply).performClick();
        editor.findViewById(R.id.btn_text).performClick();
        open = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        assertEquals(0, MainActivity.stickerLayers.size());
    }
}
