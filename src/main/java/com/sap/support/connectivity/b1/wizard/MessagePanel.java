/*
 * Shows the shared HTML message of Context under a header line that says whether it reports an
 * error.
 */
package com.sap.support.connectivity.b1.wizard;

import com.sap.support.connectivity.b1.UI.B1Panel;
import com.sap.support.connectivity.b1.util.Context;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Page that shows the HTML message.
 */
public class MessagePanel extends WizardPanel {
    private final JLabel header = new JLabel();
    private final JLabel message = new JLabel();

    public MessagePanel() {
        setName("MessagePanel"); //$NON-NLS-1$
        B1Panel box = new B1Panel();
        setDefaultBorderLayoutAlignment(box);
        box.add(header);
        box.add(message);
        add(box, BorderLayout.NORTH);
        initDoNext();
    }

    /** Shows or hides the header line. */
    public void showHTMLMessageHeader(boolean show) {
        header.setVisible(show);
    }

    /** Refreshes the header and the message from Context. */
    @Override
    public void initDoNext() {
        header.setText(Context.GUIi18n.getString(Context.isHTMLmessageError() ? "Error" : "Information")); //$NON-NLS-1$ //$NON-NLS-2$
        message.setText(Context.getHTMLmessage());
    }
}
