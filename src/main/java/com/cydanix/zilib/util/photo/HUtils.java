/*
 * Resolves a picture Uri to a file path. A file Uri gives its path directly; every other Uri is
 * looked up through the content resolver, which returns the MediaStore DATA column of the first
 * matching row.
 */
package com.cydanix.zilib.util.photo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class HUtils {

    /**
     * The file path of a picture Uri: a document of the media provider, a content Uri or a file Uri.
     */
    public static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] selectionArgs = null;
        Uri contentUri = uri;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                selection = MediaStore.Images.Media._ID + "=?";
                // Uses the second colon-separated part of the document id as the row _ID; an id
                // without a colon throws ArrayIndexOutOfBoundsException.
                selectionArgs = new String[]{documentId.split(":")[1]};
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The download document id must be numeric, or Long.parseLong throws
                // NumberFormatException.
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(documentId));
            }
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other document authorities and plain content Uris are queried as they are, with no
        // selection.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Returns null when there is no row; getColumnIndexOrThrow throws if the result has no
            // DATA column. The cursor is closed in every case.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
