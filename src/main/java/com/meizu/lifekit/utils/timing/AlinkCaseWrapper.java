/*
 * Keeps the app's list of two-point timing cases in step with ALink and converts between the local
 * TimingCase and the server's SceneCase and TimingJsonValues forms. One shared instance owns the
 * list, the registered CaseChangeListeners, one CaseRequestRunner and one AlinkCaseListener. Add,
 * remove and update calls load the runner and run it. The listener then feeds each server response
 * back into the runner or, for queries, merges the result into the list. setTimingCases must be
 * called before any of these requests, and the single runner holds one request at a time.
 */
package com.meizu.lifekit.utils.timing;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 对阿里的API的封装
 */
public class AlinkCaseWrapper {
    /**
     * Set only through setTimingCases; it stays null until then, and checkInitialized rejects that
     * state.
     */
    List<TimingCase> timingCases;
    List<CaseChangeListener> listeners = new ArrayList<CaseChangeListener>();
    CaseRequestRunner request = new CaseRequestRunner(this);
    ALinkBusiness.IListener listener = new AlinkCaseListener(this);


    /**
     * Builds a fresh TimingCase from a server case. A state of "1" means working, and each digit 1
     * to 7 found in the week string becomes a repeat day, so "1,3,5" gives days 1, 3 and 5. Hour
     * and minute strings are parsed with Integer.valueOf, which throws NumberFormatException on
     * non-numeric text.
     */
    TimingCase toTimingCase(SceneCase sceneCase){
        TimingCase timingCase =new TimingCase();
        timingCase.setCreator(sceneCase.getCreator());
        timingCase.setUuid(sceneCase.getJsonValues().getDeviceUuid());
        if(sceneCase.getState().equals("1")){
            timingCase.setIsTimingCaseWork(true);
        }else {
            timingCase.setIsTimingCaseWork(false);
        }
        for(int i=1;i<=7;i++){
            if(sceneCase.getJsonValues().getWeek().contains(String.valueOf(i))){
                timingCase.addWeekDays(i);
            }
        }
        timingCase.setId(sceneCase.getId());
        timingCase.getStartTimeArea().setHour(Integer.valueOf(sceneCase.getJsonValues().getFirstHour()));
        timingCase.getStartTimeArea().setMinute(Integer.valueOf(sceneCase.getJsonValues().getFirstMinute()));
        timingCase.getEndTimeArea().setHour(Integer.valueOf(sceneCase.getJsonValues().getSecondHour()));
        timingCase.getEndTimeArea().setMinute(Integer.valueOf(sceneCase.getJsonValues().getSecondMinute()));
        timingCase.setStartActionParams(sceneCase.getJsonValues().getFirstActionParams());
        timingCase.setEndActionParams(sceneCase.getJsonValues().getSecondActionParams());
        return timingCase;
    }

    private static AlinkCaseWrapper instance;

    public static AlinkCaseWrapper getInstance() {
        if (instance == null) {
            synchronized (AlinkCaseWrapper.class) {
                if (instance == null) {
                    instance = new AlinkCaseWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * Reverse of toTimingCase for sending. Repeat days become a comma-joined string in ascending
     * order, so days 2 and 6 give "2,6" and no days give an empty string. Hours and minutes become
     * decimal strings.
     */
    public static TimingJsonValues toJsonValues(TimingCase timingCase) {
        TimingJsonValues values = new TimingJsonValues();
        values.setDeviceUuid(timingCase.getUuid());
        values.setFirstActionParams(timingCase.getStartActionParams());
        values.setSecondActionParams(timingCase.getEndActionParams());
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            if (timingCase.isRepeat(i)) {
                if (sb.length() <= 0) {
                    sb.append(i + "");
                } else {
                    sb.append("," + i);
                }
            }
        }
        values.setWeek(sb.toString());
        values.setFirstHour(String.valueOf(timingCase.getStartTimeArea().getHour()));
        values.setFirstMinute(String.valueOf(timingCase.getStartTimeArea().getMinute()));
        values.setSecondHour(String.valueOf(timingCase.getEndTimeArea().getHour()));
        values.setSecondMinute(String.valueOf(timingCase.getEndTimeArea().getMinute()));
        return values;
    }

    /**
     * The time-work flag is copied only when reloading; hour and minute are always copied.
     */
    private void copyTimeArea(TimingCase.TimeArea changeArea, TimingCase.TimeArea area, boolean reloading) {
        if (reloading) {
            area.setIsTimeWork(changeArea.isTimeWork());
        }
        area.setHour(changeArea.getHour());
        area.setMinute(changeArea.getMinute());
    }

    /**
     * Linear search by id. Cases without an id never match, and a null id returns null.
     */
    final TimingCase findTimingCase(String id) {
        for (TimingCase original : timingCases) {
            String tId = original.getId();
            if (tId != null && tId.equals(id)) {
                return original;
            }
        }
        return null;
    }

    /**
     * Guards the add, remove, update and query requests; it throws AssertionError until
     * setTimingCases has supplied a list.
     */
    private void checkInitialized() {
        if (timingCases == null) {
            throw new AssertionError("you must call initTimingCase !");
        }
    }

    /**
     * 复制定时器的内容
     *
     * @param changeCase  修改后的case 当一个新的case
     * @param originCase  原来的case
     * @param reloading   是否完全复制
     */
    public void copyTimingCase(TimingCase changeCase, TimingCase originCase, boolean reloading) {
        originCase.setId(changeCase.getId());
        originCase.setUuid(changeCase.getUuid());
        originCase.setCreator(changeCase.getCreator());
        originCase.setIsTimingCaseWork(changeCase.isTimingCaseWork());
        // Week days are added or removed one by one, so originCase ends with exactly changeCase's
        // days rather than a union of both.
        for (int i = 1; i <= 7; i++) {
            if (changeCase.isRepeat(i)) {
                originCase.addWeekDays(i);
            } else {
                originCase.removeWeekDays(i);
            }
        }
        originCase.setStartActionParams(changeCase.getStartActionParams());
        originCase.setEndActionParams(changeCase.getEndActionParams());
        copyTimeArea(changeCase.getStartTimeArea(),originCase.getStartTimeArea(), reloading);
        copyTimeArea(changeCase.getEndTimeArea(),originCase.getEndTimeArea(), reloading);
    }

    public void addTimingCase(TimingCase timingCase, ResponseCallback2 responseSuccessRunnable) {
        Logger2.log("AlinkCaseWrapper", "changeTiming ");
        checkInitialized();
        // The runner keeps this request until a response reaches onResponse. The callback gets the
        // result, and listeners then get onChangeSuccess or onChangeFailed.
        request.setMethod(CaseRequestRunner.METHOD_ADD_TIMING_CASE);
        request.setTimingCase(timingCase);
        request.setResponseSuccessRunnable(responseSuccessRunnable);
        request.run();
    }


    public void addListener(CaseChangeListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CaseChangeListener listener) {
        listeners.remove(listener);
    }

    public void queryTimingCases(String uuid) {
        checkInitialized();
        // Results arrive later in AlinkCaseListener.onSuccess, which merges them into timingCases.
        DeviceRequestHelper.queryTemplateCases(listener, uuid, "1000203");
    }

    public void setTimingCases(List<TimingCase> timingCases) {
        if (timingCases == null) {
            throw new AssertionError("changeTimingCases can not be null !");
        }
        this.timingCases = timingCases;
    }

    public void removeTimingCases(List<TimingCase> timingCases, ResponseCallback2 responseCallBack) {
        Logger2.log("AlinkCaseWrapper", "remove some TimingCase ");
        checkInitialized();
        request.setMethod(CaseRequestRunner.METHOD_REMOVE_TIMING_CASE);
        // The list is held by reference, and each case is removed from it as its deletion
        // succeeds, so the caller's list shrinks during the request.
        request.setTimingCases(timingCases);
        request.setResponseSuccessRunnable(responseCallBack);
        request.run();
    }

    public void updateTimingCase(TimingCase timingCase, ResponseCallback2 responseRunnable) {
        Logger2.log("AlinkCaseWrapper", "updateTimingCase ");
        checkInitialized();
        // A case without an id is sent as a new add instead of an update; CaseRequestRunner.run
        // makes that choice.
        request.setMethod(CaseRequestRunner.METHOD_UPDATE_TIMING_CASE);
        request.setTimingCase(timingCase);
        request.setResponseSuccessRunnable(responseRunnable);
        request.run();
    }

}
