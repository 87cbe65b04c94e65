package com.sap.support.connectivity.b1.UI;

import javax.swing.JButton;

/**
 * Button of the applications.
 */
public class B1Button extends JButton {
    public B1Button(String text) {
        super(text);
    }
}
