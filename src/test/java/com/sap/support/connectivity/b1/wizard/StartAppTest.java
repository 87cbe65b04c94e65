/*
 * Starts applications through StartApp.run with -app and finds their wizard windows with Gui; its
 * start and logOn helpers are used by other test classes too. The logon tests fill the B1RCSO
 * wizard's first text and password fields, click Next, and then follow the system selection, the
 * message boxes or the result panel. close disposes every window after each test, so the next
 * start finds only its own. One test checks how setNextPanel links predecessors.
 */
package com.sap.support.connectivity.b1.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.support.connectivity.b1.Gui;
import com.sap.support.connectivity.b1.rciw.B1RCIW;
import com.sap.support.connectivity.b1.rcso.B1RCSO;
import com.sap.support.connectivity.b1.siw.B1SIW;
import com.sap.support.connectivity.b1.testing.B1TEST;
import com.sap.support.connectivity.b1.unattended.B1UGTA;
import com.sap.support.connectivity.b1.uninstall.UnInstall;
import com.sap.support.connectivity.b1.util.Context;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Starts the applications through StartApp and walks the wizard against the stand-in service.
 */
public class StartAppTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    /** Starts the application and waits for its wizard. */
    public static <T extends WizardDialog> T start(String app, Class<T> type) throws Exception {
        StartApp.run(new String[] {"-app", app});
        // Gui.window polls for up to 20 seconds, so the wizard may appear after run has returned.
        return Gui.window(type, null);
    }

    /** Fills in the login page and clicks Next. */
    public static void logOn(WizardDialog wizard, String user, String password) {
        Gui.find(wizard, JTextField.class, 0).setText(user);
        Gui.find(wizard, JPasswordField.class, 0).setText(password);
        // The click is only queued, so callers wait on the next window or message.
        Gui.click(wizard, "Next");
    }

    @Test
    public void startsTheNamedApplication() throws Exception {
        Class<?>[] types = {B1RCSO.class, B1RCIW.class, B1SIW.class, UnInstall.class, B1TEST.class, B1UGTA.class};
        // The two arrays are paired by index. Each wizard is expected to carry the given name, in
        // its given case (b1rcso), as its title.
        String[] apps = {"b1rcso", "B1RCIW", "B1SIW", "UNINSTALL", "B1TEST", "UGTA"};
        for (int i = 0; i < apps.length; i++) {
            StartApp.run(new String[] {"-app", apps[i], "-x"});
            // The application name is the assertion message, so a failure tells which pair broke.
            assertEquals(apps[i], types[i], Gui.window(WizardDialog.class, apps[i]).getClass());
            Gui.closeAll();
        }
    }

    @Test
    public void reportsAMissingApplicationName() throws Exception {
        Context.setBaseParameters("-app", "");
        // An -app with no value is expected to show a message box titled StartApp2, whose text
        // starts with the StartApp2 string.
        StartApp.run(new String[] {"-app"});
        assertTrue(Gui.message("StartApp2").startsWith(Context.GUIi18n.getString("StartApp2")));
    }

    @Test
    public void logsOnChoosesASystemAndShowsTheResult() throws Exception {
        B1RCSO wizard = start("B1RCSO", B1RCSO.class);
        logOn(wizard, "S0010000001", "Welcome1");
        SystemSelectDialog select = Gui.window(SystemSelectDialog.class, null);
        // The password user is expected to see three systems.
        assertEquals(3, Gui.find(select, JTable.class, 0).getRowCount());
        Gui.click(select, "OK");
        MessagePanel result = Gui.find(wizard, MessagePanel.class, 0);
        Gui.waitFor(result::isShowing);
        String text = Gui.find(result, JLabel.class, 1).getText();
        assertTrue(text, text.contains("S0010000001") && text.contains("0020000102"));
        // On the result page, the second button reads Finish.
        assertEquals(Context.GUIi18n.getString("Finish"), Gui.find(wizard, JButton.class, 1).getText());
        // Back returns to the login page, and Cancel must then dispose the wizard.
        Gui.click(wizard, "Back");
        Gui.waitFor(WizardDialog.getLoginPanel()::isShowing);
        Gui.click(wizard, "Cancel");
        Gui.waitFor(() -> !wizard.isDisplayable());
    }

    @Test
    public void staysOnTheLoginPageOnWrongInput() throws Exception {
        B1RCSO wizard = start("B1RCSO", B1RCSO.class);
        // Four bad logons, each on a fresh wizard. Empty fields give the Login3 text in a
        // WizPanel1 box. A wrong password gives a Login5 box mentioning 401. User s0010000003
        // gives the System3 text. Closing the system selection leaves the login page showing.
        logOn(wizard, "", "");
        assertEquals(Context.GUIi18n.getString("Login3"), Gui.message("WizPanel1"));
        Gui.closeAll();
        wizard = start("B1RCSO", B1RCSO.class);
        logOn(wizard, "S0010000001", "wrong");
        assertTrue(Gui.message("Login5").contains("401"));
        Gui.closeAll();
        wizard = start("B1RCSO", B1RCSO.class);
        logOn(wizard, "s0010000003", "Welcome1");
        assertEquals(Context.GUIi18n.getString("System3"), Gui.message("Login5"));
        assertTrue(WizardDialog.getLoginPanel().isShowing());
        Gui.closeAll();
        wizard = start("B1RCSO", B1RCSO.class);
        logOn(wizard, "S0010000001", "Welcome1");
        // closeWindow sends WINDOW_CLOSING, like the close control, rather than pressing Cancel.
        Gui.closeWindow(Gui.window(SystemSelectDialog.class, null));
        assertTrue(WizardDialog.getLoginPanel().isShowing());
    }

    @Test
    public void insertedChainPointsBackAtItsPredecessors() {
        WizardPanel first = new WizardPanel();
        WizardPanel a = new WizardPanel();
        WizardPanel b = new WizardPanel();
        WizardPanel c = new WizardPanel();
        // The chain a, b, c is linked before a is hung after first. The asserts expect each
        // panel's predecessor to be the second argument of the setNextPanel call that linked it,
        // so first comes before a even though a was linked last.
        a.setNextPanel(b, a);
        b.setNextPanel(c, b);
        first.setNextPanel(a, first);
        assertSame(first, a.getPrevPanel());
        assertSame(a, b.getPrevPanel());
        assertSame(b, c.getPrevPanel());
    }
}
