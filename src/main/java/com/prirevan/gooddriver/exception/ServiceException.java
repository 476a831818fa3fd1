/*
 * Abstract middle layer for service-side failures that are built from an OBD PID reply.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

/**
 * 服务异常
 */
public abstract class ServiceException extends ResultException {
    public ServiceException(ObdPidCommand reply) {
        super(reply);
    }

}
