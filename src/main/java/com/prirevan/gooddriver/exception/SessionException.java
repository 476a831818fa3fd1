/*
 * Session failure built from an OBD PID reply and grouped under ServiceException.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

/**
 * 会话异常
 */
public final class SessionException extends ServiceException {

    public SessionException(ObdPidCommand reply) {
        super(reply);
    }

}
