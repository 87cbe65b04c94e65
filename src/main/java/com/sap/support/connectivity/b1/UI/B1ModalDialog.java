package com.sap.support.connectivity.b1.UI;

import com.sap.support.connectivity.b1.util.Context;

import javax.swing.JDialog;

/**
 * Modal dialog over the wizard, disposed on close.
 */
public class B1ModalDialog extends JDialog {
    public B1ModalDialog(String title) {
        super(Context.getWizardDialog(), title, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
