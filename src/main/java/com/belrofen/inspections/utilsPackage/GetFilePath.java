package com.belrofen.inspections.utilsPackage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a file path, and copies a Uri's content into a local file.
 */
public class GetFilePath {

    /**
     * Returns the file path behind a file or content Uri, or null when the provider does not
     * expose one (many providers do not; copyFileStream works for those).
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path, so no provider is queried.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // A document id is "<type>:<rest>", e.g. "primary:DCIM/a.jpg" splits to ["primary",
            // "DCIM/a.jpg"]; split drops trailing empties, so "primary:" gives one element.
            String[] split = docId.split(":");

            // String.valueOf turns a null authority into "null", so the switch falls to default
            // instead of throwing.
            switch (String.valueOf(uri.getAuthority())) {
                case "com.android.externalstorage.documents":
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // Only "raw:" ids hold a path; substring(4) drops the four-character prefix.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    return null;
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    // The part after the media type is the row id, matched against the _id column.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Reads the "_data" column (the file path) of the first matching row, or null when there is
     * no row or no such column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            // An empty result makes moveToFirst false, giving null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider has no "_data" column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        }
        return null;
    }

    /**
     * Copies everything the Uri's stream delivers into dest, replacing dest if it exists.
     */
    public static void copyFileStream(File dest, Uri uri, Context context) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(uri);
        // openInputStream may return null; it is turned into the same IOException callers already
        // handle.
        if (is == null) {
            throw new IOException("Cannot open " + uri);
        }
        // in takes over is, so both streams close even when a write fails; FileOutputStream
        // truncates an existing dest.
        try (InputStream in = is; OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
    }
}
