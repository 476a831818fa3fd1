/*
 * Login failure built from an OBD PID reply and grouped under ServiceException.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

/**
 * 登录异常
 */
public final class LoginException extends ServiceException {

    public LoginException(ObdPidCommand reply) {
        super(reply);
    }

}
