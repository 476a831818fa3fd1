/*
 * Access-denied failure raised from an OBD PID reply, reported through ServiceException's message
 * handling.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

/**
 * 拒绝访问权限异常
 */
public final class AccessDeniedException extends ServiceException {
    public AccessDeniedException(ObdPidCommand reply) {
        super(reply);
    }
}
