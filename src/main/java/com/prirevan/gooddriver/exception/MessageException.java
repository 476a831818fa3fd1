/*
 * Checked exception that carries only a text message and is the base for CheckException and
 * ConfigException.
 */
package com.prirevan.gooddriver.exception;

public class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }
}
