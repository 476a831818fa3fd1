/*
 * Loads all ryfit records, drops those whose mac has no matching NewHomeCard, and posts a reminder
 * for each remaining one whose last measurement is older than the number of days in a JSON rule.
 * The rule is parsed into messageConfig during doInBackground and read again in onPostExecute, so
 * both steps must run on the same instance in that order. It expects "target", "condition" and a
 * "message" object holding "title" and "content".
 */
package com.meizu.lifekit.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ryfit.RyfitActivity;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;
import com.meizu.lifekit.entity.home.NewHomeCard;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Show reminder info of ryfit device
 *
 */
final class RyfitReminderTask extends AsyncTask<Void, Void, List<RyfitData>>
{
    final String ruleJson;
    final Context context;

    /**
     * Holds the parsed rule between the background step and the main-thread step.
     */
    private JsonObject messageConfig;

    RyfitReminderTask(String ruleJson, Context context)
    {
        this.ruleJson = ruleJson;
        this.context = context;
    }

    /**
     * Called from doInBackground. Every record costs one NewHomeCard query by devicemac, and
     * records with no card are removed through the iterator.
     */
    protected List<RyfitData> queryRyfitData(Void... params)
    {
        // 获取消息内容
        messageConfig = JsonParser.parseString(ruleJson).getAsJsonObject();
        // 获取所有RyfitData数据
        List<RyfitData> data = DataSupport.findAll(RyfitData.class);
        Iterator<RyfitData> it = data.iterator();
        // 移除未添加到home的设备
        while (it.hasNext())
        {
            RyfitData rf = it.next();
            if (DataSupport.where("devicemac=?", rf.getMac()).find(NewHomeCard.class).isEmpty())
            {
                it.remove();
            }
        }
        return data;
    }

    /**
     * Runs on the main thread. With no records it only logs; otherwise every record is judged on
     * its own measuring time.
     */
    protected void showRyfitReminders(List<RyfitData> data)
    {
        super.onPostExecute(data);
        if (data.isEmpty())
        {
            // home中无此类设备
            Log.w(ReminderLogTag.TAG, "RyfitData is empty,maybe Ryfit Device has been delete from home");
        }
        else
        {
            // 获取消息提醒规则
            int target = messageConfig.get("target").getAsInt();
            int conditionType = messageConfig.get("condition").getAsInt();

            long currentTimeMillis = System.currentTimeMillis();
            // measuringTime must be in this pattern. A parse failure is caught below and logged,
            // and only that record is skipped.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 遍历数据，并判断数据是否满足reminder提醒条件
            for (RyfitData ryfitData : data)
            {
                // 获取测量时间
                String measuringTime = ryfitData.getMeasuringTime();
                long measureTimeInMills = 0;
                try
                {
                    measureTimeInMills = sdf.parse(measuringTime).getTime();
                    boolean needShowRemind = false;
                    // Condition 3 is the only case; any other value never triggers a notification.
                    switch (conditionType)
                    {
                        case 3:
                            // 离上一次测量提醒
                            long reminderInterval = target * (86400 * 1000L); // 提醒间隔
                            // reminderInterval is target days in milliseconds, computed as a long
                            // because of 1000L: target 7 gives 604,800,000. A reading 8 days old
                            // gives a larger actualInterval and notifies, while one exactly 7 days
                            // old does not.
                            long actualInterval = currentTimeMillis - measureTimeInMills;
                            if (actualInterval > reminderInterval)
                            {
                                needShowRemind = true;
                            }
                            break;
                    }
                    // 条件符合时，弹出提醒
                    if (needShowRemind)
                    {
                        String title = messageConfig.get("message").getAsJsonObject().get("title").getAsString();
                        String content = messageConfig.get("message").getAsJsonObject().get("content").getAsString();

                        // 弹出reminder通知
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification.Builder builder = new Notification.Builder(context);
                        builder.setSmallIcon(R.drawable.ic_launcher);
                        builder.setContentTitle(title);
                        builder.setContentText(content);
                        builder.setWhen(System.currentTimeMillis());
                        Notification notification = builder.build();

                        Intent clickIntent = new Intent(context, RyfitActivity.class);
                        // 传入设备mac
                        clickIntent.putExtra("deviceMac", ryfitData.getMac());
                        // The request code is the hash of the mac string, keeping one
                        // PendingIntent per device. FLAG_UPDATE_CURRENT refreshes the deviceMac
                        // extra when that intent is reused.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, String.valueOf(ryfitData.getMac()).hashCode(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.contentIntent = contentIntent;
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        // Tagged by mac with id 1024, so each device has one reminder, replaced by
                        // the next one for that device.
                        notificationManager.notify(ryfitData.getMac(), 1024, notification);
                    }
                }
                catch (ParseException e)
                {
                    Log.e(ReminderLogTag.TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Background step; its list is passed to onPostExecute.
     */
    @Override
    protected List<RyfitData> doInBackground(Void... params)
    {
        return queryRyfitData(params);
    }

    /**
     * Main-thread step that shows the reminders.
     */
    @Override
    protected void onPostExecute(List<RyfitData> ryfitDatas)
    {
        showRyfitReminders(ryfitDatas);
    }
}
