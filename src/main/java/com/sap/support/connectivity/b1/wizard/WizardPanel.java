/*
 * Base class for the pages of a wizard. It supplies the shared layout and border, a doubly linked
 * chain of panels through next and previous pointers, and optional input validation that shows an
 * information dialog on failure. It also provides hooks that subclasses override for the next and
 * cancel actions and for button setup. All panels share one static WizardDialog reference, set
 * through setWizardDialog.
 */
package com.sap.support.connectivity.b1.wizard;

import com.sap.support.connectivity.b1.UI.B1OptionPane;
import com.sap.support.connectivity.b1.UI.B1Panel;
import com.sap.support.connectivity.b1.util.InputValidator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

/**
 * WizardPanel extends the Panel class.
 * 
 */
public class WizardPanel extends B1Panel {
    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger("global");
    private InputValidator inputValidator;
    private WizardPanel nextpanel;
    private WizardPanel prevpanel;
    public String panelname;
    private String helpfile;
    protected final boolean proxyButton = false;
    /** Referenced wizard dialog. */
    public static WizardDialog wizardDialog;
    
    /**
     * Do next.
     * 
     * @return true allow move to the next panel,
     *         false do nothing
     */
    protected boolean doNext() {
        // By default the move is refused; subclasses override this to return true when the wizard
        // may advance.
        return false;
    }
    
    protected boolean doCancel() {
        return true;
    }
    
    /**
     * Select the dialog specific Inputvalidator.
     * 
     * @param inputValidator
     */
    public void addInputValidator(InputValidator inputValidator) {
        this.inputValidator = inputValidator;
    }
    
    /**  Set the cursor to the default. */
    public final void setCursorDefault() {
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        // The panel must sit in a window whose top-level ancestor is a RootPaneContainer such as a
        // JFrame or JDialog. The glass pane is visible only for a non-default cursor, so here it
        // is hidden and any wait cursor disappears.
        Component glassPane = ((RootPaneContainer) getTopLevelAncestor()).getGlassPane();
        glassPane.setCursor(cursor);
        glassPane.setVisible(cursor.getType() != Cursor.DEFAULT_CURSOR);
    }
    
    /**  Set the cursor to the wait cursor . */
    public final void setCursorWait() {
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        Component glassPane = ((RootPaneContainer) getTopLevelAncestor()).getGlassPane();
        // The glass pane becomes visible with the wait cursor and spans the window, so the cursor
        // shows over every child component.
        glassPane.setCursor(cursor);
        glassPane.setVisible(cursor.getType() != Cursor.DEFAULT_CURSOR);
    }
    
    /**
     * Create the WizardPanel framework. Sets the default layout, empty border and
     * the grey line on the left side.
     */
    public WizardPanel() {
        setLayout(new BorderLayout(0, 200));
        // The outer empty border is 30 pixels at the top, 10 at the left, 10 at the bottom and 5
        // at the right; inside it, a one-pixel light grey line runs down the left edge.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(30, 10, 10, 5),
                BorderFactory.createMatteBorder(0, 1, 0, 0, Color.LIGHT_GRAY)));
    }
    
    /**
     * Validates the Information Panel data.
     * 
     * @return true if the data is ok, false otherwise
     */
    public final boolean validateInfo() {
        if (inputValidator == null) {
            return true;
        }
        String message = inputValidator.validate();
        // The validator signals success with the string "1". Any other string is taken as the
        // error text and shown to the user, and the method then returns false.
        if (message.equals("1")) {
            return true;
        } else {
            return openErrorMessage(message);
        }
    }
    
    private final boolean openErrorMessage(String message) {
        LOGGER.log(Level.FINE, message);
        B1OptionPane.showInformationDialog("WizPanel1", message);
        return false;
    }
    
    /**
     * Set the panel identifier name.
     * 
     * @param name the panel name
     */
    @Override
    public final void setName(String name) {
        // The name is kept in panelname rather than in Component's own name, and getName reads it
        // back.
        panelname = name;
    }
    
    /**
     * Get the panel identifier name.
     * 
     * @return the panel name
     */
    @Override
    public final String getName() {
        return panelname;
    }
    
    /**
     * Set the next panel pointer. Set the previous panel pointer in the next panel
     * pointer. Set the previous panel pointer for the new panel of the cloned
     * panel list.
     * 
     * @param next Point to the next panel
     * @param pPanel Point to the previous panel.
     */
    public final void setNextPanel(WizardPanel next, WizardPanel pPanel) {
        nextpanel = next;
        
        if (nextpanel != null) {
            // The next panel's predecessor becomes pPanel, which need not be this panel.
            nextpanel.setPrevPanel(pPanel);
            
            // This panel's own previous pointer is left unchanged. The walk moves forwards with the
            // chain: for next N followed by A, B and C, A gets N, B gets A and C gets B.
            WizardPanel previous = nextpanel;
            for (WizardPanel panel = nextpanel.getNextPanel(); panel != null; panel = panel.getNextPanel()) {
                panel.setPrevPanel(previous);
                previous = panel;
            }
        } else {
            // A null next only clears the forward pointer; no previous pointers change.
            return;
        }
    }
    
    /**
     * Get the next panel pointer.
     * 
     * @return next panel pointer
     */
    public final WizardPanel getNextPanel() {
        return nextpanel;
    }
    
    /**
     * Set the previous panel pointer.
     * 
     * @param prevpanel
     */
    public final void setPrevPanel(WizardPanel prevpanel) {
        this.prevpanel = prevpanel;
    }
    
    /**
     * Get the previous panel pointer.
     * 
     * @return previous panel pointer
     */
    public final WizardPanel getPrevPanel() {
        return prevpanel;
    }
    
    /**
     * The button information is set by the subclass method.
     */
    public void setButtonInformation() {
    }
    
    public void initDoNext() {
    }
    
    public static final void setWizardDialog(WizardDialog wizardDialog) {
        WizardPanel.wizardDialog = wizardDialog;
    }
    
    protected static void setDefaultBorderLayoutAlignment(JComponent comp) {
        // Children of the container are stacked vertically, and the container aligns to the left
        // in its parent's box layout.
        comp.setBorder(getEmptyBorder5555());
        comp.setLayout(new BoxLayout(comp, BoxLayout.PAGE_AXIS));
        comp.setAlignmentX(Component.LEFT_ALIGNMENT);
    }
    
}
