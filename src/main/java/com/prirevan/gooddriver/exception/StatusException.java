/*
 * Status-code failure built from any OBD command; its message comes from describe().
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdCommand;

/**
 * 状态码异常
 */
public final class StatusException extends ResultException {

    public StatusException(ObdCommand command) {
        super(command);
    }
}
