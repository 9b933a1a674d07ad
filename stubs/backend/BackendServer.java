// Stand-in for the app's backend server (the real server can't be had): a small working HTTP server
// on this machine that keeps its state in memory and answers the app's api/... form posts with JSON
// computed from what it holds and what it is sent.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    public static final int PORT = 18721;
    public static final String BASE_URL = "http://localhost:" + PORT + "/";

    /** Coins the app pays for the newcomer and the daily red packet. */
    static final long NEWCOMER_COINS = 37760;
    static final long DAILY_COINS = 57760;

    /** The contents of settings.json; a test in the same JVM may change any field. */
    public static class Settings {
        public String qq;
        public String home_game_notice;
        public String qq_key;
        public String qq_key1;
        public String qq_key2;
        public String gw_website;
        public Apk apk;
        /** Seconds before the video red packet may be opened again. */
        public int ad_time;
        /** 1: the real-name check is on. */
        public int is_close;
        public List<Game> games;
    }

    /** The newest APK offered for update, served at BASE_URL + "apk/" + file. */
    public static class Apk {
        public int code;
        public String version;
        public String version_text;
        public String file;
    }

    public static class Game {
        public String appname;
        public String img;
        public String href;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static Settings settings = loadSettings();

    private static HttpServer server;

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in listening on " + BASE_URL);
        Thread.currentThread().join();
    }

    /** Starts the server on daemon threads; a second call does nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static Settings loadSettings() {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("settings.json"),
                StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, Settings.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // the raw target: "//api/x" parsed as a URI would read "api" as a host
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/");
            boolean get = "GET".equals(ex.getRequestMethod());
            if (get && path.equals("/apk/" + settings.apk.file)) {
                send(ex, 200, "application/vnd.android.package-archive", placeholderApk());
                return;
            }
            if (get && !path.startsWith("/api/")) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> params = parseForm(query == null ? body : body + "&" + query);
            Map<String, Object> reply;
            synchronized (BackendServer.class) {
                try {
                    reply = answer(path.substring(1), params);
                } catch (Refusal r) {
                    reply = fail(r.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A small zip standing in for the newest APK. */
    private static byte[] placeholderApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write(("Placeholder APK, version " + settings.apk.version + " (" + settings.apk.code + ")\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- state

    private static class User {
        int id;
        String openId;
        String unionId;
        String name;
        String avatar;
        String recommendCode;
        String precommendCode = "";
        String token = "";
        long balance;
        long earned;
        int adProgress;
        boolean newcomerClaimed;
        String dailyClaimedOn = "";
        String zfbName = "";
        String zfbNumber = "";
        boolean realNamePassed;
        String realName = "";
        String idCard = "";
        List<Withdrawal> withdrawals = new ArrayList<>();
    }

    private static class Income {
        int id;
        User user;
        long coins;
        String time;
    }

    /** Serialised as it is in the withdrawal list. */
    private static class Withdrawal {
        String amount;
        String created_at;
        String zfb_number;
        String message = "";
        int status;
    }

    /** A refused request: answered with code 0 and the message as info. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final List<User> users = new ArrayList<>();
    private static final List<Income> incomes = new ArrayList<>();
    private static final Set<String> usedWxCodes = new HashSet<>();
    private static int nextUserId = 10001;
    private static int nextIncomeId = 1;

    // ---------------------------------------------------------------- endpoints

    private static Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "api/tj/getAppConfig":
                return ok("获取成功", appConfig());
            case "api/tj/wx_code":
                return ok("获取成功", wxCode(arg(p, "code")));
            case "api/tj/search_phone":
                return ok("获取成功", one("is_phone", findUser(arg(p, "union_id"), null) != null ? 1 : 0));
            case "api/tj/updateName":
                return updateName(p);
            case "api/tj/login":
            case "api/tj/app_user_list": {
                User u = findUser(arg(p, "union_id"), arg(p, "openId"));
                if (u == null) {
                    throw new Refusal("用户不存在,请重新登录");
                }
                if (path.endsWith("login")) {
                    u.token = randomHex(16);
                }
                return ok("登录成功", loginData(u));
            }
            case "api/tj/orderAdd":
            case "api/tj/orderAddIncome":
                return orderAdd(user(arg(p, "unionId")), arg(p, "coin"));
            case "api/tj/getbalance":
                return ok("获取成功", one("totalBalance", String.valueOf(user(arg(p, "unionId")).balance)));
            case "api/tj/getADTime":
                return ok("获取成功", one("time", String.valueOf(settings.ad_time)));
            case "api/cheat/get_random":
                user(arg(p, "unionId"));
                return ok("获取成功", new LinkedHashMap<String, Object>());
            case "api/tj/binding":
                return binding(user(arg(p, "unionId")), arg(p, "code"));
            case "api/tj/getMyInitList":
                return ok("获取成功", teamList(user(arg(p, "unionId"))));
            case "api/tj/getMyInitListLog":
                return teamIncomes(user(arg(p, "unionId")), arg(p, "son_id"), p);
            case "api/tj/updateZfb":
                return updateZfb(user(arg(p, "unionId")), arg(p, "zfbnumber"), arg(p, "zfbname"));
            case "api/tj/withdrawal":
                return withdraw(user(arg(p, "unionId")), arg(p, "coin"), arg(p, "type"));
            case "api/tj/getwithdrawallist": {
                List<Withdrawal> all = new ArrayList<>(user(arg(p, "unionId")).withdrawals);
                Collections.reverse(all);
                return ok("获取成功", one("list", page(all, p)));
            }
            case "api/tj/getMoreGame":
                user(arg(p, "unionId"));
                return ok("获取成功", settings.games);
            case "api/index/authentication_is_close":
                user(arg(p, "uid"));
                return ok("获取成功", one("is_close", settings.is_close));
            case "api/index/get_real_name":
                return ok("获取成功", user(arg(p, "uid")).realNamePassed ? "1" : "0");
            case "api/index/real_name":
                return realName(user(arg(p, "uid")), arg(p, "user_name"), arg(p, "user_card"));
            default:
                return fail("接口不存在");
        }
    }

    private static Map<String, Object> appConfig() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("qq", settings.qq);
        d.put("home_game_notice", settings.home_game_notice);
        d.put("qq_key", settings.qq_key);
        d.put("qq_key1", settings.qq_key1);
        d.put("qq_key2", settings.qq_key2);
        d.put("gw_website", settings.gw_website);
        d.put("code", settings.apk.code);
        d.put("version", settings.apk.version);
        d.put("version_text", settings.apk.version_text);
        d.put("href", BASE_URL + "apk/" + settings.apk.file);
        return d;
    }

    /** A WeChat code is "<installId>_<nonce>"; the identity depends on the install only. */
    private static Map<String, Object> wxCode(String code) {
        if (usedWxCodes.contains(code)) {
            throw new Refusal("code已失效");
        }
        if (!code.matches("[0-9a-fA-F]{8,}_[0-9a-fA-F]+")) {
            throw new Refusal("code无效");
        }
        usedWxCodes.add(code);
        String install = code.substring(0, code.indexOf('_'));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("open_id", "o" + md5(install).substring(0, 27));
        d.put("union_id", "u" + md5("union:" + install).substring(0, 27));
        d.put("name", "微信用户" + install.substring(0, 4));
        d.put("avatar", "");
        return d;
    }

    private static Map<String, Object> updateName(Map<String, String> p) {
        if (findUser(arg(p, "union_id"), null) != null) {
            return ok("已注册", null);
        }
        User u = new User();
        u.id = nextUserId++;
        u.openId = arg(p, "openId");
        u.unionId = arg(p, "union_id");
        u.name = arg(p, "name");
        u.avatar = arg(p, "avatar");
        u.recommendCode = newRecommendCode();
        String invite = arg(p, "code");
        if (!invite.isEmpty() && userByCode(invite) != null) {
            u.precommendCode = invite;
        }
        users.add(u);
        return ok("注册成功", null);
    }

    private static Map<String, Object> loginData(User u) {
        int level = 1 + (int) (u.earned / 100000);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", u.id);
        d.put("token", u.token);
        d.put("balance", String.valueOf(u.balance));
        d.put("recommend_code", u.recommendCode);
        d.put("recommend_code_link", BASE_URL + "invite?code=" + u.recommendCode);
        d.put("precommend_code", u.precommendCode);
        d.put("level", String.valueOf(level));
        d.put("level_name", "LV" + level);
        d.put("active_value", String.valueOf(u.adProgress));
        d.put("teamnumber", team(u).size());
        d.put("tap_name", u.name);
        d.put("avatar", u.avatar);
        d.put("zfb_name", u.zfbName);
        d.put("zfb_number", u.zfbNumber);
        d.put("meiri", today().equals(u.dailyClaimedOn) ? 1 : 0);
        d.put("xinren", u.newcomerClaimed ? 1 : 0);
        return d;
    }

    /** Red packets pay fixed amounts; every other order is an ad reward. The sign is not checked. */
    private static Map<String, Object> orderAdd(User u, String coin) {
        long coins;
        try {
            coins = Math.round(Double.parseDouble(coin));
        } catch (NumberFormatException e) {
            coins = 0;
        }
        if (coins <= 0) {
            throw new Refusal("金币数量错误");
        }
        if (coins == NEWCOMER_COINS) {
            if (u.newcomerClaimed) {
                throw new Refusal("新人红包已领取");
            }
            u.newcomerClaimed = true;
        } else if (coins == DAILY_COINS) {
            if (today().equals(u.dailyClaimedOn)) {
                throw new Refusal("今日红包已领取");
            }
            u.dailyClaimedOn = today();
        } else {
            u.adProgress = Math.min(100, u.adProgress + 10);
        }
        u.balance += coins;
        u.earned += coins;
        Income in = new Income();
        in.id = nextIncomeId++;
        in.user = u;
        in.coins = coins;
        in.time = now();
        incomes.add(in);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("coin", String.valueOf(coins));
        d.put("count_coin", String.valueOf(u.balance));
        return ok("领取成功", d);
    }

    private static Map<String, Object> binding(User u, String code) {
        if (code.isEmpty()) {
            throw new Refusal("邀请码不能为空");
        }
        if (code.equals(u.recommendCode)) {
            throw new Refusal("不能绑定自己的邀请码");
        }
        if (userByCode(code) == null) {
            throw new Refusal("邀请码不存在");
        }
        if (!u.precommendCode.isEmpty()) {
            throw new Refusal("已绑定邀请人");
        }
        u.precommendCode = code;
        return ok("绑定成功", null);
    }

    private static List<Map<String, Object>> teamList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User son : team(u)) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", son.id);
            d.put("balance", String.valueOf(son.balance));
            d.put("tap_name", son.name);
            d.put("avatar", son.avatar);
            d.put("teamnumber", team(son).size());
            list.add(d);
        }
        return list;
    }

    /** The invitees' income records, newest first; info carries the total of all of them. */
    private static Map<String, Object> teamIncomes(User u, String sonId, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        long total = 0;
        for (int i = incomes.size() - 1; i >= 0; i--) {
            Income in = incomes.get(i);
            if (!u.recommendCode.equals(in.user.precommendCode)
                    || (!sonId.isEmpty() && !sonId.equals(String.valueOf(in.user.id)))) {
                continue;
            }
            total += in.coins;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("balance", String.valueOf(in.coins));
            row.put("create_time", in.time);
            row.put("son_id", String.valueOf(in.user.id));
            rows.add(row);
        }
        return ok(String.valueOf(total), page(rows, p));
    }

    private static Map<String, Object> updateZfb(User u, String number, String name) {
        if (number.isEmpty() || name.isEmpty()) {
            throw new Refusal("请完善支付宝信息");
        }
        u.zfbNumber = number;
        u.zfbName = name;
        return ok("绑定成功", null);
    }

    /** Type 1 pays to Alipay, type 2 to WeChat; 10000 coins make 1 yuan. */
    private static Map<String, Object> withdraw(User u, String coin, String type) {
        if (type.equals("1")) {
            if (u.zfbNumber.isEmpty()) {
                throw new Refusal("请先绑定支付宝");
            }
        } else if (!type.equals("2")) {
            throw new Refusal("提现方式错误");
        }
        long amount;
        if (coin.equals("all")) {
            amount = u.balance;
        } else {
            try {
                amount = Math.round(Double.parseDouble(coin));
            } catch (NumberFormatException e) {
                amount = 0;
            }
        }
        if (amount <= 0 || amount > u.balance) {
            throw new Refusal("余额不足");
        }
        u.balance -= amount;
        Withdrawal w = new Withdrawal();
        w.amount = String.valueOf(amount);
        w.created_at = now();
        w.zfb_number = type.equals("1") ? u.zfbNumber : "微信";
        u.withdrawals.add(w);
        return ok("提现申请已提交", null);
    }

    private static Map<String, Object> realName(User u, String name, String card) {
        if (name.isEmpty() || card.isEmpty()) {
            throw new Refusal("请完善实名信息");
        }
        u.realName = name;
        u.idCard = card;
        u.realNamePassed = true;
        return ok("认证成功", null);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> ok(String info, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("info", info);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(String info) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("info", info);
        return reply;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put(key, value);
        return d;
    }

    private static String arg(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    /** One page (1-based "page" of "limit" rows) of a list. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, intArg(p, "page", 1));
        int limit = intArg(p, "limit", 40);
        int from = (page - 1) * limit;
        if (limit <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static int intArg(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(arg(p, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The user with the app's numeric id (sent as unionId or uid). */
    private static User user(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        throw new Refusal("用户不存在");
    }

    /** The user with this WeChat union_id (and openId, when one is given), or null. */
    private static User findUser(String unionId, String openId) {
        for (User u : users) {
            if (u.unionId.equals(unionId) && (openId == null || u.openId.equals(openId))) {
                return u;
            }
        }
        return null;
    }

    private static User userByCode(String code) {
        for (User u : users) {
            if (u.recommendCode.equals(code)) {
                return u;
            }
        }
        return null;
    }

    /** The users bound to u through its invite code. */
    private static List<User> team(User u) {
        List<User> team = new ArrayList<>();
        for (User son : users) {
            if (son.precommendCode.equals(u.recommendCode)) {
                team.add(son);
            }
        }
        return team;
    }

    private static String newRecommendCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(RANDOM.nextInt(letters.length())));
            }
            if (userByCode(code.toString()) == null) {
                return code.toString();
            }
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
