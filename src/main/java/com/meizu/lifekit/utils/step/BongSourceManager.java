/*
 * Holds today's StepCount for one selected source type and tells listeners when it changes. The
 * type starts at 1539, is replaced by the stored AppConfig value when that passes
 * isSupportedSensor, and later changes through setSensorType or applyStepCount. The record is
 * loaded from StepCountHelper for today's midnight and reloaded lazily once it is no longer dated
 * today. Notifications reach listeners on the main thread, directly or through a posted
 * NotifyRunnable.
 */
package com.meizu.lifekit.utils.step;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示某个设备步数信息的管理类
 * <p/>
 */
public class BongSourceManager implements StepSource {
    private static final String TAG = BongSourceManager.class.getSimpleName();

    private static volatile BongSourceManager instance;

    private StepCount stepCount;

    private int sensorType = 1539;

    private List<StepListener> listeners = new ArrayList<>();

    private Context context;

    private Handler handler;

    public static BongSourceManager getInstance() {
        if (instance == null) {
            synchronized (BongSourceManager.class) {
                if (instance == null) {
                    instance = new BongSourceManager();
                }
            }
        }
        return instance;
    }

    private BongSourceManager() {
        context = LifeKitApplication.getInstance();
        int sensorType = AppConfig.getStepSource(context);
        if (isSupportedSensor(sensorType)) {
            this.sensorType = sensorType;
        }

        this.handler = new Handler(Looper.getMainLooper());
        reloadStepCount();
    }

    public static boolean isSupportedSensor(int sensorType) {
        // Compares only the bits selected by 0xf00: 1539 & 0xf00 = 1536 passes, 1795 & 0xf00 =
        // 1792 fails.
        return (sensorType & 0xf00) == 1536;
    }

    private void reloadStepCount() {
        // Finds or creates the record for today's midnight and the current type, replacing
        // whatever record was held.
        stepCount = StepCountHelper.findOrCreateStepCount(TimeFormatter.truncateToDay(System.currentTimeMillis()), sensorType);
    }

    private void notifyListeners() {
        // From another thread the dispatch is posted to the main looper instead of run here.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            dispatchListeners();
        } else {
            handler.post(new NotifyRunnable(this));
        }
    }

    final void dispatchListeners() {
        for (StepListener listener : listeners) {
            listener.onStepChanged();
        }
    }

    /**
     * 切换当前显示设备的步数
     *
     * @param sensorType 步数来源类型
     * @return 单例实例
     */
    public BongSourceManager setSensorType(int sensorType) {
        // No change and no notification when the type is the same or unsupported; returns the
        // singleton for chaining.
        if (this.sensorType != sensorType && isSupportedSensor(sensorType)) {
            this.sensorType = sensorType;
            reloadStepCount();
            notifyListeners();
        }
        return instance;
    }

    public void applyStepCount(int sensorType, StepCount todayStepCount) {
        if (isSupportedSensor(sensorType)) {
            // The type switches whenever it is supported, but the record and listeners change only
            // for a non-null record dated today; otherwise the current record is kept.
            this.sensorType = sensorType;

            if (todayStepCount != null && TimeFormatter.isSameDay(todayStepCount.getDate())) {
                this.stepCount = todayStepCount;
                notifyListeners();
            }
        }
    }

    @Override
    public void addListener(StepListener listener) {
        // Null and repeated listeners are ignored; a new one is called once at once, on the
        // caller's thread, so it can read the current count.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onStepChanged();
        }
    }

    @Override
    public StepCount getStepCount() {
        // Day rollover happens lazily here: a record from an earlier day is swapped for today's.
        if (stepCount == null || !TimeFormatter.isSameDay(stepCount.getDate())) {
            reloadStepCount();
        }
        return stepCount;
    }

    @Override
    public void removeListener(StepListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public int getTotalSteps() {
        // Calls getStepCount first so the total comes from a current-day record.
        return getStepCount() != null ? stepCount.getTotalSteps() : 0;
    }

}
