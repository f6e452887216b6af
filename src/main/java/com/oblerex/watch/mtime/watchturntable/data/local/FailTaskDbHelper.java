/*
 * Creates and versions the SQLite file that holds the fail_task table. onCreate builds the table
 * from the column names in FailTask.Entry. onUpgrade drops the table and builds it again.
 */
package com.oblerex.watch.mtime.watchturntable.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FailTaskDbHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "FailTask.db";

    /**
     * An INTEGER PRIMARY KEY column gets its value from SQLite when an insert leaves it out.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE " + FailTask.Entry.TABLE_NAME + " (" +
            FailTask.Entry._ID + " INTEGER PRIMARY KEY," +
            FailTask.Entry.COLUMN_CONTENT + " TEXT," +
            FailTask.Entry.COLUMN_IMAGE_LIST + " TEXT)";

    private static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + FailTask.Entry.TABLE_NAME;

    public FailTaskDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Dropping and recreating the table discards every stored failed task on any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_TABLE_SQL);
        onCreate(db);
    }
}
