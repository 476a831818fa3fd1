/*
 * Builds one month of heart-rate history for HeartRateHistoryActivity from the local database. It
 * reads the stored BongHeartRateData rows for deviceMac, year and month and turns them into a JSON
 * summary of each day's max and min for the web chart. It also fills a list with one entry per day
 * to show, inserting blank entries for days without data. Results go into the activity's fields
 * and into its caches under packKey(year, month), and only then is ON_DATA_LOAD_FINISH sent to
 * loadHandler.
 */
package com.meizu.lifekit.devices.bong;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meizu.lifekit.entity.bong.BongHeartRateData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

final class HeartRateDataLoader implements Runnable {

    final HeartRateHistoryActivity activity;
    final String deviceMac;
    final int year;
    final int month;

    HeartRateDataLoader(HeartRateHistoryActivity activity, String deviceMac, int year, int month) {
        this.activity = activity;
        this.deviceMac = deviceMac;
        this.year = year;
        this.month = month;
    }

    @Override
    public void run() {
        // Rows are ordered by dateTime, so the chart's data array follows date order.
        activity.cachedData = DataSupport.where("deviceMac=? and year=? and month=?", deviceMac,
                String.valueOf(year), String.valueOf(month)).order("dateTime").find(BongHeartRateData.class);
        int realDays;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to compare it with month, which runs from 1
        // to 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        // In the current month only days up to today are listed; on the 9th, for example, realDays
        // is 9.
        realDays = calendar.get(Calendar.DATE);
        // Outside the current month every day of the month is shown
        if (currentMonth != month || calendar.get(Calendar.YEAR) != year) {
            Calendar c = new GregorianCalendar(activity.year, month - 1, 1);
            realDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        int dataKey = activity.packKey(year, month);
        activity.monthHistory = new JsonObject();
        // Capacity is realDays because the loop below adds exactly one entry per day.
        activity.newData = new ArrayList<BongHeartRateData>(realDays);
        if (!activity.cachedData.isEmpty()) {
            activity.heartRateByDay.put(dataKey, activity.cachedData);
            JsonArray dataArray = new JsonArray();
            for (BongHeartRateData data : activity.cachedData) {
                JsonObject item = new JsonObject();
                item.addProperty("timestamp", activity.dateFormat.format(data.getDateTime()));
                JSONObject heartRateJson = data.getHeartRateJson();
                // max starts at 0 and min treats 0 as unset, so a day with no hour entries reports
                // max 0 and min 0.
                int max = 0;
                int min = 0;
                // Scans hour keys "0" to "23" and skips missing hours. For example, hours with
                // max/min 120/60 and 110/55 give a day max of 120 and a day min of 55.
                for (int index = 0; index < 24; index++) {
                    JSONObject hourObj = heartRateJson.optJSONObject(String.valueOf(index));
                    if (hourObj != null) {
                        try {
                            int maxHeart = hourObj.getInt("maxHeartRate");
                            int minHeart = hourObj.getInt("minHeartRate");
                            if (maxHeart > max) {
                                max = maxHeart;
                            }
                            if (min == 0 || minHeart < min) {
                                min = minHeart;
                            }
                        } catch (JSONException e) {

                            Log.e(activity.tag,"JSONException",e);
                        }
                    }
                }
                item.addProperty("max", max);
                item.addProperty("min", min);
                dataArray.add(item);
            }
            activity.monthHistory.addProperty("month", month);
            activity.monthHistory.add("data", dataArray);
            activity.monthHistoryJson = activity.monthHistory.toString();
        } else {
            // With no stored rows the JSON still has the month and an empty data array, so the
            // chart always receives the same shape of object.
            JsonArray dataArray = new JsonArray();
            activity.monthHistory.addProperty("month", month);
            activity.monthHistory.add("data", dataArray);
            activity.monthHistoryJson = activity.monthHistory.toString();
        }
        activity.monthHistoryJsonByKey.put(dataKey, activity.monthHistoryJson);
        // Each day from 1 to realDays gets the stored row for that day if one exists, otherwise a
        // new empty BongHeartRateData. If two rows share a day, the later one in cachedData wins.
        for (int i = 1; i <= realDays; i++) {
            BongHeartRateData data = new BongHeartRateData(year, month, i);
            for (BongHeartRateData cachedItem : activity.cachedData) {
                if (cachedItem.getDay() == i) {
                    data = cachedItem;
                }
            }
            activity.newData.add(data);
        }
        activity.heartRateByMonth.put(dataKey, activity.newData);

        // Sent last, after every field and cache is set, so the handler reads complete data.
        activity.loadHandler.sendEmptyMessage(HeartRateHandler.ON_DATA_LOAD_FINISH);
    }
}
