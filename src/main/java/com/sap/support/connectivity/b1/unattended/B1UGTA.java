/*
 * Shows the login and message wizard under a B1UGTA.png splash from this package.
 */
package com.sap.support.connectivity.b1.unattended;

import com.sap.support.connectivity.b1.wizard.WizardDialog;

/**
 * The B1UGTA application.
 */
public class B1UGTA extends WizardDialog {
    public B1UGTA(String[] args) {
        super(args, "B1UGTA.png"); //$NON-NLS-1$
    }
}
