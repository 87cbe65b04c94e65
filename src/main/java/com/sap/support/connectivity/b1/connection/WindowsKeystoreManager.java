/*
 * Key manager of the TLS connections to the support service. It offers the client certificates of
 * the Windows user certificate store, or of the keystore that the javax.net.ssl.keyStore properties
 * name, and lets the user choose one in a CertificateDialog when the server asks for a certificate.
 */
package com.sap.support.connectivity.b1.connection;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;

/**
 * Client key manager on the user's certificate store.
 */
public class WindowsKeystoreManager extends X509ExtendedKeyManager {
    private static final Logger LOGGER = Logger.getLogger("global"); //$NON-NLS-1$
    /** The store of this key manager, read once for all its handshakes; null when it cannot be opened. */
    private final KeyStore store = getKeyStore();

    /** @return the store, null when it cannot be opened */
    private static KeyStore getKeyStore() {
        String file = System.getProperty("javax.net.ssl.keyStore"); //$NON-NLS-1$
        String type = System.getProperty("javax.net.ssl.keyStoreType", //$NON-NLS-1$
                file == null ? "Windows-MY" : KeyStore.getDefaultType()); //$NON-NLS-1$
        try {
            KeyStore store = KeyStore.getInstance(type);
            if (file == null) {
                store.load(null, null);
            } else {
                try (InputStream in = new FileInputStream(file)) {
                    store.load(in, getPassword());
                }
            }
            return store;
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "No certificate store: " + e.getMessage()); //$NON-NLS-1$
            return null;
        }
    }

    private static char[] getPassword() {
        String password = System.getProperty("javax.net.ssl.keyStorePassword"); //$NON-NLS-1$
        return password == null ? null : password.toCharArray();
    }

    /**
     * @param principals the accepted issuers, null or empty for any
     * @return the key entries whose certificate is valid now and issued by one of the principals, by alias
     */
    public static Map<String, X509Certificate> getAllValidCertsForIssuer(Principal[] principals) {
        return getValidCerts(getKeyStore(), principals);
    }

    private static Map<String, X509Certificate> getValidCerts(KeyStore store, Principal[] principals) {
        Map<String, X509Certificate> certs = new LinkedHashMap<String, X509Certificate>();
        if (store == null) {
            return certs;
        }
        try {
            for (String alias : Collections.list(store.aliases())) {
                Certificate cert = store.getCertificate(alias);
                if (!store.isKeyEntry(alias) || !(cert instanceof X509Certificate)) {
                    continue;
                }
                X509Certificate x509 = (X509Certificate) cert;
                try {
                    x509.checkValidity();
                } catch (CertificateException e) {
                    continue;
                }
                if (principals == null || principals.length == 0
                        || Arrays.asList(principals).contains(x509.getIssuerX500Principal())) {
                    certs.put(alias, x509);
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.getMessage(), e);
        }
        return certs;
    }

    /** Lets the user choose among the valid certificates of the issuers whose key is of a given type. */
    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        Map<String, X509Certificate> certs = getValidCerts(store, issuers);
        for (Iterator<X509Certificate> it = certs.values().iterator(); it.hasNext();) {
            if (!Arrays.asList(keyType).contains(it.next().getPublicKey().getAlgorithm())) {
                it.remove();
            }
        }
        String alias = CertificateDialog.getSelectedCertName(certs);
        return alias.isEmpty() ? null : alias;
    }

    @Override
    public String chooseEngineClientAlias(String[] keyType, Principal[] issuers, SSLEngine engine) {
        return chooseClientAlias(keyType, issuers, null);
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        try {
            Certificate[] chain = store.getCertificateChain(alias);
            return chain == null ? null : Arrays.copyOf(chain, chain.length, X509Certificate[].class);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        try {
            return (PrivateKey) store.getKey(alias, getPassword());
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return getValidCerts(store, issuers).keySet().toArray(new String[0]);
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }
}
