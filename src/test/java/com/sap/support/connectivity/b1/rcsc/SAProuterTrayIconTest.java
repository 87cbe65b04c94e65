/*
 * Runs StartApp with -app B1SYSTRAY, waits for one tray icon, and checks that its popup menu holds
 * exactly the Tray2 and Tray3 texts. It then fires the first item and waits for a B1RCSC window.
 */
package com.sap.support.connectivity.b1.rcsc;

import static org.junit.Assert.assertEquals;

import com.sap.support.connectivity.b1.Gui;
import com.sap.support.connectivity.b1.util.Context;
import com.sap.support.connectivity.b1.wizard.StartApp;

import java.awt.EventQueue;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;

import org.junit.Test;

/**
 * The tray icon that B1SYSTRAY runs alone; trayer is the tray host here.
 */
public class SAProuterTrayIconTest {

    @Test
    public void trayAloneOffersOpenAndExit() throws Exception {
        StartApp.run(new String[] {"-app", "B1SYSTRAY"});
        SystemTray tray = SystemTray.getSystemTray();
        Gui.waitFor(() -> tray.getTrayIcons().length == 1);
        TrayIcon icon = tray.getTrayIcons()[0];
        PopupMenu menu = icon.getPopupMenu();
        assertEquals(2, menu.getItemCount());
        assertEquals(Context.GUIi18n.getString("Tray2"), menu.getItem(0).getLabel());
        assertEquals(Context.GUIi18n.getString("Tray3"), menu.getItem(1).getLabel());
        // The first action listener is called directly, with a null event, on the event thread.
        EventQueue.invokeLater(() -> menu.getItem(0).getActionListeners()[0].actionPerformed(null));
        Gui.window(B1RCSC.class, null);
        // closeAll only disposes windows. A leftover icon would keep the count from being 1, so a
        // later run in the same JVM would time out.
        tray.remove(icon);
        Gui.closeAll();
    }
}
