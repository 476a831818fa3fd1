/*
 * Links a bong band to the app. The singleton reads the band's MAC once through reflection into
 * the SDK, then turns SDK listeners on or off. Signal-level callbacks go to RssiChangeListener,
 * which calls savePairStatus to record the band's pair state in the device content provider under
 * that MAC. Touch callbacks go to a TouchEventHandler, which runs the flash-light action from
 * TouchActionFactory. Both listeners are given the application context rather than the caller's
 * context.
 */
package com.meizu.lifekit.utils.bong2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import cn.evlera.android.sdk.BongManager;

import com.meizu.lifekit.utils.DeviceCategoryMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BongTouchController {
    /**
     * Package-visible so RssiChangeListener logs under the same tag.
     */
    static final String TAG = BongTouchController.class.getSimpleName();
    private static volatile BongTouchController instance;
    /**
     * Read once in the constructor and used as the key for every savePairStatus row.
     */
    private String mac;

    private BongTouchController() {
        String key = "";
        // getUserMac is looked up reflectively and made accessible before it is invoked. If any of
        // the caught steps fails, the error is logged and key keeps its initial value, which then
        // becomes the MAC.
        try {
            Method method = BongManager.class.getDeclaredMethod("getUserMac");
            method.setAccessible(true);
            key = (String) method.invoke(BongManager.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "getUserMac failed", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.d(TAG, "BONG MAC:" + key);
        this.mac = key;
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static BongTouchController getInstance() {
        if (instance == null) {
            synchronized (BongTouchController.class) {
                if (instance == null) {
                    instance = new BongTouchController();
                }
            }
        }
        return instance;
    }

    /**
     * Upserts the band's row by MAC. A paired value of true stores 1 and false stores 0. An
     * existing row gets only devicePairStatus; otherwise a new row is inserted with the MAC, the
     * status, name "bong" and deviceType 1539. If the query returns a null cursor, nothing is
     * written.
     */
    final void savePairStatus(Context context, boolean paired) {
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        int tag = paired ? 1 : 0;
        Cursor cursor = contentResolver.query(
                DeviceCategoryMap.DEVICE_URI, null,
                "devicemac=?", new String[]{mac}, null
        );
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                values.put("devicePairStatus", tag);
                Log.d(TAG, "update bong paired status!paired?=" + tag);
                contentResolver.update(
                        DeviceCategoryMap.DEVICE_URI,
                        values, "devicemac=?", new String[]{mac}
                );
            } else {
                values.put("deviceMac", mac);
                values.put("devicePairStatus", tag);
                values.put("deviceName", "bong");
                values.put("deviceType", 1539);
                contentResolver.insert(DeviceCategoryMap.DEVICE_URI, values);
            }
            cursor.close();
        }
    }

    /**
     * On enable, this registers an RssiChangeListener bound to this controller; on disable, it
     * turns the SDK signal listener off.
     */
    public void setRssiListenEnabled(Context context, boolean enabled) {
        final Context ctx = context.getApplicationContext();
        if (enabled)
            BongManager.turnOnRssitListen(ctx, new RssiChangeListener(this, ctx));
        else
            BongManager.turnOffRssitListen(context.getApplicationContext());
    }

    public void setTouchListenEnabled(Context context, boolean enabled) {
        final Context ctx = context.getApplicationContext();
        if (enabled) {
            // Registration is skipped while the SDK already reports touch catching, so a repeated
            // enable does not build a second handler and flash-light action.
            if (!BongManager.isTouchCatching()) {
                final TouchAction action = TouchActionFactory.getInstance().createAction(TouchKey.YES_KEY_FLASH_LIGHT);
                BongManager.turnOnTouchEventListen(ctx, new TouchEventHandler(this, action, ctx));
            }
        } else
            BongManager.turnOffTouchEventListen(context.getApplicationContext());
    }


}
