/*
 * IOException whose message is the command's describe() text at construction time; the command
 * itself is not kept.
 */
package com.prirevan.gooddriver.exception;

import com.prirevan.gooddriver.obd.command.ObdCommand;

import java.io.IOException;

/**
 * 网络异常
 */
public final class NetworkException extends IOException {

    public NetworkException(ObdCommand cmd) {
        super(cmd.describe());
    }

}
