package com.prirevan.gooddriver.obd.exception;

import com.prirevan.gooddriver.exception.CommandException;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

public class ErrResponseException extends CommandException {

    public ErrResponseException(ObdPidCommand command) {
        super(command);
    }
}
