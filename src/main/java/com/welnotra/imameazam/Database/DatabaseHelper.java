/*
 * Defines the bookmark table's name, columns and create statement, and lets SQLiteOpenHelper
 * create the table in its database file on first open. A version change rebuilds the table from
 * scratch.
 */
package com.welnotra.imameazam.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Table Name
    public static final String TABLE_NAME = "BOOKMARKS";

    // Table columns
    public static final String _ID = "_id";
    /**
     * Product id is NOT NULL but not unique; the AUTOINCREMENT _id is the only key.
     */
    public static final String P_ID = "product_id";
    public static final String SERVICE_NAME = "service_name";
    public static final String NAME = "name";
    public static final String SLUG = "slug";
    public static final String URLS = "url";

    // Database Information
    static final String DB_NAME = "BOOKSMARKS_ITEMS.DB";

    // database version
    static final int DB_VERSION = 1;

    // Creating table query
    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + P_ID + " INTEGER NOT NULL, "
            + SERVICE_NAME + " TEXT NOT NULL, "
            + NAME + " TEXT, "
            + SLUG + " TEXT NOT NULL, "
            + URLS + " TEXT);";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VERSION above 1 reaches this method, and dropping the table first discards
        // all stored bookmarks before the empty table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
