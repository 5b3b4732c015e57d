/*
 * Stand-in for the app's web service (the remote API that activity/StartupActivity targets) and for
 * the player page that sdk/playback/WebViewPlayer downloads. A small HTTP server on 127.0.0.1, on a
 * free port, run in-process by the tests and the start command; the answers come from Store.
 *
 *   WebServiceStub server = WebServiceStub.start();
 *   System.setProperty("quavarix.api.target", server.baseUrl());
 *   System.setProperty("quavarix.player.url", server.playerUrl());
 */
package stub.webservice;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

public final class WebServiceStub {
    static final String API = "/api/2.0/";
    static final String PLAYER = "/player/index.html";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String host;
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final Store store;

    private WebServiceStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(mapper, resource("seed.json").replace("{host}", host));
        final String playerPage = resource("player.html");
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "web-service-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext(API, this::api);
        server.createContext(PLAYER, exchange -> reply(exchange, 200, "text/html; charset=UTF-8",
                playerPage.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/img/", this::image);
    }

    /** Starts a server with a fresh store on a free port of 127.0.0.1. */
    public static WebServiceStub start() {
        try {
            WebServiceStub stub = new WebServiceStub();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The API base URL, ending in "/" (for the property quavarix.api.target). */
    public String baseUrl() {
        return host + API.substring(1);
    }

    /** The player page (for the property quavarix.player.url). */
    public String playerUrl() {
        return host + PLAYER.substring(1);
    }

    /** Whether a request is being answered (for a caller that waits until the app's requests end). */
    public boolean busy() {
        return ((ThreadPoolExecutor) executor).getActiveCount() > 0;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Calls the service as another client would: the path is relative to baseUrl(), the token
     * (X-Frequency-Auth) and the JSON body may be null. Returns the answer's body; an error
     * answer throws an IOException with its status and body.
     */
    public String send(String method, String path, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("X-Frequency-Auth", token);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (status >= 400) throw new IOException(status + " " + body);
        return body;
    }

    private void api(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonNode result;
        try {
            Store.Call call = new Store.Call();
            call.method = exchange.getRequestMethod();
            call.segments = new ArrayList<>();
            String path = exchange.getRequestURI().getRawPath().substring(API.length());
            if (!path.isEmpty()) for (String s : path.split("/", -1)) call.segments.add(decode(s));
            // "channels/" (an empty id list) keeps its empty last segment; a bare trailing "/" is dropped
            if (call.segments.size() == 2 && call.segments.get(1).isEmpty()) call.segments.remove(1);
            call.rawQuery = exchange.getRequestURI().getRawQuery();
            call.query = new HashMap<>();
            if (call.rawQuery != null) {
                for (String pair : call.rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) call.query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            call.body = body.length == 0 ? null : mapper.readTree(body);
            call.token = exchange.getRequestHeaders().getFirst("X-Frequency-Auth");
            call.deviceId = exchange.getRequestHeaders().getFirst("X-Frequency-DeviceId");
            result = store.handle(call);
        } catch (Store.Failure f) {
            status = f.status;
            result = mapper.createObjectNode().put("message", f.getMessage());
        } catch (IOException | RuntimeException e) {
            status = e instanceof IOException ? 400 : 500;
            result = mapper.createObjectNode().put("message", String.valueOf(e.getMessage()));
        }
        if (result == null) {
            reply(exchange, 204, null, null);
        } else {
            reply(exchange, status, "application/json; charset=UTF-8", mapper.writeValueAsBytes(result));
        }
    }

    /** GET img/NAME.png: a small solid placeholder in a colour of its own for each name. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.7f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = WebServiceStub.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("Missing resource stub/webservice/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
