/*
 * Shows a dialog that lists X.509 certificates keyed by alias, one table row each, rendered as an
 * HTML summary, and reports which alias the user picked. getSelectedCertName returns at once for
 * zero or one certificate; otherwise it constructs the dialog, whose constructor ends with
 * setVisible(true), and only after that returns does it read the outcome. That outcome passes
 * through two static fields: table, written by the newest CertTablePanel, and buttonSelection,
 * written by the OK/Cancel buttons and a double-click. Each row's text is computed once in
 * CertificateSheet and pushed into a shared cell panel by the renderer each time the row is
 * painted.
 */
package com.sap.support.connectivity.b1.connection;

import com.sap.support.connectivity.b1.UI.B1Button;
import com.sap.support.connectivity.b1.UI.B1ModalDialog;
import com.sap.support.connectivity.b1.UI.B1Panel;
import com.sap.support.connectivity.b1.UI.B1ScrollPane;
import com.sap.support.connectivity.b1.util.Context;
import com.sap.support.connectivity.b1.wizard.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class CertificateDialog extends B1ModalDialog {

    private static final Logger LOGGER = Logger.getLogger("global");

    /**
     * Holds the display strings for one certificate, all computed once in the constructor; alias
     * is what getSelectedCertName finally returns.
     */
    public class CertificateSheet {
        public String issuer;

        public String dn;

        public String validFrom;

        public String validExpires;

        public String displayText;

        private Map<String, String> detailMap;

        private String alias;

        public CertificateSheet(String alias, X509Certificate cert) {
            this.alias = alias;
            issuer = getIssuer(cert);
            dn = getDN(cert);
            validFrom = getValidFrom(cert);
            validExpires = getValidExpire(cert);
            // getDetails returns a new empty map, so detailMap never holds entries.
            detailMap = getDetails();
            // Builds HTML: the alias inside the header tags, then issuer and subject on separate
            // lines, then the Cert3 pattern with validFrom as argument 0 and validExpires as
            // argument 1.
            displayText = Context.HEADERTAGBEGIN + alias + " </b></font><br> "
                    + Context.GUIi18n.getString("Cert1") + ": " + issuer + "<br> "
                    + Context.GUIi18n.getString("Cert2") + ": " + dn + "<br> "
                    + MessageFormat.format(Context.GUIi18n.getString("Cert3"), validFrom, validExpires);
        }

    }

    /**
     * A single unnamed column whose cell value is the whole CertificateSheet for the row;
     * reporting CertificateSheet.class lets CertTable pick the renderer registered for that class.
     */
    public class CertTableModel extends AbstractTableModel {

        List<Object> certSheetList;

        public CertTableModel(List<Object> certSheetList) {
            super();
            this.certSheetList = certSheetList;
        }

        public Class<CertificateSheet> getColumnClass(int columnIndex) {
            return CertificateSheet.class;
        }

        public int getColumnCount() {
            return 1;
        }

        public String getColumnName(int columnIndex) {
            return "";
        }

        public int getRowCount() {
            // A null list yields zero rows rather than an exception.
            return certSheetList == null ? 0 : certSheetList.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return certSheetList == null ? null : certSheetList.get(rowIndex);
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return true;
        }

    }

    /**
     * Bordered panel that displays one certificate's HTML text; the renderer and the editor each
     * own one instance and refill it through updateData.
     */
    public class CertificateCellPanel extends B1Panel {

        CertPanePanel certPanel;

        CertificateSheet certSheet;

        B1Button showButton;

        private class CertPanePanel extends B1Panel {

            CertTextPane text;

            private class CertTextPane extends JTextPane {

                public CertTextPane() {
                    super();
                    setContentType("text/html");
                    setEditable(false);
                    setFocusable(false);
                    setOpaque(false);
                    // Every text pane created also makes the enclosing dialog non-resizable.
                    CertificateDialog.this.setResizable(false);
                }

                public final Dimension getMaximumSize() {
                    return this.getPreferredSize();
                }

                public final Dimension getMinimumSize() {
                    return this.getPreferredSize();
                }

                /**
                 * Keeps the width the HTML layout asks for but fixes the height at 80 pixels;
                 * since the minimum and maximum return the same size, layouts cannot stretch or
                 * shrink the pane.
                 */
                public final Dimension getPreferredSize() {
                    return new Dimension(super.getPreferredSize().width, 80);
                }
            }

            public CertPanePanel() {
                super();
                setLayout(new BorderLayout());
                add(text = new CertTextPane(), BorderLayout.CENTER);
                setBorder(super.getEmptyBorder0505());
                setOpaque(false);
            }

            public final void setText(String strText) {
                text.setText(strText);
            }

        }

        public CertificateCellPanel() {
            super();
            setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
            setAlignmentX(Component.LEFT_ALIGNMENT);
            setBorder(BorderFactory.createCompoundBorder(super.getEmptyBorder5555(), BorderFactory
                    .createLineBorder(Color.LIGHT_GRAY)));
            showButton = new B1Button(Context.GUIi18n.getString("Details"));
            showButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    JOptionPane.showMessageDialog(null, "Reading " + certSheet.issuer);
                }
            });
            add(new B1ScrollPane(certPanel = new CertPanePanel()));
        }

        /**
         * Must run before the panel is shown, because the text and background come only from the
         * sheet and table passed here; the background follows the table's selection colours.
         */
        public void updateData(CertificateSheet cert, boolean isSelected, JTable table) {
            certSheet = cert;
            certPanel.setText(certSheet.displayText);
            this.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        }

    }

    /**
     * One panel is reused for every cell; each call refills it with the row's sheet before JTable
     * paints it, so it holds no row-specific state between calls.
     */
    public class CertCellRenderer implements TableCellRenderer {

        CertificateCellPanel certCellComponent;

        public CertCellRenderer() {
            super();
            certCellComponent = new CertificateCellPanel();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            certCellComponent.updateData((CertificateSheet) value, isSelected, table);
            return certCellComponent;
        }

    }

    public class CertCellEditor extends AbstractCellEditor implements TableCellEditor, ItemListener {

        CertificateCellPanel certCellComponent;

        public CertCellEditor() {
            super();
            certCellComponent = new CertificateCellPanel();
        }

        public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                                           int column) {
            // Always passes true for selection, so the edited cell is drawn with the selection
            // background.
            certCellComponent.updateData((CertificateSheet) value, true, table);
            CertificateDialog.this.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            CertificateDialog.this.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            return certCellComponent;
        }

        public Object getCellEditorValue() {
            return null;
        }

        public final boolean stopCellEditing() {
            return super.stopCellEditing();
        }

        public final void itemStateChanged(ItemEvent e) {
            super.fireEditingStopped();
        }

    }

    private final class CertTable extends JTable {

        public CertTable(TableModel model) {
            super(model);
            setDefaultRenderer(CertificateSheet.class, new CertCellRenderer());
            // 130 pixels per row gives room for the 80-pixel text pane plus the panel's borders.
            setRowHeight(130);
            // Preselects the first row, so pressing OK without clicking returns the first
            // certificate; JTable rejects this index on an empty model, and getSelectedCertName
            // opens the dialog only for two or more entries.
            setRowSelectionInterval(0, 0);
        }

    }

    /**
     * Static and overwritten by each new CertTablePanel; getSelectedCertName reads it after the
     * dialog has closed, so it always refers to the most recently built table.
     */
    private static CertTable table;

    private final class CertTablePanel extends B1Panel {

        public CertTablePanel(Map<String, X509Certificate> map, final CertificateDialog certificateDialog) {
            super();

            List<Object> certSheetList = new ArrayList<Object>();
            // Row order follows the map's entry iteration order.
            for (Map.Entry<String, X509Certificate> entry : map.entrySet()) {
                certSheetList.add(new CertificateSheet(entry.getKey(), entry.getValue()));
            }
            table = new CertTable(new CertTableModel(certSheetList));
            add(new B1ScrollPane(table));
            table.addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent e) {
                    // A double-click on a selected row closes the dialog as OK does.
                    if (e.getClickCount() == 2 && table.getSelectedRow() > -1) {
                        buttonSelection = Context.GUIi18n.getString("OK");
                        certificateDialog.dispose();
                    }
                }

                public void mouseEntered(MouseEvent e) {
                }

                public void mouseExited(MouseEvent e) {
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

            });

        }
    }

    private final class ButtonPanel extends B1Panel {

        public ButtonPanel() {
            super();
            setBorder(getEmptyBorder5555());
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
                    // Stores the pressed button's localized label; getButtonSelection later
                    // compares it with the localized Cancel text.
                    buttonSelection = ((Button) ae.getSource()).getText();
                    CertificateDialog.this.dispose();
                }
            });
        }

    }

    /**
     * The label of the button that closed the newest dialog; each dialog starts it at Cancel, so
     * closing the window reads as Cancel.
     */
    private static String buttonSelection = "";

    /**
     * @return 2 if the dialog was closed with the Cancel button or the window's close control, 1
     *         otherwise
     */
    public static int getButtonSelection() {
        // Cancel maps to 2, which equals JOptionPane.CANCEL_OPTION, the value getSelectedCertName
        // tests against; any other text, including OK, maps to 1.
        return buttonSelection.equals(Context.GUIi18n.getString("Cancel")) ? 2 : 1;
    }

    /**
     * Builds the table and button row, sizes the window, centres it over the wizard dialog and
     * shows it last, so layout is finished before display; callers read the result only after this
     * returns.
     */
    public CertificateDialog(Map<String, X509Certificate> certList) {
        super(Context.GUIi18n.getString("Cert4"));
        buttonSelection = Context.GUIi18n.getString("Cancel");
        setLayout(new BorderLayout());
        add(new CertTablePanel(certList, this), BorderLayout.CENTER);
        add(new ButtonPanel(), BorderLayout.SOUTH);

        pack();
        setLocationRelativeTo(Context.getWizardDialog());
        setVisible(true);
    }

    public CertificateDialog(Principal[] principals) {
        // get certificates that are valid and matching criteria
        this(WindowsKeystoreManager.getAllValidCertsForIssuer(principals));
    }

    /**
     * Fetches the signer name from Certificate.
     *
     * @param cert
     * @return the Signer(issuer) name
     */
    private static String getIssuer(X509Certificate cert) {
        // X500Principal.getName() returns the name in RFC 2253 string form, as does the subject
        // lookup below.
        return cert.getIssuerX500Principal().getName();
    }

    /**
     * Fetches the DN (Distinguished Name) value from Certificate.
     *
     * @param cert
     * @return the DN of the subject
     */
    private static String getDN(X509Certificate cert) {
        return cert.getSubjectX500Principal().getName();
    }

    /**
     * Fetches the from date from Certificate.
     *
     * @param cert
     * @return the Date From
     */
    private static String getValidFrom(X509Certificate cert) {
        // SHORT date and time style in the default locale; a new formatter is created on every
        // call.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        return df.format(cert.getNotBefore());
    }

    /**
     * Fetches the valid To date from Certificate.
     *
     * @param cert
     * @return Valid To date
     */
    private static String getValidExpire(X509Certificate cert) {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        return df.format(cert.getNotAfter());

    }

    /**
     * @return an empty map for certificate details
     */
    private static HashMap<String, String> getDetails() {
        HashMap<String, String> detailMap = new HashMap<String, String>();
        // TODO Extract details

        return detailMap;
    }

    /**
     * Example: null or an empty map returns the empty string; one entry returns its key without
     * any dialog; two or more open the dialog and return its selection, or the empty string on
     * Cancel or when no row is selected. A chosen key also becomes the login panel's user.
     */
    public static String getSelectedCertName(Map<String, X509Certificate> certList) {

        String sCert = "";
        if (certList == null || certList.isEmpty()) {
            return sCert;
        } else if (certList.size() == 1) {
            sCert = certList.entrySet().iterator().next().getKey();
            WizardDialog.getLoginPanel().setSUser(sCert);
            return sCert;
        } else { // for more than 1 certificate.. popup to user
            new CertificateDialog(certList);
            if (getButtonSelection() == JOptionPane.CANCEL_OPTION || table.getSelectedRow() < 0) {
                return sCert;
            }
            // Reads the row from the static table, so it relies on the dialog just built above
            // having replaced it.
            int row = table.getSelectedRow();
            CertificateSheet cs = (CertificateSheet) table.getValueAt(row, 0);
            sCert = cs.alias;
            // The chosen alias becomes the user of the wizard's login panel, as in the
            // single-certificate branch.
            WizardDialog.getLoginPanel().setSUser(sCert);
            return sCert;
        }

    }

    /**
     * Resolves the principals to valid certificates first, then applies the same zero, one or many
     * logic.
     */
    public static String getSelectedCertName(Principal[] principals) {
        return getSelectedCertName(WindowsKeystoreManager.getAllValidCertsForIssuer(principals));
    }

}
