/*
 * Stand-in for the remote config server that draw mode 0 fetches its mode from. It serves the JSON
 * file it is given, read afresh on each request, at any path, on the given port of this machine.
 *
 * Start: java stubs/ConfigServer.java stubs/config.json 8765
 * (the app's setting R.string.remote_config_url points at http://127.0.0.1:8765/config.json)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args[0]);
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Serving " + file + " on http://127.0.0.1:" + port + "/");
    }
}
