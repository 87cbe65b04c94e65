/*
 * The frame of every application: a splash image on the left, one page at a time in the centre and
 * Back / Next / Cancel at the bottom. The pages are the login page followed by the result page,
 * linked through WizardPanel's next and previous pointers.
 */
package com.sap.support.connectivity.b1.wizard;

import com.sap.support.connectivity.b1.UI.B1Button;
import com.sap.support.connectivity.b1.UI.B1Panel;
import com.sap.support.connectivity.b1.util.Context;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Wizard dialog of the applications.
 */
public class WizardDialog extends JDialog {
    private static LoginPanel loginPanel;
    private final CardLayout cards = new CardLayout();
    private final B1Panel pages = new B1Panel();
    private final B1Button back = new B1Button(Context.GUIi18n.getString("Back")); //$NON-NLS-1$
    private final B1Button next = new B1Button(Context.GUIi18n.getString("Next")); //$NON-NLS-1$
    private WizardPanel current;

    /**
     * Builds and shows the wizard.
     *
     * @param args the start arguments
     * @param splashScreen the splash image, a resource beside the application class
     */
    public WizardDialog(String[] args, String splashScreen) {
        super((Dialog) null, Context.getAppname());
        WizardPanel.setWizardDialog(this);
        loginPanel = new LoginPanel();
        loginPanel.setNextPanel(new MessagePanel(), loginPanel);
        pages.setLayout(cards);
        for (WizardPanel panel = loginPanel; panel != null; panel = panel.getNextPanel()) {
            pages.add(panel, panel.getName());
        }
        add(new JLabel(new ImageIcon(getClass().getResource(splashScreen))), BorderLayout.WEST);
        add(pages, BorderLayout.CENTER);

        B1Button cancel = new B1Button(Context.GUIi18n.getString("Cancel")); //$NON-NLS-1$
        B1Panel buttons = new B1Panel();
        buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(back);
        buttons.add(next);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPanel(current.getPrevPanel());
            }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WizardPanel nextPanel = current.getNextPanel();
                if (nextPanel == null) {
                    dispose();
                } else if (current.validateInfo() && current.doNext()) {
                    showPanel(nextPanel);
                    nextPanel.initDoNext();
                }
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        showPanel(loginPanel);

        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /** @return the login page of the wizard */
    public static LoginPanel getLoginPanel() {
        return loginPanel;
    }

    private void cancel() {
        if (current.doCancel()) {
            dispose();
        }
    }

    private void showPanel(WizardPanel panel) {
        current = panel;
        cards.show(pages, panel.getName());
        back.setEnabled(panel.getPrevPanel() != null);
        next.setText(Context.GUIi18n.getString(panel.getNextPanel() == null ? "Finish" : "Next")); //$NON-NLS-1$ //$NON-NLS-2$
        panel.setButtonInformation();
    }
}
