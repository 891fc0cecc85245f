/*
 * Stand-in for the app's HTTP API server, which can't be had here. A small program on the JDK's
 * com.sun.net.httpserver and Gson: seeded from api-seed.json, state kept in memory, serving the
 * endpoints that the app's Retrofit interface (basecommonlib.http.UserApi) declares. Every answer
 * is {status, msg, content}, status 1 for success. Tests start it in-process on a free port;
 * `main` starts it alone (port argument, default 8080).
 */
package apistub;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class ApiServer {

    /** One request as it arrived: path, headers and query + form parameters. */
    public static class Call {
        public final String path;
        public final Headers headers;
        public final Map<String, String> params;

        Call(String path, Headers headers, Map<String, String> params) {
            this.path = path;
            this.headers = headers;
            this.params = params;
        }
    }

    private static class Seed {
        List<Map<String, Object>> users;
        Map<String, Integer> tokens;
        Map<String, String> config;
    }

    private static final int TOKEN_SECONDS = 7200;
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    public final List<Map<String, Object>> users;
    public final Map<String, Integer> tokens;
    public final Map<String, String> config;
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final WishRoutes wishes;
    public final PointsRoutes points;
    public final UserCentreRoutes userCentre;
    public final DeveloperRoutes developer;
    public final ScriptRoutes scripts;

    private ApiServer(int port) throws IOException {
        Seed seed = seed("/api-seed.json", Seed.class);
        users = new CopyOnWriteArrayList<>(seed.users);
        tokens = new ConcurrentHashMap<>(seed.tokens);
        config = new ConcurrentHashMap<>(seed.config);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        routes.put("/api/user/login", this::login);
        routes.put("/api/user/refreshToken", this::refreshToken);
        routes.put("/api/config/singleKey", this::singleKey);
        wishes = new WishRoutes(this);
        userCentre = new UserCentreRoutes(this);
        developer = new DeveloperRoutes(this);
        // the API's own domain, as its config would name it
        config.replace("domain_name_ry", "", url());
        points = new PointsRoutes(this);
        scripts = new ScriptRoutes(this);
    }

    /** A seed file beside the stand-in, read into its type. */
    static <T> T seed(String resource, Class<T> type) {
        try (InputStreamReader in = new InputStreamReader(ApiServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer(port);
        api.server.start();
        return api;
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + api.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        userCentre.stop();
    }

    /** The calls that arrived on a path, oldest first. */
    public List<Call> calls(String path) {
        List<Call> found = new CopyOnWriteArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) {
                found.add(call);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Call call = new Call(exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), params);
        calls.add(call);
        Function<Call, Object> route = routes.get(call.path);
        Object answer = route == null ? fail("no such endpoint: " + call.path) : route.apply(call);
        byte[] body = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Adds an endpoint; each area's routes class registers its own from its constructor. */
    public void route(String path, Function<Call, Object> handler) {
        routes.put(path, handler);
    }

    /** The user that the call's Authorization token names, or null. */
    public Map<String, Object> userOf(Call call) {
        Integer id = tokens.get(String.valueOf(call.headers.getFirst("Authorization")));
        return id == null ? null : userById(id);
    }

    /** Runs the action for the call's user, or answers that the user must log in first. */
    public Object signedIn(Call call, Function<Map<String, Object>, Object> action) {
        Map<String, Object> user = userOf(call);
        return user == null ? fail("请先登录") : action.apply(user);
    }

    /** The user whose user name or phone is the account; an empty account names nobody. */
    public Map<String, Object> byAccount(String account) {
        for (Map<String, Object> user : users) {
            if (account != null && !account.isEmpty() && (account.equals(user.get("userName")) || account.equals(user.get("phone")))) {
                return user;
            }
        }
        return null;
    }

    /** One page of a list by pageNum/pageSize (1-based); a missing or bad number takes the default. */
    public static <T> List<T> page(Call call, List<T> all, int defaultSize) {
        int num = Math.max(1, intParam(call, "pageNum", 1));
        int size = Math.max(1, intParam(call, "pageSize", defaultSize));
        int from = Math.min(all.size(), (num - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static int intParam(Call call, String name, int def) {
        try {
            return Integer.parseInt(call.params.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static Map<String, Object> ok(Object content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("msg", "success");
        answer.put("content", content);
        return answer;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("msg", msg);
        return answer;
    }

    public Map<String, Object> userById(int id) {
        for (Map<String, Object> user : users) {
            if (((Number) user.get("id")).intValue() == id) {
                return user;
            }
        }
        return null;
    }

    private String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private Object login(Call call) {
        Map<String, Object> user = byAccount(call.params.get("accountNumber"));
        return user != null && user.get("password").equals(call.params.get("password")) ? loginAnswer(user) : fail("账号或密码错误");
    }

    /** A login's answer: a new token for the user, and the user's detail. */
    public Object loginAnswer(Map<String, Object> user) {
        int id = ((Number) user.get("id")).intValue();
        Map<String, Object> userToken = new LinkedHashMap<>();
        userToken.put("token", issueToken(id));
        userToken.put("expiresIn", TOKEN_SECONDS);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("userToken", userToken);
        content.put("userDetail", detail(user));
        return ok(content);
    }

    /** The user as the API shows it: without the password, with the VIP status the points keep. */
    public Map<String, Object> detail(Map<String, Object> user) {
        Map<String, Object> detail = new LinkedHashMap<>(user);
        detail.remove("password");
        detail.put("vipStatus", points.vipStatusOf(((Number) user.get("id")).intValue()));
        return detail;
    }

    private Object refreshToken(Call call) {
        String old = call.params.get("refreshToken");
        Integer userId = old == null ? null : tokens.remove(old);
        if (userId == null || userById(userId) == null) {
            return fail("登录已失效");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("token", issueToken(userId));
        content.put("expiresIn", TOKEN_SECONDS);
        return ok(content);
    }

    private Object singleKey(Call call) {
        String key = call.params.get("key");
        String value = key == null ? null : config.get(key);
        if (value == null) {
            return fail("配置不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("key", key);
        content.put("value", value);
        return ok(content);
    }
}
