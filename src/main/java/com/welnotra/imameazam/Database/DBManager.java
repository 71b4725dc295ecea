/*
 * Wraps the bookmark table for callers: open() must run before any insert, fetch, update or
 * delete, since those use the database it opens, and close() releases it. Update and delete select
 * rows by product id, while fetchProduct merges fully identical rows.
 */
package com.welnotra.imameazam.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.imameazam.Models.SqliteModel;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private DatabaseHelper dbHelper;

    private Context context;

    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    /**
     * Returns this so a caller can chain open() onto the constructor; each call makes a new helper
     * and replaces the earlier database reference.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public void insert(int p_id, String service_name, String name,String slug, String url) {
        ContentValues contentValues = new ContentValues();
        Log.e("In-Insert", "Here...");
        contentValues.put(DatabaseHelper.P_ID, p_id);
        contentValues.put(DatabaseHelper.SERVICE_NAME, service_name);
        contentValues.put(DatabaseHelper.NAME, name);
        contentValues.put(DatabaseHelper.SLUG, slug);
        contentValues.put(DatabaseHelper.URLS, url);

        // Adds a new row on every call, even for a product id already stored, so one product can
        // occupy several rows.
        database.insert(DatabaseHelper.TABLE_NAME, null, contentValues);
    }

    public List<SqliteModel> fetchProduct() {
        List<SqliteModel> mList = new ArrayList<>();
        // DISTINCT compares all five columns, so it merges only rows identical in every one; two
        // rows for one product with different names both come back.
        Cursor cursor = database.rawQuery("select distinct product_id,name,service_name,slug,url from BOOKMARKS", null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                SqliteModel model = new SqliteModel();
                model.setP_id(cursor.getInt(cursor.getColumnIndex("product_id")));
                model.setName(cursor.getString(cursor.getColumnIndex("name")));
                model.setServiceName(cursor.getString(cursor.getColumnIndex("service_name")));
                model.setSlug(cursor.getString(cursor.getColumnIndex("slug")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                mList.add(model);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return mList;
    }

    public int update(int pid,String service_name,String name,String slug,String url) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(DatabaseHelper.SERVICE_NAME, service_name);
        contentValues.put(DatabaseHelper.NAME, name);
        contentValues.put(DatabaseHelper.SLUG, slug);
        contentValues.put(DatabaseHelper.URLS, url);

        // The pid is concatenated into the WHERE clause, and the return value counts every row
        // changed for that product id, or 0 if none match.
        return database.update(DatabaseHelper.TABLE_NAME, contentValues, DatabaseHelper.P_ID + " = " + pid, null);
    }

    public void delete(int pid) {
        // Removes every row with this product id, so duplicates left by repeated inserts go
        // together.
        database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper.P_ID + "=" + pid, null);
    }

}
