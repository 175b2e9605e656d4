// Stand-in for the app's offer server, which can't be had here. On 127.0.0.1 at a free port it
// answers a POST to get-offers.php with the offers of stubs/offers/offers.json and a GET of
// images/NAME.png with the images in stubs/offers/images. The app reaches it when the
// "offers.base_url" system property is set to baseUrl().
package offerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class OfferServer {
    private final HttpServer server;

    public OfferServer() throws IOException {
        Path folder = Paths.get("stubs", "offers");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/get-offers.php", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, "application/json", new byte[0]);
                return;
            }
            exchange.getRequestBody().readAllBytes();
            send(exchange, 200, "application/json", Files.readAllBytes(folder.resolve("offers.json")));
        });
        server.createContext("/images/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/images/".length());
            Path image = folder.resolve("images").resolve(name);
            if (name.matches("[\\w-]+\\.png") && Files.isRegularFile(image))
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            else
                send(exchange, 404, "text/plain", new byte[0]);
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The base URL that the app's offer requests and image URLs start with. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
