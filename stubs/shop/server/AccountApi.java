// Part of the stand-in of the shop backend (see ShopServer): the account paths of API.java, with
// the params MyHttp sends — SMS codes, register and logins, passwords, pay password, phone change,
// profile, uploads, family members, health data, feedback, system messages, addresses, invoice
// titles and the area list.
package shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import shop.server.ShopServer.Call;
import shop.server.ShopServer.Fail;
import shop.server.ShopServer.Part;
import shop.server.Store.User;

import static shop.server.Store.m;
import static shop.server.Store.now;

final class AccountApi {

    private AccountApi() {
    }

    static void register(ShopServer server) {
        final Store st = server.mStore;

        server.on("/common/sms-verify-code.htm", false, c -> {
            st.sendCode(Store.phone(c, "phoneMobile"));
            return "";
        });
        server.on("/app/regist-account.htm", false, c -> {
            String phone = Store.phone(c, "phoneMobile");
            String password = Store.password(c, "userPassword");
            if (st.userByPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            st.useCode(phone, c.str("verifyCode"));
            return st.login(c, st.newUser(phone, password), false, false);
        });
        server.on("/app/login-process", false, c -> {
            String name = c.need("username", "请输入手机号");
            User user = st.userByPhone(name.endsWith("&yh") ? name.substring(0, name.length() - 3) : name);
            if (user == null) {
                throw new Fail("账号不存在");
            }
            if (!user.password.equals(c.str("password"))) {
                throw new Fail("密码错误");
            }
            return st.login(c, user, c.bool("remember_me"), false);
        });
        server.on("/common/phone-verif-code-login.htm", false, c -> {
            String phone = Store.phone(c, "phoneMobile");
            User user = st.account(phone);
            st.useCode(phone, c.str("verifyCode"));
            return st.login(c, user, true, true);
        });
        server.on("/app/logout", false, c -> {
            st.sessions.keySet().removeAll(c.tokens());
            c.cookies.add("SESSION=; Path=/; Max-Age=0");
            return null;
        });
        server.on("/common/app-reset-password.htm", false, c -> {
            String phone = Store.phone(c, "phoneMobile");
            User user = st.account(phone);
            String password = Store.password(c, "userPassword");
            st.useCode(phone, c.str("verifyCode"));
            user.password = password;
            return null;
        });
        server.on("/app/user/update-password.htm", true, c -> {
            String password = Store.password(c, "newPassword");
            if (!c.user.password.equals(c.str("oldPassword"))) {
                throw new Fail("原密码错误");
            }
            c.user.password = password;
            return null;
        });
        server.on("/app/user/update-pay-password.htm", true, c -> {
            String password = c.need("newPayPassword", "请输入支付密码");
            if (!password.matches("\\d{6}")) {
                throw new Fail("支付密码为6位数字");
            }
            if (c.has("oldPayPassword")) {
                if (!c.user.payPassword.equals(c.str("oldPayPassword"))) {
                    throw new Fail("原支付密码错误");
                }
            } else if (c.has("verifyCode")) {
                if (c.has("phoneMobile") && !c.user.phone.equals(c.str("phoneMobile"))) {
                    throw new Fail("请使用绑定的手机号");
                }
                st.useCode(c.user.phone, c.str("verifyCode"));
            } else if (!c.user.payPassword.isEmpty()) {
                throw new Fail("请输入原支付密码");
            }
            c.user.payPassword = password;
            return null;
        });
        server.on("/app/user/update-phone-one.htm", true, c -> {
            if (!c.user.phone.equals(c.str("phoneMobile"))) {
                throw new Fail("请输入当前绑定的手机号");
            }
            st.useCode(c.user.phone, c.str("verifyCode"));
            c.user.phoneChecked = true;
            return null;
        });
        server.on("/app/user/update-phone-two.htm", true, c -> {
            String phone = Store.phone(c, "phoneMobile");
            if (!c.user.phoneChecked) {
                throw new Fail("请先验证原手机号");
            }
            if (st.userByPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            st.useCode(phone, c.str("verifyCode"));
            c.user.phone = phone;
            c.user.phoneChecked = false;
            return null;
        });
        server.on("/app/user/update-user-info.htm", true, c -> {
            if (!c.has("logoPath") && !c.has("nickName")) {
                throw new Fail("没有要修改的内容");
            }
            if (c.has("nickName") && c.str("nickName").length() > 20) {
                throw new Fail("昵称不能超过20个字");
            }
            c.user.logoPath = c.has("logoPath") ? path(c.str("logoPath")) : c.user.logoPath;
            c.user.nickName = c.has("nickName") ? c.str("nickName").trim() : c.user.nickName;
            return null;
        });
        server.on("/common/image-upload-single.htm", false, c -> {
            List<String> paths = save(st, c, "image");
            if (paths.isEmpty()) {
                throw new Fail("请选择图片");
            }
            return paths.get(0);
        });
        server.on("/app/user/batch-upload-forge-pic.htm", true, c -> save(st, c, "images"));

        server.on("/app/user/user-all-family-member.htm", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> entry : c.user.family) {
                User member = st.users.get((Long) entry.get("infraUserId"));
                Object name = member.health != null ? member.health.get("name") : null;
                list.add(m("familyMemberId", entry.get("familyMemberId"), "infraUserId", member.id,
                        "phoneMobile", member.phone, "realName", name != null ? name : member.nickName,
                        "logoPath", member.logoPath));
            }
            return list;
        });
        server.on("/app/user/insert-family-member.htm", true, c -> {
            String phone = Store.phone(c, "phoneMobile");
            User member = st.account(phone);
            if (member == c.user) {
                throw new Fail("不能添加自己");
            }
            for (Map<String, Object> entry : c.user.family) {
                if (entry.get("infraUserId").equals(member.id)) {
                    throw new Fail("该亲友已添加");
                }
            }
            st.useCode(phone, c.str("verificationCode"));
            c.user.family.add(m("familyMemberId", st.id(), "infraUserId", member.id));
            return null;
        });
        server.on("/app/user/delete-family-member.htm", true, c -> {
            remove(c.user.family, "familyMemberId", c.id("familyMemberId"), "亲友不存在");
            return null;
        });

        server.on("/app/user/healthinfo/find-health-info.htm", true, c -> {
            User user = c.user.id == c.id("infraUserId") ? c.user : null;
            for (Map<String, Object> entry : c.user.family) {
                user = entry.get("infraUserId").equals(c.id("infraUserId")) ? st.users.get(c.id("infraUserId")) : user;
            }
            if (user == null) {
                throw new Fail("无权查看该用户的健康资料");
            }
            return user.health != null ? user.health : m("healtInfoId", "no", "casePrescriptions", new ArrayList<>());
        });
        server.on("/app/user/healthinfo/save-or-update-health-info.htm", true, c -> {
            JsonArray array = json(c.need("healthInfoJson", "请填写健康资料"));
            if (array.size() == 0 || !array.get(0).isJsonObject()) {
                throw new Fail("请填写健康资料");
            }
            saveHealth(st, c.user, array.get(0).getAsJsonObject());
            return null;
        });
        server.on("/app/user/healthinfo/delete-image.htm", true, c -> {
            Map<String, Object> health = health(c.user, c.str("healtInfoId"));
            String path = path(c.need("filePath", "请选择图片"));
            if (path.equals(health.get("idCardUrlA"))) {
                health.put("idCardUrlA", health.containsKey("idCardUrlB") ? health.remove("idCardUrlB") : "");
            } else if (path.equals(health.get("idCardUrlB"))) {
                health.remove("idCardUrlB");
            } else {
                long id = c.has("casePrescriptionId") ? c.id("casePrescriptionId") : -1;
                Iterator<?> it = ((List<?>) health.get("casePrescriptions")).iterator();
                boolean found = false;
                while (it.hasNext()) {
                    Map<?, ?> image = (Map<?, ?>) it.next();
                    if (path.equals(image.get("casePrescriptionUrl")) || ((Long) image.get("casePrescriptionId")) == id) {
                        it.remove();
                        found = true;
                    }
                }
                if (!found) {
                    throw new Fail("图片不存在");
                }
            }
            return null;
        });

        server.on("/app/user/insert-dialogue.htm", true, c -> {
            String text = c.need("commentContent", "请填写反馈内容");
            c.user.feedback.add(0, m("commentContent", text, "commentTime", now(), "reply",
                    singletonList(m("commentContent", "感谢您的反馈，客服会尽快处理", "commentTime", now()))));
            return null;
        });
        server.on("/app/user/show-dialogue.htm", true, c -> c.page(c.user.feedback, "list"));
        server.on("/app/sys-msg.htm", true, c -> c.page(c.user.messages, "list"));
        server.on("/app/msg-read.htm", true, c -> {
            for (Map<String, Object> message : c.user.messages) {
                if (!c.has("sysMsgId") || message.get("sysMsgId").equals(c.id("sysMsgId"))) {
                    message.put("read", true);
                }
            }
            return null;
        });

        server.on("/app/user/grid-receive-address.htm", true, c -> c.page(c.user.addresses, "list"));
        server.on("/app/user/delete-receive-address.htm", true, c -> {
            remove(c.user.addresses, "infraReceAddressId", c.id("addressId"), "地址不存在");
            return null;
        });
        server.on("/app/user/update-receive-address.htm", true, c -> {
            Map<String, Object> address;
            if (c.has("addressId")) {
                address = find(c.user.addresses, "infraReceAddressId", c.id("addressId"), "地址不存在");
            } else {
                c.need("province", "请选择省份");
                c.need("city", "请选择城市");
                c.need("detailAddress", "请填写详细地址");
                c.need("logisticsName", "请填写收货人");
                address = m("infraReceAddressId", st.id(), "detailedDistrict", "");
                c.user.addresses.add(address);
            }
            if (c.has("phoneMobile")) {
                address.put("phoneMobile", Store.phone(c, "phoneMobile"));
            } else if (!address.containsKey("phoneMobile")) {
                throw new Fail("请填写联系电话");
            }
            String[][] fields = {{"province", "detailedProvince"}, {"city", "detailedCity"},
                    {"district", "detailedDistrict"}, {"detailAddress", "detailedAddress"}, {"logisticsName", "logisticsName"}};
            for (String[] field : fields) {
                if (c.has(field[0])) {
                    address.put(field[1], c.str(field[0]).trim());
                }
            }
            address.put("lng", c.dbl("x", address.containsKey("lng") ? (Double) address.get("lng") : 0));
            address.put("lat", c.dbl("y", address.containsKey("lat") ? (Double) address.get("lat") : 0));
            setDefault(c.user.addresses, address, "defaultAddress", c.bool("defaultAddress"));
            return address;
        });

        server.on("/app/invoice/grid-invoice.htm", true, c -> c.page(c.user.invoices, "list"));
        ShopServer.Api invoice = c -> {
            Map<String, Object> title;
            if (c.has("invoiceId")) {
                title = find(c.user.invoices, "invoiceId", c.id("invoiceId"), "发票抬头不存在");
            } else {
                title = m("invoiceId", st.id());
            }
            title.put("issueType", c.num("issueType", 1));
            title.put("title", c.need("title", "请填写发票抬头"));
            for (String key : new String[]{"invoiceCode", "bankName", "bankAccount", "address", "tel"}) {
                title.put(key, c.has(key) ? c.str(key).trim() : "");
            }
            if (!c.user.invoices.contains(title)) {
                c.user.invoices.add(title);
            }
            setDefault(c.user.invoices, title, "defaultable", c.bool("defaultable"));
            return null;
        };
        server.on("/app/invoice/insert-invoice.htm", true, invoice);
        server.on("/app/invoice/update-invoice.htm", true, invoice);
        server.on("/common/area.htm", false, c -> st.data.get("areas"));
    }

    /** Stores the uploaded parts under /file/..., where any *.example host serves them. */
    private static List<String> save(Store st, Call c, String key) {
        List<String> paths = new ArrayList<>();
        List<Part> parts = c.files.get(key);
        for (Part part : parts == null ? new ArrayList<Part>() : parts) {
            int dot = part.fileName.lastIndexOf('.');
            String path = "/file/img/" + st.id() + (dot >= 0 ? part.fileName.substring(dot).toLowerCase() : ".png");
            st.files.put(path, part.bytes);
            paths.add(path);
        }
        return paths;
    }

    /** The path of a URL ("http://host/file/1.png" gives "/file/1.png"); a path stays as it is. */
    static String path(String url) {
        return url.startsWith("http") && url.indexOf('/', 8) > 0 ? url.substring(url.indexOf('/', 8)) : url;
    }

    static JsonArray json(String text) throws Fail {
        try {
            JsonElement element = new JsonParser().parse(text);
            if (element.isJsonArray()) {
                return element.getAsJsonArray();
            }
        } catch (JsonParseException | IllegalStateException e) {
            // refused below
        }
        throw new Fail("参数格式不正确");
    }

    private static <T> List<T> singletonList(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, long id, String msg) throws Fail {
        for (Map<String, Object> item : list) {
            if (item.get(key).equals(id)) {
                return item;
            }
        }
        throw new Fail(msg);
    }

    private static void remove(List<Map<String, Object>> list, String key, long id, String msg) throws Fail {
        list.remove(find(list, key, id, msg));
    }

    /** Sets the flag on the item; a set flag is taken from every other item. */
    private static void setDefault(List<Map<String, Object>> list, Map<String, Object> item, String key, boolean on) {
        for (Map<String, Object> other : list) {
            if (on || other == item) {
                other.put(key, other == item && on);
            }
        }
    }

    private static Map<String, Object> health(User user, String id) throws Fail {
        if (user.health == null || !user.health.get("healtInfoId").equals(id)) {
            throw new Fail("健康资料不存在");
        }
        return user.health;
    }

    /** healthInfoJson's object: plain fields, and the full lists of ID card and case images. */
    private static void saveHealth(Store st, User user, JsonObject in) throws Fail {
        if (in.has("healtInfoId")) {
            health(user, in.get("healtInfoId").getAsString());
        } else if (user.health == null) {
            user.health = m("healtInfoId", "H" + user.id, "casePrescriptions", new ArrayList<>());
        }
        Map<String, Object> health = user.health;
        for (String key : new String[]{"name", "idCard", "birthday", "medicalInsuranceCardCode", "anaphylaxis"}) {
            if (in.has(key)) {
                health.put(key, in.get(key).getAsString());
            }
        }
        try {
            for (String key : new String[]{"sex", "height", "weight"}) {
                if (in.has(key)) {
                    health.put(key, key.equals("sex") ? (Object) in.get(key).getAsInt() : (Object) in.get(key).getAsDouble());
                }
            }
        } catch (NumberFormatException e) {
            throw new Fail("身高、体重请填写数字");
        }
        if (in.has("idCardUrls")) {
            JsonArray cards = json(in.get("idCardUrls").getAsString());
            health.remove("idCardUrlB");
            health.put("idCardUrlA", cards.size() > 0 ? path(cards.get(0).getAsString()) : "");
            if (cards.size() > 1) {
                health.put("idCardUrlB", path(cards.get(1).getAsString()));
            }
        }
        if (in.has("casePrescriptionUrls")) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> old = (List<Map<String, Object>>) health.get("casePrescriptions");
            List<Map<String, Object>> images = new ArrayList<>();
            for (JsonElement url : json(in.get("casePrescriptionUrls").getAsString())) {
                Map<String, Object> image = null;
                for (Map<String, Object> kept : old) {
                    image = kept.get("casePrescriptionUrl").equals(path(url.getAsString())) ? kept : image;
                }
                images.add(image != null ? image : m("casePrescriptionId", st.id(),
                        "casePrescriptionUrl", path(url.getAsString()), "createTime", now()));
            }
            health.put("casePrescriptions", images);
        }
    }
}
