package com.sap.support.connectivity.b1.util;

/**
 * Validates the input of a wizard page.
 */
public interface InputValidator {
    /** @return "1" when the input is valid, else the error text */
    String validate();
}
