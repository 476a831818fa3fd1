/*
 * Upload failure built from an OBD PID reply; it extends ResultException directly, not
 * ServiceException.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

/**
 * 上传异常
 */
public final class UploadException extends ResultException {

    public UploadException(ObdPidCommand reply) {
        super(reply);
    }
}
