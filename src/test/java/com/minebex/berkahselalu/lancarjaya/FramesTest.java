/*
 * Exercises the editor's frame and background controls on a four-slot editor: the frame gallery
 * and its paired background colour, picking a frame by shaking the phone, the colour picker
 * dialog, and the colour and pattern galleries. JUnit builds a new test instance for each test, so
 * every test gets its own editor and frame view from the field initialisers. Results are read from
 * the frame view's background and from the collage layout's background.
 */
package com.minebex.berkahselalu.lancarjaya;

import static com.minebex.berkahselalu.lancarjaya.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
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

    @Test
    public void frameGalleryLaysTheFrameAndItsColourOverTheCollage() {
        click(editor, R.id.btn_frame);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frameGalleryLayout).getVisibility());
        // There are 45 frames. Position 0 shows frame_1 over a white collage and position 39 shows
        // frame_40 over #A87C20, so each frame comes with its own background colour.
        assertEquals(45, ((Gallery) editor.findViewById(R.id.frameGallery)).getAdapter().getCount());
        tapItem(editor, R.id.frameGallery, 0);
        assertTrue(isDrawable(frame.getBackground(), R.drawable.frame_1));
        assertEquals(Color.WHITE, colorOf(editor.backgroundLayout));
        tapItem(editor, R.id.frameGallery, 39);
        assertTrue(isDrawable(frame.getBackground(), R.drawable.frame_40));
        assertEquals(Color.parseColor("#A87C20"), colorOf(editor.backgroundLayout));
    }

    @Test
    public void shakeWhileTheFramePanelIsOpenPicksAFrameAndVibrates() {
        // The accelerometer is registered before the frame panel opens, so the editor can find it
        // when it starts listening.
        ShadowSensorManager sensors = shadowOf((SensorManager) editor.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        click(editor, R.id.btn_frame);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.shakeHelp).getVisibility());

        // A resting reading, gravity alone, leaves the frame unset. A large jerk in x and y counts
        // as a shake, which sets a frame and vibrates for 100 ms.
        float[] still = { 0, 0, 9.8f }, shaken = { 20, 15, 9.8f };
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, still).build());
        assertEquals(null, frame.getBackground());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shaken).build());
        Drawable frameAfterShake = frame.getBackground();
        assertNotNull(frameAfterShake);
        assertEquals(100, shadowOf((Vibrator) editor.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // One second later the shake hint has hidden itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, editor.findViewById(R.id.shakeHelp).getVisibility());

        // Switching to the filter panel unregisters the listener, so a later shake leaves the same
        // frame drawable in place.
        click(editor, R.id.btn_filter);
        assertTrue(sensors.getListeners().isEmpty());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shaken).build());
        assertSame(frameAfterShake, frame.getBackground());
    }

    @Test
    public void colourPickerSetsTheCollageBackground() {
        click(editor, R.id.btn_frame);
        click(editor, R.id.frame_gallery_btn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frames_multi_option_layout).getVisibility());
        click(editor, R.id.bg_color_picker);
        // The positive button applies the chosen colour to the collage; the negative button in the
        // second round keeps the earlier green.
        setColour(Color.rgb(18, 200, 86)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.rgb(18, 200, 86), colorOf(editor.backgroundLayout));

        click(editor, R.id.bg_color_picker);
        setColour(Color.BLACK).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Color.rgb(18, 200, 86), colorOf(editor.backgroundLayout));
    }

    @Test
    public void backgroundGalleriesSetTheEntryShownAtThatPosition() {
        // Each row holds the button, the gallery id and its item count: 31 colours and 85
        // patterns.
        int[][] galleries = { { R.id.btn_background_color, R.id.backgroundColorGallery, 31 },
                { R.id.btn_background_pattern, R.id.backgroundPatternGallery, 85 } };
        for (int[] g : galleries) {
            editor.findViewById(g[0]).performClick();
            Gallery gallery = editor.findViewById(g[1]);
            assertEquals(g[2], gallery.getAdapter().getCount());
            for (int position = 0; position < g[2]; position++) {
                tapItem(editor, g[1], position);
                // Every position must set exactly the picture its thumbnail shows, compared pixel
                // by pixel.
                ImageView thumb = (ImageView) gallery.getAdapter().getView(position, null, gallery);
                assertTrue(bitmapOf(thumb.getDrawable()).sameAs(bitmapOf(editor.backgroundLayout.getBackground())));
            }
        }
        // Pattern drawables are numbered from 1, so position 59 is background_60. Colour drawables
        // match the position, so position 14 is color_14 and not color_15.
        tapItem(editor, R.id.backgroundPatternGallery, 59);
        assertTrue(isDrawable(editor.backgroundLayout.getBackground(), R.drawable.background_60));
        click(editor, R.id.btn_background_color);
        tapItem(editor, R.id.backgroundColorGallery, 14);
        assertTrue(isDrawable(editor.backgroundLayout.getBackground(), R.drawable.color_14));
        assertFalse(isDrawable(editor.backgroundLayout.getBackground(), R.drawable.color_15));
    }
}
