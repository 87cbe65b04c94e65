/*
 * The first page: the user ID and password with which the systems are loaded from the support
 * service. Next opens the system selection and, once a system is chosen, writes the result message.
 */
package com.sap.support.connectivity.b1.wizard;

import com.sap.support.connectivity.b1.UI.B1OptionPane;
import com.sap.support.connectivity.b1.UI.B1Panel;
import com.sap.support.connectivity.b1.odataservices.NoDataException;
import com.sap.support.connectivity.b1.util.Context;
import com.sap.support.connectivity.b1.util.InputValidator;

import java.awt.BorderLayout;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.olingo.odata2.api.exception.ODataException;

/**
 * Login page of the wizard.
 */
public class LoginPanel extends WizardPanel {
    private static final Logger LOGGER = Logger.getLogger("global"); //$NON-NLS-1$
    private final JTextField user = new JTextField(20);
    private final JPasswordField password = new JPasswordField(20);

    public LoginPanel() {
        setName("LoginPanel"); //$NON-NLS-1$
        B1Panel form = new B1Panel();
        setDefaultBorderLayoutAlignment(form);
        form.add(new JLabel(Context.GUIi18n.getString("Login1"))); //$NON-NLS-1$
        form.add(user);
        form.add(new JLabel(Context.GUIi18n.getString("Login2"))); //$NON-NLS-1$
        form.add(password);
        add(form, BorderLayout.NORTH);
        addInputValidator(new InputValidator() {
            public String validate() {
                return getSUser().isEmpty() ? Context.GUIi18n.getString("Login3") : "1"; //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
    }

    public void setSUser(String sUser) {
        user.setText(sUser);
    }

    public String getSUser() {
        return user.getText();
    }

    public char[] getPassword() {
        return password.getPassword();
    }

    /**
     * Loads the user's systems and lets the user choose one.
     *
     * @return true when a system was chosen
     */
    @Override
    protected boolean doNext() {
        String system;
        setCursorWait();
        try {
            system = SystemSelectDialog.getSystemNumber();
        } catch (IOException | ODataException | NoDataException e) {
            setCursorDefault();
            LOGGER.log(Level.WARNING, e.getMessage(), e);
            B1OptionPane.showErrorDialog("Login5", e.getMessage()); //$NON-NLS-1$
            return false;
        }
        setCursorDefault();
        if (system.isEmpty()) {
            return false;
        }
        String message = MessageFormat.format(Context.GUIi18n.getString("Login4"), getSUser(), system); //$NON-NLS-1$
        Context.resetHTMLmessage(false);
        Context.addHTMLMessage(message);
        LOGGER.log(Level.INFO, message);
        return true;
    }
}
