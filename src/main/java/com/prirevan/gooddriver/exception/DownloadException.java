/*
 * Download failure built from an OBD PID reply; it extends ResultException directly, not
 * ServiceException.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

/**
 * 下载异常
 */
public final class DownloadException extends ResultException {
    public DownloadException(ObdPidCommand reply) {
        super(reply);
    }
}
