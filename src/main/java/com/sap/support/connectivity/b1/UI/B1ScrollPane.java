package com.sap.support.connectivity.b1.UI;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Scroll pane of the applications.
 */
public class B1ScrollPane extends JScrollPane {
    public B1ScrollPane(Component view) {
        super(view);
    }
}
