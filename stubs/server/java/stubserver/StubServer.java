/*
 * Working replacement for the app's backend server (Url.SERVICE, reached through apis/H and
 * HttpApi), written from the app's calls: the envelope {"code","msg","data":{"result","page"}},
 * in-memory state seeded from stubs/server/data/seed.json, SMS codes printed to the log, and a few
 * control endpoints (/driver/...) that play the driver side and answer the push the server would
 * send. Start: StubServer.start(port) (0 picks a free port), or main(port).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public class StubServer {
    static final String ACCEPT = "2", GOING = "3", FINISH = "4", PAID = "5", CANCEL = "6", UNPAID = "0", SUCCESS = "1";
    static final int PAGE_SIZE = 10;
    /** The app's waiting limit (MapShowActivity): an order no driver has accepted by then is cancelled. */
    static final long WAIT_LIMIT = 30 * 60;
    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();                  // by mobile
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> thirdParty = new HashMap<>();           // oauth:uid
    private final Map<String, Map<String, Object>> drivers = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, BiFunction<Req, User, Object>> routes = new HashMap<>();
    private int nextId = 1000;

    static class User {
        String user_id, mobile, nickname = "", sex = "0", city = "", head_pic = "", token, key, registration_id, deal_password;
        double money;
        Set<String> myDrivers = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();
        List<Map<String, Object>> coupons = new ArrayList<>(), paths = new ArrayList<>(), messages = new ArrayList<>();
        List<Map<String, Object>> accountLog = new ArrayList<>(), rechargeLog = new ArrayList<>();
    }

    static class Order {
        String order_sn, user, car_type, from_location, to_location, passing_location, from_address, to_address,
                passing_address, other_need, note, is_security, md_first, start_time, tel, linkman, goods_money,
                status = UNPAID, pay_type, driver_id, coupon_id, rank, comment, comment_status = "0";
        double fee, distance, tip;
        boolean paid;
        long add_time, startTime, doneTime;
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String path;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    /** A business error answered as {"code":code,"msg":msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("song.port", "8080")));
        System.out.println("StubServer listening on http://127.0.0.1:" + server.port());
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        seed.getAsJsonArray("drivers").forEach(d -> {
            Map<String, Object> driver = GSON.fromJson(d, Map.class);
            driver.put("head_pic", "");
            drivers.put((String) driver.get("driver_id"), driver);
        });
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent to a mobile (what a person would read on the phone). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The push registration id the user last logged in with. */
    public synchronized String registrationId(String mobile) {
        return users.get(mobile).registration_id;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        parseQuery(ex.getRequestURI().getRawQuery(), req.p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.p);
        }
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            expireWaiting();
            if (req.path.startsWith("/upload/") && uploads.containsKey(req.path)) {
                out = uploads.get(req.path);
                contentType = "image/png";
            } else if (req.path.startsWith("/api/index/getFeeRule") || req.path.startsWith("/api/index/article")
                    || req.path.equals("/api/index/promotion")) {
                out = page(req.path).getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else {
                BiFunction<Req, User, Object> route = routes.get(req.path);
                if (route == null) {
                    status = 404;
                    out = "{}".getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson(call(route, req)).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        System.out.println("StubServer " + req.path + " " + req.p.keySet() + " -> " + (out.length < 600 ? new String(out, StandardCharsets.UTF_8) : out.length + " bytes"));
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object call(BiFunction<Req, User, Object> route, Req req) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            User user = null;
            if (req.path.startsWith("/api/user/") && !OPEN.contains(req.path.substring(10))) {
                user = tokens.get(req.get("token"));
                if (user == null) throw new Fail(-101, "登录过期，请重新登录");
            }
            Object data = route.apply(req, user);
            if (req.path.startsWith("/driver/")) return data;
            envelope.put("code", 0);
            envelope.put("msg", "");
            envelope.put("data", data);
        } catch (Fail f) {
            envelope.put("code", f.code);
            envelope.put("msg", f.getMessage());
            envelope.put("data", new LinkedHashMap<>());
        }
        return envelope;
    }

    private static final Set<String> OPEN = new LinkedHashSet<>(java.util.Arrays.asList("reg", "login", "thirdLogin", "sendSmsCode"));

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\"", "\"");
            if (head.contains("filename=\"")) req.files.put(name, content);
            else req.p.put(name, new String(content, StandardCharsets.UTF_8));
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a) + a.length();
        return s.substring(i, s.indexOf(b, i));
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> result(Object result) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        return data;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of a list, newest first, with {"page","pages_totle"}. */
    private static Map<String, Object> paged(List<?> all, String pageParam) {
        List<Object> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        int page = pageParam.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageParam));
        int total = (newest.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Object> slice = newest.subList(Math.min(newest.size(), (page - 1) * PAGE_SIZE), Math.min(newest.size(), page * PAGE_SIZE));
        Map<String, Object> data = result(new ArrayList<>(slice));
        data.put("page", map("page", page, "pages_totle", total));
        return data;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Fail(1, "验证码错误");
        smsCodes.remove(mobile);
    }

    private Map<String, Object> login(User user, String registrationId) {
        if (user.token != null) tokens.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        if (!registrationId.isEmpty()) user.registration_id = registrationId;
        tokens.put(user.token, user);
        return result(map("token", user.token, "key", user.key));
    }

    private User newUser(String mobile) {
        User user = new User();
        user.user_id = String.valueOf(++nextId);
        user.mobile = mobile;
        JsonObject c = seed.getAsJsonObject("new_user_coupon");
        user.coupons.add(map("coupon_id", String.valueOf(++nextId), "name", c.get("name").getAsString(),
                "money", money(c.get("money").getAsDouble()), "use_time", "0",
                "use_end_time", String.valueOf(now() + c.get("days").getAsLong() * 86400)));
        users.put(mobile, user);
        notice(user, "系统消息", "欢迎注册，赠送您" + c.get("name").getAsString());
        return user;
    }

    private void notice(User user, String category, String text) {
        user.messages.add(map("um_id", String.valueOf(++nextId), "category", category, "message", text, "status", "0",
                "add_time", String.valueOf(now())));
    }

    private Order order(User user, String sn) {
        Order o = orders.get(sn);
        if (o == null || (user != null && !o.user.equals(user.mobile))) throw new Fail(1, "订单不存在");
        return o;
    }

    private Map<String, Object> driver(String id) {
        Map<String, Object> d = drivers.get(id);
        if (d == null) throw new Fail(1, "司机不存在");
        return d;
    }

    private Map<String, Object> driverView(String id, String orderSn) {
        Map<String, Object> d = new LinkedHashMap<>(driver(id));
        if (orderSn != null) d.put("order_sn", orderSn);
        return d;
    }

    /** Great-circle distance in km along "lng,lat" points. */
    static double distance(List<String> points) {
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            String[] a = points.get(i - 1).split(","), b = points.get(i).split(",");
            double lat1 = Math.toRadians(Double.parseDouble(a[1])), lat2 = Math.toRadians(Double.parseDouble(b[1]));
            double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(b[0]) - Double.parseDouble(a[0]));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            km += 2 * 6371 * Math.asin(Math.sqrt(h));
        }
        return Math.round(km * 10) / 10.0;
    }

    private static List<String> route(String from, String passing, String to) {
        List<String> points = new ArrayList<>();
        if (from.isEmpty() || to.isEmpty()) throw new Fail(1, "请选择起点和终点");
        points.add(from);
        for (String p : passing.split("\\|")) if (!p.trim().isEmpty() && !"null".equals(p)) points.add(p);
        points.add(to);
        return points;
    }

    private Map<String, Object> bestCoupon(User user) {
        Map<String, Object> best = null;
        for (Map<String, Object> c : user.coupons) {
            boolean usable = "0".equals(c.get("use_time")) && Long.parseLong((String) c.get("use_end_time")) > now();
            if (usable && (best == null || Double.parseDouble((String) c.get("money")) > Double.parseDouble((String) best.get("money")))) best = c;
        }
        return best;
    }

    /** The quote: the car type's rule over the distance, security, needs, return trip, less the best coupon. */
    private Map<String, Object> quote(User user, String carType, String from, String passing, String to, String security, String needs) {
        JsonObject rule = seed.getAsJsonObject("car_types").getAsJsonObject(carType);
        if (rule == null) throw new Fail(1, "车型错误");
        double km = distance(route(from, passing, to));
        double base = rule.get("start_fee").getAsDouble() + Math.max(0, km - rule.get("start_km").getAsDouble()) * rule.get("per_km").getAsDouble();
        double securityFee = "1".equals(security) ? seed.get("security_fee").getAsDouble() : 0;
        double needFee = 0, backFee = 0;
        for (String need : needs.split("[,|]")) {
            if (need.equals("返程")) backFee = base * seed.get("back_rate").getAsDouble();
            else if (seed.getAsJsonObject("needs").has(need)) needFee += seed.getAsJsonObject("needs").get(need).getAsDouble();
        }
        Map<String, Object> coupon = bestCoupon(user);
        double couponMoney = coupon == null ? 0 : Double.parseDouble((String) coupon.get("money"));
        double fee = Math.max(0, base + securityFee + needFee + backFee - couponMoney);
        return map("fee_amount", money(fee), "distance", String.valueOf(km), "start_fee", money(rule.get("start_fee").getAsDouble()),
                "security_fee", money(securityFee), "back_fee", money(backFee),
                "coupon_name", coupon == null ? "" : coupon.get("name"), "coupon_money", money(couponMoney),
                "coupon_id", coupon == null ? "" : coupon.get("coupon_id"));
    }

    private String carName(String type) {
        JsonObject rule = seed.getAsJsonObject("car_types").getAsJsonObject(type);
        return rule == null ? type : rule.get("name").getAsString();
    }

    private Map<String, Object> orderView(Order o) {
        return map("order_sn", o.order_sn, "order_status", o.status, "car_type", o.car_type, "from_address", o.from_address,
                "to_address", o.to_address, "other_need", o.other_need, "note", o.note, "is_security", o.is_security,
                "distance", String.valueOf(o.distance), "fee_amount", money(o.fee + o.tip), "pay_type", o.pay_type,
                "add_time", String.valueOf(o.add_time), "comment_status", o.comment_status, "rank", o.rank, "comment", o.comment);
    }

    private void account(User user, double change, String desc) {
        user.money += change;
        user.accountLog.add(map("money", (change > 0 ? "+" : "") + money(change), "desc", desc, "add_time", String.valueOf(now())));
    }

    private void refund(Order o) {
        if (o.paid && "balance".equals(o.pay_type)) {
            account(users.get(o.user), o.fee + o.tip, "订单取消退款 " + o.order_sn);
        }
        o.paid = false;
    }

    /** Cancels, with the payment back, each order that has waited for a driver past the limit. */
    private void expireWaiting() {
        for (Order o : orders.values()) {
            if (SUCCESS.equals(o.status) && now() - o.add_time >= WAIT_LIMIT) {
                refund(o);
                o.status = CANCEL;
                notice(users.get(o.user), "订单消息", "订单" + o.order_sn + "超时，已被自动取消");
            }
        }
    }

    private static Map<String, Object> push(String type, Object message) {
        return map("type", type, "message", message instanceof String ? message : GSON.toJson(message));
    }

    /**
     * Alipay and WeChat Pay take only parameters signed with the merchant's key; these carry stub
     * ids and an MD5 of the trade number (and nonce) as the sign, so the payment apps cannot
     * complete them.
     */
    private Map<String, Object> payParameters(String payType, String subject, double amount, String tradeNo) {
        if ("alipayApp".equals(payType)) {
            return map("pay_type", payType, "pay_parameter", base64("app_id=stub&biz_content={\"out_trade_no\":\"" + tradeNo
                    + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"" + subject + "\"}&sign=" + md5(tradeNo)));
        }
        if ("weixinApp".equals(payType)) {
            String nonce = Long.toHexString(random.nextLong());
            return map("pay_type", payType, "pay_parameter", base64(GSON.toJson(map("appid", "wxstub", "partnerid", "stub",
                    "prepayid", "wx" + tradeNo, "timestamp", String.valueOf(now()), "noncestr", nonce, "package", "Sign=WXPay",
                    "sign", md5(tradeNo + nonce)))));
        }
        throw new Fail(1, "不支持的支付方式");
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // account
        routes.put("/api/user/sendSmsCode", (r, u) -> {
            String mobile = r.get("mobile");
            if (mobile.length() != 11) throw new Fail(1, "手机号码错误");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            // An SMS service would deliver the code to the phone; here it is only printed to the
            // log and kept in smsCodes, where smsCode(mobile) reads it back.
            System.out.println("StubServer SMS to " + mobile + ": " + code);
            return result("验证码已发送");
        });
        routes.put("/api/user/reg", (r, u) -> {
            if (users.containsKey(r.get("mobile"))) throw new Fail(1, "该手机号已注册，请直接登录");
            checkCode(r.get("mobile"), r.get("code"));
            return login(newUser(r.get("mobile")), r.get("registration_id"));
        });
        routes.put("/api/user/login", (r, u) -> {
            User user = users.get(r.get("mobile"));
            if (user == null) throw new Fail(1, "该手机号未注册");
            checkCode(r.get("mobile"), r.get("code"));
            return login(user, r.get("registration_id"));
        });
        routes.put("/api/user/thirdLogin", (r, u) -> {
            String id = r.get("oauth") + ":" + r.get("uid");
            User user = thirdParty.get(id);
            if (user == null) {
                if (r.get("mobile").isEmpty()) throw new Fail(-301, "请绑定手机号");
                checkCode(r.get("mobile"), r.get("mobile_code"));
                user = users.containsKey(r.get("mobile")) ? users.get(r.get("mobile")) : newUser(r.get("mobile"));
                thirdParty.put(id, user);
            }
            return login(user, r.get("registration_id"));
        });
        routes.put("/api/user/userInfo", (r, u) -> result(map("mobile", u.mobile, "nickname", u.nickname, "sex", u.sex,
                "city", u.city, "head_pic", u.head_pic, "user_money", money(u.money), "deal_password", u.deal_password != null)));
        routes.put("/api/user/editUserInfo", (r, u) -> {
            if (r.p.containsKey("nickname")) u.nickname = r.get("nickname");
            if (r.p.containsKey("sex")) u.sex = r.get("sex");
            if (r.p.containsKey("city")) u.city = r.get("city");
            if (r.files.containsKey("head_pic")) {
                String path = "/upload/" + u.user_id + "_" + (++nextId) + ".png";
                uploads.put(path, r.files.get("head_pic"));
                u.head_pic = "http://127.0.0.1:" + port() + path;
            }
            return result(map("nickname", u.nickname, "sex", u.sex, "city", u.city, "head_pic", u.head_pic));
        });
        routes.put("/api/user/setPayPassword", (r, u) -> {
            if (r.get("deal_password").isEmpty()) throw new Fail(1, "请设置支付密码");
            u.deal_password = r.get("deal_password");
            return result("设置成功");
        });
        routes.put("/api/user/resetPassword", (r, u) -> {
            if (r.p.containsKey("old_password")) {
                if (!r.get("old_password").equals(u.deal_password)) throw new Fail(1, "原支付密码错误");
                u.deal_password = r.get("new_password");
            } else {
                checkCode(u.mobile, r.get("code"));
                u.deal_password = r.get("deal_password");
            }
            return result("修改成功");
        });
        routes.put("/api/user/feedback", (r, u) -> {
            if (r.get("content").isEmpty()) throw new Fail(1, "请输入反馈内容");
            feedback.add(map("mobile", u.mobile, "linkman", r.get("linkman"), "tel", r.get("tel"), "content", r.get("content")));
            return result("提交成功");
        });
        // pages
        routes.put("/api/index/getOpenCity", (r, u) -> result(GSON.fromJson(seed.get("cities"), List.class)));
        // ordering
        routes.put("/api/user/getFeeDetail", (r, u) -> result(quote(u, r.get("car_type"), r.get("from_location"),
                r.get("passing_location"), r.get("to_location"), r.get("is_security"), r.get("other_need"))));
        routes.put("/api/user/checkFirst", (r, u) -> {
            for (String id : u.myDrivers) if (r.get("car_type").equals(driver(id).get("car_type"))) return result("可以优先推送给我的司机");
            throw new Fail(1, "您还没有收藏此车型司机");
        });
        routes.put("/api/user/sendOrder", (r, u) -> {
            Map<String, Object> q = quote(u, r.get("car_type"), r.get("from_location"), r.get("passing_location"),
                    r.get("to_location"), r.get("is_security"), r.get("other_need"));
            Order o = new Order();
            o.order_sn = String.valueOf(now()) + (++nextId);
            o.user = u.mobile;
            o.car_type = r.get("car_type");
            o.from_location = r.get("from_location");
            o.to_location = r.get("to_location");
            o.passing_location = r.get("passing_location");
            o.from_address = r.get("from_address");
            o.to_address = r.get("to_address");
            o.passing_address = r.get("passing_address");
            o.other_need = r.get("other_need");
            o.note = r.get("note");
            o.is_security = r.get("is_security");
            o.md_first = r.get("md_first");
            o.start_time = r.get("start_time");
            o.tel = r.get("tel");
            o.linkman = r.get("linkman");
            o.goods_money = r.get("goods_money");
            o.fee = Double.parseDouble((String) q.get("fee_amount"));
            o.distance = Double.parseDouble((String) q.get("distance"));
            o.coupon_id = (String) q.get("coupon_id");
            o.add_time = now();
            orders.put(o.order_sn, o);
            return result(map("order_sn", o.order_sn, "fee_amount", q.get("fee_amount")));
        });
        routes.put("/api/user/pay", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            if (!UNPAID.equals(o.status)) throw new Fail(1, "订单已支付");
            String type = r.get("pay_type");
            if ("balance".equals(type)) {
                if (u.deal_password == null) throw new Fail(1, "请先设置支付密码");
                if (!u.deal_password.equals(r.get("pay_password"))) throw new Fail(1, "支付密码错误");
                if (u.money < o.fee) throw new Fail(1, "余额不足，请先充值");
                account(u, -o.fee, "订单支付 " + o.order_sn);
            } else if (!"cash".equals(type)) {
                o.pay_type = type;
                return result(payParameters(type, "货运订单", o.fee, o.order_sn));
            }
            o.pay_type = type;
            o.paid = "balance".equals(type);
            o.status = SUCCESS;
            for (Map<String, Object> c : u.coupons) if (c.get("coupon_id").equals(o.coupon_id)) c.put("use_time", String.valueOf(now()));
            notice(u, "订单消息", "订单" + o.order_sn + "已下单，正在为您匹配司机");
            return result(map("pay_type", type, "pay_parameter", base64("{\"status\":0}")));
        });
        routes.put("/api/user/pushAllDriver", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            if (!SUCCESS.equals(o.status)) throw new Fail(1, "订单已被接单或已取消");
            o.md_first = "0";
            return result("已推送给附近所有司机");
        });
        routes.put("/api/user/addTip", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            double tip = Double.parseDouble(r.get("tip"));
            if (tip <= 0) throw new Fail(1, "小费金额错误");
            if ("balance".equals(o.pay_type)) {
                if (u.money < tip) throw new Fail(1, "余额不足，请先充值");
                account(u, -tip, "小费 " + o.order_sn);
            }
            o.tip += tip;
            return result(money(o.tip));
        });
        routes.put("/api/user/cancelOrder", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            if (GOING.equals(o.status) || FINISH.equals(o.status) || PAID.equals(o.status)) throw new Fail(1, "订单已在进行中，无法取消");
            refund(o);
            o.status = CANCEL;
            notice(u, "订单消息", "订单" + o.order_sn + "已取消");
            return result("取消成功");
        });
        routes.put("/api/user/resendOrder", (r, u) -> {
            Order old = order(u, r.get("order_sn"));
            refund(old);
            old.status = CANCEL;
            Order o = GSON.fromJson(GSON.toJson(old), Order.class);
            o.order_sn = String.valueOf(now()) + (++nextId);
            o.status = SUCCESS;
            o.driver_id = null;
            o.add_time = now();
            if ("balance".equals(o.pay_type)) {
                // The old order's payment went back, so the new one is paid once here.
                if (u.money < o.fee + o.tip) throw new Fail(1, "余额不足，请先充值");
                account(u, -(o.fee + o.tip), "订单支付 " + o.order_sn);
                o.paid = true;
            }
            orders.put(o.order_sn, o);
            return result(map("order_sn", o.order_sn));
        });
        routes.put("/api/user/getDriverLocation", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            if (o.driver_id == null) throw new Fail(1, "暂无司机接单");
            return result(driverView(o.driver_id, o.order_sn));
        });
        routes.put("/api/user/confirmQuhuo", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            if (!ACCEPT.equals(o.status)) throw new Fail(1, "订单状态错误");
            o.status = GOING;
            o.startTime = now();
            notice(u, "订单消息", "订单" + o.order_sn + "司机已取货");
            return result("确认成功");
        });
        routes.put("/api/user/confirmPay", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            if (!FINISH.equals(o.status)) throw new Fail(1, "订单状态错误");
            o.status = PAID;
            return result("确认成功");
        });
        routes.put("/api/user/comment", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            if (!FINISH.equals(o.status) && !PAID.equals(o.status)) throw new Fail(1, "订单尚未完成");
            if ("1".equals(o.comment_status)) throw new Fail(1, "订单已评价");
            int rank = Integer.parseInt(r.get("rank"));
            if (rank < 1 || rank > 5) throw new Fail(1, "请选择评分");
            o.rank = String.valueOf(rank);
            o.comment = r.get("comment");
            o.comment_status = "1";
            Map<String, Object> d = driver(o.driver_id);
            d.put("rank", String.format("%.1f", (Double.parseDouble((String) d.get("rank")) * 9 + rank) / 10));
            return result("评价成功");
        });
        routes.put("/api/user/orderList", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.user.equals(u.mobile) && (r.get("status").isEmpty() || r.get("status").equals(o.status))) list.add(orderView(o));
            }
            return paged(list, r.get("page"));
        });
        routes.put("/api/user/orderDetail", (r, u) -> {
            Order o = order(u, r.get("order_sn"));
            return result(map("order", orderView(o), "driver_info", o.driver_id == null ? map() : driverView(o.driver_id, o.order_sn),
                    "order_action", map("createTime", String.valueOf(o.add_time), "startTime", o.startTime == 0 ? "" : String.valueOf(o.startTime),
                            "doneTime", o.doneTime == 0 ? "" : String.valueOf(o.doneTime))));
        });
        // drivers
        routes.put("/api/user/myDriver", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (String id : u.myDrivers) if (r.get("car_type").equals(driver(id).get("car_type"))) list.add(driverView(id, null));
            return paged(list, r.get("page"));
        });
        routes.put("/api/user/searchDriver", (r, u) -> {
            for (Map<String, Object> d : drivers.values()) if (r.get("mobile").equals(d.get("mobile"))) return result(d);
            throw new Fail(1, "未找到该司机");
        });
        routes.put("/api/user/addMyDriver", (r, u) -> {
            driver(r.get("driver_id"));
            if (!u.myDrivers.add(r.get("driver_id"))) throw new Fail(1, "该司机已是您的司机");
            u.blacklist.remove(r.get("driver_id"));
            return result("添加成功");
        });
        routes.put("/api/user/delDriver", (r, u) -> {
            if (!u.myDrivers.remove(r.get("driver_id"))) throw new Fail(1, "该司机不是您的司机");
            return result("删除成功");
        });
        routes.put("/api/user/blacklist", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (String id : u.blacklist) list.add(driverView(id, null));
            return paged(list, r.get("page"));
        });
        routes.put("/api/user/addBlacklist", (r, u) -> {
            driver(r.get("driver_id"));
            if (!u.blacklist.add(r.get("driver_id"))) throw new Fail(1, "该司机已在黑名单中");
            u.myDrivers.remove(r.get("driver_id"));
            return result("已加入黑名单");
        });
        routes.put("/api/user/delBlacklist", (r, u) -> {
            if (!u.blacklist.remove(r.get("driver_id"))) throw new Fail(1, "该司机不在黑名单中");
            return result("已移出黑名单");
        });
        routes.put("/api/user/driverDetail", (r, u) -> {
            Map<String, Object> d = driverView(r.get("driver_id"), null);
            d.put("car_type", carName((String) d.get("car_type")));
            return result(d);
        });
        // routes
        routes.put("/api/user/pathList", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : u.paths) {
                Map<String, Object> view = new LinkedHashMap<>(p);
                view.put("car_type", carName((String) p.get("car_type")));
                list.add(view);
            }
            return result(list);
        });
        routes.put("/api/user/addPath", (r, u) -> {
            if (r.get("from_location").isEmpty() || r.get("to_location").isEmpty()) throw new Fail(1, "请选择起点和终点");
            u.paths.add(map("path_id", String.valueOf(++nextId), "path_name", r.get("path_name"), "car_type", r.get("car_type"),
                    "from_address", r.get("from_address"), "from_location", r.get("from_location"), "to_address", r.get("to_address"),
                    "to_location", r.get("to_location"), "passing_address", r.get("passing_address"), "passing_location", r.get("passing_location")));
            return result("添加成功");
        });
        // wallet
        routes.put("/api/user/recharge", (r, u) -> {
            double amount = Double.parseDouble(r.get("money"));
            if (amount <= 0) throw new Fail(1, "充值金额错误");
            String tradeNo = "R" + now() + (++nextId);
            Map<String, Object> pay = payParameters(r.get("pay_type"), "余额充值", amount, tradeNo);
            // A completed recharge would credit the balance; no payment completes here, so the
            // recharge is only logged as unpaid and user.money never changes.
            u.rechargeLog.add(map("money", money(amount), "desc", ("alipayApp".equals(r.get("pay_type")) ? "支付宝" : "微信") + "充值（未支付）",
                    "add_time", String.valueOf(now()), "trade_no", tradeNo));
            return result(pay);
        });
        routes.put("/api/user/accountLog", (r, u) -> paged(u.accountLog, r.get("page")));
        routes.put("/api/user/rechargeLog", (r, u) -> paged(u.rechargeLog, r.get("page")));
        routes.put("/api/user/getCouponList", (r, u) -> paged(u.coupons, r.get("page")));
        // messages
        routes.put("/api/user/msgNotice", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : u.messages) if (r.get("status").isEmpty() || r.get("status").equals(m.get("status"))) list.add(m);
            return paged(list, r.get("page"));
        });
        routes.put("/api/user/msgDetail", (r, u) -> {
            for (Map<String, Object> m : u.messages) {
                if (m.get("um_id").equals(r.get("um_id"))) {
                    m.put("status", "1");
                    return result(m);
                }
            }
            throw new Fail(-6, "消息不存在");
        });
        // the driver side
        routes.put("/driver/accept", (r, u) -> {
            Order o = order(null, r.get("order_sn"));
            if (!SUCCESS.equals(o.status)) throw new Fail(1, "订单不可接");
            String id = r.get("driver_id");
            if (id.isEmpty()) {
                for (Map<String, Object> d : drivers.values()) {
                    boolean mine = users.get(o.user).myDrivers.contains(d.get("driver_id"));
                    if (o.car_type.equals(d.get("car_type")) && "1".equals(d.get("work")) && !users.get(o.user).blacklist.contains(d.get("driver_id"))
                            && (!"1".equals(o.md_first) || mine)) {
                        id = (String) d.get("driver_id");
                        break;
                    }
                }
            }
            if (id.isEmpty()) throw new Fail(1, "附近暂无可接单司机");
            if (users.get(o.user).blacklist.contains(id)) throw new Fail(1, "该司机在用户黑名单中");
            o.driver_id = id;
            o.status = ACCEPT;
            notice(users.get(o.user), "订单消息", "订单" + o.order_sn + "已被" + driver(id).get("nickname") + "接单");
            return push("accept", map("result", o.order_sn));
        });
        routes.put("/driver/pickup", (r, u) -> {
            Order o = order(null, r.get("order_sn"));
            if (!ACCEPT.equals(o.status)) throw new Fail(1, "订单状态错误");
            return push("claim", map("order_id", o.order_sn));
        });
        routes.put("/driver/finish", (r, u) -> {
            Order o = order(null, r.get("order_sn"));
            if (!GOING.equals(o.status)) throw new Fail(1, "订单状态错误");
            if (!r.get("fee").isEmpty()) {
                double fee = Double.parseDouble(r.get("fee"));
                if (o.paid && "balance".equals(o.pay_type)) account(users.get(o.user), o.fee - fee, "订单费用调整 " + o.order_sn);
                o.fee = fee;
            }
            o.status = FINISH;
            o.doneTime = now();
            notice(users.get(o.user), "订单消息", "订单" + o.order_sn + "已送达");
            return push("finish", map("order_sn", o.order_sn));
        });
        routes.put("/driver/cancel", (r, u) -> {
            Order o = order(null, r.get("order_sn"));
            if (!SUCCESS.equals(o.status) && !ACCEPT.equals(o.status)) throw new Fail(1, "订单状态错误");
            refund(o);
            o.status = CANCEL;
            o.driver_id = null;
            notice(users.get(o.user), "订单消息", "订单" + o.order_sn + "已被司机取消");
            return push("cancel", map("result", o.order_sn));
        });
        routes.put("/driver/move", (r, u) -> {
            Map<String, Object> d = driver(r.get("driver_id"));
            route(r.get("location"), "", r.get("location"));
            d.put("location", r.get("location"));
            return map("driver_id", d.get("driver_id"), "location", d.get("location"));
        });
    }

    // ---------------------------------------------------------------- pages

    private String page(String path) {
        String title, body;
        if (path.startsWith("/api/index/getFeeRule")) {
            String adcode = path.substring(path.lastIndexOf('/') + 1);
            String city = "";
            for (Object c : GSON.fromJson(seed.get("cities"), List.class)) {
                Map<?, ?> m = (Map<?, ?>) c;
                if (m.get("adcode").equals(adcode)) city = (String) m.get("name");
            }
            title = city + "计费规则";
            StringBuilder rows = new StringBuilder("<table><tr><th>车型</th><th>起步价</th><th>超出每公里</th><th>载重</th><th>体积</th></tr>");
            for (Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("car_types").entrySet()) {
                JsonObject rule = e.getValue().getAsJsonObject();
                rows.append("<tr><td>").append(rule.get("name").getAsString()).append("</td><td>").append(money(rule.get("start_fee").getAsDouble()))
                        .append("元/").append(rule.get("start_km").getAsInt()).append("公里</td><td>").append(money(rule.get("per_km").getAsDouble()))
                        .append("元</td><td>").append(rule.get("load").getAsString()).append("</td><td>").append(rule.get("volume").getAsString()).append("</td></tr>");
            }
            body = rows.append("</table>").toString();
        } else if (path.equals("/api/index/promotion")) {
            title = "优惠活动";
            body = "<p>新用户注册即送" + seed.getAsJsonObject("new_user_coupon").get("name").getAsString() + "</p>";
        } else {
            JsonObject article = seed.getAsJsonObject("articles").getAsJsonObject(path.substring(path.lastIndexOf('/') + 1));
            title = article == null ? "页面不存在" : article.get("title").getAsString();
            body = article == null ? "" : "<p>" + article.get("body").getAsString() + "</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
