/*
 * Holds what the applications share: the start parameters, the resource bundles of UI texts and
 * settings, and one HTML message that the pages build line by line and a MessagePanel shows.
 */
package com.sap.support.connectivity.b1.util;

import com.sap.support.connectivity.b1.wizard.WizardDialog;
import com.sap.support.connectivity.b1.wizard.WizardPanel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Static context of the running application.
 */
public final class Context {
    /** UI texts. */
    public static final ResourceBundle GUIi18n = ResourceBundle.getBundle("com.sap.support.connectivity.b1.util.GUIi18n"); //$NON-NLS-1$
    /** Settings. */
    public static final ResourceBundle B1PROPERTIES = ResourceBundle.getBundle("com.sap.support.connectivity.b1.util.b1"); //$NON-NLS-1$
    public static final String SEP = File.separator;
    /** Opening of an HTML header line; the caller closes it with " </b></font><br> ". */
    public static final String HEADERTAGBEGIN = "<font size=\"4\"><b> "; //$NON-NLS-1$
    private static final Map<String, String> baseParameters = new HashMap<String, String>();
    private static final StringBuilder htmlMessage = new StringBuilder();
    private static boolean htmlError;

    private Context() {
    }

    /** Stores a start parameter, such as -app and its value. */
    public static void setBaseParameters(String key, String value) {
        baseParameters.put(key, value);
    }

    /** @return the -app value, "" before any -app */
    public static String getAppname() {
        String app = baseParameters.get("-app"); //$NON-NLS-1$
        return app == null ? "" : app; //$NON-NLS-1$
    }

    /** @return true when the application is B1SIW */
    public static boolean isSIW() {
        return getAppname().equalsIgnoreCase("B1SIW"); //$NON-NLS-1$
    }

    /** @return the one wizard dialog, null before any */
    public static WizardDialog getWizardDialog() {
        return WizardPanel.wizardDialog;
    }

    /**
     * Empties the HTML message.
     *
     * @param error whether the message reports an error
     */
    public static void resetHTMLmessage(boolean error) {
        htmlMessage.setLength(0);
        htmlError = error;
    }

    /** Adds one line to the HTML message. */
    public static void addHTMLMessage(String line) {
        htmlMessage.append(line).append("<br>"); //$NON-NLS-1$
    }

    /** @return the HTML message as a whole document */
    public static String getHTMLmessage() {
        return "<html>" + htmlMessage + "</html>"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** @return the flag of the last reset */
    public static boolean isHTMLmessageError() {
        return htmlError;
    }
}
