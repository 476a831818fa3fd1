package com.prirevan.gooddriver.obd.exception;

import com.prirevan.gooddriver.exception.CommandException;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

public class UnknownCommandException extends CommandException {

    public UnknownCommandException(ObdPidCommand command) {
        super(command);
    }
}
