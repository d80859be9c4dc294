/*
 * Checks PartHTML.getInfo against a local HTTP server. A page with the store's title and
 * cover-image markup yields those two strings. A page with no body, and a server that has been
 * stopped, both yield a two-slot array of nulls.
 */
package com.lantavel.keyboardspider.hd;

import com.lantavel.keyboardspider.hd.system.until.PartHTML;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class PartHTMLTest {
    @Test
    public void readsTitleAndCoverOfAStorePageAndNullsWhenUnreachable() throws IOException {
        // Port 0 makes the OS pick a free port, which is read back through getAddress when the
        // link is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app", exchange -> {
            byte[] page = ("<div class=details-info><div class=info-container><div class=id-app-title>Example App"
                    + "</div></div><img class=cover-image src=//img.example/cover=w300></div>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.createContext("/bare", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/app";
        String[] info = PartHTML.getInfo(link);
        assertEquals("Example App", info[0]);
        // The expected cover gains "http:" in front of the protocol-relative src and loses the
        // trailing "300".
        assertEquals("http://img.example/cover=w", info[1]);
        // A page without a cover image gives null entries, as a failed fetch does.
        assertArrayEquals(new String[2], PartHTML.getInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/bare"));

        server.stop(0);
        // After stop(0) the same link can no longer connect, so this covers the failed-fetch case.
        assertArrayEquals(new String[2], PartHTML.getInfo(link));
    }
}
