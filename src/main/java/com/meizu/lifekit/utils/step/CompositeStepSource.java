/*
 * Acts as one step source that forwards step reads and listener calls to an underlying source.
 * That source is either the band manager or the phone StepManager, picked from AppConfig when the
 * shared object is created. It keeps its own list of listeners. When selectSource or setStepSource
 * swaps the underlying source, every listener is moved from the old source to the new one. Callers
 * get the shared object from getInstance and can keep their listeners registered across source
 * changes.
 */
package com.meizu.lifekit.utils.step;

import android.util.Log;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Helper class CompositeStepSource
 *
 */
public class CompositeStepSource implements StepSource {

    private static final String TAG = CompositeStepSource.class.getSimpleName();

    private volatile StepSource stepSource;

    private static CompositeStepSource instance;

    /**
     * Checks instance both before and after taking the lock, so later calls skip locking once the
     * object exists.
     */
    public static CompositeStepSource getInstance() {

        if (instance == null) {
            synchronized (BongSourceManager.class) {
                if (instance == null) {
                    instance = new CompositeStepSource();
                }
            }
        }

        return instance;
    }

    private CompositeStepSource() {
        stepSource = createSource(AppConfig.getStepSource(LifeKitApplication.getContext()));
    }

    /**
     * Each listener added through this object, held once; registerListeners replays this list onto
     * a newly chosen source.
     */
    private List<StepListener> listeners = new ArrayList<>();

    // bong sources have 0x6 in bits 8-11, everything else is the phone
    private static StepSource createSource(int source) {
        // Example: 1537 is 0x601, which masks to 0x600 = 1536, so the band manager is used. 0
        // masks to 0 and gives the phone StepManager.
        return (source & 0xf00) == 1536 ? BongSourceManager.getInstance().setSensorType(source) : StepManager.getInstance(LifeKitApplication.getContext());
    }

    private void unregisterListeners() {
        for (StepListener stepListener : listeners) {
            stepSource.removeListener(stepListener);
        }
    }

    private void registerListeners() {
        for (StepListener stepListener : listeners) {
            stepSource.addListener(stepListener);
        }
    }

    public synchronized StepSource selectSource(int mode) {
        return setStepSource(createSource(mode));
    }

    public synchronized StepSource setStepSource(StepSource stepSource) {

        // A null or identical source changes nothing and returns the current one. Otherwise
        // listeners leave the old source before the swap and join the new one after it, so none
        // stays on a source no longer in use.
        if (stepSource != null && stepSource != this.stepSource) {
            unregisterListeners();
            this.stepSource = stepSource;
            registerListeners();
        } else {
            Log.w(TAG, "false-->(stepSource != null && stepSource != mStepSource)");
        }

        return this.stepSource;
    }

    @Override
    public void addListener(StepListener stepListener) {

        if (!listeners.contains(stepListener)) {
            listeners.add(stepListener);
        }
        stepSource.addListener(stepListener);
    }

    @Override
    public StepCount getStepCount() {

        return stepSource.getStepCount();
    }

    @Override
    public void removeListener(StepListener stepListener) {

        if (listeners.contains(stepListener)) {
            listeners.remove(stepListener);
        }
        stepSource.removeListener(stepListener);

    }

    @Override
    public int getTotalSteps() {
        return stepSource.getTotalSteps();
    }



}
