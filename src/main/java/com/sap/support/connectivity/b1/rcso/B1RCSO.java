/*
 * Opens the common wizard with B1RCSO.png, looked up beside this class, as splash.
 */
package com.sap.support.connectivity.b1.rcso;

import com.sap.support.connectivity.b1.wizard.WizardDialog;

/**
 * The B1RCSO application.
 */
public class B1RCSO extends WizardDialog {
    public B1RCSO(String[] args) {
        super(args, "B1RCSO.png"); //$NON-NLS-1$
    }
}
