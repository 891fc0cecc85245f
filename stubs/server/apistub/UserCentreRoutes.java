/*
 * The user centre's part of the API server stand-in: SMS codes, passwords, registration,
 * profile, real name, app versions and the avatar upload. SMS codes are random and written to the
 * log; tests read them from smsCodes. A second small server on its own port plays the object
 * store (OSS-style PUT /<bucket>/<key>, answering with an ETag) and serves the app's APK.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;

public class UserCentreRoutes {

    private static final String P = "/api/usercenter/";
    private static final String BUCKET = "bm-avatar";
    private static final int GIFT_POINTS = 100;
    private static final String NAME_RULE = "[A-Za-z][A-Za-z0-9_]{3,15}";
    private static final String NAME_MESSAGE = "用户名需为4-16位字母、数字或下划线，以字母开头";
    private final ApiServer api;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer files;
    /** phone → the last SMS code sent to it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** user id → points */
    public final Map<Integer, Integer> integral = new ConcurrentHashMap<>();
    /** user id → {realName, iDCardNumber} */
    public final Map<Integer, Map<String, String>> realNames = new ConcurrentHashMap<>();
    /** object key → bytes, as uploaded to the object store */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Set<Integer> gifted = ConcurrentHashMap.newKeySet();
    private final Set<String> accessKeys = ConcurrentHashMap.newKeySet();
    /** the newest app version; versionCode 1 is the app's own */
    public volatile int latestVersionCode = 1;
    public volatile String latestForceUpdate = "0";
    public final byte[] apk = "stand-in APK of the newest version".getBytes(StandardCharsets.UTF_8);

    public UserCentreRoutes(ApiServer api) throws IOException {
        this.api = api;
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "user-centre-files");
            thread.setDaemon(true);
            return thread;
        }));
        files.createContext("/", this::file);
        files.start();
        api.route(P + "setPassword", c -> withUser(c, u -> setField(u, "password", c.params.get("password"))));
        api.route(P + "givingRecords", this::givingRecords);
        api.route(P + "versionInfo", this::versionInfo);
        api.route(P + "userInfoByToken", c -> withUser(c, u -> ok(api.detail(u))));
        api.route(P + "findTokenByUserInfo", c -> withUser(c, u -> ok(api.detail(u))));
        api.route(P + "integral", c -> withUser(c, u -> ok(Map.of("integral", integral.getOrDefault(id(u), 0)))));
        api.route(P + "send2Mobile", this::send2Mobile);
        api.route(P + "smsCaptcha", this::smsLogin);
        api.route(P + "registerName", this::registerName);
        api.route(P + "modifyUsernamePassword", c -> withUser(c, u -> rename(u, c.params.get("userName"), c.params.get("password"))));
        api.route(P + "checkIdentifyingCode", c -> codeMatches(c.params.get("mobile"), c.params.get("smsCaptcha")) ? ok(null) : fail("验证码错误"));
        api.route(P + "resetPassword", this::resetPassword);
        api.route(P + "userInfoByPhoneOrName", c -> {
            Map<String, Object> user = api.byAccount(c.params.get("accountNumber"));
            return user == null ? fail("账号不存在") : ok(api.detail(user));
        });
        api.route(P + "updatePassword", c -> withUser(c, u -> u.get("password").equals(c.params.get("oldPassword"))
                ? setField(u, "password", c.params.get("newPassword")) : fail("原密码错误")));
        api.route(P + "modifyUsername", c -> withUser(c, u -> rename(u, c.params.get("userName"), null)));
        api.route(P + "modifyNickname", c -> withUser(c, u -> setField(u, "nickName", c.params.get("nickName"))));
        api.route(P + "uploadInfo", c -> withUser(c, this::uploadInfo));
        api.route(P + "modifyAvatar", c -> withUser(c, u -> objects.containsKey(c.params.get("avatar"))
                ? setField(u, "avatar", filesUrl() + BUCKET + "/" + c.params.get("avatar")) : fail("头像未上传")));
        api.route(P + "authenticate", c -> withUser(c, u -> authenticate(u, c.params.get("realName"), c.params.get("iDCardNumber"))));
        api.route(P + "authenticateInfo", c -> withUser(c, this::authenticateInfo));
        api.route(P + "checkPhone", c -> api.byAccount(c.params.get("phone")) == null ? ok(null) : fail("该手机号已绑定其他账号"));
        api.route(P + "bindPhone", c -> withUser(c, u -> bind(u, c.params.get("phone"), c.params.get("smsCaptcha"))));
        api.route(P + "moreBinding", c -> withUser(c, u -> String.valueOf(u.get("phone")).equals(c.params.get("oldPhone"))
                ? bind(u, c.params.get("newPhone"), c.params.get("smsCaptcha")) : fail("原手机号不符")));
    }

    /** Address of the object store and APK server. */
    public String filesUrl() {
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/";
    }

    public void stop() {
        files.stop(0);
    }

    private static int id(Map<String, Object> user) {
        return ((Number) user.get("id")).intValue();
    }

    /** The user named by the "token" parameter, else by the Authorization header. */
    private Object withUser(ApiServer.Call call, java.util.function.Function<Map<String, Object>, Object> action) {
        String token = call.params.get("token");
        Integer id = token == null || token.isEmpty() ? null : api.tokens.get(token);
        Map<String, Object> user = id != null ? api.userById(id) : api.userOf(call);
        return user == null ? fail("请先登录") : action.apply(user);
    }

    private static Object setField(Map<String, Object> user, String key, String value) {
        if (value == null || value.isEmpty()) {
            return fail("内容不能为空");
        }
        user.put(key, value);
        return ok(null);
    }

    private Object rename(Map<String, Object> user, String userName, String password) {
        if (userName == null || !userName.matches(NAME_RULE)) {
            return fail(NAME_MESSAGE);
        }
        Map<String, Object> owner = api.byAccount(userName);
        if (owner != null && owner != user) {
            return fail("用户名已存在");
        }
        Object answer = setField(user, "userName", userName);
        return password == null ? answer : setField(user, "password", password);
    }

    private Object givingRecords(ApiServer.Call call) {
        return withUser(call, user -> {
            boolean first = gifted.add(id(user));
            if (first) {
                integral.merge(id(user), GIFT_POINTS, Integer::sum);
            }
            return ok(Map.of("givingIsOrNot", first ? 1 : 0, "integral", GIFT_POINTS));
        });
    }

    private Object versionInfo(ApiServer.Call call) {
        int current = Integer.parseInt(call.params.getOrDefault("versionNo", "0"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("versionCode", latestVersionCode);
        content.put("versionName", "1.0." + (latestVersionCode - 1));
        content.put("forceUpdateState", latestForceUpdate);
        content.put("downloadUrl", current < latestVersionCode ? filesUrl() + "apk/assistant.apk" : "");
        return ok(content);
    }

    private Object send2Mobile(ApiServer.Call call) {
        String phone = call.params.get("mobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok(null);
    }

    private boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone));
    }

    private Object smsLogin(ApiServer.Call call) {
        String phone = call.params.get("mobile");
        if (!codeMatches(phone, call.params.get("smsCaptcha"))) {
            return fail("验证码错误");
        }
        smsCodes.remove(phone);
        Map<String, Object> user = api.byAccount(phone);
        if (user == null) {
            user = newUser(phone, "");
            user.put("phone", phone);
        }
        return api.loginAnswer(user);
    }

    private Map<String, Object> newUser(String userName, String password) {
        int id = 1;
        for (Map<String, Object> user : api.users) {
            id = Math.max(id, id(user) + 1);
        }
        Map<String, Object> user = new ConcurrentHashMap<>(Map.of("id", id, "userName", userName,
                "nickName", userName, "phone", "", "password", password));
        api.users.add(user);
        return user;
    }

    private Object registerName(ApiServer.Call call) {
        String name = call.params.get("userName");
        String password = call.params.get("password");
        if (name == null || !name.matches(NAME_RULE)) {
            return fail(NAME_MESSAGE);
        }
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        if (api.byAccount(name) != null) {
            return fail("用户名已存在");
        }
        newUser(name, password);
        return ok(null);
    }

    private Object resetPassword(ApiServer.Call call) {
        String phone = call.params.get("mobile");
        Map<String, Object> user = api.byAccount(phone);
        if (user == null || !codeMatches(phone, call.params.get("smsCaptcha"))) {
            return fail("验证码错误");
        }
        smsCodes.remove(phone);
        return setField(user, "password", call.params.get("password"));
    }

    private Object bind(Map<String, Object> user, String phone, String code) {
        if (!codeMatches(phone, code)) {
            return fail("验证码错误");
        }
        Map<String, Object> owner = api.byAccount(phone);
        if (owner != null && owner != user) {
            return fail("该手机号已绑定其他账号");
        }
        smsCodes.remove(phone);
        user.put("phone", phone);
        return ok(null);
    }

    private Object uploadInfo(Map<String, Object> user) {
        String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        accessKeys.add(keyId);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("bucket", BUCKET);
        content.put("uploadPath", "user/" + id(user));
        content.put("accessKeyId", keyId);
        content.put("accessKeySecret", UUID.randomUUID().toString());
        content.put("securityToken", UUID.randomUUID().toString());
        // Real STS credentials expire after a limited time. Here the expiration is a fixed far-off
        // value that file() never checks, so an issued key id stays usable for as long as this
        // server runs.
        content.put("expiration", "2099-01-01T00:00:00Z");
        return ok(content);
    }

    /** Name: 2-20 chars; ID: 18 chars whose last is the ISO 7064 check digit of the first 17. */
    private Object authenticate(Map<String, Object> user, String name, String idNumber) {
        if (name == null || name.trim().length() < 2 || name.length() > 20) {
            return fail("姓名格式不正确");
        }
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]") || !checkDigitOk(idNumber)) {
            return fail("身份证号码不正确");
        }
        Map<String, String> info = new HashMap<>();
        info.put("realName", name.trim());
        info.put("iDCardNumber", idNumber.toUpperCase());
        realNames.put(id(user), info);
        return ok(null);
    }

    private static boolean checkDigitOk(String id) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object authenticateInfo(Map<String, Object> user) {
        Map<String, String> info = realNames.get(id(user));
        if (info == null) {
            return fail("尚未实名认证");
        }
        String number = info.get("iDCardNumber");
        return ok(Map.of("realName", info.get("realName"),
                "iDCardNumber", number.substring(0, 3) + "***********" + number.substring(14)));
    }

    /** The object store and APK server: PUT /<bucket>/<key> with an issued STS key; GET either back. */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        int code = 200;
        byte[] answer = new byte[0];
        if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith(BUCKET + "/")) {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            // Real OSS checks the signature after the colon in an "OSS AccessKeyId:Signature"
            // header and, for STS credentials, the x-oss-security-token header. This stub checks
            // only that the key id before the colon is one that uploadInfo issued, so any
            // signature passes, as does a request without a token.
            if (auth.startsWith("OSS ") && accessKeys.contains(auth.substring(4, auth.indexOf(':')))) {
                objects.put(path.substring(BUCKET.length() + 1), body);
                exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            } else {
                code = 403;
            }
        } else if (path.equals("apk/assistant.apk")) {
            answer = apk;
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        } else if (path.startsWith(BUCKET + "/") && objects.containsKey(path.substring(BUCKET.length() + 1))) {
            answer = objects.get(path.substring(BUCKET.length() + 1));
        } else {
            code = 404;
        }
        exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        // Real OSS answers errors such as 403 and 404 with an XML error body. This stub sends only
        // the status code, with no body.
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
