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
import java.time.LocalDate;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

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
        shopRoutes();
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

    // ---- Plans, orders, payment, coupons, tickets, invites, commission, check-in.
    // Amounts are in cents. Payment is a billing stand-in: no order is ever paid but by markPaid.
    public final List<Map<String, Object>> plans = new CopyOnWriteArrayList<>(List.of(
            map("id", 1, "name", "Basic", "month_price", 1000, "year_price", 10000), map("id", 2, "name", "Pro", "month_price", 2000)));
    /** Coupons by code: type 1 takes value off the price, type 2 value percent; only for plan_ids. */
    public final Map<String, Map<String, Object>> coupons = new ConcurrentHashMap<>(Map.of("HALF", map("type", 2, "value", 50, "plan_ids", List.of(1))));
    public final List<Map<String, Object>> payMethods = List.of(map("id", 1, "name", "Card"), map("id", 2, "name", "Transfer"));
    public final Map<String, Object> commConfig = map("withdraw_methods", List.of("Bank", "Wallet"), "commission_rate", 10);
    /** Commission held, by email. */
    public final Map<String, Long> commission = new ConcurrentHashMap<>();
    public long checkInReward = 100;
    private final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> inviteCodes = new ConcurrentHashMap<>();
    private final Map<String, String> inviters = new ConcurrentHashMap<>();
    private final Map<String, LocalDate> checkIns = new ConcurrentHashMap<>();
    private final AtomicInteger ticketIds = new AtomicInteger();

    private void shopRoutes() {
        Route register = routes.get("POST /api/v1/passport/auth/register");
        on("POST /api/v1/passport/auth/register", c -> {
            Object answer = register.answer(c);
            String inviter = inviteCodes.get(String.valueOf(c.get("invite_code")));
            if (inviter != null) {
                inviters.put(c.get("email"), inviter);
            }
            return answer;
        });
        on("GET /api/v1/user/plan/fetch", c -> c.get("id") == null ? plans : find(plans, "id", c.get("id"), "plan"));
        on("POST /api/v1/user/coupon/check", c -> coupon(c.need("code"), find(plans, "id", c.need("plan_id"), "plan")));
        on("POST /api/v1/user/order/save", c -> {
            Map<String, Object> plan = find(plans, "id", c.need("plan_id"), "plan");
            String period = c.need("period");
            Object price = period.endsWith("_price") ? plan.get(period) : null;
            if (price == null) {
                throw new Refused(400, "no such period");
            }
            long amount = ((Number) price).longValue();
            String code = c.get("coupon_code");
            if (code != null && !code.isEmpty()) {
                Map<String, Object> coupon = coupon(code, plan);
                long value = ((Number) coupon.get("value")).longValue();
                amount -= Math.min(amount, coupon.get("type").equals(1) ? value : amount * value / 100);
            }
            String tradeNo = token().substring(0, 16);
            mine(orders, c).add(0, map("trade_no", tradeNo, "plan_id", plan.get("id"), "period", period, "total_amount", amount, "status", 0));
            return data(tradeNo);
        });
        on("GET /api/v1/user/order/fetch", c -> mine(orders, c));
        on("GET /api/v1/user/order/details", this::order);
        on("POST /api/v1/user/order/cancel", c -> {
            pending(order(c)).put("status", 2);
            return data(true);
        });
        on("GET /api/v1/user/order/getPaymentMethod", c -> payMethods);
        on("POST /api/v1/user/order/checkout", c -> {
            Matcher field = Pattern.compile("\"(\\w+)\":\"([^\"]*)\"").matcher(c.body);
            while (field.find()) {
                c.fields.put(field.group(1), field.group(2));
            }
            Map<String, Object> order = pending(order(c));
            String method = c.need("method");
            find(payMethods, "id", method, "payment method");
            // The payment provider's page: billing is not rebuilt, so nothing is served there.
            return data(map("url", c.base() + "/pay?trade_no=" + order.get("trade_no") + "&method=" + method));
        });
        on("GET /api/v1/user/order/check", c -> data(order(c).get("status").equals(1)));
        on("GET /api/v1/user/ticket/fetch", c -> c.get("id") == null ? mine(tickets, c) : ticket(c));
        on("POST /api/v1/user/ticket/save", c -> {
            openTicket(c.user.email, c.need("subject"), c.need("message"), c.get("level"));
            return ok();
        });
        on("POST /api/v1/user/ticket/reply", c -> {
            Map<String, Object> ticket = ticket(c);
            if (ticket.get("status").equals(1)) {
                throw new Refused(400, "ticket is closed");
            }
            messages(ticket).add(map("message", c.need("message")));
            return ok();
        });
        on("POST /api/v1/user/ticket/close", c -> {
            ticket(c).put("status", 1);
            return ok();
        });
        on("GET /api/v1/user/invite/save", c -> {
            inviteCodes.put(token().substring(0, 8), c.user.email);
            return ok();
        });
        on("GET /api/v1/user/invite/fetch", c -> data(map(
                "codes", inviteCodes.keySet().stream().filter(code -> inviteCodes.get(code).equals(c.user.email)).collect(Collectors.toList()),
                "count", inviters.values().stream().filter(c.user.email::equals).count(),
                "commission", commission.getOrDefault(c.user.email, 0L))));
        on("GET /api/v1/user/comm/config", c -> commConfig);
        on("POST /api/v1/user/ticket/withdraw", c -> {
            String account = c.need("withdraw_account");
            String method = c.need("withdraw_method");
            if (!((List<?>) commConfig.get("withdraw_methods")).contains(method)) {
                throw new Refused(400, "no such withdraw method");
            }
            Long held = commission.remove(c.user.email);
            if (held == null || held == 0) {
                throw new Refused(400, "no commission to withdraw");
            }
            openTicket(c.user.email, "Withdraw commission", held + " to " + account + " by " + method, "2");
            return ok();
        });
        on("POST /api/v1/user/transfer", c -> {
            long amount = Long.parseLong(c.need("transfer_amount"));
            long held = commission.getOrDefault(c.user.email, 0L);
            if (amount <= 0 || amount > held) {
                throw new Refused(400, "not enough commission");
            }
            commission.put(c.user.email, held - amount);
            c.user.balance += amount;
            return ok();
        });
        on("POST /api/v1/user/checkIn", c -> {
            if (LocalDate.now().equals(checkIns.put(c.user.email, LocalDate.now()))) {
                throw new Refused(400, "already checked in today");
            }
            c.user.balance += checkInReward;
            return map("reward", checkInReward);
        });
    }

    /** The billing stand-in's only way to pay: marks an unpaid order paid; its buyer's inviter earns commission. */
    public void markPaid(String tradeNo) {
        orders.forEach((email, list) -> list.stream().filter(o -> tradeNo.equals(o.get("trade_no")) && o.get("status").equals(0)).forEach(o -> {
            o.put("status", 1);
            String inviter = inviters.get(email);
            if (inviter != null) {
                commission.merge(inviter, (Long) o.get("total_amount") * (Integer) commConfig.get("commission_rate") / 100, Long::sum);
            }
        }));
    }

    private static List<Map<String, Object>> mine(Map<String, List<Map<String, Object>>> store, Call c) {
        return store.computeIfAbsent(c.user.email, email -> new CopyOnWriteArrayList<>());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value, String what) throws Refused {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get(key)).equals(value)) {
                return item;
            }
        }
        throw new Refused(400, "no such " + what);
    }

    private Map<String, Object> coupon(String code, Map<String, Object> plan) throws Refused {
        Map<String, Object> coupon = coupons.get(code);
        if (coupon == null) {
            throw new Refused(400, "no such coupon");
        }
        if (!((List<?>) coupon.get("plan_ids")).contains(plan.get("id"))) {
            throw new Refused(400, "coupon not valid for this plan");
        }
        return coupon;
    }

    private Map<String, Object> order(Call c) throws Refused {
        return find(mine(orders, c), "trade_no", c.need("trade_no"), "order");
    }

    private static Map<String, Object> pending(Map<String, Object> order) throws Refused {
        if (!order.get("status").equals(0)) {
            throw new Refused(400, "order is not pending");
        }
        return order;
    }

    private Map<String, Object> ticket(Call c) throws Refused {
        return find(mine(tickets, c), "id", c.need("id"), "ticket");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> messages(Map<String, Object> ticket) {
        return (List<Object>) ticket.get("message");
    }

    private void openTicket(String email, String subject, String message, String level) {
        List<Object> messages = new CopyOnWriteArrayList<>(List.of(map("message", message)));
        tickets.computeIfAbsent(email, e -> new CopyOnWriteArrayList<>())
                .add(0, map("id", ticketIds.incrementAndGet(), "subject", subject, "level", level, "status", 0, "message", messages));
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
