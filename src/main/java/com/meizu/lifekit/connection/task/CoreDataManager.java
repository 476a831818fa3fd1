/*
 * Holds shared connection state as a lazily created singleton and runs a task whenever its numeric
 * status changes. setStatus picks the Runnable at the new status index in statusTasks and runs it.
 * Status 1 connects the dispatcher to the device manager. Status 2 starts periodic scanning and
 * disconnects the default group. Status 5 reconnects that group. The other statuses run tasks with
 * empty bodies. getDefaultStore reaches group 0 of the GroupManager singleton through getInstance.
 */
package com.meizu.lifekit.connection.task;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.meizu.lifekit.connection.xlight.ConnectionConfig;
import com.meizu.lifekit.connection.device.DeviceManager;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.device.UserPhoneDevice;
import com.meizu.lifekit.connection.group.DeviceGroup;
import com.meizu.lifekit.connection.group.GroupManager;
import com.meizu.lifekit.connection.message.DeviceState;
import com.meizu.lifekit.connection.ble.GeneralConnManager;
import com.meizu.lifekit.connection.packet.PacketListener;

public class CoreDataManager {
    private static final String TAG = CoreDataManager.class.getSimpleName();

    public static Application application = null;
    public static Activity activity = null;

    public static DeviceState connectionState=new DeviceState();
    public final UserPhoneDevice connectionInfo;


    private static CoreDataManager instance = null;
    private static Object instanceLock = new Object();
    /**
     * Creates the instance on first call. The second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static CoreDataManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new CoreDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Goes through getInstance, so the first call here also builds the manager.
     */
    public static DeviceGroup getDefaultStore() {
        return CoreDataManager.getInstance().sessionStore.getGroup(0);
    }

    private int status=0;
    // Indexed by status value; run when the status changes to that value
    private final Runnable statusTasks[] = {
            new NoopConnectTask(this),
            new ConnectTask(this),
            new ScanTask(this),
            new NoopStatus3Task(this),
            new NoopStatus4Task(this),
            new ReconnectTask(this),
            new NoopStatus6Task(this),
            new NoopStatus7Task(this)
    };

    public final GeneralConnManager dispatcher = new GeneralConnManager();

    /**
     * Refers to the same object as dispatcher, exposed through the PacketListener type.
     */
    public final PacketListener dataStore = dispatcher;

    public final TaskManager taskManager= new TaskManager(this);

    public final ConnectionConfig monitor = new ConnectionConfig();

    public final DeviceManager deviceManager = new DeviceManager();

    public final GroupManager sessionStore = GroupManager.getInstance();
    /**
     * Field initializers run before this body, so statusTasks, taskManager and the other managers
     * already exist when connectionInfo is built.
     */
    public CoreDataManager(){
        connectionInfo=new UserPhoneDevice(UniId.generate(0));
        setStatus(1);
    }

    public synchronized void setStatus(final int status) {
        Log.i(TAG, "CoreData changed getStatus: " + this.status + " -> " + status);
        // The log line above always runs, but an out-of-range value or a repeat of the current
        // status changes nothing. For example, setStatus(8), or setStatus(2) while already at 2,
        // runs no task.
        if (status >= 0 && status < statusTasks.length && status != this.status) {
            // Runs before the assignment below, so while the task runs, this.status still holds
            // the previous value.
            this.statusTasks[status].run();
            this.status = status;
        }
    }

    /**
     * Hooks the dispatcher to the device manager's address listener, then registers the group
     * manager's listener with the device manager. The result is always false.
     */
    public boolean connect() {
        this.dispatcher.addListener(this.deviceManager.addrListener);
        this.deviceManager.listeners.add(this.sessionStore.listener);
        return false;
    }

}
