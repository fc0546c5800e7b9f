// Stand-in for the update host updates.example, which publishes the app's version file. It serves
// the files published to it over HTTP on this machine's loopback (127.0.0.1, a free port); other
// paths get 404. The app's fetch reaches it through the JVM's proxy settings
// (http.proxyHost=127.0.0.1, http.proxyPort=getPort()), so the app keeps its own address.
package example.updates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateServer {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    public UpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Publishes content under path (e.g. "/android/.../current_version.xml"). */
    public void publish(String path, String content) {
        files.put(path, content.getBytes(StandardCharsets.UTF_8));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // A proxied request names the whole URL; only its path selects the file.
    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = files.get(exchange.getRequestURI().getPath());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
