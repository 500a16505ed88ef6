package com.ck.sdk.online;

import com.ck.sdk.utils.net.SubmitExtraDataUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the online (OL) server behind CKSDK.getOLHost(), which can't be had here.
 * It listens on 127.0.0.1 at the port of the OL host, serves the pay list it was started with
 * at /ck/online/init/getPayList, and records and prints each record posted to
 * SubmitExtraDataUtil's path.
 * Run alone: java -cp target/classes com.ck.sdk.online.OLServerStub "121,132" [OL host]
 */
public class OLServerStub {
    /** The value of the ck_ol_host setting in src/main/res/values/strings.xml. */
    public static final String DEFAULT_HOST = "http://127.0.0.1:18627";

    /** The records received, decoded, in the order they came. */
    public final List<String> records = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public OLServerStub(String olHost, String payList) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(olHost).getPort()), 0);
        server.createContext("/ck/online/init/getPayList", exchange -> {
            if (payList == null || payList.isEmpty()) {
                answer(exchange, "{\"resultCode\":1,\"msg\":\"no pay list\"}");
            } else {
                answer(exchange, "{\"resultCode\":0,\"data\":{\"payType\":\"" + payList + "\"}}");
            }
        });
        server.createContext(SubmitExtraDataUtil.PATH, exchange -> {
            String record = URLDecoder.decode(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            records.add(record);
            System.out.println("OLServerStub record: " + record);
            answer(exchange, "{\"resultCode\":0}");
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new OLServerStub(args.length > 1 ? args[1] : DEFAULT_HOST, args.length > 0 ? args[0] : "");
        System.out.println("OLServerStub serving pay list \"" + (args.length > 0 ? args[0] : "") + "\"");
    }
}
