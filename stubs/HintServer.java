/*
 * Stand-in for the game's hint server (a game's server is not rebuilt here). It answers the form
 * that app.hints.HintRequester posts (pid, json, v, app, old) in the reply format that
 * HintRequester.parseHint reads, computed from the posted marks alone:
 *   - GRIDFULL when every cell of the grid is marked;
 *   - "-|KEY|O|why" when two posted O's share an item, so that the pair they imply (KEY, in the
 *     grid's row-then-column form) is an O that the grid does not have yet;
 *   - NOHINT otherwise (an empty grid among them).
 * Run: java stubs/HintServer.java [port]   (port 0 picks a free one; it prints its URL)
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HintServer {
    private static final Pattern MARK = Pattern.compile("\"([A-Z]\\d)([A-Z]\\d)\":(\\d+)");

    private final HttpServer server;
    public int requests;

    public HintServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/hints", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String json = "";
            for (String field : body.split("&")) {
                if (field.startsWith("json=")) json = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
            }
            requests++;
            byte[] reply = answer(json).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/hints";
    }

    public void stop() {
        server.stop(0);
    }

    /** The reply to a grid's marks, given as {"A1B2":1,"C3B1":9,...} (1 for x, 9 for O). */
    static String answer(String json) {
        Map<String, Integer> marks = new TreeMap<>();
        List<String[]> pairs = new ArrayList<>();
        int categories = 0;
        int items = 0;
        Matcher matcher = MARK.matcher(json);
        while (matcher.find()) {
            String row = matcher.group(1);
            String column = matcher.group(2);
            marks.put(row + column, Integer.parseInt(matcher.group(3)));
            if (marks.get(row + column) == 9) pairs.add(new String[] {row, column});
            for (String item : new String[] {row, column}) {
                categories = Math.max(categories, item.charAt(0) - 'A' + 1);
                items = Math.max(items, item.charAt(1) - '0');
            }
        }
        if (!marks.isEmpty() && marks.size() == items * items * categories * (categories - 1) / 2) {
            return "GRIDFULL";
        }
        for (String[] first : pairs) {
            for (String[] second : pairs) {
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 2; j++) {
                        String shared = first[i];
                        String one = first[1 - i];
                        String other = second[1 - j];
                        if (first == second || !shared.equals(second[j]) || one.charAt(0) == other.charAt(0)) continue;
                        String key = key(one, other);
                        if (!Integer.valueOf(9).equals(marks.get(key))) {
                            return "-|" + key + "|O|" + shared + " goes with both " + one + " and " + other
                                    + ", so " + one + " goes with " + other + ".";
                        }
                    }
                }
            }
        }
        return "NOHINT";
    }

    /** The grid's name for a pair: an A item first, else the later category first. */
    static String key(String a, String b) {
        String low = a.charAt(0) < b.charAt(0) ? a : b;
        String high = low == a ? b : a;
        return low.charAt(0) == 'A' ? low + high : high + low;
    }

    public static void main(String[] args) throws IOException {
        HintServer server = new HintServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Hint server on " + server.url());
    }
}
