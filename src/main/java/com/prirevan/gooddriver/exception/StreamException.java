/*
 * IOException that carries only a plain detail message and no command.
 */
package com.prirevan.gooddriver.exception;

import java.io.IOException;

/**
 * IO错误
 */
public final class StreamException extends IOException {

    public StreamException(String detailMessage) {
        super(detailMessage);
    }
}
