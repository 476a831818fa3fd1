/*
 * Base for failures tied to an OBD command: it keeps the command and rebuilds the message from
 * describe() on every getMessage call, so the text follows the command's current state.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdCommand;

/**
 * 应答状态异常
 */
public abstract class ResultException extends Exception {
    private final ObdCommand info;

    public ResultException(ObdCommand cmd) {
        super(cmd.describe());
        info = cmd;
    }

    @Override
    public String getMessage() {
        return info.describe();
    }
}
