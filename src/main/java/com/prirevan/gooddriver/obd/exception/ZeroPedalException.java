package com.prirevan.gooddriver.obd.exception;

import com.prirevan.gooddriver.exception.CommandException;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

public class ZeroPedalException extends CommandException {

    public ZeroPedalException(ObdPidCommand command) {
        super(command);
    }
}
