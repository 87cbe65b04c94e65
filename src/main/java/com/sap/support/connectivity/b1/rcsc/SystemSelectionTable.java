/*
 * Table of the logged-on user's systems, loaded from the support service. A left click on a column
 * header sorts by that column, a right click asks for a text that filters it.
 */
package com.sap.support.connectivity.b1.rcsc;

import com.sap.support.connectivity.b1.odataservices.NoDataException;
import com.sap.support.connectivity.b1.odataservices.SystemReader;
import com.sap.support.connectivity.b1.util.Context;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.olingo.odata2.api.exception.ODataException;

/**
 * System selection table.
 */
public class SystemSelectionTable extends JTable {

    /**
     * Loads the systems and builds the table with the first row selected.
     *
     * @param owner the window over which the filter question is asked
     * @param multipleSelection whether several rows can be selected
     * @param sortable whether a click on a column header sorts
     * @param editable whether the cells can be edited
     * @param siw whether the installation number is shown
     */
    public SystemSelectionTable(final Window owner, boolean multipleSelection, boolean sortable,
            final boolean editable, boolean siw) throws IOException, ODataException, NoDataException {
        String[] columns = siw ? new String[] {"SystemNumber", "Description", "InstallationNumber"} //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                : new String[] {"SystemNumber", "Description"}; //$NON-NLS-1$ //$NON-NLS-2$
        DefaultTableModel model = new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return editable;
            }
        };
        for (Map<String, Object> system : SystemReader.readSystems()) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = system.get(columns[i]);
            }
            model.addRow(row);
        }
        setModel(model);
        final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);
        for (int i = 0; i < columns.length; i++) {
            sorter.setSortable(i, sortable);
        }
        setRowSorter(sorter);
        setSelectionMode(multipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                : ListSelectionModel.SINGLE_SELECTION);
        setRowSelectionInterval(0, 0);
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                int column = convertColumnIndexToModel(getTableHeader().columnAtPoint(e.getPoint()));
                String text = JOptionPane.showInputDialog(owner, MessageFormat.format(
                        Context.GUIi18n.getString("System1"), getModel().getColumnName(column))); //$NON-NLS-1$
                if (text != null) {
                    sorter.setRowFilter(text.isEmpty() ? null
                            : RowFilter.<TableModel, Integer>regexFilter("(?i)" + Pattern.quote(text), column)); //$NON-NLS-1$
                }
            }
        });
    }

    /** @return the SystemNumber of the selected row, "" when none is selected */
    public String getSelectedSystem() {
        int row = getSelectedRow();
        return row < 0 ? "" : String.valueOf(getModel().getValueAt(convertRowIndexToModel(row), 0)); //$NON-NLS-1$
    }
}
