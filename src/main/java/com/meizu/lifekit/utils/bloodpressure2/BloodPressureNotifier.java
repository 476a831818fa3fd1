/*
 * Handles one pushed blood-pressure reading: it checks that the sending device is registered,
 * reads and range-checks the values, queues a BloodPressure record on TaskExecutor for
 * MeasureRunnable to save and broadcast, and posts a notification that opens BloodPressureActivity
 * for that device. Saving runs asynchronously, so the notification can appear before the record is
 * stored.
 */
package com.meizu.lifekit.utils.bloodpressure2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bloodpressure.BloodPressureActivity;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

public class BloodPressureNotifier {
    public static final String TAG = BloodPressureNotifier.class.getSimpleName();

    public static void handleMeasurement(Context context, JsonObject jsonObj) {
        // The "sn" value is used as the MAC for the repository lookup, as both device id and
        // serial of the record, and as the activity's macAddress extra.
        String deviceSn = jsonObj.get("sn").getAsString();
        // An unregistered device gets its reading dropped after logging, with no save and no
        // notification.
        if (BloodPressureRepository.findDeviceByMac(deviceSn) == null) {
            Log.e(TAG, "没找到乐心设备，没有添加设备或者设备已被删除");
            return;
        }

        JsonObject msgObj = jsonObj.get("msg").getAsJsonObject();
        String bridgeId = msgObj.get("bridgeId").getAsString();
        long time = msgObj.get("time").getAsLong();

        int systolic = msgObj.get("systolic").getAsInt();
        int diastolic = msgObj.get("diastolic").getAsInt();
        int pulseRate = msgObj.get("pulseRate").getAsInt();

        boolean bodyMovementDetection = msgObj.get("movementErrorFlag").getAsBoolean();
        boolean irregularPulseDetection = msgObj.get("irregularHeartBearFlag").getAsBoolean();

        // Each value must lie in 0..500 inclusive; 120/80 with pulse 70 passes, while a systolic
        // of 501 or a pulse of -1 silently discards the whole reading.
        if (systolic < 0 || diastolic < 0 || pulseRate < 0 || systolic > 500 || diastolic > 500 || pulseRate > 500) {
            return;
        }

        BloodPressure bloodPressure = new BloodPressure();
        bloodPressure.setDeviceId(deviceSn);
        bloodPressure.setDeviceSn(deviceSn);
        bloodPressure.setDate(time);
        bloodPressure.setSystolic(systolic);
        bloodPressure.setDiastolic(diastolic);
        bloodPressure.setPulseRate(pulseRate);
        bloodPressure.setBodyMovementDetectionFlag(String.valueOf(bodyMovementDetection));
        bloodPressure.setIrregularPulseDetectionFlag(String.valueOf(irregularPulseDetection));

        TaskExecutor.getInstance().execute(new MeasureRunnable(bloodPressure, systolic, diastolic, pulseRate, context));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("乐心血压计测量数据");
        builder.setContentText("点击查看您本次测量数据");
        builder.setWhen(System.currentTimeMillis());
        Notification notify = builder.build();

        Intent intent = new Intent(context, BloodPressureActivity.class);
        intent.putExtra("macAddress", deviceSn);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens the most recent device's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notify.contentIntent = pendingIntent;
        notify.flags |= Notification.FLAG_AUTO_CANCEL;

        // A fixed id makes each new reading replace the earlier notification instead of adding
        // another.
        manager.notify(0xA02, notify);
    }
}
