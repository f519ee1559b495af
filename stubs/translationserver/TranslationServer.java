// Stand-in for the translation server (not available here): a local HTTP server that serves info.csv and the
// language zips from a folder, and stores in <folder>/uploads/ the zip posted by the app's TranslationUploadTask.
// Start it: java stubs/translationserver/TranslationServer.java <folder> [port, default 8765]
package translationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslationServer {
    private final HttpServer server;
    public final File folder;

    /** Serves folder on the loopback address; port 0 takes a free one. */
    public TranslationServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (exchange.getRequestMethod().equals("POST")) {
            String stored = storeUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            reply(exchange, 200, (stored != null ? "[OK] " + stored : "[ERROR] no binaryfile").getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, name);
        if (name.isEmpty() || !file.isFile()) {
            reply(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    /** Keeps the "binaryfile" part of a multipart/form-data body as uploads/<its file name>. */
    private String storeUpload(String contentType, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=(.+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte: indexes are byte offsets
        Matcher part = Pattern.compile("name=\"binaryfile\"; filename=\"([^\"/\\\\]+)\"").matcher(text);
        if (!part.find()) return null;
        int start = text.indexOf("\r\n\r\n", part.end()) + 4;
        int end = text.indexOf("\r\n--" + b.group(1), start);
        if (start < 4 || end < 0) return null;
        File uploads = new File(folder, "uploads");
        uploads.mkdirs();
        Files.write(new File(uploads, part.group(1)).toPath(), Arrays.copyOfRange(body, start, end));
        return part.group(1);
    }

    private static void reply(HttpExchange exchange, int code, byte[] data) throws IOException {
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        TranslationServer s = new TranslationServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("Translation stand-in serving " + s.folder.getAbsolutePath() + " on http://localhost:" + s.port() + "/");
    }
}
