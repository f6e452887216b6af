/*
 * Reads and writes failed tasks in the fail_task table through FailTaskDbHelper. Each method opens
 * the database, does its one operation and closes it again before returning. The image list is
 * stored as one comma-joined text column, which readAll splits back into paths.
 */
package com.oblerex.watch.mtime.watchturntable.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cydanix.zilib.util.common.CollectionString;
import com.cydanix.zilib.util.log.XLog;

import java.util.LinkedList;
import java.util.List;

public class FailTaskLocalDb {

    private static final String TAG = "FailTaskLocalDb";

    private FailTaskDbHelper dbHelper;

    public FailTaskLocalDb(Context context) {
        this.dbHelper = new FailTaskDbHelper(context);
    }

    /**
     * The row id is assigned by SQLite and is not written back to the task.
     */
    public void insert(FailTask task) {
        XLog.d(TAG, "insert : " + task.getContent());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FailTask.Entry.COLUMN_CONTENT, task.getContent());
        // When there are no images the column is left out and stays NULL, and readAll then leaves
        // that task's list empty.
        if (!TextUtils.isEmpty(task.getImagesStr())) {
            values.put(FailTask.Entry.COLUMN_IMAGE_LIST, task.getImagesStr());
        }
        db.insert(FailTask.Entry.TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Counts rows by walking the whole cursor, so the cost grows with the table size.
     */
    public int getTotalCount() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] projects = {FailTask.Entry._ID, FailTask.Entry.COLUMN_CONTENT, FailTask.Entry.COLUMN_IMAGE_LIST};
        Cursor cursor = db.query(FailTask.Entry.TABLE_NAME, projects,
                        null,
                        null,
                        null,
                        null,
                        null);
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
        cursor.close();
        db.close();
        XLog.d(TAG, "getTotalCount : " + count);
        return count;
    }

    /**
     * Returns tasks in the order the query yields them, and an empty list when the table has no
     * rows.
     */
    public List<FailTask> readAll() {
        XLog.d(TAG, "readAll : ");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] projects = {FailTask.Entry._ID, FailTask.Entry.COLUMN_CONTENT, FailTask.Entry.COLUMN_IMAGE_LIST};
        Cursor cursor = db.query(FailTask.Entry.TABLE_NAME, projects,
                null,
                null,
                null,
                null,
                null);
        List<FailTask> tasks = new LinkedList<>();
        while (cursor.moveToNext()) {
            FailTask failTask = new FailTask();
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(FailTask.Entry._ID));
            String content = cursor.getString(
                    cursor.getColumnIndexOrThrow(FailTask.Entry.COLUMN_CONTENT));
            String images = cursor.getString(
                    cursor.getColumnIndexOrThrow(FailTask.Entry.COLUMN_IMAGE_LIST));
            if (images != null) {
                // Splitting gives back the paths that getImagesStr joined, and setImages drops any
                // empty pieces.
                String[] imagesArr = images.split(FailTask.SEP_SYNTAX);
                XLog.d(TAG, "images:" + CollectionString.convertToString(imagesArr));
                failTask.setImages(imagesArr);
            }
            failTask.setContent(content);
            failTask.setId(itemId);
            tasks.add(failTask);
        }
        cursor.close();
        db.close();
        return tasks;
    }

    /**
     * Deleting an id that has no row does nothing.
     */
    public void delete(long id) {
        XLog.d(TAG, "delete : " + id);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = FailTask.Entry._ID + " = ?";
        String[] selectionArgs = {"" + id};
        db.delete(FailTask.Entry.TABLE_NAME, selection, selectionArgs);
        db.close();
    }

    /**
     * Closes the helper's cached connection.
     */
    public void close() {
        dbHelper.close();
    }
}
