// Part of the stand-in of the shop backend (see ShopServer): its state. The catalogue comes from
// catalogue.json (this server's own copy, whose stock and sales change), and beside it live the
// accounts, sessions, SMS codes, uploaded files, comments, orders and recharges, with the helpers
// the APIs share. Every method runs under the server's lock on this object.
package shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import shop.server.ShopServer.Call;
import shop.server.ShopServer.Fail;

final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        final long id;
        String phone, password, payPassword = "", nickName = "", logoPath = "";
        double balance;
        int coins, coinsEarned;
        boolean phoneChecked;
        Map<String, Object> health;
        final List<Map<String, Object>> addresses = new ArrayList<>(), invoices = new ArrayList<>(),
                transfers = new ArrayList<>(), coinChanges = new ArrayList<>(), messages = new ArrayList<>(),
                feedback = new ArrayList<>(), coupons = new ArrayList<>(), family = new ArrayList<>();
        final List<Pack> cart = new ArrayList<>();
        final List<Long> collects = new ArrayList<>();

        User(long id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    /** A prescription pack of the cart: its number, how many times it is taken, its items. */
    static final class Pack {
        final int packNum;
        int packCount = 1;
        final List<Item> items = new ArrayList<>();

        Pack(int packNum) {
            this.packNum = packNum;
        }
    }

    static final class Item {
        final long id, detailId;
        int number;

        Item(long id, long detailId) {
            this.id = id;
            this.detailId = detailId;
        }
    }

    static final class Order {
        long id, created, pharmacyId;
        String code, createTime, beginTime = "", remarks, subscribeTime;
        User owner, payer;
        int status = 10, payType, deliverType, coins;
        double goods, deliver, supply, couponMoney, coinMoney, total;
        double userLat, userLng, shopLat, shopLng, riderLat, riderLng;
        Map<String, Object> coupon, address, invoice;
        JsonObject rider;
        boolean commented;
        final List<Map<String, Object>> lines = new ArrayList<>();
    }

    static final class Recharge {
        User user;
        JsonObject amount;
        String tradeNo;
        boolean paid;
    }

    final JsonObject data = load();
    final JsonObject fees = data.getAsJsonObject("delivery");
    final Map<Long, JsonObject> skus = new LinkedHashMap<>();
    final Map<String, JsonObject> kinds = new HashMap<>();
    final Map<Long, JsonObject> shops = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Comments by commodityId, newest first. */
    final Map<Long, List<Map<String, Object>>> comments = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Recharge> recharges = new ArrayList<>();
    final Random random = new Random();
    private long mNextId = 1000;
    private int mNextRider;

    Store() {
        for (JsonElement first : data.getAsJsonArray("kinds")) {
            kinds.put(first.getAsJsonObject().get("kindCode").getAsString(), first.getAsJsonObject());
            for (JsonElement second : first.getAsJsonObject().getAsJsonArray("children")) {
                kinds.put(second.getAsJsonObject().get("kindCode").getAsString(), second.getAsJsonObject());
            }
        }
        for (JsonElement shop : data.getAsJsonArray("shops")) {
            shops.put(shop.getAsJsonObject().get("shopId").getAsLong(), shop.getAsJsonObject());
        }
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            skus.put(goods.get("detailId").getAsLong(), goods);
            List<Map<String, Object>> seeded = new ArrayList<>();
            for (JsonElement c : goods.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject();
                seeded.add(m("logoPath", "/img/user/default.png", "nickName", comment.get("nickName").getAsString(),
                        "createTime", comment.get("createTime").getAsString(), "score", comment.get("score").getAsFloat(),
                        "content", comment.get("content").getAsString(), "commentImageList", comment.get("images")));
            }
            comments.put(goods.get("commodityId").getAsLong(), seeded);
            if (goods.has("specs")) {
                for (JsonElement spec : goods.getAsJsonArray("specs")) {
                    variant(goods, spec.getAsJsonObject());
                }
            }
        }
        // a set meal is a goods of its own; it costs its goods' group prices, and its original
        // price is their prices
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.has("meal")) {
                JsonObject meal = variant(goods, goods.getAsJsonObject("meal"));
                double price = 0;
                double deal = 0;
                for (JsonElement id : meal.getAsJsonArray("goods")) {
                    price += skus.get(id.getAsLong()).get("productPrice").getAsDouble();
                    deal += skus.get(id.getAsLong()).get("suggestPrice").getAsDouble();
                }
                meal.addProperty("productPrice", money(deal));
                meal.addProperty("suggestPrice", money(deal));
                meal.addProperty("supplyPrice", money(price));
                comments.put(meal.get("commodityId").getAsLong(), new ArrayList<>());
            }
        }
    }

    /** The goods under another detailId: a copy with the given fields laid over its own. */
    private JsonObject variant(JsonObject goods, JsonObject fields) {
        JsonObject sku = goods.deepCopy();
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            sku.add(entry.getKey(), entry.getValue());
        }
        skus.put(sku.get("detailId").getAsLong(), sku);
        return sku;
    }

    private static JsonObject load() {
        try (InputStream in = open()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** catalogue.json from the classpath (the pom adds it), else from the project's stubs/ folder. */
    private static InputStream open() throws IOException {
        InputStream in = Store.class.getResourceAsStream("catalogue.json");
        return in != null ? in : new FileInputStream("stubs/shop/server/catalogue.json");
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double distance(JsonObject shop, double lng, double lat) {
        return distance(shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble(), lat, lng);
    }

    long id() {
        return ++mNextId;
    }

    User userOf(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The account's user, or a refusal. */
    User account(String phone) throws Fail {
        User user = userByPhone(phone);
        if (user == null) {
            throw new Fail("该手机号未注册");
        }
        return user;
    }

    static String phone(Call call, String key) throws Fail {
        String phone = call.need(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    static String password(Call call, String key) throws Fail {
        String password = call.need(key, "请输入密码");
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail("密码长度为6-20位");
        }
        return password;
    }

    /** An SMS gateway's work: a random code, printed to the console. */
    void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** A code is good once, for 10 minutes, for the phone it was sent to. */
    void useCode(String phone, String code) throws Fail {
        String[] sent = codes.get(phone);
        if (code == null || code.isEmpty()) {
            throw new Fail("请输入验证码");
        }
        if (sent == null || !sent[0].equals(code.trim())) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone);
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000) {
            throw new Fail("验证码已过期");
        }
    }

    User newUser(String phone, String password) {
        User user = new User(id(), phone, password);
        users.put(user.id, user);
        int coins = data.get("registerCoins").getAsInt();
        if (coins > 0) {
            coins(user, coins, "注册奖励");
        }
        message(user, "欢迎注册，" + coins + "邦邦币已存入您的账户");
        return user;
    }

    /** Opens a session: a SESSION cookie (kept 30 days with rememberMe), and the user's info. */
    Map<String, Object> login(Call call, User user, boolean rememberMe, boolean withToken) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(token, user.id);
        call.cookies.add("SESSION=" + token + "; Path=/; HttpOnly" + (rememberMe ? "; Max-Age=2592000" : ""));
        Map<String, Object> info = userInfo(user);
        if (withToken) {
            info.put("accessToken", token);
        }
        return info;
    }

    Map<String, Object> userInfo(User user) {
        return m("infraUserId", user.id, "phoneMobile", user.phone, "accountName", user.phone,
                "nickName", user.nickName, "logoPath", user.logoPath, "urlSig", "sig-" + user.id,
                "totalBalance", money(user.balance), "hasPayPassword", !user.payPassword.isEmpty(),
                "msgRead", unread(user), "alias", "u" + user.id, "institutionalUser", false);
    }

    /** Whether the user has an unread system message (the app calls this "msgRead"). */
    static boolean unread(User user) {
        for (Map<String, Object> message : user.messages) {
            if (!(Boolean) message.get("read")) {
                return true;
            }
        }
        return false;
    }

    void message(User user, String text) {
        user.messages.add(m("sysMsgId", id(), "contentText", text, "createTime", now(), "read", false));
    }

    /** Coins in (n > 0, type 1) or out (type 2). */
    void coins(User user, int n, String reason) {
        user.coins += n;
        if (n > 0) {
            user.coinsEarned += n;
        }
        user.coinChanges.add(0, m("fictitiousCurrencyChangeId", id(), "changeReason", reason, "createDate", now(),
                "fictitiousCurrencyChangeType", n > 0 ? 1 : 2, "number", Math.abs(n)));
    }

    /** A wallet transfer: 1 recharge (+), 2 spending (-), 3 refund (+). */
    void transfer(User user, int status, double amount) {
        user.balance = money(user.balance + (status == 2 ? -amount : amount));
        user.transfers.add(0, m("transferStatus", status, "transferBalance", money(amount), "createTime", now()));
    }

    /** The goods of a detailId that is on sale, or a refusal. */
    JsonObject sku(long detailId) throws Fail {
        JsonObject sku = skus.get(detailId);
        if (sku == null || sku.has("offShelf")) {
            throw new Fail("商品不存在或已下架");
        }
        return sku;
    }

    static int stock(JsonObject sku) {
        return sku.get("inventory").getAsInt();
    }

    /** The order, if the user placed it or is asked to pay it. */
    Order order(User user, long orderId) throws Fail {
        for (Order order : orders) {
            if (order.id == orderId && (order.owner == user || order.payer == user)) {
                return order;
            }
        }
        throw new Fail("订单不存在");
    }

    /** Unpaid orders past the pay time become 15 (timed out) and give back what they held. */
    void expireUnpaid() {
        long limit = fees.get("payMinutes").getAsLong() * 60000;
        for (Order order : orders) {
            if (order.status == 10 && System.currentTimeMillis() - order.created > limit) {
                order.status = 15;
                release(order);
                message(order.owner, "订单" + order.code + "超时未支付，已自动取消");
            }
        }
    }

    /** A cancelled or timed-out order gives back its stock, coupon and coins. */
    void release(Order order) {
        for (Map<String, Object> line : order.lines) {
            JsonObject sku = skus.get((Long) line.get("detailId"));
            sku.addProperty("inventory", stock(sku) + (Integer) line.get("quantity"));
        }
        if (order.coupon != null) {
            order.coupon.put("status", 3);
        }
        if (order.coins > 0) {
            coins(order.owner, order.coins, "订单取消退还");
        }
    }

    /** A paid order (the way it was paid is kept, unless a family member was asked to pay). */
    void paid(Order order, int payType) {
        order.status = 20;
        order.payType = order.payType == 4 ? 4 : payType;
        for (Map<String, Object> line : order.lines) {
            JsonObject sku = skus.get((Long) line.get("detailId"));
            sku.addProperty("goCount", sku.get("goCount").getAsInt() + (Integer) line.get("quantity"));
        }
        message(order.owner, "订单" + order.code + "已支付，等待药店配送");
    }

    double confirmRecharge(String phone) {
        for (int i = recharges.size() - 1; i >= 0; i--) {
            Recharge recharge = recharges.get(i);
            if (!recharge.paid && recharge.user.phone.equals(phone)) {
                recharge.paid = true;
                double amount = recharge.amount.get("amountSize").getAsDouble();
                transfer(recharge.user, 1, amount);
                message(recharge.user, "充值成功，" + amount + "元已存入钱包");
                return amount;
            }
        }
        return 0;
    }

    boolean ship(long orderId) {
        for (Order order : orders) {
            if (order.id == orderId && (order.status == 20 || order.status == 23 || order.status == 26)) {
                JsonArray riders = data.getAsJsonArray("riders");
                order.rider = riders.get(mNextRider++ % riders.size()).getAsJsonObject();
                order.riderLat = order.shopLat;
                order.riderLng = order.shopLng;
                order.beginTime = now();
                order.status = 30;
                message(order.owner, "订单" + order.code + "已由" + order.rider.get("spName").getAsString() + "配送中");
                return true;
            }
        }
        return false;
    }
}
