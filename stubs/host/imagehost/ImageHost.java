// Stand-in for the app's image host (Constants.baseUrl and Constants.imageBaseUrl, at
// images.example, which cannot be reached here): a small HTTP server on 127.0.0.1 that serves the
// image files of a folder (stubs/images) under the path of Constants.imageBaseUrl, and answers the
// GIF list at Constants.baseUrl + "gifs" with the .gif files that the folder holds.
package imagehost;

import com.google.gson.Gson;
import com.nt.lovewalls.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageHost {
    private static final String IMAGE_PATH = URI.create(Constants.imageBaseUrl).getPath();
    private static final String API_PATH = URI.create(Constants.baseUrl).getPath();

    private final HttpServer server;
    private final File folder;

    /** Starts serving the folder on a free port of 127.0.0.1. */
    public ImageHost(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(IMAGE_PATH + "/", this::serveImage);
        server.createContext(API_PATH + "gifs", this::serveGifList);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's two Constants at this server. */
    public void pointAppHere() {
        Constants.imageBaseUrl = address() + IMAGE_PATH;
        Constants.baseUrl = address() + API_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(IMAGE_PATH.length() + 1);
        File file = new File(folder, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private void serveGifList(HttpExchange exchange) throws IOException {
        String[] names = folder.list((dir, name) -> name.endsWith(".gif"));
        Arrays.sort(names);
        List<Map<String, String>> result = new ArrayList<>();
        for (String name : names) {
            Map<String, String> gif = new LinkedHashMap<>();
            gif.put("imgName", address() + IMAGE_PATH + "/" + name);
            gif.put("title", name);
            result.add(gif);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("result", result);
        send(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
