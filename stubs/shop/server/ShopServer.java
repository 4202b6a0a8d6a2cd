// Stands in for the shop backend at API.BASE_HOST (http://app.shop.example), which cannot be had
// here: a small working server on loopback that answers every path of http/API.java the app calls
// ({success,msg,code,data}, code 4003 without a login), from its own state seeded by
// catalogue.json. The app reaches it through the JVM's http.proxyHost/http.proxyPort: the server
// takes absolute-form request lines. Any other GET for a *.example host answers an uploaded file
// or a small placeholder PNG, so pictures load; the Baidu cloud-search paths are answered by
// com.baidu.cloud.CloudSearchHandler from the places file.
// Run: mvn -q compile exec:java -Dexec.mainClass=shop.server.ShopServer [-Dshop.port=N]
package shop.server;

import com.baidu.cloud.CloudSearchHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ShopServer {

    /** One server path: whether it needs a login, and what it answers as "data". */
    interface Api {
        Object run(Call call) throws Fail;
    }

    /** A refused call: answered with success=false, its message and its code. */
    static final class Fail extends Exception {
        final String code;

        Fail(String msg) {
            this("4000", msg);
        }

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Route {
        final boolean login;
        final Api api;

        Route(boolean login, Api api) {
            this.login = login;
            this.api = api;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store mStore = new Store();
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final byte[] mPlaceholder;

    private ShopServer(int port) throws IOException {
        AccountApi.register(this);
        ShopApi.register(this);
        mPlaceholder = placeholderPng();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        CloudSearchHandler cloud = new CloudSearchHandler();
        mServer.createContext("/geosearch/", cloud);
        mServer.createContext("/cloudrgc/", cloud);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /** Starts a server with fresh state on the port of -Dshop.port (default 0: a free port). */
    public static ShopServer start() throws IOException {
        return start(Integer.getInteger("shop.port", 0));
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last SMS code sent to the phone (also printed to the console), or null. */
    public String lastSmsCode(String phone) {
        synchronized (mStore) {
            String[] code = mStore.codes.get(phone);
            return code == null ? null : code[0];
        }
    }

    /**
     * The billing service's notice that the phone's account paid its newest unpaid recharge: the
     * only way a wallet is credited. Returns the amount credited, 0 when there is none.
     */
    public double confirmRecharge(String phone) {
        synchronized (mStore) {
            return mStore.confirmRecharge(phone);
        }
    }

    /** The pharmacy hands a paid order (20/23/26) to a rider: status 30. False if it cannot. */
    public boolean shipOrder(long orderId) {
        synchronized (mStore) {
            return mStore.ship(orderId);
        }
    }

    public static void main(String[] args) throws Exception {
        ShopServer server = start();
        System.out.println("Shop server on 127.0.0.1 port " + server.port()
                + " (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
        Thread.currentThread().join();
    }

    void on(String path, boolean login, Api api) {
        mRoutes.put(path, new Route(login, api));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Route route = mRoutes.get(path);
            if (route != null) {
                answer(ex, route);
            } else if ("GET".equals(ex.getRequestMethod()) && onExampleHost(ex)) {
                byte[] file;
                synchronized (mStore) {
                    file = mStore.files.get(path);
                }
                String type = file == null ? null : URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type != null ? type : "image/png", file != null ? file : mPlaceholder);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Route route) throws IOException {
        Call call = new Call(ex);
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (mStore) {
            mStore.expireUnpaid();
            for (String token : call.tokens()) {
                call.user = call.user != null ? call.user : mStore.userOf(token);
            }
            try {
                if (route.login && call.user == null) {
                    throw new Fail("4003", "请先登录");
                }
                Object data = route.api.run(call);
                body.put("success", true);
                body.put("msg", "");
                body.put("code", "200");
                body.put("data", data);
            } catch (Fail | RuntimeException e) {
                if (!(e instanceof Fail)) {
                    System.out.println("Shop server: bad input to " + ex.getRequestURI().getRawPath() + ": " + e);
                }
                body.put("success", false);
                body.put("msg", e instanceof Fail ? e.getMessage() : "参数格式不正确");
                body.put("code", e instanceof Fail ? ((Fail) e).code : "4000");
            }
        }
        for (String cookie : call.cookies) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean onExampleHost(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        return host.endsWith(".example") || host.equals("127.0.0.1") || host.equals("localhost");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, 0xE6E6E6);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One uploaded file part of a multipart form. */
    static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One API request: its params (query string and form body), file parts, user and cookies. */
    static final class Call {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();
        final List<String> cookies = new ArrayList<>();
        final HttpExchange ex;
        Store.User user;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The session tokens the call carries: its X-Access-Token header and SESSION cookie. */
        List<String> tokens() {
            List<String> tokens = new ArrayList<>();
            String token = ex.getRequestHeaders().getFirst("X-Access-Token");
            if (token != null && !token.isEmpty()) {
                tokens.add(token);
            }
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            for (String header : cookieHeaders == null ? Collections.<String>emptyList() : cookieHeaders) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("SESSION")) {
                        tokens.add(kv[1]);
                    }
                }
            }
            return tokens;
        }

        String str(String key) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String key) {
            List<String> values = params.get(key);
            return values == null ? new ArrayList<String>() : values;
        }

        boolean has(String key) {
            String value = str(key);
            return value != null && !value.isEmpty();
        }

        String need(String key, String msg) throws Fail {
            if (!has(key)) {
                throw new Fail(msg);
            }
            return str(key).trim();
        }

        long id(String key) throws Fail {
            try {
                return Long.parseLong(need(key, "缺少参数" + key));
            } catch (NumberFormatException e) {
                throw new Fail("参数" + key + "格式不正确");
            }
        }

        int num(String key, int fallback) throws Fail {
            return has(key) ? (int) id(key) : fallback;
        }

        double dbl(String key, double fallback) throws Fail {
            try {
                return has(key) ? Double.parseDouble(str(key)) : fallback;
            } catch (NumberFormatException e) {
                throw new Fail("参数" + key + "格式不正确");
            }
        }

        boolean bool(String key) {
            return "true".equalsIgnoreCase(str(key)) || "1".equals(str(key));
        }

        /** One page of a list by the page and pageRows/pageRow params (10 rows by default). */
        Map<String, Object> page(List<?> all, String key) throws Fail {
            long page = Math.max(1, num("page", 1));
            long rows = num("pageRows", num("pageRow", 10));
            rows = rows < 1 ? 10 : rows;
            int total = (int) ((all.size() + rows - 1) / rows);
            int from = (int) Math.min(all.size(), (page - 1) * rows);
            int to = (int) Math.min(all.size(), from + rows);
            return Store.m("currentPage", page, "totalPage", total, "lastPage", page >= total,
                    "totalRecord", all.size(), key, new ArrayList<>(all.subList(from, to)));
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                add(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }

        private void add(String key, String value) {
            List<String> values = params.get(key);
            if (values == null) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }

        /** Splits a multipart/form-data body: text parts become params, file parts files. */
        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headStart = start + delimiter.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, delimiter, headStart);
                if (headEnd < 0 || next < 0) {
                    return;
                }
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (fileName == null) {
                    add(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    List<Part> parts = files.get(name);
                    if (parts == null) {
                        parts = new ArrayList<>();
                        files.put(name, parts);
                    }
                    parts.add(new Part(fileName, content));
                }
                start = next;
            }
        }

        private static String attribute(String head, String name) {
            int at = head.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = head.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int from = at + name.length() + 3;
            return head.substring(from, head.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
