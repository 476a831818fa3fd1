package com.meizu.lifekit.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceProviderTest {

    private static ContentValues device(String mac, String name) {
        ContentValues values = new ContentValues();
        values.put("deviceMac", mac);
        values.put("deviceType", 771);
        values.put("deviceName", name);
        values.put("devicePairStatus", 1);
        return values;
    }

    private static int count(ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void storesListsAndRemovesDevicesThroughTheAppsContentUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri first = resolver.insert(DeviceProvider.contentUri, device("AA:BB", "plug"));
        resolver.insert(DeviceProvider.contentUri, device("CC:DD", "lamp"));
        assertTrue(ContentUris.parseId(first) > 0);
        assertEquals(2, count(resolver, DeviceProvider.contentUri));

        Cursor one = resolver.query(first, null, null, null, null);
        one.moveToFirst();
        assertEquals("plug", one.getString(one.getColumnIndex("deviceName")));
        one.close();

        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(1, count(resolver, DeviceProvider.contentUri));
    }
}
