/*
 * Converts between an editable one-shot schedule and the string-based RawTimingCase/OnJsonValues
 * form. The schedule holds repeat days, hour, minute, device uuid and action params.
 * getRawTimingCase joins the set days into a comma list and turns hour and minute into strings.
 * getSingleTimingCase parses those strings back and reads state "1" as enabled. Day numbers run
 * 1=Sunday to 7=Saturday, as in java.util.Calendar.
 */
package com.meizu.lifekit.entity.alink;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class SingleTimingCase {

    /**
     * The range 1..7 bounds both conversion loops and the checks in addWeekDays and
     * removeWeekDays.
     */
    public static final int SUNDAY = 1;
    public static final int MONDAY = 2;
    public static final int TUESDAY = 3;
    public static final int WEDNESDAY = 4;
    public static final int THURSDAY = 5;
    public static final int FRIDAY = 6;
    public static final int SATURDAY = 7;

    private Map<String, Object> actionParams;

    /**
     * A missing key and a false value both mean "not repeating on that day", as isRepeat shows.
     */
    private Map<Integer, Boolean> weekDays = new HashMap<Integer, Boolean>();
    private int hour;
    private int minute;

    private String uuid;
    private String name;

    /**
     * Set by getSingleTimingCase from the raw state string. getRawTimingCase does not copy it.
     */
    private boolean isTimingCaseWork;

    private String creator;
    private String id;

    /**
     * Copies only uuid, action params, days, hour, minute and name; creator, id and the working
     * flag are not carried over. Example: Monday and Friday set, hour 7, minute 5 gives week
     * "2,6", hour "7", minute "5", with no zero padding. No days set gives an empty week string.
     */
    public static RawTimingCase getRawTimingCase(SingleTimingCase timingCase) {

        RawTimingCase rawTimingCase = new RawTimingCase();

        OnJsonValues onJsonValues = new OnJsonValues();
        onJsonValues.setDeviceUuid(timingCase.getUuid());
        onJsonValues.setFirstActionParams(timingCase.getActionParams());

        StringBuilder sb = new StringBuilder();
        for (int i = SUNDAY; i <= SATURDAY; i++) {
            if (timingCase.isRepeat(i)) {
                // Only the first day is added without a leading comma, which gives "2,6" rather
                // than ",2,6".
                if (sb.length() <= 0) {
                    sb.append(i + "");
                } else {
                    sb.append("," + i);
                }
            }
        }
        onJsonValues.setWeek(sb.toString());
        onJsonValues.setHour(String.valueOf(timingCase.getHour()));
        onJsonValues.setMinute(String.valueOf(timingCase.getMinute()));

        rawTimingCase.setName(timingCase.getName());
        rawTimingCase.setJsonValues(onJsonValues);

        return rawTimingCase;
    }

    /**
     * Requires non-null state and jsonValues, or a NullPointerException follows. Hour and minute
     * must be decimal integer strings, or Integer.valueOf throws NumberFormatException.
     */
    public static SingleTimingCase getSingleTimingCase(RawTimingCase rawTimingCase) {

        SingleTimingCase singleTimingCase = new SingleTimingCase();

        singleTimingCase.setCreator(rawTimingCase.getCreator());
        singleTimingCase.setUuid(rawTimingCase.getJsonValues().getDeviceUuid());
        singleTimingCase.setName(rawTimingCase.getName());
        // Any state other than exactly "1", including "0" or "true", leaves the case disabled.
        if (rawTimingCase.getState().equals("1")) {
            singleTimingCase.setIsTimingCaseWork(true);
        } else {
            singleTimingCase.setIsTimingCaseWork(false);
        }

        String week = rawTimingCase.getJsonValues().getWeek();
        for (int i = SUNDAY; i <= SATURDAY; i++) {
            // Uses a substring test rather than splitting on commas. This works because every day
            // is one digit: "2,6" contains "2" and "6", so Monday and Friday are set.
            if (week.contains(String.valueOf(i))) {
                singleTimingCase.addWeekDays(i);
            }
        }

        singleTimingCase.setId(rawTimingCase.getId());
        singleTimingCase.setActionParams(rawTimingCase.getJsonValues().getFirstActionParams());
        singleTimingCase.setHour(Integer.valueOf(rawTimingCase.getJsonValues().getHour()));
        singleTimingCase.setMinute(Integer.valueOf(rawTimingCase.getJsonValues().getMinute()));

        return singleTimingCase;
    }

    /**
     * Accepts only 1..7 and throws AssertionError otherwise. Adding a day twice just sets it true
     * again.
     */
    public void addWeekDays(Integer weekDay) {
        if (SingleTimingCase.SUNDAY <= weekDay
                && weekDay <= SingleTimingCase.SATURDAY) {
            weekDays.put(weekDay, true);
        } else {
            throw new AssertionError();
        }
    }

    public Map<String, Object> getActionParams() {
        return actionParams;
    }

    public String getCreator() {
        return creator;
    }

    public int getHour() {
        return hour;
    }

    public String getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isRepeat(int weekDay) {
        // Days never added or removed return false.
        return weekDays.containsKey(weekDay) ? weekDays.get(weekDay) : false;
    }

    public boolean isTimingCaseWork() {
        return isTimingCaseWork;
    }

    /**
     * Stores false instead of removing the key. isRepeat then reports false and getRawTimingCase
     * skips the day.
     */
    public void removeWeekDays(Integer weekDay) {
        if (SingleTimingCase.SUNDAY <= weekDay
                && weekDay <= SingleTimingCase.SATURDAY) {
            weekDays.put(weekDay, false);
        } else {
            throw new AssertionError();
        }
    }

    public void setActionParams(
            Map<String, Object> params) {
        actionParams = params;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsTimingCaseWork(boolean isTimingCaseWork) {
        this.isTimingCaseWork = isTimingCaseWork;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show up here.
     */
    public void setWeekDays(Map<Integer, Boolean> weekDays) {
        this.weekDays = weekDays;
    }

    /**
     * String-valued schedule payload. The time zone is fixed when the object is created and has no
     * setter.
     */
    public static class OnJsonValues {

        private Map<String, Object> firstActionParams;

        private String timeZone;

        private String week;

        private String hour;
        private String minute;

        private String deviceUuid;

        public OnJsonValues() {
            // Taken from the device's default zone at construction, not when the schedule is sent.
            timeZone = getAlintTimeZone();
        }

        // Builds "GMT+<hours>" or "GMT-<hours>" from the default zone's standard offset
        private static String getAlintTimeZone() {
            // Integer division truncates toward zero. So +5:30 becomes 5 ("GMT+5") and -3:30
            // becomes -3 ("GMT-3"); half-hour parts are dropped.
            int hours = TimeZone.getDefault().getRawOffset() / 3600000;
            return (hours < 0 ? "GMT-" : "GMT+") + Math.abs(hours);
        }

        public String getDeviceUuid() {
            return deviceUuid;
        }

        public Map<String, Object> getFirstActionParams() {
            return firstActionParams;
        }

        public String getHour() {
            return hour;
        }

        public String getMinute() {
            return minute;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getWeek() {
            return week;
        }

        public void setDeviceUuid(String deviceUuid) {
            this.deviceUuid = deviceUuid;
        }

        public void setFirstActionParams(Map<String, Object> params) {
            firstActionParams = params;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    /**
     * Raw form of a schedule. Only jsonValues and name have setters here; creator, id, state and
     * templateId can only be read.
     */
    public static class RawTimingCase {

        private String creator;
        private String id;

        private OnJsonValues jsonValues;

        private String name;
        private String state;
        private String templateId;

        public String getCreator() {
            return creator;
        }

        public String getId() {
            return id;
        }

        public OnJsonValues getJsonValues() {
            return jsonValues;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setJsonValues(OnJsonValues values) {
            jsonValues = values;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
