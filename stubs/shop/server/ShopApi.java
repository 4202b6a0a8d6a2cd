// Part of the stand-in of the shop backend (see ShopServer): the shop paths of API.java, with the
// params MyHttp sends — catalogue (kinds, goods, shops, banners, activities, comments, doctors,
// explain pages, version), cart, favourites, delivery rails and fees, orders and their payment,
// coupons, coins, wallet and recharge. WeChat and Alipay answer pay parameters and leave the order
// or recharge unpaid: those billing services are not here.
package shop.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import shop.server.ShopServer.Call;
import shop.server.ShopServer.Fail;
import shop.server.Store.Item;
import shop.server.Store.Order;
import shop.server.Store.Pack;
import shop.server.Store.Recharge;
import shop.server.Store.User;

import static shop.server.AccountApi.find;
import static shop.server.AccountApi.json;
import static shop.server.Store.m;
import static shop.server.Store.money;
import static shop.server.Store.now;

final class ShopApi {

    private static final Gson GSON = new Gson();
    private static final String[] PAY_NAMES = {"", "微信", "支付宝", "货到付款", "找人代付", "钱包支付"};

    private final Store st;

    private ShopApi(Store store) {
        st = store;
    }

    static void register(ShopServer server) {
        final ShopApi api = new ShopApi(server.mStore);
        final Store st = server.mStore;

        // catalogue
        server.on("/common/advertise/grid-advertise-data.htm", false, c -> st.data.get("banners"));
        server.on("/common/kind/find-frist-kind.htm", false, c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement kind : st.data.getAsJsonArray("kinds")) {
                list.add(m("kindCode", str(kind, "kindCode"), "kindName", str(kind, "kindName")));
            }
            return m("list", list);
        });
        server.on("/common/kind/grid-kind-data.htm", false, c -> {
            if (!c.has("kindCode")) {
                return api.kindNode("", "全部分类", st.data.getAsJsonArray("kinds"), 0);
            }
            JsonObject kind = st.kinds.get(c.str("kindCode"));
            if (kind == null) {
                throw new Fail("分类不存在");
            }
            return api.kindNode(str(kind, "kindCode"), str(kind, "kindName"), kind.getAsJsonArray("children"), 0);
        });
        server.on("/app/commodity/grid-commodity-data.htm", false, c -> {
            List<JsonObject> list = new ArrayList<>();
            List<String> kinds = c.all("kindCode");
            String name = c.has("commodityName") ? c.str("commodityName").trim() : "";
            for (JsonObject goods : api.onSale()) {
                boolean kindMatches = kinds.isEmpty();
                for (String kind : kinds) {
                    kindMatches |= str(goods, "kindCode").startsWith(kind);
                }
                if (kindMatches && (str(goods, "commodityName").contains(name) || str(goods, "brandName").contains(name))
                        && (!c.has("shopId") || goods.get("shopId").getAsLong() == c.id("shopId"))) {
                    list.add(api.goodsView(goods));
                }
            }
            int sort = c.num("sort", 7);
            if (sort >= 3 && sort <= 6) {
                final String key = sort <= 4 ? "goCount" : "productPrice";
                Comparator<JsonObject> order = Comparator.comparingDouble(g -> g.get(key).getAsDouble());
                list.sort(sort == 3 || sort == 6 ? order.reversed() : order);
            }
            return c.page(list, "list");
        });
        server.on("/app/commodity/hot-recommend.htm", false, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject goods : api.onSale()) {
                list.add(api.goodsView(goods));
            }
            list.sort(Comparator.comparingInt((JsonObject g) -> g.get("goCount").getAsInt()).reversed());
            return list.subList(0, Math.min(4, list.size()));
        });
        server.on("/app/commodity/grid-activity.htm", false, c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement activity : st.data.getAsJsonArray("activities")) {
                list.add(m("activityId", activity.getAsJsonObject().get("activityId"), "activityName", str(activity, "activityName")));
            }
            return list;
        });
        server.on("/app/commodity/grid-activity-commodity.htm", false, c -> {
            JsonArray activities = st.data.getAsJsonArray("activities");
            for (int i = 0; i < activities.size(); i++) {
                JsonObject activity = activities.get(i).getAsJsonObject();
                if (activity.get("activityId").getAsLong() == c.id("activityId")) {
                    List<JsonObject> goods = new ArrayList<>();
                    for (JsonElement id : activity.getAsJsonArray("detailIds")) {
                        JsonObject sku = st.skus.get(id.getAsLong());
                        if (!sku.has("offShelf")) {
                            JsonObject view = api.goodsView(sku);
                            view.addProperty("recommentType", str(activity, "activityName"));
                            goods.add(view);
                        }
                    }
                    List<Object> list = new ArrayList<>();
                    list.add(m("activityId", activity.get("activityId"), "activityName", str(activity, "activityName"),
                            "activityNum", str(activity, "activityNum"), "activitySort", i + 1, "size", goods.size(), "detailList", goods));
                    return list;
                }
            }
            throw new Fail("活动不存在");
        });
        server.on("/app/commodity/find-commodity.htm", false, c -> api.details(st.sku(c.id("detailId")), c));
        server.on("/common/get-multiple-property.htm", false, c -> {
            JsonObject sku = st.sku(c.id("detailId"));
            List<Object> values = new ArrayList<>();
            for (JsonObject other : st.skus.values()) {
                if (other.get("commodityId").equals(sku.get("commodityId")) && !other.has("offShelf")) {
                    values.add(m("detailId", other.get("detailId"), "value", str(other, "commodityStandard"),
                            "productPrice", other.get("productPrice"), "inventory", other.get("inventory")));
                }
            }
            return m("hasMultiple", values.size() > 1, "detailId", sku.get("detailId"), "inventory", sku.get("inventory"), "value", values);
        });
        server.on("/app/commodity/grid-shop-data.htm", false, c -> {
            String key = c.has("shopNameOrCommodityName") ? c.str("shopNameOrCommodityName").trim() : "";
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject shop : st.shops.values()) {
                boolean matches = str(shop, "shopName").contains(key);
                for (JsonObject goods : api.onSale()) {
                    matches |= goods.get("shopId").equals(shop.get("shopId"))
                            && (str(goods, "commodityName").contains(key) || str(goods, "brandName").contains(key));
                }
                if (matches) {
                    list.add(m("shopId", shop.get("shopId"), "shopName", str(shop, "shopName"), "address", str(shop, "address"),
                            "shopLogo", "/img/shop/" + shop.get("shopId") + ".png",
                            "distance", Math.round(Store.distance(shop, c.dbl("x", 0), c.dbl("y", 0)))));
                }
            }
            list.sort(Comparator.comparingLong(s -> (Long) s.get("distance")));
            return c.page(list, "list");
        });
        server.on("/common/find-pharmacy-qualifications.htm", false, c ->
                m("imgList", api.shop(c.id("infraUserId")).get("qualifications")));
        server.on("/common/pharmacy-notice.htm", false, c -> {
            JsonObject shop = api.nearestShop(c.dbl("x", 0), c.dbl("y", 0));
            return shop != null && api.zone(shop, c.dbl("x", 0), c.dbl("y", 0)) < 2
                    ? str(shop, "notice") : st.data.get("defaultNotice").getAsString();
        });
        server.on("/common/explain/grid-explain-data.htm", false, c -> {
            JsonElement text = st.data.getAsJsonObject("explain").get(c.need("contentType", "缺少参数contentType"));
            if (text == null) {
                throw new Fail("内容不存在");
            }
            return m("contentText", text.getAsString());
        });
        server.on("/common/edition/newest-edition.htm", false, c -> {
            JsonElement version = st.data.getAsJsonObject("newestVersion").get(c.need("editionType", "缺少参数editionType"));
            if (version == null) {
                throw new Fail("没有该类型的版本");
            }
            return version.getAsString();
        });
        server.on("/common/share/share-commodity-info.htm", false, c ->
                "http://app.shop.example/share/commodity.htm?detailId=" + st.sku(c.id("detailId")).get("detailId"));
        server.on("/app/im/grid-physician.htm", false, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement doctor : st.data.getAsJsonArray("doctors")) {
                JsonObject view = doctor.getAsJsonObject().deepCopy();
                view.addProperty("logoPath", "/img/doctor/" + view.get("physicianId") + ".png");
                if (!c.has("type") || view.get("type").getAsInt() == c.num("type", 0)) {
                    list.add(view);
                }
            }
            return list;
        });
        server.on("/app/im/grid-customer-user.htm", true, c -> {
            JsonArray accounts = st.data.getAsJsonArray("chatAccounts");
            return m("imAccount", accounts.get(st.random.nextInt(accounts.size())).getAsString());
        });
        ShopServer.Api comments = c -> {
            JsonObject sku = st.skus.get(c.id("detailId"));
            if (sku == null) {
                throw new Fail("商品不存在");
            }
            return c.page(st.comments.get(sku.get("commodityId").getAsLong()), "list");
        };
        server.on("/common/comment/grid-comment-data.htm", false, comments);
        server.on("/app/comment/grid-comment-data.htm", true, comments);

        // cart
        server.on("/app/commodity/car/load-user-cart.htm", true, c -> api.cart(c.user));
        server.on("/app/commodity/car/get-cart-num.htm", true, c -> {
            int count = 0;
            for (Pack pack : c.user.cart) {
                count += pack.items.size();
            }
            return m("cartNum", String.valueOf(count));
        });
        server.on("/app/commodity/car/modify-user-cart.htm", true, c -> {
            api.modifyCart(c.user, json(c.need("orderItemsJson", "请选择商品")), false);
            api.modifyCart(c.user, json(c.str("orderItemsJson")), true);
            return null;
        });
        server.on("/app/commodity/car/delete-user-cart.htm", true, c -> {
            long id = c.id("shoppingCarId");
            for (Iterator<Pack> packs = c.user.cart.iterator(); packs.hasNext(); ) {
                Pack pack = packs.next();
                if (pack.items.removeIf(item -> item.id == id)) {
                    if (pack.items.isEmpty()) {
                        packs.remove();
                    }
                    return null;
                }
            }
            throw new Fail("购物车中没有该商品");
        });

        // favourites
        server.on("/app/order/insert-collect.htm", true, c -> {
            long id = st.sku(c.id("detailId")).get("detailId").getAsLong();
            if (c.user.collects.contains(id)) {
                throw new Fail("已收藏");
            }
            c.user.collects.add(0, id);
            return null;
        });
        server.on("/app/order/delete-collect.htm", true, c -> {
            if (!c.user.collects.remove(Long.valueOf(c.id("detailId")))) {
                throw new Fail("未收藏该商品");
            }
            return null;
        });
        server.on("/app/order/grid-collect.htm", true, c -> {
            List<Object> list = new ArrayList<>();
            for (long id : c.user.collects) {
                JsonObject view = api.goodsView(st.skus.get(id));
                view.addProperty("status", st.skus.get(id).has("offShelf") ? 3 : 2);
                list.add(view);
            }
            return c.page(list, "list");
        });

        // delivery
        server.on("/app/order/get-order-cost.htm", false, c -> m(
                "bottomValue", st.fees.get("bottomValue").getAsString(), "phoneValue", st.fees.get("phoneValue").getAsString(),
                "totalBalance", c.user == null ? 0.0 : money(c.user.balance),
                "medicineValue", st.fees.get("medicineValue").getAsString(), "transportValue", st.fees.get("transportValue").getAsString()));
        server.on("/app/order/get-deliver-price.htm", true, c -> {
            Map<String, Object> address = find(c.user.addresses, "infraReceAddressId", c.id("addressId"), "收货地址不存在");
            double lng = (Double) address.get("lng");
            double lat = (Double) address.get("lat");
            return m("deliverPrice", api.zoneFee(api.zone(api.shopFor(c.str("orderItemsJson"), lng, lat), lng, lat)));
        });
        server.on("/common/map/check-has-rail.htm", false, c -> {
            double lng = c.dbl("x", 0);
            double lat = c.dbl("y", 0);
            JsonObject shop = api.shopFor(c.str("orderItemsJson"), lng, lat);
            int zone = api.zone(shop, lng, lat);
            return m("checkRail", zone < 2, "hasPay", zone == 1, "infraUserId", zone < 2 ? str(shop, "shopId") : "");
        });

        // orders
        server.on("/app/order/insert-order.htm", true, api::placeOrder);
        server.on("/app/order/payfor-order.htm", true, api::pay);
        server.on("/app/order/grid-order-data.htm", true, c -> {
            List<Object> list = new ArrayList<>();
            List<String> states = c.all("orderState");
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                Order order = st.orders.get(i);
                if ((order.owner == c.user || order.payer == c.user)
                        && (states.isEmpty() || states.contains(String.valueOf(order.status)))) {
                    list.add(api.orderView(order, c.user));
                }
            }
            return c.page(list, "list");
        });
        server.on("/app/order/find-order.htm", true, c -> {
            Order order = st.order(c.user, c.id("orderId"));
            Map<String, Object> view = api.orderView(order, c.user);
            Map<Object, Map<String, Object>> packs = new TreeMap<>();
            for (Map<String, Object> line : order.lines) {
                Map<String, Object> pack = packs.get(line.get("packNum"));
                if (pack == null) {
                    pack = m("name", String.valueOf(line.get("packNum")), "value", new ArrayList<>());
                    packs.put(line.get("packNum"), pack);
                }
                ((List<Object>) pack.get("value")).add(m("packCount", line.get("packCount"), "picturePath", line.get("picturePath"),
                        "brandName", line.get("brandName"), "commodityName", line.get("commodityName"),
                        "productPrice", line.get("productPrice"), "commodityCount", line.get("number")));
            }
            view.put("commodities", new ArrayList<>(packs.values()));
            view.putAll(m("deliverType", order.deliverType, "goodsPrice", money(order.goods), "couponMoney", order.couponMoney,
                    "coinMoney", order.coinMoney, "bbbCount", order.coins, "remarks", order.remarks,
                    "subscribeTime", order.subscribeTime, "address", order.address, "invoice", order.invoice));
            return view;
        });
        server.on("/app/order/update-order-status.htm", true, c -> {
            Order order = st.order(c.user, c.id("orderId"));
            if (order.owner != c.user || order.status != 10) {
                throw new Fail("该订单不能取消");
            }
            order.status = 70;
            st.release(order);
            return null;
        });
        server.on("/app/order/confirm-receipt.htm", true, c -> {
            Order order = st.order(c.user, c.id("orderId"));
            if (order.owner != c.user || order.status < 30 || order.status > 40) {
                throw new Fail("该订单不能确认收货");
            }
            order.status = 100;
            if ((int) order.total > 0) {
                st.coins(order.owner, (int) order.total, "购物奖励");
            }
            st.message(order.owner, "订单" + order.code + "已完成，欢迎评价");
            return null;
        });
        server.on("/app/order/get-status-count.htm", true, c -> {
            int[] counts = new int[4];
            for (Order order : st.orders) {
                if (order.owner == c.user || order.payer == c.user) {
                    int s = order.status;
                    counts[0] += s == 10 ? 1 : 0;
                    counts[1] += s == 20 || s == 23 || s == 26 ? 1 : 0;
                    counts[2] += s == 30 || s == 35 || s == 40 ? 1 : 0;
                    counts[3] += s == 100 && !order.commented && order.owner == c.user ? 1 : 0;
                }
            }
            return m("payCount", counts[0], "hairCount", counts[1], "collectCount", counts[2], "completeCount", counts[3],
                    "msgRead", Store.unread(c.user));
        });
        server.on("/app/order/riding-route.htm", true, c -> {
            Order order = api.onTheWay(c);
            double distance = Store.distance(order.riderLat, order.riderLng, order.userLat, order.userLng);
            return m("userLat", order.userLat, "userLng", order.userLng, "distributorLat", order.riderLat,
                    "distributorLng", order.riderLng, "distance", (int) distance,
                    "duration", Math.round(distance / st.fees.get("riderSpeed").getAsDouble() * 60));
        });
        server.on("/app/order/get-order-points.htm", true, c -> {
            Order order = api.onTheWay(c);
            return m("realLat", order.riderLat, "realLng", order.riderLng);
        });
        server.on("/app/order/logistics-info.htm", true, c -> {
            Order order = st.order(c.user, c.id("orderId"));
            if (order.status < 20 || order.status > 100 || order.status == 70) {
                throw new Fail("订单尚未发货");
            }
            return m("url", "http://app.shop.example/logistics.htm?orderCode=" + order.code
                    + "&redirectPath=" + encode(c.has("redirectPath") ? c.str("redirectPath") : ""));
        });
        server.on("/app/user/order-comment.htm", true, c -> {
            Order order = api.toEvaluate(c);
            Map<Object, Map<String, Object>> lines = new TreeMap<>();
            for (Map<String, Object> line : order.lines) {
                Map<String, Object> same = lines.get(line.get("commodityId"));
                lines.put(line.get("commodityId"), m("commodityId", line.get("commodityId"), "picturePath", line.get("picturePath"),
                        "brandName", line.get("brandName"), "commodityName", line.get("commodityName"),
                        "productPrice", line.get("productPrice"), "content", "", "distributionEvaluation", 5,
                        "drugEvaluation", 5, "serviceEvaluation", 5,
                        "number", (Integer) line.get("quantity") + (same == null ? 0 : (Integer) same.get("number"))));
            }
            return m("commodityOrders", new ArrayList<>(lines.values()));
        });
        server.on("/app/user/insert-comment.htm", true, c -> {
            Order order = api.toEvaluate(c);
            JsonArray entries = json(c.need("commentsJson", "请填写评价"));
            List<Long> commodities = new ArrayList<>();
            for (Map<String, Object> line : order.lines) {
                commodities.add((Long) line.get("commodityId"));
            }
            List<Object[]> added = new ArrayList<>();
            for (JsonElement element : entries) {
                JsonObject in = element.getAsJsonObject();
                long commodityId = in.has("commodityId") ? in.get("commodityId").getAsLong() : 0;
                if (!commodities.contains(commodityId)) {
                    throw new Fail("订单中没有该商品");
                }
                if (!in.has("content") || str(in, "content").trim().isEmpty()) {
                    throw new Fail("请填写评价内容");
                }
                float score = 0;
                for (String key : new String[]{"distributionEvaluation", "drugEvaluation", "serviceEvaluation"}) {
                    float value = in.has(key) ? in.get(key).getAsFloat() : 5;
                    if (value < 0 || value > 5) {
                        throw new Fail("评分为0-5分");
                    }
                    score += value / 3;
                }
                List<String> images = new ArrayList<>();
                if (in.has("commentImageUrls") && !in.get("commentImageUrls").isJsonNull()) {
                    for (JsonElement url : json(str(in, "commentImageUrls"))) {
                        images.add(AccountApi.path(url.getAsString()));
                    }
                }
                String name = c.user.nickName.isEmpty() ? c.user.phone.substring(0, 3) + "****" + c.user.phone.substring(7) : c.user.nickName;
                added.add(new Object[]{commodityId, m("logoPath", c.user.logoPath, "nickName", name, "createTime", now(),
                        "score", Math.round(score * 2) / 2f, "content", str(in, "content").trim(), "commentImageList", images)});
            }
            for (Object[] comment : added) {
                st.comments.get((Long) comment[0]).add(0, (Map<String, Object>) comment[1]);
            }
            order.commented = true;
            return null;
        });

        // coupons, coins, wallet, recharge
        server.on("/app/user/coupon/grid-coupon-data.htm", true, c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement coupon : st.data.getAsJsonArray("coupons")) {
                if (api.userCoupon(c.user, coupon.getAsJsonObject().get("couponId").getAsLong()) == null
                        && str(coupon, "effectiveTime").compareTo(now()) > 0) {
                    list.add(coupon);
                }
            }
            return c.page(list, "couponList");
        });
        server.on("/app/user/coupon/insert-infra-user-coupon.htm", true, c -> {
            long id = c.id("couponId");
            for (JsonElement element : st.data.getAsJsonArray("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (coupon.get("couponId").getAsLong() == id) {
                    if (api.userCoupon(c.user, id) != null) {
                        throw new Fail("您已领取过该优惠券");
                    }
                    c.user.coupons.add(0, m("infraUserCouponId", st.id(), "couponId", id, "money", coupon.get("money").getAsDouble(),
                            "effectiveTime", str(coupon, "effectiveTime"), "status", 3));
                    return null;
                }
            }
            throw new Fail("优惠券不存在");
        });
        server.on("/app/user/coupon/grid-infra-user-coupon-data.htm", true, c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> coupon : c.user.coupons) {
                if (coupon.get("status").equals(3) && ((String) coupon.get("effectiveTime")).compareTo(now()) < 0) {
                    coupon.put("status", 2);
                }
                if (!c.has("status") || coupon.get("status").equals(c.num("status", 3))) {
                    list.add(coupon);
                }
            }
            return c.page(list, "couponList");
        });
        server.on("/app/user/currency/find-virtual-currency.htm", true, c -> {
            Map<String, Object> info = c.page(c.user.coinChanges, "fictitiousCurrencyChangeList");
            info.putAll(m("bbbTotal", c.user.coinsEarned, "currencyTotal", c.user.coins, "grade", 1 + c.user.coinsEarned / 1000));
            return info;
        });
        server.on("/app/user/currency/select-currency-total.htm", true, c -> String.valueOf(c.user.coins));
        server.on("/app/user/balance/grid-infra-balance-data.htm", true, c -> {
            Map<String, Object> info = c.page(c.user.transfers, "transfers");
            info.put("totalBalance", money(c.user.balance));
            return info;
        });
        server.on("/app/user/grid-recharge-amount-data.htm", true, c -> st.data.get("recharge"));
        server.on("/app/user/wechat/we-chat.htm", true, c -> {
            Recharge recharge = api.recharge(c);
            return m("weChatData", api.wechat(recharge.tradeNo, recharge.amount.get("payAmoun").getAsDouble()));
        });
        server.on("/app/user/alipay/ali-pay.htm", true, c -> {
            Recharge recharge = api.recharge(c);
            return m("success", true, "body", api.alipay(recharge.tradeNo, recharge.amount.get("payAmoun").getAsDouble(), "钱包充值"));
        });
    }

    private static String str(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intOf(JsonObject in, String key, int fallback) throws Fail {
        try {
            return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsInt() : fallback;
        } catch (NumberFormatException e) {
            throw new Fail(key + "格式不正确");
        }
    }

    /** One goods of each commodity (its first spec), on sale. */
    private List<JsonObject> onSale() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement goods : st.data.getAsJsonArray("goods")) {
            if (!goods.getAsJsonObject().has("offShelf")) {
                list.add(goods.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject shop(long shopId) throws Fail {
        JsonObject shop = st.shops.get(shopId);
        if (shop == null) {
            throw new Fail("药店不存在");
        }
        return shop;
    }

    private Map<String, Object> kindNode(String code, String name, JsonArray children, int index) {
        List<Object> kinds = new ArrayList<>();
        for (int i = 0; children != null && i < children.size(); i++) {
            JsonObject child = children.get(i).getAsJsonObject();
            kinds.add(kindNode(str(child, "kindCode"), str(child, "kindName"), child.getAsJsonArray("children"), i));
        }
        return m("kindId", code.isEmpty() ? 0 : Integer.parseInt(code), "kindCode", code, "kindName", name,
                "picturePath", "/img/kind/" + (code.isEmpty() ? "all" : code) + ".png", "enable", true, "isHide", false,
                "indexValue", index, "languages", 0, "commodityKinds", kinds);
    }

    /** A goods as lists show it: the data file's fields and the derived ones. */
    private JsonObject goodsView(JsonObject sku) {
        JsonObject view = sku.deepCopy();
        view.remove("specs");
        view.remove("meal");
        view.remove("comments");
        String kind = str(sku, "kindCode");
        view.addProperty("mainPicture", "/img/goods/" + sku.get("detailId") + ".png");
        view.addProperty("kindName", str(st.kinds.get(kind), "kindName"));
        view.addProperty("firstKindName", str(st.kinds.get(kind.substring(0, 2)), "kindName"));
        double score = 0;
        List<Map<String, Object>> comments = st.comments.get(sku.get("commodityId").getAsLong());
        for (Map<String, Object> comment : comments) {
            score += (Float) comment.get("score") / comments.size();
        }
        view.addProperty("score", comments.isEmpty() ? 5.0 : Math.round(score * 10) / 10.0);
        return view;
    }

    private JsonObject details(JsonObject sku, Call c) throws Fail {
        JsonObject view = goodsView(sku);
        JsonObject shop = shop(sku.get("shopId").getAsLong());
        long id = sku.get("detailId").getAsLong();
        view.addProperty("shopName", str(shop, "shopName"));
        view.addProperty("address", str(shop, "address"));
        view.addProperty("shopLogo", "/img/shop/" + shop.get("shopId") + ".png");
        view.add("pharmacyImageList", shop.get("qualifications"));
        view.addProperty("checkRail", zone(shop, c.dbl("x", 0), c.dbl("y", 0)) < 2);
        view.addProperty("collected", c.user != null && c.user.collects.contains(id));
        view.addProperty("instructionBook", "http://app.shop.example/explain/book.htm?detailId=" + id);
        JsonArray photos = new JsonArray();
        photos.add(str(view, "mainPicture"));
        photos.add("/img/goods/" + id + "_2.png");
        view.add("photos", photos);
        List<Map<String, Object>> comments = st.comments.get(sku.get("commodityId").getAsLong());
        view.addProperty("hasComment", !comments.isEmpty());
        if (!comments.isEmpty()) {
            Map<String, Object> latest = comments.get(0);
            view.addProperty("commentNickName", (String) latest.get("nickName"));
            view.addProperty("commentLogoPath", (String) latest.get("logoPath"));
            view.addProperty("commentContent", (String) latest.get("content"));
            view.addProperty("commentScore", (Float) latest.get("score"));
            view.addProperty("commentCreateTime", (String) latest.get("createTime"));
            view.add("commentImageList", GSON.toJsonTree(latest.get("commentImageList")));
        }
        JsonArray meals = new JsonArray();
        if (sku.has("meal")) {
            JsonObject set = st.skus.get(sku.getAsJsonObject("meal").get("detailId").getAsLong());
            JsonObject meal = goodsView(set);
            JsonArray others = new JsonArray();
            // the goods joined to the main one
            for (int i = 1; i < set.getAsJsonArray("goods").size(); i++) {
                others.add(goodsView(st.skus.get(set.getAsJsonArray("goods").get(i).getAsLong())));
            }
            meal.add("otherList", others);
            meals.add(meal);
        }
        view.addProperty("hasSetmeal", meals.size() > 0);
        view.add("mealList", meals);
        return view;
    }

    private List<Object> cart(User user) {
        List<Object> packs = new ArrayList<>();
        for (Pack pack : user.cart) {
            List<Object> items = new ArrayList<>();
            boolean rx = false;
            for (Item item : pack.items) {
                JsonObject sku = st.skus.get(item.detailId);
                rx |= sku.get("hasRxdrug").getAsBoolean();
                items.add(m("shoppingCarId", item.id, "detailId", item.detailId, "brandName", str(sku, "brandName"),
                        "commodityName", str(sku, "commodityName"), "mainPicture", "/img/goods/" + item.detailId + ".png",
                        "number", item.number, "productPrice", sku.get("productPrice"), "suggestPrice", sku.get("suggestPrice"),
                        "hasRxdrug", sku.get("hasRxdrug"), "selected", true));
            }
            packs.add(m("packNum", pack.packNum, "packCount", pack.packCount, "name", String.valueOf(pack.packNum),
                    "selected", true, "hasRxdrug", rx, "value", items));
        }
        return packs;
    }

    /**
     * orderItemsJson entries: {detailId, number, packNum} sets that item's number in the pack
     * (adding it when new); {packNum, packCount} sets how many times the pack is taken. The first
     * pass only checks, the second applies.
     */
    private void modifyCart(User user, JsonArray entries, boolean apply) throws Fail {
        if (entries.size() == 0) {
            throw new Fail("请选择商品");
        }
        for (JsonElement element : entries) {
            JsonObject in = element.getAsJsonObject();
            int packNum = intOf(in, "packNum", 1);
            Pack pack = null;
            for (Pack p : user.cart) {
                pack = p.packNum == packNum ? p : pack;
            }
            if (in.has("detailId")) {
                JsonObject sku = st.sku(in.get("detailId").getAsLong());
                int number = intOf(in, "number", 1);
                if (number < 1) {
                    throw new Fail("商品数量至少为1");
                }
                if (number > Store.stock(sku)) {
                    throw new Fail(str(sku, "commodityName") + "库存不足");
                }
                if (apply) {
                    if (pack == null) {
                        pack = new Pack(packNum);
                        user.cart.add(pack);
                    }
                    Item item = null;
                    for (Item i : pack.items) {
                        item = i.detailId == sku.get("detailId").getAsLong() ? i : item;
                    }
                    if (item == null) {
                        item = new Item(st.id(), sku.get("detailId").getAsLong());
                        pack.items.add(item);
                    }
                    item.number = number;
                }
            } else if (in.has("packCount")) {
                if (pack == null) {
                    throw new Fail("处方包不存在");
                }
                if (intOf(in, "packCount", 1) < 1) {
                    throw new Fail("处方包数量至少为1");
                }
                pack.packCount = apply ? intOf(in, "packCount", 1) : pack.packCount;
            } else {
                throw new Fail("参数格式不正确");
            }
        }
    }

    /** 0 inside the shop's free delivery rail, 1 inside its paid rail, 2 outside both. */
    int zone(JsonObject shop, double lng, double lat) {
        double distance = Store.distance(shop, lng, lat);
        return distance <= shop.get("freeRadius").getAsDouble() ? 0 : distance <= shop.get("payRadius").getAsDouble() ? 1 : 2;
    }

    /** The delivery price of a zone: charged in the free rail only below bottomValue. */
    double zoneFee(int zone) {
        return st.fees.get(zone == 0 ? "transportValue" : zone == 1 ? "payRailFee" : "platformFee").getAsDouble();
    }

    private JsonObject nearestShop(double lng, double lat) {
        JsonObject nearest = null;
        for (JsonObject shop : st.shops.values()) {
            if (nearest == null || Store.distance(shop, lng, lat) < Store.distance(nearest, lng, lat)) {
                nearest = shop;
            }
        }
        return nearest;
    }

    /** The shop of the first goods in orderItemsJson, else the nearest shop. */
    private JsonObject shopFor(String orderItemsJson, double lng, double lat) throws Fail {
        if (orderItemsJson != null && !orderItemsJson.isEmpty()) {
            JsonArray items = json(orderItemsJson);
            if (items.size() > 0 && items.get(0).getAsJsonObject().has("detailId")) {
                return shop(st.sku(items.get(0).getAsJsonObject().get("detailId").getAsLong()).get("shopId").getAsLong());
            }
        }
        return nearestShop(lng, lat);
    }

    private Map<String, Object> userCoupon(User user, long couponId) {
        for (Map<String, Object> coupon : user.coupons) {
            if (coupon.get("couponId").equals(couponId)) {
                return coupon;
            }
        }
        return null;
    }

    private Object placeOrder(Call c) throws Fail {
        User user = c.user;
        Order order = new Order();
        order.address = find(user.addresses, "infraReceAddressId", c.id("addressId"), "收货地址不存在");
        order.deliverType = c.num("deliverType", 2);
        order.payType = c.num("payType", 0);
        if (order.deliverType != 1 && order.deliverType != 2) {
            throw new Fail("配送方式不正确");
        }
        if (order.payType < 1 || order.payType > 5) {
            throw new Fail("支付方式不正确");
        }
        JsonArray items = json(c.need("orderItemsJson", "请选择商品"));
        if (items.size() == 0) {
            throw new Fail("请选择商品");
        }
        Map<Long, Integer> demand = new HashMap<>();
        for (JsonElement element : items) {
            JsonObject in = element.getAsJsonObject();
            JsonObject sku = st.sku(in.has("detailId") ? in.get("detailId").getAsLong() : 0);
            int number = intOf(in, "number", 1);
            int packCount = intOf(in, "packCount", 1);
            if (number < 1 || packCount < 1) {
                throw new Fail("商品数量至少为1");
            }
            long id = sku.get("detailId").getAsLong();
            demand.put(id, (demand.containsKey(id) ? demand.get(id) : 0) + number * packCount);
            if (demand.get(id) > Store.stock(sku)) {
                throw new Fail(str(sku, "commodityName") + "库存不足");
            }
            double price = sku.get("productPrice").getAsDouble();
            order.goods += price * number * packCount;
            order.lines.add(m("detailId", id, "commodityId", sku.get("commodityId").getAsLong(), "packNum", intOf(in, "packNum", 1),
                    "packCount", packCount, "number", number, "quantity", number * packCount, "productPrice", price,
                    "brandName", str(sku, "brandName"), "commodityName", str(sku, "commodityName"),
                    "picturePath", "/img/goods/" + id + ".png"));
        }
        JsonObject shop = shop(st.skus.get((Long) order.lines.get(0).get("detailId")).get("shopId").getAsLong());
        order.userLng = (Double) order.address.get("lng");
        order.userLat = (Double) order.address.get("lat");
        order.shopLng = shop.get("lng").getAsDouble();
        order.shopLat = shop.get("lat").getAsDouble();
        int zone = zone(shop, order.userLng, order.userLat);
        order.pharmacyId = zone < 2 ? shop.get("shopId").getAsLong() : 0;
        if (order.deliverType == 2 && !(zone == 0 && order.goods >= st.fees.get("bottomValue").getAsDouble())) {
            order.deliver = zoneFee(zone);
        }
        order.supply = c.dbl("totalSupplyPrice", 0) > 0 ? st.fees.get("medicineValue").getAsDouble() : 0;
        if (order.payType == 4) {
            for (Map<String, Object> member : user.family) {
                order.payer = c.has("insteadId") && member.get("infraUserId").equals(c.id("insteadId"))
                        ? st.users.get(c.id("insteadId")) : order.payer;
            }
            if (order.payer == null) {
                throw new Fail("请选择代付人");
            }
        }
        if (c.has("invoiceId")) {
            order.invoice = find(user.invoices, "invoiceId", c.id("invoiceId"), "发票抬头不存在");
        }
        if (c.has("userCouponId")) {
            order.coupon = find(user.coupons, "infraUserCouponId", c.id("userCouponId"), "优惠券不存在");
            if (!order.coupon.get("status").equals(3) || ((String) order.coupon.get("effectiveTime")).compareTo(now()) < 0) {
                throw new Fail("优惠券不可用");
            }
            order.couponMoney = (Double) order.coupon.get("money");
        }
        order.coins = c.num("bbbCount", 0);
        if (order.coins < 0 || order.coins > user.coins) {
            throw new Fail("邦邦币不足");
        }
        order.coinMoney = money(order.coins / st.data.getAsJsonObject("explain").get("13").getAsDouble());
        order.total = money(Math.max(0, order.goods + order.deliver + order.supply - order.couponMoney - order.coinMoney));
        order.goods = money(order.goods);
        order.remarks = c.has("remarks") ? c.str("remarks") : "";
        order.subscribeTime = c.has("subscribeTime") ? c.str("subscribeTime") : "";

        order.id = st.id();
        order.owner = user;
        order.created = System.currentTimeMillis();
        order.createTime = now();
        order.code = "SY" + order.createTime.replaceAll("\\D", "") + order.id;
        for (Map.Entry<Long, Integer> entry : demand.entrySet()) {
            JsonObject sku = st.skus.get(entry.getKey());
            sku.addProperty("inventory", Store.stock(sku) - entry.getValue());
        }
        if (order.coupon != null) {
            order.coupon.put("status", 1);
        }
        if (order.coins > 0) {
            st.coins(user, -order.coins, "订单抵扣");
        }
        for (Map<String, Object> line : order.lines) {
            for (Iterator<Pack> packs = user.cart.iterator(); packs.hasNext(); ) {
                Pack pack = packs.next();
                if (line.get("packNum").equals(pack.packNum)) {
                    pack.items.removeIf(item -> line.get("detailId").equals(item.detailId));
                }
                if (pack.items.isEmpty()) {
                    packs.remove();
                }
            }
        }
        st.orders.add(order);
        st.message(user, "订单" + order.code + "已提交，请在" + st.fees.get("payMinutes").getAsInt() + "分钟内支付");
        if (order.payer != null) {
            st.message(order.payer, user.phone + "请您代付订单" + order.code);
        }
        return m("orderId", order.id, "payType", order.payType);
    }

    private Object pay(Call c) throws Fail {
        Order order = st.order(c.user, c.id("orderId"));
        if (order.status != 10) {
            throw new Fail(order.status == 15 ? "订单已超时" : "订单状态已变更，无法支付");
        }
        int payType = c.num("payType", order.payType);
        String tradeNo = "O" + order.id;
        switch (payType) {
            case 1:
                return m("payment", 1, "wechatParams", wechat(tradeNo, order.total));
            case 2:
                return m("payment", 2, "alipayParams", m("success", true, "body", alipay(tradeNo, order.total, "订单" + order.code)));
            case 3:
                st.paid(order, payType);
                return m("payment", 3);
            case 5:
                if (c.user.payPassword.isEmpty()) {
                    throw new Fail("请先设置支付密码");
                }
                if (!c.user.payPassword.equals(c.str("payPassword"))) {
                    throw new Fail("支付密码错误");
                }
                if (c.user.balance < order.total) {
                    throw new Fail("钱包余额不足");
                }
                st.transfer(c.user, 2, order.total);
                st.paid(order, payType);
                return m("payment", 5);
            default:
                throw new Fail("请选择支付方式");
        }
    }

    private Map<String, Object> orderView(Order order, User viewer) {
        List<Object> commodities = new ArrayList<>();
        int number = 0;
        for (Map<String, Object> line : order.lines) {
            number += (Integer) line.get("quantity");
            commodities.add(m("picturePath", line.get("picturePath"), "brandName", line.get("brandName"),
                    "commodityName", line.get("commodityName"), "productPrice", line.get("productPrice"),
                    "commodityCount", line.get("quantity")));
        }
        User other = viewer == order.payer ? order.owner : order.payer;
        long left = order.created + st.fees.get("payMinutes").getAsLong() * 60000 - System.currentTimeMillis();
        JsonObject shop = st.shops.get(order.pharmacyId);
        return m("orderId", order.id, "orderCode", order.code, "orderStatus", order.status, "payType", order.payType,
                "payTypeName", PAY_NAMES[order.payType], "pharmacyId", order.pharmacyId, "number", number,
                "totalPrice", order.total, "deliverPrice", order.deliver, "totalSupplyPrice", order.supply,
                "isInsteader", order.payer == null || order.status != 10 ? 3 : viewer == order.payer ? 1 : 2,
                "insteaderName", other == null ? "" : other.nickName, "insteaderPhone", other == null ? "" : other.phone,
                "countDown", order.status == 10 ? Math.max(0, left / 1000) : 0, "createTime", order.createTime, "split", false,
                "spName", order.rider == null ? "" : str(order.rider, "spName"),
                "spMobile", order.rider == null ? "" : str(order.rider, "spMobile"),
                "jobNumber", order.rider == null ? "" : str(order.rider, "jobNumber"),
                "servicePhone", shop == null ? st.fees.get("phoneValue").getAsString() : str(shop, "phone"),
                "beginTime", order.beginTime, "commodities", commodities);
    }

    /** The order of the call's orderId on its way (30/35/40), whose rider position is stored. */
    private Order onTheWay(Call c) throws Fail {
        Order order = st.order(c.user, c.id("orderId"));
        if (order.status != 30 && order.status != 35 && order.status != 40) {
            throw new Fail("订单不在配送中");
        }
        return order;
    }

    /** The call's completed, not yet evaluated order of the user. */
    private Order toEvaluate(Call c) throws Fail {
        Order order = st.order(c.user, c.id("orderId"));
        if (order.owner != c.user || order.status != 100) {
            throw new Fail("订单未完成");
        }
        if (order.commented) {
            throw new Fail("订单已评价");
        }
        return order;
    }

    /** An unpaid recharge of the chosen amount; only ShopServer.confirmRecharge pays it. */
    private Recharge recharge(Call c) throws Fail {
        long id = c.id("rechargeAmountId");
        for (JsonElement amount : st.data.getAsJsonArray("recharge")) {
            if (amount.getAsJsonObject().get("rechargeAmountId").getAsLong() == id) {
                Recharge recharge = new Recharge();
                recharge.user = c.user;
                recharge.amount = amount.getAsJsonObject();
                recharge.tradeNo = "R" + st.id();
                st.recharges.add(recharge);
                return recharge;
            }
        }
        throw new Fail("充值金额不存在");
    }

    /** WeChat's app-pay parameters, signed as WeChat asks (MD5 of the sorted fields and the key). */
    private Map<String, Object> wechat(String tradeNo, double amount) {
        JsonObject pay = st.data.getAsJsonObject("pay");
        // The prepayid here is built locally from the trade number and the amount in cents,
        // whereas WeChat Pay issues a prepay id from its own unified-order call before the app
        // pays.
        Map<String, Object> params = new TreeMap<>(m("appid", str(pay, "wechatAppId"), "partnerid", str(pay, "wechatPartnerId"),
                "prepayid", "wx" + tradeNo + "x" + Math.round(amount * 100), "package", "Sign=WXPay",
                "noncestr", Long.toHexString(st.random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        params.put("sign", md5(text + "key=" + str(pay, "signKey")));
        return params;
    }

    private String alipay(String tradeNo, double amount, String subject) {
        JsonObject pay = st.data.getAsJsonObject("pay");
        String content = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + String.format("%.2f", amount)
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String body = "app_id=" + str(pay, "alipayAppId") + "&biz_content=" + encode(content)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + encode(now()) + "&version=1.0";
        // In this stub the sign is the upper-case hex MD5 of the unsorted body with signKey
        // appended, unlike Alipay, whose RSA2 sign type is an RSA signature over SHA-256 of the
        // sorted parameters, Base64-encoded.
        return body + "&sign=" + encode(md5(body + str(pay, "signKey")));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
