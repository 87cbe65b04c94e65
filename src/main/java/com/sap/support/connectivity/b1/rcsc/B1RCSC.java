/*
 * Shows the wizard with B1RCSC.png as splash; the tray icon's Open item also creates one.
 */
package com.sap.support.connectivity.b1.rcsc;

import com.sap.support.connectivity.b1.wizard.WizardDialog;

/**
 * The B1RCSC application.
 */
public class B1RCSC extends WizardDialog {
    public B1RCSC(String[] args) {
        super(args, "B1RCSC.png"); //$NON-NLS-1$
    }
}
