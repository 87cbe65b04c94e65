/*
 * Sets up a JFileChooser that selects only directories, opens at a given folder, and hides parts
 * of the look-and-feel's chooser UI according to two flags. The constructor stores the flags in
 * static fields, walks the chooser's component tree once to set the visibility of icon buttons and
 * of the file-filter combo box and its label, and only then drops the accept-all filter. The
 * dialog it creates carries a blank window icon.
 */
package com.sap.support.connectivity.b1.UI;

import com.sap.support.connectivity.b1.util.Context;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * <p>Title: DirectoryChooser class</p>
 * <p>Description: Provides a modal dialog for browsing the directory structure of the file system.</p>
 */

public class DirectoryChooser extends JFileChooser
{
  private String fileName = "";
  private String choosertitle = null;
  private String directory = "C:" + Context.SEP;
  /**
   * Static so that the static disableComponents can read it; every new chooser overwrites it for
   * all instances.
   */
  private static boolean upFolderIcon = false;
  private static boolean filter = false;

  /**
   * Creates a dialog for choosing a directory
   */
  public DirectoryChooser()
  {
    this("", "", null, false, false);
  }
  /**
   * Creates a dialog for choosing a directory
   * @param fileName a default file name.
   * @param path a default directory.
   * @param title defines the directory chooser dialog title. It appears as the dialog caption bar label.
   * @param updir defines whether to display the upper directory push button.
   * @param filtr defines whether to display the file filter combo box.
   */
  public DirectoryChooser(String fileName, String path, String title, boolean updir, boolean filtr)
  {
    // Both flags must be assigned before disableComponents runs, because it reads them.
    upFolderIcon = updir;
    filter = filtr;
    // Only a null path falls back to the directory field; the no-argument constructor passes an
    // empty string, not null.
    setCurrentDirectory(new File(path == null?directory:path));
    setDialogTitle(title);
    setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    disableComponents(this);
    // Runs after disableComponents, which recognises the filter combo box by its accept-all entry
    // still being selected.
    setAcceptAllFileFilterUsed(false);
  }
  /**
   * Recurses depth-first through nested containers; a matched JButton, JComboBox or JLabel is
   * handled but not descended into.
   */
  private final static void disableComponents(Container cont)  {
    int len = cont.getComponentCount();
    for (int i = 0; i < len; i++)  {

        Component comp = cont.getComponent(i);

        if (comp instanceof JButton)  {
            JButton b = (JButton)comp;
            Icon icon = b.getIcon();

            // The button whose icon is the up-folder icon takes its visibility from upFolderIcon;
            // other buttons are left unchanged.
            if ((icon != null) && (icon == UIManager.getIcon("FileChooser.upFolderIcon")) )  b.setVisible(upFolderIcon);
        }
        else if (comp instanceof JComboBox)  {
            Object sel = ((JComboBox)comp).getSelectedItem();
            if (sel.toString().contains("AcceptAllFileFilter")) comp.setVisible(filter);
        }
        else if (comp instanceof JLabel)  {
           String text = ((JLabel)comp).getText();
           if (text.equals(UIManager.getString("FileChooser.filterLabelText")) || text.equals(UIManager.getString("FileChooser.filesOfTypeLabelText"))) comp.setVisible(filter);
        }
        else if (comp instanceof Container)  disableComponents((Container)comp);
    }
  }

  protected JDialog createDialog(Component parent) throws HeadlessException {
    JDialog dialog = super.createDialog(parent);
    // A new ARGB image starts with every pixel zero, which is fully transparent, so the window
    // shows no visible icon.
    BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB_PRE);
    dialog.setIconImage(image);
    return dialog;
  }
}
