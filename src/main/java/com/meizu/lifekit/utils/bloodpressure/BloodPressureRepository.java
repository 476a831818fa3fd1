/*
 * Converts the BLE library's device and reading beans to and from the app's LitePal entities,
 * stores readings, and builds chart series from stored averages. saveBloodPressure inserts a
 * reading only when no row shares its date. On that insert it folds the reading into three
 * running-average tables: per day, per month and per five-day bucket of a month. The week, year
 * and ev5 series methods read those tables back and place each row at a fixed index in a list of
 * empty ColumnBarData, so slots with no data stay empty.
 */
package com.meizu.lifekit.utils.bloodpressure;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.meizu.lifekit.devices.bloodpressure.ColumnBarData;
import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.entity.bloodpressure.BloodPressureDaily;
import com.meizu.lifekit.entity.bloodpressure.BloodPressureEv5Day;
import com.meizu.lifekit.entity.bloodpressure.BloodPressureMonthly;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.utils.format.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Utils to manage blood pressure data.
 *
 */
public class BloodPressureRepository
{
    /**
     * Returns null for null input. Otherwise it copies each property into a new LxDeviceInfo,
     * reading one LsDeviceInfo accessor per property.
     */
    public static LxDeviceInfo toLxDeviceInfo(LsDeviceInfo lsDeviceInfo)
    {
        LxDeviceInfo lxDeviceInfo = null;
        if (lsDeviceInfo != null)
        {
            lxDeviceInfo = new LxDeviceInfo();
            lxDeviceInfo.setDeviceId(lsDeviceInfo.b());
            lxDeviceInfo.setDeviceSn(lsDeviceInfo.d());
            lxDeviceInfo.setDeviceName(lsDeviceInfo.c());
            lxDeviceInfo.setBroadcastID(lsDeviceInfo.a());
            lxDeviceInfo.setPassword(lsDeviceInfo.o());
            lxDeviceInfo.setDeviceType(lsDeviceInfo.e());
            lxDeviceInfo.setModelNumber(lsDeviceInfo.l());
            lxDeviceInfo.setSoftwareVersion(lsDeviceInfo.r());
            lxDeviceInfo.setHardwareVersion(lsDeviceInfo.h());
            lxDeviceInfo.setFirmwareVersion(lsDeviceInfo.g());
            lxDeviceInfo.setManufactureName(lsDeviceInfo.j());
            lxDeviceInfo.setSystemId(lsDeviceInfo.t());
            lxDeviceInfo.setDeviceUserNumber(lsDeviceInfo.f());
            lxDeviceInfo.setPairStatus(lsDeviceInfo.n());
            lxDeviceInfo.setMaxUserQuantity(lsDeviceInfo.k());
            lxDeviceInfo.setProtocolType(lsDeviceInfo.p());
            lxDeviceInfo.setMacAddress(lsDeviceInfo.i());
            lxDeviceInfo.setPairSingSignature(lsDeviceInfo.m());
            lxDeviceInfo.setRssi(lsDeviceInfo.q());
            lxDeviceInfo.setSupportDownloadInfoFeature(lsDeviceInfo.s());
        }
        return lxDeviceInfo;
    }

    /**
     * Inverse of toLxDeviceInfo, and also null for null input. The LsDeviceInfo setter used for a
     * property is not always the same letter as the getter read for it in toLxDeviceInfo, so a
     * change to one mapping needs checking against the other.
     */
    public static LsDeviceInfo toLsDeviceInfo(LxDeviceInfo lxDeviceInfo)
    {
        LsDeviceInfo lsDeviceInfo = null;
        if (lxDeviceInfo != null)
        {
            lsDeviceInfo = new LsDeviceInfo();
            lsDeviceInfo.b(lxDeviceInfo.getDeviceId());
            lsDeviceInfo.d(lxDeviceInfo.getDeviceSn());
            lsDeviceInfo.c(lxDeviceInfo.getDeviceName());
            lsDeviceInfo.a(lxDeviceInfo.getBroadcastID());
            lsDeviceInfo.k(lxDeviceInfo.getPassword());
            lsDeviceInfo.e(lxDeviceInfo.getDeviceType());
            lsDeviceInfo.j(lxDeviceInfo.getModelNumber());
            lsDeviceInfo.m(lxDeviceInfo.getSoftwareVersion());
            lsDeviceInfo.g(lxDeviceInfo.getHardwareVersion());
            lsDeviceInfo.f(lxDeviceInfo.getFirmwareVersion());
            lsDeviceInfo.i(lxDeviceInfo.getManufactureName());
            lsDeviceInfo.n(lxDeviceInfo.getSystemId());
            lsDeviceInfo.a(lxDeviceInfo.getDeviceUserNumber());
            lsDeviceInfo.d(lxDeviceInfo.getPairStatus());
            lsDeviceInfo.b(lxDeviceInfo.getMaxUserQuantity());
            lsDeviceInfo.l(lxDeviceInfo.getProtocolType());
            lsDeviceInfo.h(lxDeviceInfo.getMacAddress());
            lsDeviceInfo.c(lxDeviceInfo.getPairSingSignature());
            lsDeviceInfo.e(lxDeviceInfo.getRssi());
            lsDeviceInfo.f(lxDeviceInfo.getSupportDownloadInfoFeature());
        }
        return lsDeviceInfo;
    }

    /**
     * Upserts by macAddress. updateAll returns the number of rows changed, and the object is
     * inserted as a new row only when none matched. Null is ignored.
     */
    public static void saveDeviceInfo(LxDeviceInfo deviceInfo)
    {
        if (deviceInfo != null)
        {
            int id = deviceInfo.updateAll("macAddress=?", deviceInfo.getMacAddress());
            if (id < 1)
            {
                deviceInfo.save();
            }
        }
    }

    /**
     * Returns the first row with this mac, or null when none exists.
     */
    public static LxDeviceInfo findDeviceByMac(String mac)
    {
        List<LxDeviceInfo> deviceInfoList = DataSupport.where("macAddress=?", mac).find(LxDeviceInfo.class);
        if (deviceInfoList != null && deviceInfoList.size() > 0)
        {
            return deviceInfoList.get(0);
        }
        else
        {
            return null;
        }
    }

    /**
     * A reading whose date already exists just overwrites that row and leaves the averages alone,
     * so re-importing the same reading does not count it twice. Only a reading with a new date is
     * inserted and then added to the daily, monthly and five-day averages.
     */
    public static void saveBloodPressure(BloodPressure bloodPressure)
    {
        if (bloodPressure != null)
        {
            int id = bloodPressure.updateAll("date=?", String.valueOf(bloodPressure.getDate()));
            if (id < 1)
            {
                bloodPressure.save();
                updateDailyAverage(bloodPressure);
                updateMonthlyAverage(bloodPressure);
                updateEv5DayAverage(bloodPressure);
            }
        }
    }

    /**
     * Sets upLoaded to 1 on the object and writes it to every row with the same date.
     */
    public static void markUploaded(BloodPressure bloodPressure)
    {
        if (bloodPressure != null)
        {
            bloodPressure.setUpLoaded(1);
            bloodPressure.updateAll("date=?", String.valueOf(bloodPressure.getDate()));
        }
    }

    /**
     * Returns readings still flagged upLoaded 0, newest first.
     */
    public static List<BloodPressure> unuploadedBloodPressures()
    {
        return DataSupport.
                order("date desc").
                where("upLoaded=?", String.valueOf(0)).
                find(BloodPressure.class);
    }

    /**
     * Finds the daily row for this device and calendar day, or starts a new one from the reading's
     * date and deviceId, then updates its running mean.
     */
    private static void updateDailyAverage(BloodPressure bloodPressure)
    {
        if (bloodPressure != null)
        {
            String year = String.valueOf(bloodPressure.getYear());
            String month = String.valueOf(bloodPressure.getMonth());
            String day = String.valueOf(bloodPressure.getDay());
            List<BloodPressureDaily> dailyList = DataSupport.
                    where("deviceId=? and year=? and month=? and day=?", bloodPressure.getDeviceId(), year, month, day).
                    find(BloodPressureDaily.class);
            BloodPressureDaily daily;
            if (dailyList != null && dailyList.size() > 0)
            {
                daily = dailyList.get(0);
            }
            else
            {
                daily = new BloodPressureDaily();
                daily.setDate(bloodPressure.getDate());
                daily.setDeviceId(bloodPressure.getDeviceId());
            }
            int totalBefore = daily.getTotal();
            daily.setTotal(totalBefore + 1);
            // Running mean: with an average of 120 over 2 readings and a new systolic of 126, the
            // result is (120*2+126)/3 = 122 and total becomes 3. totalBefore holds the old count,
            // so it weights the old average correctly.
            daily.setAvgSystolic((daily.getAvgSystolic() * totalBefore + bloodPressure.getSystolic()) / (totalBefore + 1));
            daily.setAvgDiastolic((daily.getAvgDiastolic() * totalBefore + bloodPressure.getDiastolic()) / (totalBefore + 1));
            daily.save();
        }
    }

    /**
     * 从测量的日期转化为日期的key<br>
     *     1~4 放在 1 中<br>
     *     5~9 放在 5 中<br>
     *     10~14 放在 10 中<br>
     *     15~19 放在 15 中<br>
     *     20~24 放在 20 中<br>
     *     25~29 放在 25 中<br>
     *     30~31 放在 30 中<br>
     */
    public static int toFiveMinuteBucket(int time)
    {
        // Groups day-of-month values into buckets of five by integer division: 7 -> 1 -> 5 and 31
        // -> 6 -> 30. Days 1 to 4 give 0, which is returned as 1, so the first bucket has key 1
        // rather than 0. An input of 0 also gives 1.
        time = time / 5;
        if (time == 0)
        {
            return 1;
        }
        return time * 5;
    }

    /**
     * Same running mean as the daily table, keyed by the day's bucket from toFiveMinuteBucket
     * within the reading's year and month.
     */
    private static void updateEv5DayAverage(BloodPressure bloodPressure)
    {
        if (bloodPressure != null)
        {
            String year = String.valueOf(bloodPressure.getYear());
            String month = String.valueOf(bloodPressure.getMonth());
            String day = String.valueOf(toFiveMinuteBucket(bloodPressure.getDay()));
            List<BloodPressureEv5Day> ev5DayList = DataSupport.
                    where("deviceId=? and year=? and month=? and dayKey=?", bloodPressure.getDeviceId(), year, month, day).
                    find(BloodPressureEv5Day.class);
            BloodPressureEv5Day ev5Day;
            if (ev5DayList != null && ev5DayList.size() > 0)
            {
                ev5Day = ev5DayList.get(0);
            }
            else
            {
                ev5Day = new BloodPressureEv5Day();
                ev5Day.setDate(bloodPressure.getDate());
                ev5Day.setDeviceId(bloodPressure.getDeviceId());
            }
            int totalBefore = ev5Day.getTotal();
            ev5Day.setTotal(totalBefore + 1);
            ev5Day.setAvgSystolic((ev5Day.getAvgSystolic() * totalBefore + bloodPressure.getSystolic()) / (totalBefore + 1));
            ev5Day.setAvgDiastolic((ev5Day.getAvgDiastolic() * totalBefore + bloodPressure.getDiastolic()) / (totalBefore + 1));
            ev5Day.save();
        }
    }

    /**
     * Same running mean, per device, year and month. The variables named daily here hold the
     * monthly row.
     */
    private static void updateMonthlyAverage(BloodPressure bloodPressure)
    {
        if (bloodPressure != null)
        {
            String year = String.valueOf(bloodPressure.getYear());
            String month = String.valueOf(bloodPressure.getMonth());
            List<BloodPressureMonthly> dailyList = DataSupport.
                    where("deviceId=? and year=? and month=?", bloodPressure.getDeviceId(), year, month).
                    find(BloodPressureMonthly.class);
            BloodPressureMonthly daily;
            if (dailyList != null && dailyList.size() > 0)
            {
                daily = dailyList.get(0);
            }
            else
            {
                daily = new BloodPressureMonthly();
                daily.setDate(bloodPressure.getDate());
                daily.setDeviceId(bloodPressure.getDeviceId());
            }
            int totalBefore = daily.getTotal();
            daily.setTotal(totalBefore + 1);
            daily.setAvgSystolic((daily.getAvgSystolic() * totalBefore + bloodPressure.getSystolic()) / (totalBefore + 1));
            daily.setAvgDiastolic((daily.getAvgDiastolic() * totalBefore + bloodPressure.getDiastolic()) / (totalBefore + 1));
            daily.save();
        }
    }

    /**
     * 最近一周，第一个是星期1（1-7），第二个星期2（1-7) ....
     */
    public static List<ColumnBarData> weekSeriesForDevice(String deviceId)
    {
        // Loads this week's daily rows and maps them to seven slots.
        List<BloodPressureDaily> data = weekDailyRecords(deviceId);
        return toWeekSeries(data);
    }

    /**
     * Always returns seven slots. A later row for the same weekday overwrites an earlier one. topY
     * receives the systolic average and labelY the diastolic.
     */
    public static List<ColumnBarData> toWeekSeries(List<BloodPressureDaily> data)
    {
        List<ColumnBarData> stepDataList = new ArrayList<>();
        for (int i = 0; i < 7; i += 1)
        {
            ColumnBarData dayData = new ColumnBarData();
            stepDataList.add(dayData);
        }
        if (data != null)
        {
            for (BloodPressureDaily d : data)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(d.getDate());
                // Calendar numbers Sunday as 1 and Saturday as 7. Subtracting 1, then mapping 0 to
                // 6 and lowering the rest by one, turns Monday (2) into index 0 and Sunday (1)
                // into index 6.
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                dayOfWeek = dayOfWeek == 0 ? 6 : dayOfWeek - 1;
                if (dayOfWeek >= 7)
                {
                    dayOfWeek = 6;
                }
                ColumnBarData currentData = stepDataList.get(dayOfWeek);
                currentData.topY = d.getAvgSystolic();
                currentData.labelY = d.getAvgDiastolic();
            }
        }
        return stepDataList;
    }

    /**
     * Finds the start of the current week by stepping back from today to Monday and setting the
     * time to 00:01:00; the end is seven days later. On a Wednesday dayOfWeek becomes 2, so the
     * calendar moves back two days. Rows strictly between the two instants are returned in date
     * order, at most seven.
     */
    public static List<BloodPressureDaily> weekDailyRecords(String deviceId)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);
        dayOfWeek = dayOfWeek == 0 ? 6 : dayOfWeek - 1;
        calendar.add(Calendar.DAY_OF_YEAR, -dayOfWeek);
        long weekBegin = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        long weekEnd = calendar.getTimeInMillis();
        List<BloodPressureDaily> data = DataSupport.
                where("deviceId=? and date>? and date<?", deviceId, String.valueOf(weekBegin), String.valueOf(weekEnd)).
                order("date").
                limit(7).
                find(BloodPressureDaily.class);
        return data;
    }

    /**
     * Reads this year's monthly rows and places them into twelve month slots.
     */
    public static List<ColumnBarData> monthSeriesForDevice(String deviceId)
    {
        List<BloodPressureMonthly> data = monthlyRecordsThisYear(deviceId);
        return toYearSeries(data);
    }

    /**
     * The year comes from the device clock, and rows are ordered by month.
     */
    public static List<BloodPressureMonthly> monthlyRecordsThisYear(String deviceId)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        List<BloodPressureMonthly> data = DataSupport.
                where("deviceId=? and year=?", deviceId, String.valueOf(year)).
                order("month").
                find(BloodPressureMonthly.class);
        return data;
    }

    /**
     * Always returns twelve slots. Month 1 goes to index 0, and any month above 12 is clamped to
     * index 11.
     */
    public static List<ColumnBarData> toYearSeries(List<BloodPressureMonthly> data)
    {
        List<ColumnBarData> stepDataList = new ArrayList<>();
        for (int i = 0; i < 12; i += 1)
        {
            ColumnBarData monthData = new ColumnBarData();
            stepDataList.add(monthData);
        }
        if (data != null)
        {
            for (BloodPressureMonthly d : data)
            {
                int month = d.getMonth() - 1;
                if (month >= 12)
                {
                    month = 11;
                }
                ColumnBarData currentData = stepDataList.get(month);
                currentData.topY = d.getAvgSystolic();
                currentData.labelY = d.getAvgDiastolic();
            }
        }
        return stepDataList;
    }

    /**
     * Builds one seven-slot ev5 series for each month 1 to 12 of the current year, giving twelve
     * lists from one query per month.
     */
    public static List<List<ColumnBarData>> yearSeriesForDevice(String deviceId)
    {
        List<List<ColumnBarData>> stepDataList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        for (int m = 1; m <= 12; m += 1)
        {
            List<BloodPressureEv5Day> d = BloodPressureRepository.findEv5DaysByMonth(deviceId, year, m);
            List<ColumnBarData> monthData = BloodPressureRepository.toEv5Series(d);
            stepDataList.add(monthData);
        }
        return stepDataList;
    }

    /**
     * Returns the five-day rows for one device and month, ordered by dayKey.
     */
    public static List<BloodPressureEv5Day> findEv5DaysByMonth(String deviceId, int year, int month)
    {
        return DataSupport.
                where("deviceId=? and year=? and month=?", deviceId, String.valueOf(year), String.valueOf(month)).
                order("dayKey").
                find(BloodPressureEv5Day.class);
    }

    /**
     * Returns the newest reading for the device. When none exists it returns a fresh BloodPressure
     * instead of null, so a null check will not detect the empty case.
     */
    public static BloodPressure latestBloodPressure(String deviceId)
    {

        List<BloodPressure> bloodPressures = DataSupport.order("date desc").limit(1).
                where("deviceId=?", deviceId).
                find(BloodPressure.class);
        if (bloodPressures != null && bloodPressures.size() > 0)
        {
            return bloodPressures.get(0);
        }
        else
        {
            return new BloodPressure();
        }
    }

    /**
     * Returns null for null input. Otherwise it copies the reading's fields, converting its time
     * value to milliseconds with TimeFormatter.toMillis before storing it as date.
     */
    public static BloodPressure toBloodPressure(BloodPressureData data)
    {
        BloodPressure bloodPressure = null;
        if (data != null)
        {
            bloodPressure = new BloodPressure();
            bloodPressure.setDeviceId(data.b());
            bloodPressure.setDeviceSn(data.d());
            bloodPressure.setDate(TimeFormatter.toMillis(data.a()));
            bloodPressure.setSystolic(data.h());
            bloodPressure.setDiastolic(data.e());
            bloodPressure.setMeanArterialPressure(data.f());
            bloodPressure.setPulseRate(data.g());
            bloodPressure.setUserId(data.i());
            bloodPressure.setDeviceSelectedUnit(data.c());
        }
        return bloodPressure;
    }

    /**
     * Returns seven slots, one per bucket key from toFiveMinuteBucket. key/5 sends 1 to 0, 5 to 1,
     * 10 to 2 and so on up to 30 to 6, and keys of 35 or more clamp to index 6.
     */
    public static List<ColumnBarData> toEv5Series(List<BloodPressureEv5Day> data)
    {
        List<ColumnBarData> stepDataList = new ArrayList<>();
        for (int i = 0; i < 7; i += 1)
        {
            ColumnBarData dayData = new ColumnBarData();
            stepDataList.add(dayData);
        }
        if (data != null)
        {
            for (BloodPressureEv5Day d : data)
            {
                int key = d.getDayKey() / 5;
                if (key >= 7)
                {
                    key = 6;
                }
                ColumnBarData currentData = stepDataList.get(key);
                currentData.topY = d.getAvgSystolic();
                currentData.labelY = d.getAvgDiastolic();
            }
        }
        return stepDataList;
    }
}
