/*
 * Stand-in for the app's account server, which can't be had here: it keeps the accounts in
 * memory and answers the three calls that networks.FacadServices makes. JDK only.
 * Run: java stubs/accountserver/AccountServer.java [port]   (default 8080, as server_url says)
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountServer {
    /** Each account as {username, email}. */
    private final List<String[]> accounts = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static HttpServer start(int port) throws IOException {
        AccountServer accountServer = new AccountServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/users/free", accountServer::free);
        server.createContext("/users", accountServer::register);
        server.start();
        return server;
    }

    /** GET users/free?username=X or ?email=X: 200 when no account has it, else 409. */
    private synchronized void free(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String[] pair = query == null ? new String[] {"", ""} : query.split("=", 2);
        String value = URLDecoder.decode(pair.length > 1 ? pair[1] : "", StandardCharsets.UTF_8);
        if (pair[0].equals("username") && taken(0, value)) {
            answer(exchange, 409, "User name " + value + " is already taken");
        } else if (pair[0].equals("email") && taken(1, value)) {
            answer(exchange, 409, "Email " + value + " is already registered");
        } else {
            answer(exchange, 200, "free");
        }
    }

    /** POST users with the account as JSON: 400 when a required field is empty, 409 when taken. */
    private synchronized void register(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 405, "POST only");
            return;
        }
        String json = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String username = field(json, "username");
        String email = field(json, "email");
        if (username.isEmpty() || email.isEmpty() || field(json, "password").isEmpty()) {
            answer(exchange, 400, "User name, password and email are required");
        } else if (taken(0, username) || taken(1, email)) {
            answer(exchange, 409, "User name or email is already registered");
        } else {
            accounts.add(new String[] {username, email});
            answer(exchange, 200, "registered");
        }
    }

    private boolean taken(int index, String value) {
        for (String[] account : accounts) {
            if (account[index].equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** A string field of a flat JSON object, unescaped; "" when it is missing. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return "";
        }
        StringBuilder value = new StringBuilder();
        String raw = m.group(1);
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '\\') {
                c = raw.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(raw.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 't') {
                    c = '\t';
                }
            }
            value.append(c);
        }
        return value.toString();
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
