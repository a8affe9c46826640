// Stand-in for the news API and its image host, which this program cannot reach: a small HTTP
// server on a free localhost port that serves the files of the folder it is given (the path of a
// request is the file's path in that folder). It answers 404 for anything that isn't such a file.
package newsapi;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class LocalNewsApiServer {

    private final HttpServer server;

    public LocalNewsApiServer(File root) throws IOException {
        String rootPath = root.getCanonicalPath() + File.separator;
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            if (file.isFile() && file.getCanonicalPath().startsWith(rootPath)) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * "http://localhost:PORT", without a trailing slash.
     */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }
}
