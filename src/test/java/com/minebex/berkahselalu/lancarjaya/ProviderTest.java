package com.minebex.berkahselalu.lancarjaya;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void servesTheInternalImageForItsAuthority() throws Exception {
        byte[] image = { 1, 2, 3, 4, 5 };
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "Image_1.jpg"))) {
            out.write(image);
        }
        try (InputStream in = resolver.openInputStream(Uri.withAppendedPath(InternalStorageProvider.baseUri, "any.jpg"))) {
            byte[] read = new byte[16];
            assertEquals(5, in.read(read));
            assertArrayEquals(image, java.util.Arrays.copyOf(read, 5));
        }
    }

    @Test
    public void typeComesFromTheJpegEnding() {
        assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(InternalStorageProvider.baseUri, "a.jpg")));
        assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(InternalStorageProvider.baseUri, "a.jpeg")));
        assertNull(resolver.getType(Uri.withAppendedPath(InternalStorageProvider.baseUri, "a.png")));
    }
}
