/*
 * Constructing one builds and shows the wizard, splashing B1TEST.png found beside this class.
 */
package com.sap.support.connectivity.b1.testing;

import com.sap.support.connectivity.b1.wizard.WizardDialog;

/**
 * The B1TEST application.
 */
public class B1TEST extends WizardDialog {
    public B1TEST(String[] args) {
        super(args, "B1TEST.png"); //$NON-NLS-1$
    }
}
