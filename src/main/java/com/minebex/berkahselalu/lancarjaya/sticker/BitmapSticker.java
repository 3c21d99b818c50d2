/*
 * A sticker layer whose size is its bitmap's size and whose content is that bitmap drawn about the
 * origin. StickerItem's transform then places and hit-tests it.
 */
package com.minebex.berkahselalu.lancarjaya.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A sticker layer that draws a bitmap.
 */
public class BitmapSticker extends StickerItem {

    private final Bitmap bitmap;

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    protected void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
    }
}
