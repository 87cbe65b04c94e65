/*
 * Modal message dialogs over the wizard; the message id stands in the title, and the support
 * variants ask the user to quote it.
 */
package com.sap.support.connectivity.b1.UI;

import com.sap.support.connectivity.b1.util.Context;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Message dialogs of the applications.
 */
public final class B1OptionPane {

    private B1OptionPane() {
    }

    /** Error dialog that asks the user to contact support. */
    public static void showErrorSupportDialog(String id, String message) {
        showErrorDialog(id, message + "\n" + MessageFormat.format(Context.GUIi18n.getString("Support"), id)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** Error dialog that asks the user to contact support, its text from GUIi18n by id. */
    public static void showErrorSupportDialog(String id) {
        showErrorSupportDialog(id, Context.GUIi18n.getString(id));
    }

    public static void showErrorDialog(String id, String message) {
        JOptionPane.showMessageDialog(Context.getWizardDialog(), message, id, JOptionPane.ERROR_MESSAGE);
    }

    public static void showInformationDialog(String id, String message) {
        JOptionPane.showMessageDialog(Context.getWizardDialog(), message, id, JOptionPane.INFORMATION_MESSAGE);
    }
}
