/*
 * Static helpers for the daily StepCount table stored through LitePal, where a row is keyed by its
 * dateKey and its numeric source (0 for the phone, 1537 to 1540 for bands). Lookups find or build
 * a day's record, and saveOrUpdate and updateStepCount write it back by that key.
 * getUnuploadedSteps and markUploaded track which rows still have to be sent. queryWeekSteps loads
 * the seven days before a given day, and fillWeekGaps or fillYesterdayGap pad such a list with
 * empty placeholder days so each calendar day in range is present. It also maps device names,
 * source ids and province names to codes.
 */
package com.meizu.lifekit.utils.step;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.bong.DeviceInfoMap;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.litepal.crud.DataSupport;

/**
 *
 * Helper class StepCountHelper
 *
 */
public class StepCountHelper {
    private static final String TAG = StepCountHelper.class.getSimpleName();
    /**
     * Formats in GMT with a literal Z suffix; the zone is set in the static block below.
     * dateKeyFormat uses the default zone, and its pattern ends with a space that appears in every
     * formatted result.
     */
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
    public static final SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault());
    /**
     * Province name fragments mapped to codes 1 to 35; 35 is also the fallback getProvinceCode
     * returns for a non-empty name with no match.
     */
    private static final Map<String, Integer> provinceCodes = new HashMap<>();
    static {
        isoFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        provinceCodes.put("北京", 1);
        provinceCodes.put("天津", 2);
        provinceCodes.put("上海", 3);
        provinceCodes.put("重庆", 4);
        provinceCodes.put("河北", 5);
        provinceCodes.put("山西", 6);
        provinceCodes.put("内蒙古", 7);
        provinceCodes.put("辽宁", 8);
        provinceCodes.put("吉林", 9);
        provinceCodes.put("黑龙江", 10);
        provinceCodes.put("江苏", 11);
        provinceCodes.put("浙江", 12);
        provinceCodes.put("安徽", 13);
        provinceCodes.put("福建", 14);
        provinceCodes.put("江西", 15);
        provinceCodes.put("山东", 16);
        provinceCodes.put("河南", 17);
        provinceCodes.put("湖北", 18);
        provinceCodes.put("湖南", 19);
        provinceCodes.put("广东", 20);
        provinceCodes.put("广西", 21);
        provinceCodes.put("海南", 22);
        provinceCodes.put("四川", 23);
        provinceCodes.put("贵州", 24);
        provinceCodes.put("云南", 25);
        provinceCodes.put("西藏", 26);
        provinceCodes.put("陕西", 27);
        provinceCodes.put("甘肃", 28);
        provinceCodes.put("青海", 29);
        provinceCodes.put("宁夏", 30);
        provinceCodes.put("新疆", 31);
        provinceCodes.put("台湾", 32);
        provinceCodes.put("香港", 33);
        provinceCodes.put("澳门", 34);
        provinceCodes.put("海外", 35);
    }

    public static int getStepTarget(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("step_target_setting", Context.MODE_PRIVATE);
        // Returns 8000 when no target has been stored.
        return preferences.getInt("set_step_target_number", 8000);
    }

    // the phone is source 0, bong bands use 1537-1540
    public static int getSourceId(String device){
        // Matching ignores case; an unknown or null device name yields 0, the same id as the
        // phone.
        int sourceId=0;
        if ("phone".equalsIgnoreCase(device)){
            sourceId=0;
        }else if ("bongX".equalsIgnoreCase(device)){
            sourceId=1537;
        }else if ("bongXX".equalsIgnoreCase(device)){
            sourceId=1538;
        }else if ("bong2s".equalsIgnoreCase(device)){
            sourceId=1539;
        }else if ("bong2P".equalsIgnoreCase(device)){
            sourceId=1540;
        }
        return sourceId;
    }

    /**
     * 查询一条计步记录，没有时返回新建的空记录
     */
    public static StepCount findOrCreateStepCount(long date, int source) {

        String dateKey = TimeFormatter.formatDateKey(date);
        Log.w(TAG, "queryDateStepCount DateKey: " + dateKey);

        // A day and source should match one row; if several exist, only the first one found is
        // returned.
        List<StepCount> list = DataSupport.where("dateKey=? and source=?", dateKey, String.valueOf(source)).find(StepCount.class);
        StepCount stepCount = null;
        if (list != null && !list.isEmpty()) {
            stepCount = list.get(0);
            Log.d(TAG, "datekey " + dateKey + " stepCount " + stepCount.toString());
        } else {
            // The new record is built in memory only, with its device key from getSourceKey; it
            // reaches the table when passed to saveOrUpdate.
            stepCount = new StepCount();
            stepCount.setDate(date);
            stepCount.setSource(source);
            stepCount.setDevice(getSourceKey(source));
            Log.i(TAG, "list is null, insert empty one. datekey " + dateKey + " date " + stepCount.getDate());
        }

        return stepCount;
    }

    public static String getSourceLabel(int source) {
        String label = "";
        // Differs from getSourceKey only for the phone, which is labelled with
        // NetworkUtil.getLocalId() rather than "phone". Any unlisted source gives an empty string.
        switch (source) {
            case 0:
                label = NetworkUtil.getLocalId();
                break;
            case 1537:
            case 1538:
            case 1539:
            case 1540:
            	label = DeviceInfoMap.productNames.get(source).toLowerCase();
            	break;
			default:
        }
        return label;
    }

    /**
     * 查询所有未上传的计步记录
     */
    public static List<StepCount> getUnuploadedSteps() {
        // LitePal stores booleans as 0 and 1, so "0" selects rows not yet uploaded. Rows come
        // oldest first, and the result is an empty list rather than null.
        List<StepCount> list = DataSupport.where("upload=?", "0").order("date").find(StepCount.class);
        return list == null ? new ArrayList<StepCount>() : list;
    }

    /**
     * 填充步数为空的日期
     */
    public static List<StepCount> fillWeekGaps(List<StepCount> data, long now) {

        // Expects data sorted by date ascending and lying within the last week; null or empty
        // input is returned as is, with no padding.
        if (data != null && !data.isEmpty()) {

            // These products are int arithmetic: 1000 * 3600 * 24 * 7 = 604,800,000, which still
            // fits below the int limit of 2,147,483,647.
            long weekAgo = now - 1000 * 3600 * 24 * 7; // a week before today
            long yesterday = now - 1000 * 3600 * 24;
            long weekAgoStartTime = TimeFormatter.startOfDay(weekAgo);
            long yesterdayStartTime = TimeFormatter.startOfDay(yesterday);

            String yesterdayDateKey = TimeFormatter.formatDateKey(yesterdayStartTime);
            String weekAgoDateKey = TimeFormatter.formatDateKey(weekAgoStartTime);
            boolean containsYesterday = false;
            boolean containsWeekAgo = false;

            for (StepCount step : data) {
                if (step.getDateKey().equals(yesterdayDateKey)) {
                    containsYesterday = true;
                }
                if (step.getDateKey().equals(weekAgoDateKey)) {
                    containsWeekAgo = true;
                }
            }

            // The week-ago day goes first and yesterday last, so the gap pass below pads the whole
            // range from the start of the week up to yesterday.
            if (!containsWeekAgo) {
                StepCount stepCount = new StepCount();
                stepCount.setDate(weekAgoStartTime);
                // Fillers are flagged as uploaded, so if one is ever saved, getUnuploadedSteps
                // will not select it.
                stepCount.setUpload(true);
                data.add(0, stepCount);
            }

            if (!containsYesterday) {
                StepCount stepCount = new StepCount();
                stepCount.setDate(yesterdayStartTime);
                stepCount.setUpload(true);
                data.add(stepCount);
            }

            // len is read once at the start, so it is raised along with i on each insertion to
            // keep the loop reaching the last pair.
            for (int i = 0, len = data.size(); i < len - 1; i++) {
                StepCount step = data.get(i);
                StepCount next = data.get(i + 1);

                Date nowPointerDate = new Date(step.getDate());
                Date endPointerDate = new Date(next.getDate());
                int startYear = 0, startDay = 0, endYear = 0, endDay = 0;
                Calendar calendarPointer = Calendar.getInstance();
                Calendar calendarEnd = null;

                calendarPointer.setTime(nowPointerDate);
                // The pointer starts one day after step. Days are compared as (year, day-of-year)
                // pairs, so a gap across the new year is filled too. Example: entries on day 3 and
                // day 6 insert days 4 and 5 and stop at 6; consecutive or same-day entries insert
                // nothing.
                calendarPointer.add(Calendar.DAY_OF_YEAR, 1);
                calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(endPointerDate);

                startYear = calendarPointer.get(Calendar.YEAR);
                endYear = calendarEnd.get(Calendar.YEAR);

                startDay = calendarPointer.get(Calendar.DAY_OF_YEAR);
                endDay = calendarEnd.get(Calendar.DAY_OF_YEAR);

                // begin call insert step count
                while (startYear < endYear || (startYear == endYear && startDay < endDay)) {
                    StepCount gapStep = new StepCount();
                    // Each filler keeps the time of day of step, so fillers fall at the start of a
                    // day only when step does.
                    gapStep.setDate(calendarPointer.getTimeInMillis());
                    gapStep.setUpload(true);
                    data.add(i + 1, gapStep);

                    // Moving i onto the inserted filler makes the next insert land after it, and
                    // the outer i++ then resumes at the original next entry.
                    i = i + 1;
                    len = len + 1;

                    calendarPointer.add(Calendar.DAY_OF_YEAR, 1);     //增量加一天
                    startYear = calendarPointer.get(Calendar.YEAR);
                    startDay = calendarPointer.get(Calendar.DAY_OF_YEAR);     //年中的第几天
                }
            }
        }
        return data;
    }

    /**
     * 更新或新增一条计步记录
     */
    public synchronized static void saveOrUpdate(StepCount stepCount) {
        if (stepCount != null) {
            // Updates the row with the same dateKey and source, or inserts one when no row
            // changed. It is synchronized, so two saveOrUpdate calls for a new day cannot both
            // insert. LitePal's updateAll leaves fields holding default values (0, false, null)
            // untouched unless setToDefault was called, so such values are written only on insert.
            int affectedRows = stepCount.updateAll("dateKey=? and source=?", stepCount.getDateKey(), String.valueOf(stepCount.getSource()));
            if (affectedRows < 1) {
                // new instance
                stepCount.saveThrows();
            }
        }
    }

    /**
     * 更新
     */
    public synchronized static int updateStepCount(StepCount stepCount) {
        // Update only: returns the number of rows changed, 0 when none match or stepCount is null,
        // and never inserts.
        return stepCount != null ? stepCount.updateAll("dateKey=? and source=?", stepCount.getDateKey(), String.valueOf(stepCount.getSource())) : 0;
    }

	public static int getProvinceCode(String province) {
		if (!TextUtils.isEmpty(province)) {
			int code = 0;
			// HashMap order is unspecified, so when a name contains two keys, which code wins is
			// not fixed. Example: a name containing 广东 yields 20.
			for (String key : provinceCodes.keySet()) {
				if (province.contains(key)) {
					code = provinceCodes.get(key);
					break;
				}
			}

			if (code == 0) {
				// 没有查到，归属为国外
				code = 35;
			}
			return code;
		} else {
			// 没有定位到，返回0
			return 0;
		}
	}

	/**
	 * Key stored in a record's device field: "phone" for 0, the lowercased band product name for
	 * 1537 to 1540, and an empty string otherwise.
	 */
	public static String getSourceKey(int source) {
		String label = "";
		switch (source) {
			case 0:
				label = "phone";
				break;
			case 1537:
			case 1538:
			case 1539:
			case 1540:
				label = DeviceInfoMap.productNames.get(source).toLowerCase();
				break;
			default:
		}
		return label;
	}

    public static List<StepCount> queryWeekSteps(long pointer, int source) {
        // 604800000 ms is seven days. The half-open range from the start of pointer minus seven
        // days to the start of pointer's day returns the seven whole days before pointer's day,
        // excluding that day itself. Rows come oldest first and the result is never null.
        long weekAgoStartTime = TimeFormatter.startOfDay(pointer - 604800000L);
        long nowStartTime = TimeFormatter.startOfDay(pointer);

        List<StepCount> remoteStepCountList = DataSupport.where("date >= ? and date < ? and source = ?",
                String.valueOf(weekAgoStartTime), String.valueOf(nowStartTime), String.valueOf(source))
                .order("date")
                .find(StepCount.class);
        return remoteStepCountList != null ? remoteStepCountList : new ArrayList<StepCount>();
    }
    /**
     * 填充昨天步数为空
     */
    public static List<StepCount> fillYesterdayGap(List<StepCount> stepCountList, long now) {
        // Same padding as fillWeekGaps, but it only appends a missing yesterday. The list's start
        // stays at its first record, so only days between existing records and yesterday are
        // filled.
        if (stepCountList != null && !stepCountList.isEmpty()) {
            long yesterday = now - 1000 * 3600 * 24;
            long yesterdayStartTime = TimeFormatter.startOfDay(yesterday);
            String yesterdayDateKey = TimeFormatter.formatDateKey(yesterdayStartTime);

            boolean containsYesterday = false;
            for (StepCount step : stepCountList) {
                // Once set, the flag stays true for the rest of the loop.
                containsYesterday = step.getDateKey().equals(yesterdayDateKey) || containsYesterday;
            }
            if (!containsYesterday) {
                StepCount stepCount = new StepCount();
                stepCount.setDate(yesterdayStartTime);
                stepCount.setUpload(true);
                stepCountList.add(stepCount);
            }
            // Same in-place walk as in fillWeekGaps: i and len advance with each inserted filler.
            for (int i = 0, len = stepCountList.size(); i < len - 1; i++) {
                StepCount step = stepCountList.get(i);
                StepCount next = stepCountList.get(i + 1);
                Date nowPointerDate = new Date(step.getDate());
                Date endPointerDate = new Date(next.getDate());
                int startYear = 0, startDay = 0, endYear = 0, endDay = 0;
                Calendar calendarPointer = Calendar.getInstance();
                Calendar calendarEnd = null;
                calendarPointer.setTime(nowPointerDate);
                calendarPointer.add(Calendar.DAY_OF_YEAR, 1);
                calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(endPointerDate);
                startYear = calendarPointer.get(Calendar.YEAR);
                endYear = calendarEnd.get(Calendar.YEAR);
                startDay = calendarPointer.get(Calendar.DAY_OF_YEAR);
                endDay = calendarEnd.get(Calendar.DAY_OF_YEAR);
                // begin call insert step count
                while (startYear < endYear || (startYear == endYear && startDay < endDay)) {
                    StepCount gapStep = new StepCount();
                    gapStep.setDate(calendarPointer.getTimeInMillis());
                    gapStep.setUpload(true);
                    stepCountList.add(i + 1, gapStep);
                    i = i + 1;
                    len = len + 1;
                    calendarPointer.add(Calendar.DAY_OF_YEAR, 1);     //增量加一天
                    startYear = calendarPointer.get(Calendar.YEAR);
                    startDay = calendarPointer.get(Calendar.DAY_OF_YEAR);     //年中的第几天
                }
            }
        }

        return stepCountList;
    }
    /**
     * 按日期倒序查询某个计步来源的所有计步记录
     */
    public static List<StepCount> queryStepsBySource(int source) {
        // Newest first; the source is matched as its decimal string.
        return DataSupport.where("source=?", String.valueOf(source)).order("date desc").find(StepCount.class);
    }

    public static void markUploaded(StepCount addData) {
        // Sets only the upload column, directly in the database, on every row with this day and
        // source. The in-memory addData keeps its old flag.
        ContentValues values = new ContentValues();
        values.put("upload", true);
        DataSupport.updateAll(StepCount.class, values, "dateKey=? and source=?", addData.getDateKey(), String.valueOf(addData.getSource()));
    }
}
