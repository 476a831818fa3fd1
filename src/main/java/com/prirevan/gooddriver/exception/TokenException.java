/*
 * Authorization failure built from an OBD PID reply and grouped under ServiceException.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

/**
 * 授权失败
 */
public final class TokenException extends ServiceException {

    public TokenException(ObdPidCommand reply) {
        super(reply);
    }

}
