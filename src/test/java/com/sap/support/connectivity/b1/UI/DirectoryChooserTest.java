/*
 * Builds a DirectoryChooser with its last two constructor flags false and then true. It checks
 * that the up-folder button is visible only when the flag is true, that every other button stays
 * visible, and that exactly one combo box is hidden when the flag is false and none when it is
 * true.
 */
package com.sap.support.connectivity.b1.UI;

import static org.junit.Assert.assertEquals;

import com.sap.support.connectivity.b1.Gui;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The flags of the directory chooser.
 */
public class DirectoryChooserTest {

    @Test
    public void flagsRuleTheUpFolderButtonAndTheFilterBox() {
        for (boolean flag : new boolean[] {false, true}) {
            DirectoryChooser chooser = new DirectoryChooser("", ".", "Choose", flag, flag);
            int hiddenButtons = 0;
            for (JButton b : Gui.all(chooser, JButton.class)) {
                // The icon is compared by reference, so this matches only a button that holds the
                // very Icon instance UIManager returns; isVisible reads each component's own flag,
                // so the chooser never has to be shown.
                if (b.getIcon() == UIManager.getIcon("FileChooser.upFolderIcon")) {
                    assertEquals(flag, b.isVisible());
                } else if (!b.isVisible()) {
                    hiddenButtons++;
                }
            }
            assertEquals(0, hiddenButtons);
            int hiddenBoxes = 0;
            for (JComboBox<?> box : Gui.all(chooser, JComboBox.class)) {
                hiddenBoxes += box.isVisible() ? 0 : 1;
            }
            assertEquals(flag ? 0 : 1, hiddenBoxes);
        }
    }
}
