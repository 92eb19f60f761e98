// Stand-in for the station's content hosts (site pages and /rest APIs, the stations directory, the weather API, the
// e-mail API, images, streams), which can't be reached here. Single-file Java: java stubs/server/ContentServer.java
//   [content-root] [bind] [port] [keystore.p12] [password] [received-dir]
// GET https://<host>/<path> -> <content-root>/<host>/<path>; a folder (or a path ending in /) -> its index.json.
// Query strings are ignored. POST bodies are kept as <received-dir>/<host>/<path>/<n>.json (n = 1, 2, ...) and answered
// with the folder's post.json when the content has one, else with an empty JSON object.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.KeyStore;
import javax.net.ssl.*;

public class ContentServer {
    public static void main(String[] a) throws Exception {
        Path root = Path.of(a.length > 0 ? a[0] : "local/content").toAbsolutePath().normalize();
        String bind = a.length > 1 ? a[1] : "127.0.0.3";
        int port = a.length > 2 ? Integer.parseInt(a[2]) : 443;
        String p12 = a.length > 3 ? a[3] : "local/tls/content.p12";
        char[] pw = (a.length > 4 ? a[4] : "changeit").toCharArray();
        Path received = Path.of(a.length > 5 ? a[5] : "local/run/received").toAbsolutePath().normalize();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(p12))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(bind, port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> {
            try (ex) {
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
                String path = ex.getRequestURI().getPath();
                Path f = root.resolve(host + path).normalize();
                boolean post = "POST".equals(ex.getRequestMethod());
                if (post) {
                    Path dir = received.resolve(host + path).normalize();
                    synchronized (ContentServer.class) {
                        Files.createDirectories(dir);
                        int n = 1;
                        while (Files.exists(dir.resolve(n + ".json"))) n++;
                        Files.write(dir.resolve(n + ".json"), ex.getRequestBody().readAllBytes());
                    }
                    f = (Files.isDirectory(f) ? f : f.getParent()).resolve("post.json");
                } else if (Files.isDirectory(f)) {
                    f = f.resolve("index.json");
                }
                boolean found = f.startsWith(root) && Files.isRegularFile(f);
                boolean ok = found || post;
                byte[] body = found ? Files.readAllBytes(f) : (post ? "{}" : "{\"error\":\"not found\"}").getBytes();
                String name = f.getFileName().toString();
                ex.getResponseHeaders().set("Content-Type", name.endsWith(".html") ? "text/html; charset=utf-8"
                        : name.endsWith(".xml") ? "application/xml" : name.endsWith(".png") ? "image/png"
                        : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".wav") ? "audio/wav"
                        : "application/json; charset=utf-8");
                System.out.println(ex.getRequestMethod() + " https://" + host + ex.getRequestURI() + " -> " + (ok ? 200 : 404));
                ex.sendResponseHeaders(ok ? 200 : 404, body.length);
                ex.getResponseBody().write(body);
            }
        });
        server.start();
        System.out.println("content server ready on https://" + bind + ":" + port + " serving " + root);
    }
}
