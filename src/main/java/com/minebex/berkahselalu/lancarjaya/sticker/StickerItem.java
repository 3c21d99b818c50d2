/*
 * Holds a layer's centre, scale and angle and uses them both to draw and to hit-test, so what the
 * user sees and what a touch hits agree. draw applies them to the canvas around drawContent, and
 * contains undoes them on a point. Subclasses supply only the size and the content.
 */
package com.minebex.berkahselalu.lancarjaya.sticker;

import android.graphics.Canvas;

/**
 * One sticker layer: content of a fixed size, drawn centred on its place, scaled and turned by
 * its angle in degrees. A layer is not placed until it is first moved.
 */
public abstract class StickerItem {

    private float centerX, centerY, scale = 1f, angle;
    /**
     * Every setTransform sets this, moveTo included. PhotoSortrView centres a layer only while it
     * is false.
     */
    private boolean placed;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content with its centre at the origin. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        // The order matters: translate, then rotate, then scale, so the content turns and grows
        // about its own centre.
        canvas.rotate(angle);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();
    }

    /** Whether the point lies on the layer as it is placed, scaled and turned. */
    public boolean contains(float x, float y) {
        double radians = Math.toRadians(-angle);
        float dx = x - centerX, dy = y - centerY;
        // Rotating the offset by minus the angle and dividing by scale maps the point into the
        // unturned, unscaled content. For example, with scale 2, a point 60 px right of the centre
        // gives localX 30.
        double localX = (dx * Math.cos(radians) - dy * Math.sin(radians)) / scale;
        double localY = (dx * Math.sin(radians) + dy * Math.cos(radians)) / scale;
        return Math.abs(localX) <= getWidth() / 2f && Math.abs(localY) <= getHeight() / 2f;
    }

    public void setTransform(float centerX, float centerY, float scale, float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = scale;
        this.angle = angle;
        placed = true;
    }

    public void moveTo(float x, float y) {
        setTransform(x, y, scale, angle);
    }

    public boolean isPlaced() {
        return placed;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScale() {
        return scale;
    }

    public float getAngle() {
        return angle;
    }
}
