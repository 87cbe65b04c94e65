/*
 * Lets the user pick a system from a table. The constructor builds a SystemSelectionTable inside a
 * scroll pane, with a hint panel above and OK and Cancel buttons below, and then shows itself.
 * Each button writes its own label into the static buttonSelection field and disposes the dialog.
 * getSystemNumber reads that field after construction to choose between an empty string and the
 * table's selected system.
 */
package com.sap.support.connectivity.b1.wizard;

import com.sap.support.connectivity.b1.UI.B1Button;
import com.sap.support.connectivity.b1.UI.B1ModalDialog;
import com.sap.support.connectivity.b1.UI.B1Panel;
import com.sap.support.connectivity.b1.UI.B1ScrollPane;
import com.sap.support.connectivity.b1.odataservices.NoDataException;
import com.sap.support.connectivity.b1.rcsc.SystemSelectionTable;
import com.sap.support.connectivity.b1.util.Context;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Logger;

import org.apache.olingo.odata2.api.exception.ODataException;

public class SystemSelectDialog extends B1ModalDialog {
    static final Logger LOGGER = Logger.getLogger("global");
    private SystemSelectionTable systemTable;
    /**
     * This field is static, so it holds the label of the last button pressed in any instance; each
     * constructor resets it to the localized Cancel text.
     */
    private static String buttonSelection;
    private B1ScrollPane sp;

    public SystemSelectDialog() throws IOException, ODataException, NoDataException {

        super("System Selection");

        buttonSelection = Context.GUIi18n.getString("Cancel");
        setLayout(new BorderLayout());

        Context.resetHTMLmessage(false);
        
        // The sort and filter hints go into Context's shared HTML message after the reset above,
        // before the MessagePanel below is built.
        Context.addHTMLMessage("<B>left mouse click</B> on column header to <B>sort</B>");
        Context.addHTMLMessage("<B>right mouse click</B> on column header to <B>filter</B>");

		add(sp = new B1ScrollPane(systemTable = new SystemSelectionTable(this, false, true, false, Context.isSIW())), BorderLayout.CENTER);

		MessagePanel mp = new MessagePanel();
		mp.showHTMLMessageHeader(false);
		add(mp, BorderLayout.NORTH);
		
		if (systemTable != null) {
			// The minimum width is the table's preferred width plus 30 pixels, for example 630 for
			// a 600-pixel table. The height is the b1.ui.size.popup.height property parsed as an
			// integer.
			this.setMinimumSize(new Dimension(systemTable.getPreferredSize().width + 30, Integer.parseInt(Context.B1PROPERTIES.getString("b1.ui.size.popup.height")))); //$NON-NLS-1$
		}
        sp.setBorder(B1Panel.getEmptyBorder5555());
		sp.setOpaque(false);

        add(new ButtonPanel(), BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(Context.getWizardDialog());
        setVisible(true);
    }

    /**
     * Returns 1 if OK was pressed, 2 otherwise.
     */
    public static int getButtonSelection() {
        // This compares against the localized OK text that the button stored as its label. A
        // dialog closed without pressing a button keeps the initial Cancel value and therefore
        // yields 2.
        return (buttonSelection.equals(Context.GUIi18n.getString("OK"))) ? 1
                : 2;
    }

    private final class ButtonPanel extends B1Panel {
        public ButtonPanel() {
            super();
            setBorder(B1Panel.getEmptyBorder5555());
            setOpaque(false);
            setLayout(new FlowLayout(FlowLayout.RIGHT));

            add(new Button(Context.GUIi18n.getString("OK")));
			add(new Button(Context.GUIi18n.getString("Cancel")));
        }
    }

    private final class Button extends B1Button {
        public Button(String text) {
            super(text);
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    buttonSelection = ((Button) ae.getSource()).getText();
                    SystemSelectDialog.this.dispose();
                }
            });
        }
    }
    
    /**
     * Shows the dialog and returns the selected system, or an empty string if
     * the dialog was cancelled.
     */
    public static String getSystemNumber() throws NoDataException, IOException, ODataException {
        SystemSelectDialog pop = new SystemSelectDialog();
        // The selection is read only after the constructor, which ends with setVisible, has
        // returned.
        return (SystemSelectDialog.getButtonSelection() == 2) ? "" : pop.systemTable.getSelectedSystem();
    }
}
