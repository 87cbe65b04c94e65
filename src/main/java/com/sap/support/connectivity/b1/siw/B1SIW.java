/*
 * Shows the wizard with B1SIW.png, resolved relative to this class, as splash.
 */
package com.sap.support.connectivity.b1.siw;

import com.sap.support.connectivity.b1.wizard.WizardDialog;

/**
 * The B1SIW application.
 */
public class B1SIW extends WizardDialog {
    public B1SIW(String[] args) {
        super(args, "B1SIW.png"); //$NON-NLS-1$
    }
}
