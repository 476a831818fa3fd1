package com.prirevan.gooddriver.obd.exception;

import java.io.IOException;

public class CanceledException extends IOException {

    public CanceledException(String message) {
        super(message);
    }
}
