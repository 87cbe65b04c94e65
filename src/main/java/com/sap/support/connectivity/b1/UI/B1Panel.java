package com.sap.support.connectivity.b1.UI;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Panel of the applications, with the common empty borders.
 */
public class B1Panel extends JPanel {
    /** @return an empty border of 5 pixels on each side */
    public static Border getEmptyBorder5555() {
        return BorderFactory.createEmptyBorder(5, 5, 5, 5);
    }

    /** @return an empty border of 5 pixels left and right */
    public static Border getEmptyBorder0505() {
        return BorderFactory.createEmptyBorder(0, 5, 0, 5);
    }
}
