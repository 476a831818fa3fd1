/*
 * Looks up calendar alerts whose alarm time equals the last path segment of the received intent's
 * data URI. When at least one alert with a non-negative event id is found, it calls
 * PhoneReceiver.onSmsReceived once with the same context and intent; otherwise nothing is
 * forwarded.
 */
package com.meizu.lifekit.devices.bong;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.CalendarAlerts;

import com.meizu.lifekit.utils.common.Logger2;

final class PhoneReceiverEventCheckTask implements Runnable {

    private final Context context;
    private final Intent intent;
    final PhoneReceiver receiver;

    public PhoneReceiverEventCheckTask(PhoneReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        Uri uri = intent.getData();

        ContentResolver contentResolver = context.getContentResolver();
        String lastPathSegment = uri.getLastPathSegment();
        // Only EVENT_ID is read, and ALARM_TIME is matched against the URI's last segment passed
        // as a string selection argument.
        String[] projection = new String[] { CalendarAlerts.EVENT_ID };
        String selection = CalendarAlerts.ALARM_TIME + "=?";
        String[] selectionArgs = new String[] { lastPathSegment };
        Cursor alertsCursor = contentResolver.query(CalendarAlerts.CONTENT_URI_BY_INSTANCE, projection, selection, selectionArgs, null);

        // eventId stays -1 when the cursor is empty. With several rows it ends as the last row's
        // id, and any id of 0 or more triggers the callback once.
        int eventId = -1;
        while (alertsCursor.moveToNext()) {
            eventId = alertsCursor.getInt(alertsCursor.getColumnIndex(CalendarAlerts.EVENT_ID));
            Logger2.log("PhoneReceiver", "get event id =" + eventId);
        }
        alertsCursor.close();
        if (eventId >= 0) {
            receiver.onSmsReceived(context, intent);
        }


    }
}
