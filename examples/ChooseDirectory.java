/*
 * Example of the DirectoryChooser control: opens it and prints the chosen directory.
 * Arguments: the start folder, then updir and filtr (true or false).
 */
import com.sap.support.connectivity.b1.UI.DirectoryChooser;

import javax.swing.JFileChooser;

public class ChooseDirectory {
    public static void main(String[] args) {
        DirectoryChooser chooser = new DirectoryChooser("", args[0], "Choose a directory", //$NON-NLS-1$ //$NON-NLS-2$
                Boolean.parseBoolean(args[1]), Boolean.parseBoolean(args[2]));
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            System.out.println(chooser.getSelectedFile().getPath());
        }
    }
}
