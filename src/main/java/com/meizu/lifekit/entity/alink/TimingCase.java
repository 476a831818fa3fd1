/*
 * Holds a repeating schedule with a start time and an end time. Each time is a TimeArea with its
 * own on/off flag, and each has its own action-parameter map. Repeat days are stored as 1=Sunday
 * to 7=Saturday in a day-to-flag map, where a missing key means false. The constructor creates
 * both TimeAreas, and the class has no setters for them. Callers therefore edit the start and end
 * times in place through the getters, which never return null.
 */
package com.meizu.lifekit.entity.alink;

import java.util.HashMap;
import java.util.Map;

public class TimingCase {

    public static final int SUNDAY = 1;
    public static final int MONDAY = 2;
    public static final int TUESDAY = 3;
    public static final int WEDNESDAY = 4;
    public static final int THURSDAY = 5;
    public static final int FRIDAY = 6;
    public static final int SATURDAY = 7;


    private String id;
    private TimeArea startTimeArea;
    private TimeArea endTimeArea;
    private Map<String, Object> startActionParams;
    private Map<String, Object> endActionParams;
    private Map<Integer, Boolean> weekDays = new HashMap<Integer, Boolean>();
    private String uuid;
    private String creator;

    private boolean isTimingCaseWork;

    /**
     * Both TimeAreas begin at hour 0, minute 0 and disabled, the Java field defaults.
     */
    public TimingCase() {
        startTimeArea = new TimeArea();
        endTimeArea = new TimeArea();
    }

    /**
     * Only 1..7 is accepted; any other value throws AssertionError. Repeating a day is harmless.
     */
    public void addWeekDays(Integer weekDay) {
        if (TimingCase.SUNDAY <= weekDay
                && weekDay <= TimingCase.SATURDAY) {
            weekDays.put(weekDay, true);
        } else {
            throw new AssertionError();
        }
    }

    public String getCreator() {
        return creator;
    }

    public Map<String, Object> getEndActionParams() {
        return endActionParams;
    }

    public TimeArea getEndTimeArea() {
        return endTimeArea;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getStartActionParams() {
        return startActionParams;
    }

    public TimeArea getStartTimeArea() {
        return startTimeArea;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Gives false both for days never added and for days removed.
     */
    public boolean isRepeat(int weekDay) {
        return weekDays.containsKey(weekDay) ? weekDays.get(weekDay) : false;
    }

    public boolean isTimingCaseWork() {
        return isTimingCaseWork;
    }

    /**
     * Keeps the key with value false instead of deleting it. isRepeat handles both cases the same
     * way.
     */
    public void removeWeekDays(Integer weekDay) {
        if (TimingCase.SUNDAY <= weekDay
                && weekDay <= TimingCase.SATURDAY) {
            weekDays.put(weekDay, false);
        } else {
            throw new AssertionError();
        }
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEndActionParams(
            Map<String, Object> params) {
        endActionParams = params;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsTimingCaseWork(boolean isTimingCaseWork) {
        this.isTimingCaseWork = isTimingCaseWork;
    }

    public void setStartActionParams(
            Map<String, Object> params) {
        startActionParams = params;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Inner, non-static class, so a TimeArea can only be created through an existing TimingCase,
     * which it keeps a reference to.
     */
    public class TimeArea {
        private boolean isTimeWork;
        private int hour;
        private int minute;

        /**
         * Two TimeAreas are equal when the enabled flag, hour and minute all match. The owning
         * TimingCase is not compared, so one case's start can equal another case's end.
         */
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (object instanceof TimeArea) {
                TimeArea anotherTimeArea = (TimeArea) object;
                return anotherTimeArea.isTimeWork() == isTimeWork()
                        && anotherTimeArea.getHour() == getHour()
                        && anotherTimeArea.getMinute() == getMinute();

            } else {
                return false;
            }
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public boolean isTimeWork() {
            return isTimeWork;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setIsTimeWork(boolean isTimeWork) {
            this.isTimeWork = isTimeWork;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}
