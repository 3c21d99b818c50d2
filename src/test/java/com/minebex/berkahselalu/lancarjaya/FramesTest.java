package com.minebex.berkahselalu.lancarjaya;

import static com.minebex.berkahselalu.lancarjaya.EditorSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    private final MainActivity editor = editor(4);
    private final View frame = editor.findViewById(R.id.frameLayout);

    private Bitmap drawable(int id) {
        return BitmapFactory.decodeResource(editor.getResources(), id);
    }

    private static void tapItem(Gallery gallery, int position) {
        gallery.performItemClick(null, position, position);
    }

    @Test
    public void frameGalleryLaysTheFrameAndItsColourOverTheCollage() {
        editor.findViewById(R.id.btn_frame).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frameGalleryLayout).getVisibility());
        Gallery frames = editor.findViewById(R.id.frameGallery);
        assertEquals(45, frames.getAdapter().getCount());
        tapItem(frames, 0);
        assertTrue(bitmapOf(frame.getBackground()).sameAs(drawable(R.drawable.frame_1)));
        assertEquals(Color.WHITE, colorOf(editor.backgroundLayout));
        tapItem(frames, 39);
        assertTrue(bitmapOf(frame.getBackground()).sameAs(drawable(R.drawable.frame_40)));
        assertEquals(Color.parseColor("#A87C20"), colorOf(editor.backgroundLayout));
    }

    @Test
    public void shakeWhileTheFramePanelIsOpenPicksAFrameAndVibrates() {
        SensorManager sensors = (SensorManager) editor.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        editor.findViewById(R.id.btn_frame).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.shakeHelp).getVisibility());

        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
        assertEquals(null, frame.getBackground());
        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 20, 15, 9.8f }).build());
        Drawable shaken = frame.getBackground();
        assertTrue(shaken != null);
        Vibrator vibrator = (Vibrator) editor.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, editor.findViewById(R.id.shakeHelp).getVisibility());

        editor.findViewById(R.id.btn_filter).performClick();
        assertTrue(shadowSensors.getListeners().isEmpty());
        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 20, 15, 9.8f }).build());
        assertSame(shaken, frame.getBackground());
    }

    @Test
    public void colourPickerSetsTheCollageBackground() {
        editor.findViewById(R.id.btn_frame).performClick();
        editor.findViewById(R.id.frame_gallery_btn).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frames_multi_option_layout).getVisibility());
        editor.findViewById(R.id.bg_color_picker).performClick();
        setColour(Color.rgb(18, 200, 86)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.rgb(18, 200, 86), colorOf(editor.backgroundLayout));

        editor.findViewById(R.id.bg_color_picker).performClick();
        setColour(Color.BLACK).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Color.rgb(18, 200, 86), colorOf(editor.backgroundLayout));
    }

    @Test
    public void backgroundGalleriesSetTheEntryShownAtThatPosition() {
        int[][] galleries = { { R.id.btn_background_color, R.id.backgroundColorGallery, 31 },
                { R.id.btn_background_pattern, R.id.backgroundPatternGallery, 85 } };
        for (int[] g : galleries) {
            editor.findViewById(g[0]).performClick();
            Gallery gallery = editor.findViewById(g[1]);
            assertEquals(g[2], gallery.getAdapter().getCount());
            for (int position = 0; position < g[2]; position++) {
                tapItem(gallery, position);
                ImageView thumb = (ImageView) gallery.getAdapter().getView(position, null, gallery);
                assertTrue(bitmapOf(thumb.getDrawable()).sameAs(bitmapOf(editor.backgroundLayout.getBackground())));
            }
        }
        tapItem((Gallery) editor.findViewById(R.id.backgroundPatternGallery), 59);
        assertTrue(bitmapOf(editor.backgroundLayout.getBackground()).sameAs(drawable(R.drawable.background_60)));
        editor.findViewById(R.id.btn_background_color).performClick();
        tapItem((Gallery) editor.findViewById(R.id.backgroundColorGallery), 14);
        assertTrue(bitmapOf(editor.backgroundLayout.getBackground()).sameAs(drawable(R.drawable.color_14)));
        assertFalse(bitmapOf(editor.backgroundLayout.getBackground()).sameAs(drawable(R.drawable.color_15)));
    }
}
