// Stand-in for the station's content hosts (site pages and /rest APIs, the stations directory, the weather API, the
// e-mail API, images, streams), which can't be reached here. Single-file Java: java stubs/server/ContentServer.java
//   [content-root] [bind] [port] [keystore.p12] [password] [received-dir]
// GET https://<host>/<path> -> <content-root>/<host>/<path>; a folder (or a path ending in /) -> its index.json.
// With a query string: the file named after the path and the query as sent (<path>?<query>; for a folder, the file
// ?<query> in it) where there is one, else the file without the query. POST bodies are kept as <received-dir>/<host>/<path>/<n>.json (n = 1, 2, ...) and answered
// with the folder's post.json when the content has one, else with an empty JSON object. A file's response headers
// (such as the region headers the consent page sends) come from <file>.headers, one "name: value" a line, sent as
// written (a plain socket server: com.sun.net.httpserver would capitalise the names).
import java.io.*;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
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

        SSLServerSocket server = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName(bind));
        System.out.println("content server ready on https://" + bind + ":" + port + " serving " + root);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket, root, received)).start();
        }
    }

    static void serve(Socket socket, Path root, Path received) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            String host = "";
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                String name = line.substring(0, Math.max(line.indexOf(':'), 0)).trim().toLowerCase();
                String value = line.substring(line.indexOf(':') + 1).trim();
                if (name.equals("host")) host = value.replaceFirst(":\\d+$", "").toLowerCase();
                if (name.equals("content-length")) length = Integer.parseInt(value);
            }
            byte[] requestBody = in.readNBytes(length);
            String method = request[0];
            String path = request[1].replaceFirst("\\?.*$", "");
            Path f = root.resolve(host + path).normalize();
            boolean post = "POST".equals(method);
            if (post) {
                Path dir = received.resolve(host + path).normalize();
                if (!dir.startsWith(received)) throw new IOException("outside the received folder: " + path);
                synchronized (ContentServer.class) {
                    Files.createDirectories(dir);
                    int n = 1;
                    while (Files.exists(dir.resolve(n + ".json"))) n++;
                    Files.write(dir.resolve(n + ".json"), requestBody);
                }
                f = (Files.isDirectory(f) ? f : f.getParent()).resolve("post.json");
            } else if (Files.isRegularFile(root.resolve(host + request[1]).normalize())) {
                f = root.resolve(host + request[1]).normalize();
            } else if (Files.isDirectory(f)) {
                f = f.resolve("index.json");
            }
            boolean found = f.startsWith(root) && Files.isRegularFile(f);
            boolean ok = found || post;
            byte[] body = found ? Files.readAllBytes(f) : (post ? "{}" : "{\"error\":\"not found\"}").getBytes();
            String name = f.getFileName().toString();
            List<String> headers = new ArrayList<>();
            headers.add("content-type: " + (name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".xml") ? "application/xml" : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".wav") ? "audio/wav"
                    : "application/json; charset=utf-8"));
            Path extra = f.resolveSibling(name + ".headers");
            if (found && Files.isRegularFile(extra)) headers.addAll(Files.readAllLines(extra));
            System.out.println(method + " https://" + host + request[1] + " -> " + (ok ? 200 : 404));
            StringBuilder head = new StringBuilder("HTTP/1.1 " + (ok ? "200 OK" : "404 Not Found") + "\r\n");
            for (String header : headers) if (!header.isBlank()) head.append(header).append("\r\n");
            head.append("content-length: ").append(body.length).append("\r\nconnection: close\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("request failed: " + e);
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) if (c != '\r') line.write(c);
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
