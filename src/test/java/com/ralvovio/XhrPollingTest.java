/*
 * Tests the XHR polling transport against a local JDK HttpServer on a free port. It covers a GET
 * poll whose reply becomes a packet, a POST write with its content type, and a failed poll that
 * surfaces the HTTP status as an IOException. The server handler logs each request as method, body
 * and Content-type header in one queue. Transport events go into a second queue, and both are
 * drained with timeouts because requests finish on other threads.
 */
package com.ralvovio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import io.socket.engineio.client.Transport;
import io.socket.engineio.parser.Packet;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class XhrPollingTest {
    /**
     * Filled on the server's thread and read by the test with a timeout.
     */
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
    /**
     * Volatile, so a status the test sets is seen by the server thread on the next request.
     */
    private volatile int status = 200;
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void pollsAndPostsOverHttp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back for the transport options.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/engine.io/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            seen.add(exchange.getRequestMethod() + " " + new String(body, UTF_8) + " "
                    + exchange.getRequestHeaders().getFirst("Content-type"));
            // A GET gets "4hello", which is expected to arrive as a packet with data "hello", the
            // leading 4 being parsed as the packet type.
            byte[] reply = (exchange.getRequestMethod().equals("GET") ? "4hello" : "ok").getBytes(UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        Transport.Options options = new Transport.Options();
        options.hostname = "127.0.0.1";
        options.port = server.getAddress().getPort();
        options.path = "/engine.io/";
        XhrPolling polling = new XhrPolling(options);
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        polling.on("packet", args -> events.add(((Packet) args[0]).data));
        // Errors are unwrapped to their cause, which the 404 check expects to be an IOException
        // whose message is the status code.
        polling.on("error", args -> events.add(((Exception) args[0]).getCause()));

        polling.doPoll();
        assertEquals("hello", events.poll(10, TimeUnit.SECONDS));
        // A poll sends an empty body and no Content-type, hence two spaces before "null".
        assertEquals("GET  null", seen.poll(10, TimeUnit.SECONDS));

        polling.doWrite("4hi", () -> events.add("sent"));
        assertEquals("sent", events.poll(10, TimeUnit.SECONDS));
        assertEquals("POST 4hi text/plain;charset=UTF-8", seen.poll(10, TimeUnit.SECONDS));

        status = 404;
        polling.doPoll();
        Object failure = events.poll(10, TimeUnit.SECONDS);
        assertTrue(failure instanceof IOException);
        assertEquals("404", ((IOException) failure).getMessage());
    }
}
