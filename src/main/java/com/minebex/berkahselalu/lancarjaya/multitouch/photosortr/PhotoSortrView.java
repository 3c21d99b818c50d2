/*
 * Keeps a list of StickerItem layers, draws them, and turns touches into transforms on one of
 * them. On a down event it hit-tests from the top of the list. begin then records the layer's
 * centre, scale and angle along with where the fingers started, and every move sets the transform
 * to that start plus the change since. Each change in finger count calls begin again, so the layer
 * carries on from where it is instead of jumping.
 */
package com.minebex.berkahselalu.lancarjaya.multitouch.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.minebex.berkahselalu.lancarjaya.sticker.StickerItem;

import java.util.ArrayList;

/**
 * The sticker view over the collage. It draws the sticker layers in list order, the last on top.
 * One finger drags the topmost layer under it; two fingers scale and turn it. A touch that starts
 * on no layer is not taken, so it reaches the photo slots beneath.
 */
public class PhotoSortrView extends View {

    /**
     * loadStickers keeps the caller's list itself, so later changes to that list show on the next
     * draw.
     */
    private ArrayList<StickerItem> stickers = new ArrayList<StickerItem>();
    /**
     * This is the layer the current gesture moves. It stays set after the gesture ends, so
     * onCenterKeyPressed can still act on it.
     */
    private StickerItem touched;
    /**
     * Counts the fingers the gesture uses, 1 or 2; any further fingers are ignored.
     */
    private int pointers;
    private float startX, startY, startSpacing, startFingerAngle;
    private float startCenterX, startCenterY, startScale, startAngle;

    public PhotoSortrView(Context context) {
        super(context);
    }

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these layers; those not placed yet go to the centre, the others stay where they are. */
    public void loadStickers(Context context, ArrayList<StickerItem> stickerItems) {
        stickers = stickerItems;
        centreUnplaced();
        invalidate();
    }

    /** Puts the last-touched layer back at the centre. */
    public void onCenterKeyPressed() {
        if (touched != null) {
            touched.moveTo(getWidth() / 2f, getHeight() / 2f);
            invalidate();
        }
    }

    private void centreUnplaced() {
        // Before layout the width is 0 and the centre is unknown. onSizeChanged calls this again
        // once the size is known.
        if (getWidth() == 0)
            return;
        for (StickerItem sticker : stickers)
            if (!sticker.isPlaced())
                sticker.moveTo(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centreUnplaced();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem sticker : stickers)
            sticker.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touched = null;
            // The search walks from the end because the last layer is drawn on top, so the layer
            // visible under the finger wins.
            for (int i = stickers.size() - 1; i >= 0 && touched == null; i--)
                if (stickers.get(i).contains(event.getX(), event.getY()))
                    touched = stickers.get(i);
            // Returning false on the down event means the rest of this gesture is not delivered
            // here.
            if (touched == null)
                return false;
        }
        if (touched == null)
            return false;
        if (action == MotionEvent.ACTION_MOVE) {
            // With one finger, scale and angle stay at their start values, so a drag only moves
            // the layer.
            float scale = startScale, angle = startAngle;
            if (pointers >= 2) {
                // For example, fingers that start 100 px apart and spread to 150 px take a layer
                // from scale 1 to 1.5.
                scale = startScale * spacing(event) / startSpacing;
                angle = startAngle + fingerAngle(event) - startFingerAngle;
            }
            // The centre moves by however far the finger midpoint has moved since begin.
            touched.setTransform(startCenterX + midX(event) - startX, startCenterY + midY(event) - startY, scale, angle);
            invalidate();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Carry on dragging with the finger that stays down.
            int stay = event.getActionIndex() == 0 ? 1 : 0;
            pointers = 1;
            // pointers is set to 1 before begin, so the restart takes one-finger values and
            // measures no spacing.
            begin(event.getX(stay), event.getY(stay), event);
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // A third finger still counts as two. begin restarts from the current midpoint of
            // pointers 0 and 1.
            pointers = Math.min(event.getPointerCount(), 2);
            begin(midX(event), midY(event), event);
        }
        return true;
    }

    /** Takes the layer's transform and the fingers' places as the start of a drag or pinch. */
    private void begin(float x, float y, MotionEvent event) {
        startX = x;
        startY = y;
        startCenterX = touched.getCenterX();
        startCenterY = touched.getCenterY();
        startScale = touched.getScale();
        startAngle = touched.getAngle();
        if (pointers >= 2) {
            startSpacing = spacing(event);
            startFingerAngle = fingerAngle(event);
        }
    }

    private float midX(MotionEvent event) {
        // This uses pointer indices 0 and 1, which always refer to fingers still down in this
        // event.
        return pointers >= 2 ? (event.getX(0) + event.getX(1)) / 2 : event.getX(0);
    }

    private float midY(MotionEvent event) {
        return pointers >= 2 ? (event.getY(0) + event.getY(1)) / 2 : event.getY(0);
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float fingerAngle(MotionEvent event) {
        // Gives the angle of the line from finger 0 to finger 1 in degrees, the same unit as the
        // layer's angle and Canvas.rotate.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
