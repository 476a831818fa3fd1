/*
 * Starts and stops the periodic XlightStatusChecker run on the shared TaskScheduler, and can mark
 * every stored XlightDevice row as disconnected. One static Runnable instance is used, so
 * stopStatusCheck cancels exactly the object that startStatusCheck scheduled.
 */
package com.meizu.lifekit.connection.xlight;

import android.content.ContentValues;
import android.util.Log;

import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.utils.common.TaskScheduler;

import org.litepal.crud.DataSupport;

public class XlightConnectionManager {

    private static final Runnable filterTask = new XlightStatusChecker();

    public static void startStatusCheck(){
        TaskScheduler.getInstance().schedulePeriodic(filterTask, 5000, 0);
    }
    public static void stopStatusCheck(){
        TaskScheduler.getInstance().cancel(filterTask);
    }

    public static void setAllDisconnected() {
        Log.w("XlightCommonOperation","setXlightDeviceDisconneted, connectState = 0");
        ContentValues values = new ContentValues();
        // Written as the string "0" to every XlightDevice row, because updateAll is given no where
        // clause.
        values.put("connectState","0");
        DataSupport.updateAll(XlightDevice.class,values);
    }
}
