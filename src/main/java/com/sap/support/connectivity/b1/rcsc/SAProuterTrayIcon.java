/*
 * Icon of the applications in the system tray, with a popup menu to open the B1RCSC wizard (when
 * the tray runs alone) and to end the program.
 */
package com.sap.support.connectivity.b1.rcsc;

import com.sap.support.connectivity.b1.util.Context;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

/**
 * System tray icon.
 */
public final class SAProuterTrayIcon {

    private SAProuterTrayIcon() {
    }

    /** Adds the icon beside an open wizard: the menu offers Exit only. */
    public static void createTrayIcon() throws AWTException {
        createTrayIcon(null);
    }

    /**
     * Adds the icon to the system tray.
     *
     * @param args the start arguments for the wizard that Open starts, null for no Open
     */
    public static void createTrayIcon(final String[] args) throws AWTException {
        final SystemTray tray = SystemTray.getSystemTray();
        PopupMenu menu = new PopupMenu();
        final TrayIcon icon = new TrayIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB),
                Context.GUIi18n.getString("Tray1"), menu); //$NON-NLS-1$
        if (args != null) {
            MenuItem open = new MenuItem(Context.GUIi18n.getString("Tray2")); //$NON-NLS-1$
            open.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    new B1RCSC(args);
                }
            });
            menu.add(open);
        }
        MenuItem exit = new MenuItem(Context.GUIi18n.getString("Tray3")); //$NON-NLS-1$
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tray.remove(icon);
                System.exit(0);
            }
        });
        menu.add(exit);
        tray.add(icon);
    }
}
