package com.sap.support.connectivity.b1.odataservices;

/**
 * The support service has no data for the request.
 */
public class NoDataException extends Exception {
    public NoDataException(String message) {
        super(message);
    }
}
