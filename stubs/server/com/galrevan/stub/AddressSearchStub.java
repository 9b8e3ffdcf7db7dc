package com.galrevan.stub;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the address search (geocoding) service that NSearchApiHTTP asks at
 * http://api.example/Api/App/addr_geocoding.aspx?word=..&pg=.. (api.example is 127.0.0.1 by
 * stubs/hosts). It answers from the addresses it holds: those containing every word of the query,
 * PAGE_SIZE a page, as {"totalCount": "n", "addr": [{"rank","addr","lat","lng"}, ...]}.
 * Port: the system property address.stub.port, else 80 (the port the app's URL names); any other
 * path there is the school's file store (StubServer).
 */
public final class AddressSearchStub {
    public static final int PAGE_SIZE = 5;
    static final String[][] ADDRESSES = {
            {"서울특별시 중구 세종대로 110", "37.5666102", "126.9783881"},
            {"서울특별시 중구 을지로 30", "37.5658049", "126.9810197"},
            {"서울특별시 종로구 사직로 161", "37.5796212", "126.9770162"},
            {"서울특별시 종로구 종로 1", "37.5701525", "126.9780641"},
            {"서울특별시 강남구 테헤란로 152", "37.5001647", "127.0363453"},
            {"서울특별시 강남구 강남대로 396", "37.4979462", "127.0276368"},
            {"서울특별시 마포구 월드컵로 240", "37.5682896", "126.8972377"},
            {"서울특별시 송파구 올림픽로 300", "37.5125701", "127.1025624"},
            {"경기도 성남시 분당구 판교역로 166", "37.3952969", "127.1109784"},
            {"경기도 수원시 팔달구 효원로 241", "37.2635727", "127.0286009"},
            {"부산광역시 해운대구 해운대해변로 264", "35.1586975", "129.1603842"},
            {"부산광역시 중구 중앙대로 26", "35.1043960", "129.0355826"},
    };
    private static final String KEY = "stub.address.server";

    private AddressSearchStub() {
    }

    /** Starts it unless it runs in this JVM already (kept in a system property, so that every class
     *  loader, Robolectric's among them, sees the one server); a port it cannot bind is reported. */
    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) return;
        int port = Integer.getInteger("address.stub.port", 80);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            System.err.println("address search stand-in: port " + port + ": " + e);
            return;
        }
        server.createContext("/Api/App/addr_geocoding.aspx", exchange -> {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            byte[] body = answer(q.getOrDefault("word", ""), q.getOrDefault("pg", "1")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        NeisStub.register(server);
        // Any other address on this port: the school's file store (http://files.example/PATH).
        server.createContext("/", exchange -> {
            Object files = System.getProperties().get(StubServer.KEY_FILES);
            if (files instanceof HttpHandler) {
                ((HttpHandler) files).handle(exchange);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        System.getProperties().put(KEY, (Runnable) () -> server.stop(0));
    }

    public static synchronized void stop() {
        Object stop = System.getProperties().remove(KEY);
        if (stop != null) ((Runnable) stop).run();
    }

    static String answer(String word, String pg) {
        List<String[]> found = new ArrayList<>();
        String[] words = word.trim().split("\\s+");
        for (String[] a : ADDRESSES) {
            boolean all = !word.trim().isEmpty();
            for (String w : words) all &= a[0].contains(w);
            if (all) found.add(a);
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pg));
        } catch (NumberFormatException e) {
            page = 1;
        }
        StringBuilder sb = new StringBuilder("{\"totalCount\":\"").append(found.size()).append("\",\"addr\":[");
        for (int i = (page - 1) * PAGE_SIZE, n = 0; i < found.size() && n < PAGE_SIZE; i++, n++) {
            String[] a = found.get(i);
            if (n > 0) sb.append(',');
            sb.append("{\"rank\":\"").append(i + 1).append("\",\"addr\":\"").append(a[0])
                    .append("\",\"lat\":\"").append(a[1]).append("\",\"lng\":\"").append(a[2]).append("\"}");
        }
        return sb.append("]}").toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
