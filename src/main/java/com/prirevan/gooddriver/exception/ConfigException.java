/*
 * Configuration failure that carries only a text message, through MessageException.
 */
package com.prirevan.gooddriver.exception;

public final class ConfigException extends MessageException {

    public ConfigException(String ex) {
        super(ex);
    }
}
