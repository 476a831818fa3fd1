/*
 * Validation failure that carries only a text message, through MessageException.
 */
package com.prirevan.gooddriver.exception;

/**
 * 校验异常
 */
public final class CheckException extends MessageException {

    public CheckException(String ex) {
        super(ex);
    }
}
