package com.ralvovio.panel;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the subscription panel server that the app's API client calls (IRetrofit,
 * IRemoteRetrofit, ErrorReporter). JDK only, all state in memory. Each endpoint does its work for
 * real: accounts, email codes (printed, not mailed), tokens, notices, traffic log, version,
 * config, error and crash reports. Paths are matched without the app's "__need_token" and
 * "__raw_json" markers; every "/api/v1/user/" call needs the token of a sign-in in the
 * Authorization header. Answers are JSON, errors are {"code", "msg"}.
 * Run it by hand: java stubs/server/com/ralvovio/panel/PanelServer.java PORT
 */
public class PanelServer {

    /** One endpoint: its answer is sent as JSON. */
    public interface Route {
        Object answer(Call call) throws Refused;
    }

    /** A refusal, sent with this HTTP status as {"code", "msg"}. */
    public static class Refused extends Exception {
        final int status;

        public Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static class Account {
        public final String email;
        public String password;
        public long balance;
        public long u;
        public long d;
        public final String subscribeToken = token();
        public final List<Map<String, Object>> traffic = new CopyOnWriteArrayList<>();

        Account(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    /** One request: its form and query fields, headers, body, and the signed-in account. */
    public static class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final Headers headers;
        public final String body;
        public final Map<String, String> fields = new HashMap<>();
        public Account user;

        Call(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath().replace("__need_token", "").replace("__raw_json", "").replace("//", "/");
            this.headers = exchange.getRequestHeaders();
            this.body = body;
            parse(exchange.getRequestURI().getRawQuery());
            if (String.valueOf(headers.getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            return fields.get(name);
        }

        public String need(String name) throws Refused {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refused(400, name + " is required");
            }
            return value;
        }

        /** This server's address as the client reached it. */
        public String base() {
            return "http://" + headers.getFirst("Host");
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> notices = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> errors = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> crashes = new CopyOnWriteArrayList<>();
    /** The panel's settings for the app. */
    public final Map<String, Object> version = map("code", 1);
    public final Map<String, Object> config = map("login_mode", 1, "captcha_type", 0, "retry", 1);
    /** The last request, as it came. */
    public volatile Call last;

    /** The nodes each subscription lists, e.g. map("name", "hk", "type", "socks5", "server", "127.0.0.1", "port", 1080). */
    public final List<Map<String, Object>> nodes = new CopyOnWriteArrayList<>();
    /** The traffic each account may use, in bytes. */
    public long transferEnable = 100L << 30;

    {
        // The subscription's profile, in JSON, which is YAML's flow style: the nodes behind one
        // selector, led by an entry that tells the traffic left, as panels do.
        on("GET /api/v1/client/subscribe", c -> {
            Account account = accounts.values().stream().filter(a -> a.subscribeToken.equals(c.get("token"))).findFirst()
                    .orElseThrow(() -> new Refused(403, "no such subscription"));
            List<Object> proxies = new CopyOnWriteArrayList<>(List.of(map("name", String.format("剩余流量：%.2f GB", (transferEnable - account.u
                    - account.d) / (double) (1L << 30)), "type", "socks5", "server", "127.0.0.1", "port", 1)));
            proxies.addAll(nodes);
            List<Object> names = new CopyOnWriteArrayList<>();
            proxies.forEach(proxy -> names.add(((Map<?, ?>) proxy).get("name")));
            return map("mixed-port", 7890, "mode", "rule", "proxies", proxies, "proxy-groups",
                    List.of(map("name", "Proxy", "type", "select", "proxies", names)), "rules", List.of("MATCH,Proxy"));
        });
    }

    public PanelServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        routes();
        http.start();
    }

    public static void main(String[] args) throws IOException {
        PanelServer server = new PanelServer(Integer.parseInt(args[0]));
        System.out.println("Panel stand-in on port " + server.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds an endpoint, e.g. on("GET /api/v1/user/info", call -> ...). */
    public void on(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    private void routes() {
        on("POST /api/v1/passport/comm/sendEmailVerify", c -> {
            String email = c.need("email");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            codes.put(email, code);
            System.out.println("Email code for " + email + ": " + code);
            return ok();
        });
        on("POST /api/v1/passport/auth/register", c -> {
            String email = c.need("email");
            Account account = new Account(email, c.need("password"));
            useCode(email, c.get("email_code"));
            if (accounts.putIfAbsent(email, account) != null) {
                throw new Refused(400, "email already registered");
            }
            return signIn(c, account);
        });
        on("POST /api/v1/passport/auth/login", c -> {
            Account account = accounts.get(c.need("email"));
            if (account == null || !account.password.equals(c.get("password"))) {
                throw new Refused(400, "wrong email or password");
            }
            return signIn(c, account);
        });
        on("POST /api/v1/passport/auth/forget", c -> {
            Account account = accounts.get(c.need("email"));
            if (account == null) {
                throw new Refused(400, "no such account");
            }
            String password = c.need("password");
            useCode(account.email, c.get("email_code"));
            account.password = password;
            return ok();
        });
        on("POST /api/v1/user/changePassword", c -> {
            if (!c.user.password.equals(c.get("old_password"))) {
                throw new Refused(400, "old password is wrong");
            }
            c.user.password = c.need("new_password");
            return ok();
        });
        on("GET /api/v1/user/info", c -> data(map("email", c.user.email, "balance", c.user.balance)));
        on("GET /api/v1/user/getSubscribe", c -> data(map("email", c.user.email, "u", c.user.u, "d", c.user.d,
                "subscribe_url", c.base() + "/api/v1/client/subscribe?token=" + c.user.subscribeToken)));
        on("GET /api/v1/user/notice/fetch", c -> notices);
        on("GET /api/v1/user/stat/getTrafficLog", c -> c.user.traffic);
        on("POST /api/v1/getShareUrl", c -> data(c.base() + "/#/register"));
        on("POST /api/v1/getVersion", c -> data(version));
        on("GET /client/api/v1/version", c -> version);
        on("GET /client/api/v1/config", c -> config);
        on("POST /client/api/v1/error", c -> {
            errors.add(map("type", c.get("type"), "detail", c.get("detail")));
            return ok();
        });
        on("POST /clash", c -> {
            crashes.add(map("v", c.get("v"), "t", c.get("t")));
            return true;
        });
    }

    /** The email code last sent to this address, as the mail would bring it. */
    public String codeFor(String email) {
        return codes.get(email);
    }

    /** Records traffic a node reports for a user. */
    public void traffic(String email, long u, long d) {
        Account account = accounts.get(email);
        account.u += u;
        account.d += d;
        account.traffic.add(0, map("u", u, "d", d, "record_at", System.currentTimeMillis() / 1000));
    }

    /** Posts a notice; the newest comes first. */
    public void notice(String title, String content) {
        notices.add(0, map("title", title, "content", content, "created_at", System.currentTimeMillis() / 1000));
    }

    private void useCode(String email, String code) throws Refused {
        if (code == null || !codes.remove(email, code)) {
            throw new Refused(400, "wrong email code");
        }
    }

    private Object signIn(Call c, Account account) {
        String token = token();
        tokens.put(token, account);
        c.exchange.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/");
        return map("email", account.email, "token", token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Call call = new Call(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            last = call;
            Route route = routes.get(call.method + " " + call.path);
            if (route == null) {
                throw new Refused(404, "no such endpoint");
            }
            if (call.path.startsWith("/api/v1/user/") && (call.user = tokens.get(String.valueOf(call.headers.getFirst("Authorization")))) == null) {
                throw new Refused(403, "not signed in");
            }
            answer = route.answer(call);
        } catch (Exception e) {
            status = e instanceof Refused ? ((Refused) e).status : 500;
            answer = map("code", String.valueOf(status), "msg", String.valueOf(e.getMessage()));
        }
        byte[] out = json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static Map<String, Object> ok() {
        return map("code", "0", "msg", "ok");
    }

    public static Map<String, Object> data(Object data) {
        Map<String, Object> answer = ok();
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String token() {
        return new BigInteger(128, RANDOM).toString(16);
    }

    /** Writes maps, collections, strings, numbers, booleans and null as JSON. */
    public static String json(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() == 0 ? "{" : ",").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                sb.append(sb.length() == 0 ? "[" : ",").append(json(item));
            }
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        sb.append('"');
        for (char ch : value.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
}
