/*
 * Builds a SystemSelectionTable for a B1RCSO wizard whose first two text fields hold a user and
 * password. It checks which system number getSelectedSystem reports after a left click on the
 * second column header sorts the rows, and after a right click there opens an input dialog whose
 * text filters them. Every window is closed after each test.
 */
package com.sap.support.connectivity.b1.rcsc;

import static org.junit.Assert.assertEquals;

import com.sap.support.connectivity.b1.Gui;
import com.sap.support.connectivity.b1.rcso.B1RCSO;
import com.sap.support.connectivity.b1.wizard.StartAppTest;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

/**
 * Sorting and filtering the systems that the stand-in service lists.
 */
public class SystemSelectionTableTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    private static void clickHeader(JTableHeader header, int column, int button) {
        // Aims 5 pixels inside the column's header cell so the event lands on that column. The
        // down mask matches the button, so the event reads as a left or right click.
        int x = header.getHeaderRect(column).x + 5;
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        EventQueue.invokeLater(() -> header.dispatchEvent(
                new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, mask, x, 5, 1, false, button)));
    }

    @Test
    public void sortsAndFiltersWithTheSelectionOnTheRightSystem() throws Exception {
        B1RCSO wizard = StartAppTest.start("B1RCSO", B1RCSO.class);
        Gui.find(wizard, JTextField.class, 0).setText("S0010000001");
        Gui.find(wizard, JTextField.class, 1).setText("Welcome1");
        SystemSelectionTable table = new SystemSelectionTable(wizard, false, true, false, true);
        assertEquals(3, table.getColumnCount());
        // Before the test selects anything, 0020000102 is expected as the selection.
        assertEquals("0020000102", table.getSelectedSystem());

        clickHeader(table.getTableHeader(), 1, MouseEvent.BUTTON1);
        // The header click is queued on the event thread, so the test polls until the sort puts
        // Development first.
        Gui.waitFor(() -> "Development".equals(table.getValueAt(0, 1)));
        table.setRowSelectionInterval(0, 0);
        // After the sort, row 0 holds another system, so this checks that the selected view row
        // maps to the right model row.
        assertEquals("0020000103", table.getSelectedSystem());

        clickHeader(table.getTableHeader(), 1, MouseEvent.BUTTON3);
        // The right click opens a JOptionPane input dialog, found by the look and feel's title for
        // input dialogs.
        JDialog input = Gui.window(JDialog.class, UIManager.getString("OptionPane.inputDialogTitle"));
        Gui.find(input, JTextField.class, 0).setText("tes");
        Gui.click(input, "OK");
        // The filter text tes leaves a single row, and selecting it reports 0020000102 again.
        Gui.waitFor(() -> table.getRowCount() == 1);
        table.setRowSelectionInterval(0, 0);
        assertEquals("0020000102", table.getSelectedSystem());
    }
}
