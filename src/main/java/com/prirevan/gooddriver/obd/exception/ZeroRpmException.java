package com.prirevan.gooddriver.obd.exception;

import com.prirevan.gooddriver.exception.CommandException;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

public class ZeroRpmException extends CommandException {

    public ZeroRpmException(ObdPidCommand command) {
        super(command);
    }
}
