/*
 * SQLite helper for the "ProviderDevice" database, creating one table of the same name that
 * records each device's MAC, type, name and pairing status.
 */
package com.meizu.lifekit.utils.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DeviceDatabase extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "ProviderDevice";
    private final static int DATABASE_VERSION = 1;

    public DeviceDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate only when the database file does not exist yet; the
        // unique constraint on deviceMac rejects a second row with the same MAC under the default
        // conflict handling.
        String sqlCmd = "create table " + DATABASE_NAME + "(_id integer primary key autoincrement,"
                + "deviceMac text unique not null,"
                + "deviceType int not null,"
                + "deviceName text not null,"
                + "devicePairStatus int not null"
                + ");";
        db.execSQL(sqlCmd);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
