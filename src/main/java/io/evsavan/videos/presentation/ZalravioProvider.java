/*
 * Keeps the application context in a static field when the provider starts, and answers every data
 * call with null or zero.
 */
package io.evsavan.videos.presentation;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Created by the system before any activity or service, so the application context it keeps is
 * there for code that has no context of its own. It serves no data.
 */
public class ZalravioProvider extends ContentProvider {

    /**
     * Null until onCreate runs, then holds the application context for the life of the process.
     */
    public static Context context;

    @Override
    public boolean onCreate() {
        context = getContext().getApplicationContext();
        // Returning true tells the system the provider started.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No cursor, type or inserted row is ever produced; delete and update report zero rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
