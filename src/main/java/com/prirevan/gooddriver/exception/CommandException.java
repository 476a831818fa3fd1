/*
 * Command failure built from an OBD PID command; its message comes from that command's describe().
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

/**
 * 命令异常
 */
public class CommandException extends ResultException {

    public CommandException(ObdPidCommand command) {
        super(command);
    }
}
