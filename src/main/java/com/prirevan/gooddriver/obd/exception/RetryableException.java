package com.prirevan.gooddriver.obd.exception;

import java.io.IOException;

public class RetryableException extends IOException {

    public RetryableException(String message) {
        super(message);
    }
}
