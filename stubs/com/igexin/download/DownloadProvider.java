/*
 * Stores downloads in one SQLite table, and narrows each query, update and delete to a single row
 * when the uri has more than one path segment: for .../download/7 with selection "status = ?" and
 * args {"193"}, the where becomes "_id = ? AND (status = ?)" with args {"7", "193"}. Insert
 * notifies the new row's uri, while update and delete notify the uri they were given.
 */
package com.igexin.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the push SDK's download provider: the downloads table at Downloads.a, in SQLite,
 * with the columns that DownloadService reads. A row is Downloads.a with its _id appended. Each
 * change is told to the table's observers.
 */
public class DownloadProvider extends ContentProvider {

    private static final String TABLE = "downloads";
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " uri TEXT, no_integrity INTEGER, hint TEXT, _data TEXT, mimetype TEXT,"
                        + " destination INTEGER, visibility INTEGER, control INTEGER,"
                        + " status INTEGER DEFAULT 190, numfailed INTEGER, method INTEGER,"
                        + " lastmod INTEGER, createmod INTEGER, extras TEXT, cookiedata TEXT,"
                        + " useragent TEXT, referer TEXT, total_bytes INTEGER, current_bytes INTEGER,"
                        + " etag TEXT, data_1 TEXT, data_2 TEXT, data_3 TEXT, data_4 TEXT, data_5 TEXT,"
                        + " data_6 TEXT, data_7 TEXT, data_8 TEXT, data_9 TEXT, data_10 INTEGER,"
                        + " iswebicon INTEGER, scanned INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mHelper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        Uri row = ContentUris.withAppendedId(Downloads.a, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(TABLE, values, where(uri, selection),
                args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(TABLE, where(uri, selection),
                args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static boolean isRow(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    private static String where(Uri uri, String selection) {
        if (!isRow(uri)) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(uri.getLastPathSegment());
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }
}
