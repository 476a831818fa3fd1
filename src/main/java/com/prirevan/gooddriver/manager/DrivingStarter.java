/*
 * Handles the outcome of device initialisation. On error it calls two DrivingService accessors and
 * maps the error code to a ConnectError for the driving callback. On success it stamps the trip's
 * start and mark times, builds the six trip tasks, wires them through small listener classes and
 * starts them. Results flow from the sender into the analyzer, which routes them to the fit and
 * save tasks, and the fit task wakes the calculator. The distributor feeds extra commands back
 * into the sender, and GPS fixes go straight to the save task.
 */
package com.prirevan.gooddriver.manager;

import android.os.SystemClock;

import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.obd.command.FuelCalibrationMode;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

import java.util.List;

final class DrivingStarter implements InitCallback {

    final DrivingService service;
    private final DrivingTrip connection;

    private final DeviceConnect channel;
    private final GpsTracker handler;
    private final DrivingCallback errorListener;

    DrivingStarter(DrivingService service, DrivingTrip drivingTrip, DeviceConnect bluetoothDeviceConnect, GpsTracker gpsTracker, DrivingCallback onDrivingListener) {
        this.service = service;
        this.connection = drivingTrip;
        this.channel = bluetoothDeviceConnect;
        this.handler = gpsTracker;
        this.errorListener = onDrivingListener;
    }

    @Override
    public final void onInitError(int initError) {
        // resetDriving runs under the service's lock; releaseTracker runs outside it.
        synchronized (this.service.lock) {
            this.service.resetDriving();
        }
        DrivingService.releaseTracker(this.handler);

        // Codes 1 to 3 map to timeout, I/O error and vehicle off; any other code raises no error
        // callback.
        switch (initError) {
            case 1:
                this.errorListener.onConnectError(ConnectError.ChannelTimeOutException);
                break;
            case 2:
                this.errorListener.onConnectError(ConnectError.ChannelIOException);
                break;
            case 3:
                this.errorListener.onConnectError(ConnectError.VehicleOff);
                break;
        }
    }

    @Override
    public final void onInitDone(FuelCalibrationMode calibrationMode, List<ObdPidCommand> sendCommands, List<ObdPidCommand> analyzeCommands) {
        FileLogger.log("start driving with mode " + calibrationMode);
        this.connection.setStartTime(System.currentTimeMillis());
        // Every response count and GPS time in the trip is measured in ms from this
        // elapsedRealtime mark, so it is set before any task starts.
        this.connection.setMarkTime(SystemClock.elapsedRealtime());

        final DrivingDistributor distributor = new DrivingDistributor(this.connection, analyzeCommands);

        final DrivingSender sender = new DrivingSender(this.connection, this.channel, sendCommands);

        final DrivingAnalyzer analyzer = new DrivingAnalyzer(this.connection);

        final DrivingFitTask fitTask = new DrivingFitTask(this.connection);

        final DrivingCalculator calculator = new DrivingCalculator(this.connection, calibrationMode, fitTask.getSeries());

        final DrivingSaveTask saveTask = new DrivingSaveTask(this.connection);

        // All listeners are attached before any start() call below, so the first sender results
        // already reach the analyzer.
        this.handler.setCallback(new RecordForwarder(this, this.connection, saveTask, this.errorListener));

        sender.setListener(new SenderListener(this, distributor, analyzer, this.errorListener));

        distributor.setListener(new CommandForwarder(this, sender));

        analyzer.setListener(new CommandRouter(this, fitTask, sender, saveTask));

        fitTask.setListener(new StateHandler(this, calculator));

        calculator.setListener(new TripCallback(this, saveTask, this.errorListener));

        saveTask.setListener(new StopCallback(this, this.handler, this.errorListener, this.connection));

        distributor.start();
        sender.start();
        analyzer.start();
        fitTask.start();
        calculator.start();
        saveTask.start();
    }
}
