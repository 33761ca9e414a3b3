/*
 * Stand-in for the app's account and payment server, which cannot be had: a small JDK HTTP server
 * under /horoscope_android/ that keeps its users in memory and takes no payment.
 *   register?username=&password=  "0" new user, "1" known user, "-1" a field is empty
 *   login?username=&password=     "0" when the pair is registered, else "1"
 *   alikey    (POST username)     an order string for that user
 *   payandroid                    "1": unpaid, no order is ever settled here
 * Run: java localserver.HoroscopeServer [port]  (127.0.0.1 only; the app finds it through the
 * system property horoscope.server).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HoroscopeServer {
    public static final String PATH = "/horoscope_android/";

    private final Map<String, String> users = new ConcurrentHashMap<String, String>();
    private final AtomicInteger orders = new AtomicInteger();
    private final HttpServer server;

    public HoroscopeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
    }

    /** The base URL the app's horoscope.server setting takes. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String name = params.getOrDefault("username", "");
        String password = params.getOrDefault("password", "");
        String answer;
        switch (action) {
            case "register":
                if (name.isEmpty() || password.isEmpty()) {
                    answer = "-1";
                } else {
                    answer = users.putIfAbsent(name, password) == null ? "0" : "1";
                }
                break;
            case "login":
                answer = !name.isEmpty() && password.equals(users.get(name)) ? "0" : "1";
                break;
            case "alikey":
                answer = "app_id=horoscope&out_trade_no=" + name + "-" + orders.incrementAndGet()
                        + "&total_amount=12.00&subject=vip";
                break;
            case "payandroid":
                answer = "1";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("horoscope.server=" + new HoroscopeServer(port).start());
    }
}
