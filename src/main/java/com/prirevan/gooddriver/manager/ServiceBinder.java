/*
 * Binder that only carries a reference to the DrivingService it was built with.
 */
package com.prirevan.gooddriver.manager;

import android.os.Binder;

final class ServiceBinder extends Binder {
    final DrivingService service;

    ServiceBinder(DrivingService drivingService) {
        this.service = drivingService;
    }
}
