/*
 * Opens the shared wizard; its splash, UnInstall.png, must lie in this class's package.
 */
package com.sap.support.connectivity.b1.uninstall;

import com.sap.support.connectivity.b1.wizard.WizardDialog;

/**
 * The UnInstall application.
 */
public class UnInstall extends WizardDialog {
    public UnInstall(String[] args) {
        super(args, "UnInstall.png"); //$NON-NLS-1$
    }
}
