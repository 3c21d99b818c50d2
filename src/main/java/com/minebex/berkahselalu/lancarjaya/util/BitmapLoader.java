/*
 * Decodes an image file in two passes. A bounds-only decode reads the size, and a full decode then
 * uses the sample size chosen from it.
 */
package com.minebex.berkahselalu.lancarjaya.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the image in a file, halving its size while either side is over MAX_SIDE so that camera
 * photos fit in memory.
 */
public final class BitmapLoader {

    static final int MAX_SIDE = 1024;

    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For example, a 4000x3000 photo gives 4000, then 2000, then 1000, which is within 1024.
        // So sampleSize is 4 and about 1000x750 is decoded.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE)
            sampleSize *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
