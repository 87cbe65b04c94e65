/*
 * Reads the systems of the logged-on user from the support service, an OData v2 service. The
 * connection authenticates with the client certificate that the key manager offers, else with the
 * user ID and password of the login page.
 */
package com.sap.support.connectivity.b1.odataservices;

import com.sap.support.connectivity.b1.connection.WindowsKeystoreManager;
import com.sap.support.connectivity.b1.util.Context;
import com.sap.support.connectivity.b1.wizard.LoginPanel;
import com.sap.support.connectivity.b1.wizard.WizardDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.olingo.odata2.api.edm.Edm;
import org.apache.olingo.odata2.api.ep.EntityProvider;
import org.apache.olingo.odata2.api.ep.EntityProviderReadProperties;
import org.apache.olingo.odata2.api.ep.entry.ODataEntry;
import org.apache.olingo.odata2.api.exception.ODataException;

/**
 * Reader of the Systems entity set.
 */
public final class SystemReader {

    private SystemReader() {
    }

    /**
     * @return the properties of each system of the logged-on user
     * @throws IOException when the service cannot be reached or answers other than 200
     * @throws NoDataException when the user has no systems
     */
    public static List<Map<String, Object>> readSystems() throws IOException, ODataException, NoDataException {
        String url = Context.B1PROPERTIES.getString("b1.odata.url"); //$NON-NLS-1$
        SSLSocketFactory factory;
        try {
            SSLContext context = SSLContext.getInstance("TLS"); //$NON-NLS-1$
            context.init(new KeyManager[] {new WindowsKeystoreManager()}, null, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        Edm edm;
        try (InputStream metadata = open(url + "$metadata", factory)) { //$NON-NLS-1$
            edm = EntityProvider.readMetadata(metadata, false);
        }
        List<Map<String, Object>> systems = new ArrayList<Map<String, Object>>();
        try (InputStream feed = open(url + "Systems", factory)) { //$NON-NLS-1$
            for (ODataEntry entry : EntityProvider.readFeed("application/json", //$NON-NLS-1$
                    edm.getDefaultEntityContainer().getEntitySet("Systems"), feed, //$NON-NLS-1$
                    EntityProviderReadProperties.init().build()).getEntries()) {
                systems.add(entry.getProperties());
            }
        }
        if (systems.isEmpty()) {
            throw new NoDataException(Context.GUIi18n.getString("System3")); //$NON-NLS-1$
        }
        return systems;
    }

    private static InputStream open(String url, SSLSocketFactory factory) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
        }
        LoginPanel login = WizardDialog.getLoginPanel();
        String credentials = login.getSUser() + ":" + new String(login.getPassword()); //$NON-NLS-1$
        connection.setRequestProperty("Authorization", "Basic " //$NON-NLS-1$ //$NON-NLS-2$
                + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException(MessageFormat.format(Context.GUIi18n.getString("System2"), status)); //$NON-NLS-1$
        }
        return connection.getInputStream();
    }
}
