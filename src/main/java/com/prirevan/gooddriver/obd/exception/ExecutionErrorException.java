package com.prirevan.gooddriver.obd.exception;

import com.prirevan.gooddriver.exception.CommandException;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

public class ExecutionErrorException extends CommandException {

    public ExecutionErrorException(ObdPidCommand command) {
        super(command);
    }
}
