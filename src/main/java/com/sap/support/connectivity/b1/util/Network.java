/*
 * Logs the network interfaces of this machine, as support needs them to read a user's log.
 */
package com.sap.support.connectivity.b1.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Network information.
 */
public final class Network {
    private static final Logger LOGGER = Logger.getLogger("global"); //$NON-NLS-1$

    private Network() {
    }

    /** Logs each interface's name, display name and addresses. */
    public static void displayInterfaceInformation() throws SocketException {
        for (NetworkInterface netint : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            LOGGER.log(Level.INFO, "Interface {0} ({1}): {2}", new Object[] {netint.getName(), //$NON-NLS-1$
                    netint.getDisplayName(), Collections.list(netint.getInetAddresses())});
        }
    }
}
