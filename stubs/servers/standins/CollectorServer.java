/*
 * Stand-in for the tracking collector, a server that is not rebuilt: on 127.0.0.1 at a free port,
 * it records each event posted to /action whose signature matches its params, and refuses the
 * others.
 */
package standins;

import com.elsavia.service.security.SecurityProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CollectorServer {
    public final HttpServer server;
    public final String url;
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> refused = new CopyOnWriteArrayList<>();

    public CollectorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/action", exchange -> {
            Map<String, String> params = PortalServer.parse(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean signed = new SecurityProvider().sign(params).equals(params.get("sign"));
            (signed ? events : refused).add(params);
            PortalServer.answer(exchange, signed ? 200 : 403, signed ? "ok" : "bad sign");
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
