package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the theme server that ActivityTheme's address names (not that server, and not
 * compiled into the app). On 127.0.0.1 it serves, from a folder holding one folder a theme:
 * - /document/export: the theme list ApiGet reads, {"theme_data":[{"name", "imageThumbTheme",
 *   "linkFileData"}]}, one entry a theme folder;
 * - /NAME/FILE: a file of a theme, such as its thumb.png;
 * - /NAME.zip: the theme's files zipped, which DownloadManager unpacks.
 * Start: java stubs/server/themeserver/ThemeServer.java [port] [themes folder]
 */
public class ThemeServer {
    public static HttpServer start(int port, final File themes) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                byte[] body = null;
                if (path.equals("/document/export")) {
                    body = list(themes, base).getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith(".zip")) {
                    File theme = new File(themes, path.substring(1, path.length() - 4));
                    if (theme.isDirectory())
                        body = zip(theme);
                } else {
                    File file = new File(themes, path.substring(1));
                    if (file.isFile())
                        body = Files.readAllBytes(file.toPath());
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                if (body != null)
                    out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    static String list(File themes, String base) {
        StringBuilder json = new StringBuilder("{\"theme_data\":[");
        File[] folders = themes.listFiles(File::isDirectory);
        Arrays.sort(folders);
        for (File folder : folders) {
            if (json.charAt(json.length() - 1) == '}')
                json.append(',');
            String name = folder.getName();
            json.append("{\"name\":\"").append(name)
                    .append("\",\"imageThumbTheme\":\"").append(base).append(name).append("/thumb.png")
                    .append("\",\"linkFileData\":\"").append(base).append(name).append(".zip\"}");
        }
        return json.append("]}").toString();
    }

    static byte[] zip(File theme) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File file : theme.listFiles()) {
            zip.putNextEntry(new ZipEntry(file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File themes = new File(args.length > 1 ? args[1] : "stubs/server/themes");
        HttpServer server = start(port, themes);
        System.out.println("Theme list: http://127.0.0.1:" + server.getAddress().getPort() + "/document/export?format=txt");
    }
}
