// Stand-in for the support service (OData v2), used for tests and tries here.
// Run: java stubs/SupportService.java PORT DATAFILE; TLS from javax.net.ssl.* properties.
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import javax.naming.NamingException;
import javax.naming.ldap.*;
import javax.net.ssl.*;

/** Serves $metadata and the caller's Systems over HTTPS. */
public class SupportService {
    static final String META = "<edmx:Edmx Version=\"1.0\" xmlns:edmx=\"http://schemas.microsoft.com/ado/2007/06/edmx\">"
        + "<edmx:DataServices m:DataServiceVersion=\"2.0\""
        + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">"
        + "<Schema Namespace=\"Support\" xmlns=\"http://schemas.microsoft.com/ado/2008/09/edm\">"
        + "<EntityType Name=\"System\"><Key><PropertyRef Name=\"SystemNumber\"/></Key>"
        + "<Property Name=\"SystemNumber\" Type=\"Edm.String\" Nullable=\"false\"/>"
        + "<Property Name=\"Description\" Type=\"Edm.String\"/>"
        + "<Property Name=\"InstallationNumber\" Type=\"Edm.String\"/></EntityType>"
        + "<EntityContainer Name=\"SupportContainer\" m:IsDefaultEntityContainer=\"true\">"
        + "<EntitySet Name=\"Systems\" EntityType=\"Support.System\"/></EntityContainer>"
        + "</Schema></edmx:DataServices></edmx:Edmx>";

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = getSSLContext().getDefaultSSLParameters();
                p.setWantClientAuth(true);
                params.setSSLParameters(p);
            }
        });
        server.createContext("/", ex -> {
            try {
                handle(ex, read(Path.of(args[1])));
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("Listening on https://localhost:" + port + "/odata/");
    }

    /** Answers one request. */
    static void handle(HttpExchange ex, List<String[]> rows) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/odata/$metadata")) {
            send(ex, 200, "application/xml", META);
        } else if (!path.equals("/odata/Systems")) {
            send(ex, 404, null, "");
        } else {
            String user = caller((HttpsExchange) ex, rows);
            if (user == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"support\"");
                send(ex, 401, null, "");
                return;
            }
            StringJoiner j = new StringJoiner(",", "{\"d\":{\"results\":[", "]}}");
            for (String[] r : rows) {
                if (r[0].equalsIgnoreCase(user) && !r[2].isEmpty()) {
                    j.add("{\"SystemNumber\":" + q(r[2]) + ",\"Description\":" + q(r[3])
                        + ",\"InstallationNumber\":" + q(r[4]) + "}");
                }
            }
            send(ex, 200, "application/json", j.toString());
        }
    }

    /** Client certificate CN, else a valid Basic user, else null. */
    static String caller(HttpsExchange ex, List<String[]> rows) {
        try {
            for (Rdn rdn : new LdapName(ex.getSSLSession().getPeerPrincipal().getName()).getRdns()) {
                if (rdn.getType().equalsIgnoreCase("CN")) {
                    return rdn.getValue().toString();
                }
            }
        } catch (SSLPeerUnverifiedException | NamingException e) {
            // no client certificate: try Basic
        }
        try {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            String up = new String(Base64.getDecoder().decode(h.substring(6).trim()), UTF_8);
            int i = up.indexOf(':');
            for (String[] r : rows) {
                if (h.startsWith("Basic ") && r[0].equalsIgnoreCase(up.substring(0, i))
                        && r[1].equals(up.substring(i + 1))) {
                    return r[0];
                }
            }
        } catch (RuntimeException e) {
            // no Basic user
        }
        return null;
    }

    /** Data lines user;password;system;description;installation. */
    static List<String[]> read(Path data) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add((line + ";;;;").split(";", -1));
            }
        }
        return rows;
    }

    /** JSON string literal. */
    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(UTF_8);
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        }
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }
}
