package com.prirevan.gooddriver.obd.exception;

import com.prirevan.gooddriver.exception.CommandException;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

public class RepeatedException extends CommandException {

    public RepeatedException(ObdPidCommand command) {
        super(command);
    }
}
