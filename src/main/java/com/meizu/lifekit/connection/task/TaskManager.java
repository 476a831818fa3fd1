/*
 * Owns two periodic jobs and a table of eight typed tasks, each behind its own ThrottleGate. start
 * schedules ScanDevicesTask with 24000 and 3000 ms and CheckTask with 30000 and 7000 ms; stop
 * cancels both. CheckTask offers every type to runTask. runTask hands that type's task to the
 * scheduler only when tryAcquire on its gate returns true.
 */
package com.meizu.lifekit.connection.task;

import com.meizu.lifekit.utils.common.TaskScheduler;
import com.meizu.lifekit.utils.common.ThrottleGate;

public final class TaskManager {
    static final String TAG = TaskManager.class.getSimpleName();

    private final Runnable scanTask;
    private final Runnable checkTask;

    CoreDataManager owner = null;

    public TaskManager(CoreDataManager owner0) {
        // There are 8 task types; every per-type array must cover all of them
        if (taskEnabled.length < 8 || 8 != tasks.length || 8 != taskIntervals.length)
            throw new Error("taskComp.length MUST == MAX_TASK_TYPE");
        this.scanTask = new ScanDevicesTask(this);
        this.checkTask = new CheckTask(this);
        // The task objects are built before this test, but a null owner still throws before
        // this.owner is set.
        if(owner0==null){
            throw new IllegalArgumentException("TaskManager must init with a valid CoreData");
        }
        this.owner = owner0;
    }

    /**
     * type must be 0 to 7 to stay inside the tables. The result is always true, whether or not the
     * task was executed.
     */
    final boolean runTask(int type) {
        if (taskIntervals[type].tryAcquire())
            TaskScheduler.getInstance().execute(tasks[type]);
        return true;
    }

    /**
     * Always false, so CheckTask's loop never reaches runTask.
     */
    final boolean isActive() {
        return false;
    }

    public void start() {
        TaskScheduler.getInstance().schedule(this.scanTask, 24000L, 3000L);
        TaskScheduler.getInstance().schedule(this.checkTask, 30000L, 7000L);
    }

    public void stop() {
        TaskScheduler.getInstance().cancel(this.scanTask);
        TaskScheduler.getInstance().cancel(this.checkTask);
    }

    /**
     * Static, so every TaskManager instance shares these tasks and their throttle gates.
     */
    private static final Runnable tasks[] = {
            new NoopTaskType0(), new NoopTaskType1(), new NoopTaskType2(), new NoopTaskType3(), new NoopTaskType4(), new NoopTaskType5(), new NoopTaskType6(),
            new NoopTaskType7()
    };
    /**
     * Types 0 to 5 pass 180000 to their gate, type 6 passes 30000 and type 7 passes 60000.
     */
    private static final ThrottleGate taskIntervals[] = {
            new ThrottleGate(180000L), new ThrottleGate(180000L), new ThrottleGate(180000L), new ThrottleGate(180000L), new ThrottleGate(180000L), new ThrottleGate(180000L), new ThrottleGate(30000L), new ThrottleGate(60000L)
    };
    /**
     * Only the length of this array is read, in the constructor check.
     */
    private boolean[] taskEnabled = {
            false, false, false, false, false, false, false, false
    };
}
