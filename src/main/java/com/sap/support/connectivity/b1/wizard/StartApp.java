/*
 * Picks one of several applications from the command line and starts it on the Swing event thread.
 * run queues a task that scans the leading dash options with readAppParameter, which stores the
 * -app value in Context. It then compares Context.getAppname() case-insensitively against each
 * known name and constructs the matching application with the full argument array. Any exception
 * from parsing or construction is logged and reported in a support dialog, and network interface
 * information is displayed in every case.
 */
package com.sap.support.connectivity.b1.wizard;

import com.sap.support.connectivity.b1.UI.B1OptionPane;
import com.sap.support.connectivity.b1.rciw.B1RCIW;
import com.sap.support.connectivity.b1.rcsc.B1RCSC;
import com.sap.support.connectivity.b1.rcsc.SAProuterTrayIcon;
import com.sap.support.connectivity.b1.rcso.B1RCSO;
import com.sap.support.connectivity.b1.siw.B1SIW;
import com.sap.support.connectivity.b1.testing.B1TEST;
import com.sap.support.connectivity.b1.unattended.B1UGTA;
import com.sap.support.connectivity.b1.uninstall.UnInstall;
import com.sap.support.connectivity.b1.util.Context;
import com.sap.support.connectivity.b1.util.Network;

import java.awt.EventQueue;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Start class for the different applications. The application is selected
 * with the -app parameter.
 */
public class StartApp extends WizardDialog {

	private static final Logger LOGGER = Logger.getLogger("global");

	public StartApp(String[] args, String SplashScreen) {
		super(args, SplashScreen);
	}
 
	public static void main(String args[]) {
		run(args);
	}
	
	public static void run(final String args[]) {
		// Everything below runs later on the event dispatch thread, so run returns before any
		// application exists.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					readAppParameter(args);
					// These are separate ifs rather than an else chain, so at most one application
					// starts, and an unknown name starts nothing and raises no error.
					if (Context.getAppname().equalsIgnoreCase("B1RCSO")) { //$NON-NLS-1$
						new B1RCSO(args);
						
						LOGGER.log(Level.INFO, "B1RCSO Application started");
					}
					if (Context.getAppname().equalsIgnoreCase("B1RCIW")) { //$NON-NLS-1$
						new B1RCIW(args);
						LOGGER.log(Level.INFO, "B1RCIW Application started");
					}
					if (Context.getAppname().equalsIgnoreCase("B1SIW")) { //$NON-NLS-1$
						new B1SIW(args);
						LOGGER.log(Level.INFO, "B1SIW Application started");
					}
					if (Context.getAppname().equalsIgnoreCase("UNINSTALL")) { //$NON-NLS-1$
						new UnInstall(args);
						LOGGER.log(Level.INFO, "UNINSTALL Application started");
					}
					// For B1RCSC the tray icon is created before the application, whereas
					// B1SYSTRAY only creates the tray icon, passing the arguments, and logs
					// nothing.
					if (Context.getAppname().equalsIgnoreCase("B1RCSC")) { //$NON-NLS-1$
						SAProuterTrayIcon.createTrayIcon();
						new B1RCSC(args);
						LOGGER.log(Level.INFO, "B1RCSC Application started");
					}
					if (Context.getAppname().equalsIgnoreCase("B1TEST")) { //$NON-NLS-1$
						new B1TEST(args);
						LOGGER.log(Level.INFO, "B1TEST Application started");
					}
					if (Context.getAppname().equalsIgnoreCase("UGTA")) { //$NON-NLS-1$
						new B1UGTA(args);
						LOGGER.log(Level.INFO, "UGTA Application started");
					}
					if (Context.getAppname().equalsIgnoreCase("B1SYSTRAY")) { //$NON-NLS-1$
                        SAProuterTrayIcon.createTrayIcon(args);
                    }
				} catch (Exception e) {
					LOGGER.log(Level.FINEST, e.getMessage(), e);
					B1OptionPane.showErrorSupportDialog("StartApp1", e.getMessage());
				}
				// This runs whether or not an application started, because the catch above does
				// not return.
				try {
					Network.displayInterfaceInformation();

				} catch (SocketException e) {
					LOGGER.log(Level.SEVERE, e.getMessage(), e);
					B1OptionPane.showErrorDialog("MessageIDString", e.getMessage());
				}
			}
		});
	}

	/** Read application parameter information. */
	protected static void readAppParameter(String args[]) throws IllegalArgumentException, UnsupportedEncodingException {
        int i = 0;
        // Scanning stops at the first argument that does not start with a dash. -app consumes the
        // next argument as its value, while any other dash option consumes only itself, so -app
        // B1SIW -x stores B1SIW and skips -x.
        while (i < args.length && args[i].startsWith("-")) { //$NON-NLS-1$
            try {
            String arg = args[i++]; // parm
            if (arg.equals("-app")) { //$NON-NLS-1$
                Context.setBaseParameters(arg, args[i++]); //$NON-NLS-1$
            }
            } catch (ArrayIndexOutOfBoundsException e) {
                // This is reached when -app is the last argument; i is already past the end, so
                // the loop stops after the dialog.
                B1OptionPane.showErrorSupportDialog("StartApp2");
            }
        }
    }



}
