/*
 * Serves one image file, Image_1.jpg in the app's internal files directory, through a content URI
 * so another component can read or write it. onCreate makes sure the file exists. getType answers
 * image/jpeg for URIs ending in .jpg or .jpeg. openFile returns a read-write descriptor to that
 * same file for any URI. Query, insert, delete and update return null or 0 and change nothing.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class InternalStorageProvider extends ContentProvider {
    /**
     * Maps a file extension, dot included, to the MIME type that getType reports.
     */
    private static final HashMap<String, String> mimeTypes;

    public static final Uri baseUri;


    static
    {
        // The camera's output uri when there is no external storage, and the uri passed to
        // notifyChange when onCreate first creates the image file.
        baseUri = Uri.parse("content://eu.janmuller.android.simplecropimage.example/");


        mimeTypes = new HashMap<String, String>();
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".jpeg", "image/jpeg");
    }

    @Override
    public boolean onCreate() {
        // Any failure while creating the file is printed, and onCreate then returns false, which
        // reports to the system that the provider did not load.
        try {
            File f = new File(this.getContext().getFilesDir(), "Image_1.jpg");
            // An existing file is left untouched, so an image written earlier survives a restart
            // of the provider.
            if (!f.exists()) {
                f.createNewFile();
                this.getContext().getContentResolver().notifyChange(baseUri, null);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Matching is a plain suffix test on the whole URI string. A URI ending in "/Image_1.jpg"
        // yields image/jpeg, while a trailing query string or any other extension yields null.
        String url = uri.toString();

        for (String extension : mimeTypes.keySet()) {
            if (url.endsWith(extension)) {
                return mimeTypes.get(extension);
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    // Every request is served from the same internal image file, regardless of the uri.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File f = new File(this.getContext().getFilesDir(), "Image_1.jpg");

        // onCreate normally creates the file; this covers the case where it has been removed since
        // then.
        if (!f.exists()) {
            throw new FileNotFoundException(uri.getPath());
        }

        // Read-write mode lets the caller write image bytes as well as read them, whatever mode
        // string was requested.
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
