/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.model;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
