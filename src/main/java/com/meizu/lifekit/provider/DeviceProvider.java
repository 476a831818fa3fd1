/*
 * Exposes the "ProviderDevice" table of DeviceDatabase through content URIs. A UriMatcher sorts
 * each request into the whole collection (".../devices") or one row (".../devices/<number>"), and
 * each operation branches on that result. Every operation opens the database through dbHelper,
 * which onCreate creates, so onCreate must run before any other call. Delete, update and a
 * successful insert notify content observers, so watching cursors or clients can reload.
 */
package com.meizu.lifekit.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.meizu.lifekit.utils.provider.DeviceDatabase;

public class DeviceProvider extends ContentProvider
{
    private static final String AUTHORITY = "com.meizu.lifekit.provider.DeviceProvider";
    /**
     * Collection URI; appending a numeric id, as ContentUris.withAppendedId does in insert, yields
     * an item URI that matches as DEVICE_ID.
     */
    public final static Uri contentUri = Uri.parse("content://"
            + AUTHORITY + "/devices");
    /**
     * Match codes only need to be distinct from each other and from UriMatcher.NO_MATCH.
     */
    private static final int DEVICE = 16;
    private static final int DEVICE_ID = 32;
    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "devices", DEVICE);
        // "#" accepts only a numeric segment: "devices/7" matches DEVICE_ID, while "devices/abc"
        // is NO_MATCH and makes delete, query and update throw.
        uriMatcher.addURI(AUTHORITY, "devices/#", DEVICE_ID);
    }

    /**
     * Null until onCreate runs; every CRUD method dereferences it.
     */
    private DeviceDatabase dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch(uriMatcher.match(uri)){
            case DEVICE:
                count = db.delete("ProviderDevice", selection, selectionArgs);
                break;
            case DEVICE_ID:
                // parseId reads the last path segment, so "devices/7" gives 7 and the clause
                // "_id=7".
                long id = ContentUris.parseId(uri);
                String call = "_id=" + id;
                if (!TextUtils.isEmpty(selection)) {
                    // The caller's selection is joined with " and ", e.g. "_id=7 and name=?".
                    // selectionArgs bind only to the placeholders in the caller's part, since the
                    // id is written inline.
                    call += " and " + selection;
                }
                count = db.delete(
                        "ProviderDevice",
                        call,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri:"
                        + uri.toString());
        }
        // Observers are notified on the request URI even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Unmatched URIs yield null here instead of an exception.
        String type = null;
        switch (uriMatcher.match(uri)) {
            case DEVICE:
                type = "vnd.android.cursor.dir/vnd.meizu.lifekit.devices";
                break;
            case DEVICE_ID:
                type = "vnd.android.cursor.item/vnd.meizu.lifekit.devices";
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case DEVICE:
                // Only the collection URI inserts; an item or unknown URI falls to default and
                // returns null without throwing.
                long id = db.insert(
                        "ProviderDevice", null, values);
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id builds a
                // result URI and notifies. For example, id 5 gives ".../devices/5".
                if (id > 0) {
                    insertUri = ContentUris
                            .withAppendedId(uri, id);
                    getContext().getContentResolver()
                            .notifyChange(insertUri, null);
                }
                break;

            default:
                break;
        }
        return insertUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DeviceDatabase(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // Queries use a readable database; the other operations ask for a writable one.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case DEVICE:
                cursor = db.query("ProviderDevice", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case DEVICE_ID:
                long id = ContentUris.parseId(uri);
                // The id filter is built the same way as in delete and update.
                String call = "_id=" + id;
                if (!TextUtils.isEmpty(selection)) {
                    call += " and " + selection;
                }
                cursor = db.query(
                        "ProviderDevice", projection,
                        call, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri:"
                        + uri.toString());
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int i = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)){
            case DEVICE:
                i = db.update("ProviderDevice", values, selection, selectionArgs);
                break;
            case DEVICE_ID :
                long id = ContentUris.parseId(uri);
                String call = "_id=" + id;
                if (!TextUtils.isEmpty(selection)) {
                    call += " and " + selection;
                }
                i = db.update(
                        "ProviderDevice", values,
                        call, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri:"
                        + uri.toString());
        }
        // As in delete, the notification goes to the request URI whatever the row count.
        getContext().getContentResolver().notifyChange(uri, null);
        return i;
    }
}
