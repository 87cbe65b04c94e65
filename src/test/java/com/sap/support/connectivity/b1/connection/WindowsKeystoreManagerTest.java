/*
 * Points the javax.net.ssl key store properties at a PKCS12 file before each test, and clears them
 * and closes every window after it. testCA loads the truststore and gives the subject of its ca
 * certificate as the issuer list. The tests check the filtering by issuer, a B1RCSO logon through
 * CertificateDialog, and what CertificateDialog.getSelectedCertName returns for OK, Cancel,
 * closing, double-click, a cleared selection and a single certificate. The choose helper runs that
 * call on the event thread, while the test thread drives the dialog it opens.
 */
package com.sap.support.connectivity.b1.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.support.connectivity.b1.Gui;
import com.sap.support.connectivity.b1.rcso.B1RCSO;
import com.sap.support.connectivity.b1.wizard.MessagePanel;
import com.sap.support.connectivity.b1.wizard.StartAppTest;
import com.sap.support.connectivity.b1.wizard.SystemSelectDialog;
import com.sap.support.connectivity.b1.wizard.WizardDialog;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Client certificates from the keystore that stands in for the Windows certificate store.
 */
public class WindowsKeystoreManagerTest {

    @Before
    public void useClientKeystore() {
        System.setProperty("javax.net.ssl.keyStore", "target/keys/client.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
    }

    @After
    public void close() throws Exception {
        // System properties are JVM-wide, so they are cleared here; otherwise they would carry
        // over into later test classes run in the same JVM.
        System.clearProperty("javax.net.ssl.keyStore");
        System.clearProperty("javax.net.ssl.keyStorePassword");
        Gui.closeAll();
    }

    private static Principal[] testCA() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/keys/truststore.p12")) {
            trust.load(in, "changeit".toCharArray());
        }
        return new Principal[] {((X509Certificate) trust.getCertificate("ca")).getSubjectX500Principal()};
    }

    @Test
    public void offersTheValidCertificatesOfTheIssuers() throws Exception {
        // With the test CA as the issuer, only the two keys s0010000001 and s0010000002 come back.
        // A null issuer list applies no issuer filter, so the key foreign appears as well.
        assertEquals(new HashSet<>(Arrays.asList("s0010000001", "s0010000002")),
                WindowsKeystoreManager.getAllValidCertsForIssuer(testCA()).keySet());
        assertEquals(new HashSet<>(Arrays.asList("s0010000001", "s0010000002", "foreign")),
                WindowsKeystoreManager.getAllValidCertsForIssuer(null).keySet());
    }

    @Test
    public void logsOnWithTheChosenCertificate() throws Exception {
        B1RCSO wizard = StartAppTest.start("B1RCSO", B1RCSO.class);
        // The test expects this failed password logon to open CertificateDialog, listing both
        // certificates of the test CA.
        StartAppTest.logOn(wizard, "S0010000003", "wrong");
        CertificateDialog dialog = Gui.window(CertificateDialog.class, null);
        JTable table = Gui.find(dialog, JTable.class, 0);
        assertEquals(2, table.getRowCount());
        // Row order is not fixed, so the test selects the row whose display text names
        // s0010000002; with two rows, the other one is row 1.
        int row = ((CertificateDialog.CertificateSheet) table.getValueAt(0, 0)).displayText.contains("s0010000002") ? 0 : 1;
        table.setRowSelectionInterval(row, row);
        // click only queues the press, so Gui.window below is what waits for the dialog to act and
        // the system selection to appear.
        Gui.click(dialog, "OK");
        SystemSelectDialog select = Gui.window(SystemSelectDialog.class, null);
        // The certificate user is expected to see one system, against the three that the password
        // logon in StartAppTest lists.
        assertEquals(1, Gui.find(select, JTable.class, 0).getRowCount());
        Gui.click(select, "OK");
        MessagePanel result = Gui.find(wizard, MessagePanel.class, 0);
        Gui.waitFor(result::isShowing);
        assertTrue(Gui.find(result, JLabel.class, 1).getText().contains("s0010000002"));
        // After the logon, the login panel's user equals the name of the chosen certificate.
        assertEquals("s0010000002", WizardDialog.getLoginPanel().getSUser());
    }

    /** What the user does in the certificate dialog. */
    private interface UserAction {
        /**
         * Declared to throw Exception, so that Gui::closeWindow can be passed as an action.
         */
        void on(CertificateDialog dialog) throws Exception;
    }

    /** Asks for a certificate on the event thread, lets the user act and returns the answer. */
    private static String choose(Map<String, X509Certificate> certs, UserAction action) throws Exception {
        // A one-element array lets the event-thread lambda hand back the answer, and null means no
        // answer yet. invokeLater, not invokeAndWait, keeps the test thread free to find and drive
        // the dialog while the call waits for the user. A null result would make waitFor fail
        // after 20 seconds.
        String[] chosen = new String[1];
        EventQueue.invokeLater(() -> chosen[0] = CertificateDialog.getSelectedCertName(certs));
        action.on(Gui.window(CertificateDialog.class, null));
        Gui.waitFor(() -> chosen[0] != null);
        return chosen[0];
    }

    @Test
    public void doubleClickChoosesAfterACancelledDialog() throws Exception {
        StartAppTest.start("B1RCSO", B1RCSO.class);
        Map<String, X509Certificate> certs = WindowsKeystoreManager.getAllValidCertsForIssuer(testCA());
        // Cancel gives an empty name. The second call then shows that a fresh dialog still works
        // after a cancel: a MOUSE_CLICKED with click count 2 at (5,5), inside the first row, is
        // expected to choose that row without OK.
        assertEquals("", choose(certs, dialog -> Gui.click(dialog, "Cancel")));
        assertEquals(certs.keySet().iterator().next(), choose(certs, dialog -> {
            JTable table = Gui.find(dialog, JTable.class, 0);
            EventQueue.invokeLater(() -> table.dispatchEvent(
                    new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
        }));
    }

    @Test
    public void closingTheWindowOrDeselectingTheRowChoosesNoCertificate() throws Exception {
        StartAppTest.start("B1RCSO", B1RCSO.class);
        Map<String, X509Certificate> certs = WindowsKeystoreManager.getAllValidCertsForIssuer(testCA());
        // Pressing OK without touching the table is expected to return the map's first key, so the
        // first row must be preselected.
        assertEquals(certs.keySet().iterator().next(), choose(certs, dialog -> Gui.click(dialog, "OK")));
        assertEquals("", choose(certs, Gui::closeWindow));
        assertEquals("", choose(certs, dialog -> {
            // invokeAndWait finishes clearSelection before click queues its doClick, so OK finds
            // no selected row.
            EventQueue.invokeAndWait(Gui.find(dialog, JTable.class, 0)::clearSelection);
            Gui.click(dialog, "OK");
        }));
    }

    @Test
    public void oneCertificateIsUsedWithoutAskingAndNamesTheUser() throws Exception {
        StartAppTest.start("B1RCSO", B1RCSO.class);
        Map<String, X509Certificate> certs = WindowsKeystoreManager.getAllValidCertsForIssuer(testCA());
        // With one certificate left, the test expects the name to come back at once, with no
        // dialog, so the call can run on the test thread; it also sets the login panel's user.
        certs.remove("s0010000001");
        assertEquals("s0010000002", CertificateDialog.getSelectedCertName(certs));
        assertEquals("s0010000002", WizardDialog.getLoginPanel().getSUser());
    }
}
