/*
 * Checks the ImageFilters effects, both through the editor's filter panel and directly on small
 * solid bitmaps. In the panel tests, an effect applies only to the slot last tapped and always
 * starts from that slot's unfiltered photo. The direct tests pin each effect's output pixel for
 * one fixed colour, so a change to any effect's arithmetic shows up as a changed number.
 */
package com.minebex.berkahselalu.lancarjaya;

import static com.minebex.berkahselalu.lancarjaya.EditorSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minebex.berkahselalu.lancarjaya.util.FilterHelpDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    /**
     * Reference colour (200, 100, 50), from which most of the pixel expectations below are worked
     * out.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50);
    private final ImageFilters filters = new ImageFilters();

    @Before
    public void runTasksInPlace() {
        // Makes paused AsyncTasks run on the calling thread, so an effect's background work is
        // already done when click returns and idle only has to deliver the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void applyEffect(MainActivity editor, int effect) {
        click(editor, effect);
        idle();
    }

    @Test
    public void effectShowsInTheTouchedSlotFromItsUnfilteredPhoto() {
        MainActivity editor = editor(2);
        pickFromGallery(editor, 1, galleryPhoto(editor, "1", Color.RED));
        pickFromGallery(editor, 2, galleryPhoto(editor, "2", PHOTO));
        ImageView slot1 = editor.findViewById(1), slot2 = editor.findViewById(2);
        click(editor, R.id.btn_filter);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilterHelpDialog);
        ViewGroup previews = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.filter_Layout)).getChildAt(0);
        // The panel holds 21 preview thumbnails, and each must already carry a drawable.
        assertEquals(21, previews.getChildCount());
        for (int i = 0; i < 21; i++)
            assertNotNull(((ImageView) previews.getChildAt(i)).getDrawable());
        assertEquals(Color.rgb(255, 120, 24), shown(editor.findViewById(R.id.effect_sepia)).getPixel(30, 30));
        // Tapping slot 2 makes it the target of the effects that follow.
        tap(editor, slot2);

        applyEffect(editor, R.id.effect_grayscale);
        int grey = shown(slot2).getPixel(1, 1);
        assertEquals(Color.red(grey), Color.blue(grey));
        // The grey value 124 is 0.299 * 200 + 0.587 * 100 + 0.114 * 50 = 124.2.
        assertEquals(124, Color.green(grey));
        // Sepia and invert give the results for the plain photo, not for the previous effect's
        // output. Invert is 255 minus each channel of (200, 100, 50), that is (55, 155, 205).
        applyEffect(editor, R.id.effect_sepia);
        assertEquals(Color.rgb(186, 74, 14), shown(slot2).getPixel(1, 1));
        applyEffect(editor, R.id.effect_invert);
        assertEquals(Color.rgb(55, 155, 205), shown(slot2).getPixel(1, 1));
        // Slot 1 was never tapped, so it keeps its red photo.
        assertEquals(Color.RED, shown(slot1).getPixel(1, 1));
    }

    @Test
    public void effectBeforeAnySlotIsTouchedChangesNoSlot() {
        // With no slot tapped yet an effect has no target, so both drawables must stay the very
        // same objects.
        MainActivity editor = editor(2);
        ImageView slot1 = editor.findViewById(1), slot2 = editor.findViewById(2);
        Object before1 = slot1.getDrawable(), before2 = slot2.getDrawable();
        click(editor, R.id.btn_filter);
        applyEffect(editor, R.id.effect_invert);
        assertSame(before1, slot1.getDrawable());
        assertSame(before2, slot2.getDrawable());
    }

    /**
     * Runs all seventeen effects on one source, using the same shading and sepia arguments as
     * elsewhere in this class.
     */
    private Bitmap[] everyEffect(Bitmap src) {
        return new Bitmap[] { filters.black(src), filters.brightness(src), filters.colorDepth(src), filters.contrast(src),
                filters.emboss(src), filters.engrave(src), filters.flea(src), filters.gamma(src), filters.grayscale(src),
                filters.invert(src), filters.meanRemove(src), filters.roundCorner(src), filters.saturation(src),
                filters.shading(src, Color.YELLOW), filters.sepiaToning(src, 1.5, 0.6, 0.12), filters.smooth(src),
                filters.tint(src) };
    }

    @Test
    public void everyEffectMakesANewBitmapOfTheSourceSizeAndKeepsTheSource() {
        Bitmap src = solid(PHOTO, 9, 7);
        src.setPixel(4, 3, Color.WHITE);
        // An independent copy, used to show that no effect writes into the source bitmap.
        Bitmap copy = src.copy(src.getConfig(), false);
        for (Bitmap out : everyEffect(src)) {
            assertNotSame(src, out);
            assertEquals(9, out.getWidth());
            assertEquals(7, out.getHeight());
        }
        assertTrue(src.sameAs(copy));
    }

    /**
     * Samples pixel (2, 2), which on a 5 by 5 bitmap has a full 3 by 3 neighbourhood.
     */
    private static int one(Bitmap out) {
        return out.getPixel(2, 2);
    }

    @Test
    public void pixelEffectsChangeEachPixelByItsRule() {
        Bitmap src = solid(PHOTO, 5, 5);
        // Brightness here is each channel plus 60, clamped: 200 + 60 exceeds 255, so red is 255,
        // green 160 and blue 110. The colour depth values 192, 96 and 32 are each channel lowered
        // to a multiple of 32.
        assertEquals(Color.rgb(255, 160, 110), one(filters.brightness(src)));
        assertEquals(Color.rgb(192, 96, 32), one(filters.colorDepth(src)));
        assertEquals(Color.rgb(243, 83, 3), one(filters.contrast(src)));
        assertEquals(Color.rgb(223, 152, 103), one(filters.gamma(src)));
        assertEquals(Color.rgb(124, 124, 124), one(filters.grayscale(src)));
        assertEquals(Color.rgb(55, 155, 205), one(filters.invert(src)));
        assertEquals(Color.rgb(255, 80, 0), one(filters.saturation(src)));
        // Shading with yellow keeps red and green and drops blue, the same as AND-ing each channel
        // with yellow's (255, 255, 0).
        assertEquals(Color.rgb(200, 100, 0), one(filters.shading(src, Color.YELLOW)));
        assertEquals(Color.rgb(109, 255, 177), one(filters.sepiaToning(src, 0.88, 2.45, 1.43)));
        assertEquals(Color.rgb(216, 70, 111), one(filters.tint(src)));
        assertEquals(PHOTO, one(filters.black(src)));
        // Black leaves this colour as it is but turns a grey of 80 per channel fully black.
        assertEquals(Color.BLACK, one(filters.black(solid(Color.rgb(80, 80, 80), 5, 5))));
    }

    @Test
    public void neighbourhoodEffectsWeighTheNeighbours() {
        Bitmap flat = solid(PHOTO, 5, 5);
        // On a flat image, smoothing and mean removal return the colour unchanged, while emboss
        // and engrave settle on fixed greys of 127 and 95.
        assertEquals(PHOTO, one(filters.smooth(flat)));
        assertEquals(PHOTO, one(filters.meanRemove(flat)));
        assertEquals(Color.rgb(127, 127, 127), one(filters.emboss(flat)));
        assertEquals(Color.rgb(95, 95, 95), one(filters.engrave(flat)));
        Bitmap dot = solid(Color.BLACK, 5, 5);
        dot.setPixel(2, 2, Color.rgb(90, 90, 90));
        // At (1, 1) the 3 by 3 window holds the single 90 and eight zeros, so smoothing gives 90 /
        // 9 = 10. At the centre, mean removal gives 9 * 90 = 810, clamped to 255.
        assertEquals(Color.rgb(10, 10, 10), filters.smooth(dot).getPixel(1, 1));
        assertEquals(Color.rgb(255, 255, 255), one(filters.meanRemove(dot)));

        Bitmap rounded = filters.roundCorner(solid(PHOTO, 40, 40));
        // Round corner clears the corner pixels to fully transparent 0, while the middle of an
        // edge and the centre keep the photo colour.
        assertEquals(0, rounded.getPixel(0, 0));
        assertEquals(0, rounded.getPixel(39, 39));
        assertEquals(PHOTO, rounded.getPixel(20, 0));
        assertEquals(PHOTO, rounded.getPixel(20, 20));
    }

    @Test
    public void fleaSpecklesAboutOnePixelInTen() {
        Bitmap out = filters.flea(solid(PHOTO, 100, 100));
        int speckled = 0;
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 100; x++)
                if (out.getPixel(x, y) != PHOTO)
                    speckled++;
        // One pixel in ten of 10,000 means about 1,000 changed pixels; the window from 700 to
        // 1,300 allows for the randomness.
        assertTrue(speckled + " speckled", speckled > 700 && speckled < 1300);
    }
}
