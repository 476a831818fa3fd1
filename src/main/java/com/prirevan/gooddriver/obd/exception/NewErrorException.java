package com.prirevan.gooddriver.obd.exception;

import com.prirevan.gooddriver.exception.CommandException;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

public class NewErrorException extends CommandException {

    public NewErrorException(ObdPidCommand command) {
        super(command);
    }
}
