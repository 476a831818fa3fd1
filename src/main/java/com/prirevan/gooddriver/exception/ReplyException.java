/*
 * Reply failure built from an AT command; its message comes from that command's describe().
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.AtCommand;

/**
 * 返回应答异常
 */
public final class ReplyException extends ResultException {

    public ReplyException(AtCommand command) {
        super(command);
    }
}
