/*
 * Starts the shared login-then-message wizard, with B1RCIW.png from this package as splash.
 */
package com.sap.support.connectivity.b1.rciw;

import com.sap.support.connectivity.b1.wizard.WizardDialog;

/**
 * The B1RCIW application.
 */
public class B1RCIW extends WizardDialog {
    public B1RCIW(String[] args) {
        super(args, "B1RCIW.png"); //$NON-NLS-1$
    }
}
