/*
 * Stands in for the app's backend (Config.api), which cannot be had. It answers the request
 * paths the app appends to Config.api (pjmc/get, pjmc/gett, pjmc/gettt, p/git, p/getPro,
 * collect/save|cancel|get, u/login|register|resetPassword|editName|editUserInfo|logout|feedback,
 * aboutWe) on 127.0.0.1 from the data file (system property "shop.data", else
 * stubs/shop-data.json), computing every answer per request: filtering, sorting, paging,
 * cookie sessions, users, collections, uploads and feedback, all kept in memory. Image urls
 * point at this server, which draws a solid placeholder PNG for them; product, banner and
 * agreement links get a plain HTML page.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private static final String SID = "JSESSIONID";
    private static final Comparator<Product> BY_PRICE = Comparator.comparingDouble((Product p) -> p.price);
    private static final Comparator<Product> BY_SALES = Comparator.comparingInt((Product p) -> p.m_sales);

    static class Child { int id; String name; }
    static class Top { int id; String name; List<Child> childs; }
    static class Banner { String title; int pid; }
    static class Product { int id; String productName; double price; String use_yhq_price; int m_sales; String yhq_begin, yhq_end; int cid, added; }
    static class User { int id; String phone, password, nickname, portrait = ""; LinkedList<Integer> collect = new LinkedList<>(); }
    static class Part { String type; byte[] bytes; }
    static class Data {
        JsonObject about; List<User> users; List<Top> tops; List<Integer> hot; List<Banner> banners;
        Map<String, String> agreements; List<String> fields; List<JsonArray> products;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Data data;
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, Child> childs = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final List<Part> uploads = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();

    private ShopServer(int port) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(
                System.getProperty("shop.data", "stubs/shop-data.json"))), UTF_8), Data.class);
        List<Product> list = new ArrayList<>();
        for (JsonArray row : data.products) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < data.fields.size(); i++) o.add(data.fields.get(i), row.get(i));
            list.add(gson.fromJson(o, Product.class));
        }
        list.sort(Comparator.comparingInt((Product p) -> p.id));
        for (Product p : list) products.put(p.id, p);
        for (Top t : data.tops) for (Child c : t.childs) childs.put(c.id, c);
        for (User u : data.users) addUser(u);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ShopServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            Map<String, Part> files = new HashMap<>();
            if ("POST".equals(ex.getRequestMethod())) readBody(ex, q, files);
            Object out = route(ex, path, q, files, sessions.get(sid(ex)));
            if (out != null) send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q, Map<String, Part> files, User me) throws IOException {
        switch (path) {
            case "pjmc/gettt":
                return ok(data.tops.stream().map(t -> map("id", t.id, "name", t.name)).collect(Collectors.toList()));
            case "pjmc/get": {
                List<Object> source = new ArrayList<>();
                for (Top t : data.tops) {
                    List<Product> l = products.values().stream()
                            .filter(p -> t == data.tops.get(0) || t.childs.contains(childs.get(p.cid)))
                            .sorted(Comparator.comparingInt((Product p) -> p.added).reversed()).collect(Collectors.toList());
                    source.add(map("id", t.id, "name", t.name, "childs", childViews(t.childs),
                            "newProducts", views(page(l, q, "page_size"), me)));
                }
                List<Object> banners = new ArrayList<>();
                for (int i = 0; i < data.banners.size(); i++) {
                    Banner b = data.banners.get(i);
                    banners.add(map("img", baseUrl() + "img/b" + (i + 1) + ".png", "url", baseUrl() + "item?id=" + b.pid, "title", b.title));
                }
                List<Child> hot = data.hot.stream().map(childs::get).collect(Collectors.toList());
                return map("status", 1, "activitys", banners, "hotClassify", childViews(hot), "source", source);
            }
            case "pjmc/gett": {
                int id = num(q, "id", 0);
                for (Top t : data.tops) if (t.id == id) return ok(childViews(page(t.childs, q, "pageSize")));
                return map("status", -1);
            }
            case "p/git": {
                int tid = num(q, "tid", 0);
                if (!childs.containsKey(tid)) return map("status", -1);
                List<Product> l = products.values().stream().filter(p -> p.cid == tid).collect(Collectors.toList());
                sort(l, q.get("desc"), "up", "down", BY_PRICE);
                sort(l, q.get("buyCount"), "many", "small", BY_SALES);
                return ok(views(page(l, q, "pageSize"), me));
            }
            case "p/getPro": {
                String name = q.getOrDefault("proName", "");
                List<Product> l = products.values().stream().filter(p -> p.productName.contains(name)).collect(Collectors.toList());
                sort(l, q.get("odprice"), "asc", "desc", BY_PRICE);
                sort(l, q.get("odsales"), "asc", "desc", BY_SALES);
                return ok(views(page(l, q, "pageSize"), me));
            }
            case "collect/save":
            case "collect/cancel": {
                if (me == null) return res(-1, "请先登录");
                Integer pid = num(q, "pid", 0);
                if (!products.containsKey(pid)) return res(-1, "商品不存在");
                if (path.endsWith("cancel")) {
                    me.collect.remove(pid);
                    return res(1, "已取消收藏");
                }
                if (!me.collect.contains(pid)) me.collect.addFirst(pid);
                return res(1, "收藏成功");
            }
            case "collect/get":
                if (me == null) return map("status", -1);
                return ok(views(page(me.collect.stream().map(products::get).collect(Collectors.toList()), q, "page_size"), me));
            case "u/login": {
                String phone = q.get("phone"), pw = q.get("password");
                User u = users.get(phone);
                if (phone == null || phone.isEmpty()) return res(-1, "请输入手机号");
                if (pw == null) return login(ex, u != null ? u : addUser(newUser(phone)), "登录成功");
                if (u == null) return res(-1, "该手机号未注册");
                if (!pw.equals(u.password)) return res(-1, "密码错误");
                return login(ex, u, "登录成功");
            }
            case "u/register": {
                String phone = q.get("phone"), pw = q.get("password");
                if (phone == null || phone.isEmpty() || pw == null || pw.isEmpty()) return res(-1, "请输入手机号和密码");
                User u = users.get(phone);
                if (u != null && u.password != null) return res(-1, "该手机号已注册");
                if (u == null) u = addUser(newUser(phone));
                u.password = pw;
                return login(ex, u, "注册成功");
            }
            case "u/resetPassword": {
                User u = users.get(q.get("phone"));
                if (u == null) return res(-1, "该手机号未注册");
                u.password = q.get("password");
                return res(1, "密码修改成功");
            }
            case "u/editName":
            case "u/editUserInfo": {
                if (me == null) return res(-1, "请先登录");
                String nick = q.get("nickName");
                if (nick != null && !nick.isEmpty()) me.nickname = nick;
                Part pic = files.get("picFile");
                if (pic != null) {
                    uploads.add(pic);
                    me.portrait = baseUrl() + "upload/" + (uploads.size() - 1);
                }
                return userRes(me, "修改成功");
            }
            case "u/logout":
                sessions.remove(sid(ex));
                return res(1, "退出成功");
            case "u/feedback":
                feedback.add(q.getOrDefault("content", ""));
                return res(1, "感谢您的反馈");
            case "aboutWe":
                return data.about;
            case "item": {
                Product p = products.get(num(q, "id", 0));
                if (p == null) html(ex, 404, "商品不存在", "");
                else html(ex, 200, p.productName, "<img src=\"" + baseUrl() + "img/p" + p.id + ".png\"><p>价格 " + price(p)
                        + "，用券后 " + p.use_yhq_price + "，销量 " + p.m_sales + "</p><p>优惠券 " + p.yhq_begin + " 至 " + p.yhq_end + "</p>");
                return null;
            }
            case "agreement": {
                boolean user = "1".equals(q.get("type"));
                html(ex, 200, user ? "用户协议" : "隐私协议", "<p>" + data.agreements.get(user ? "1" : "0") + "</p>");
                return null;
            }
            default:
                if (path.startsWith("img/")) {
                    send(ex, 200, "image/png", png(path));
                } else if (path.startsWith("upload/") && path.substring(7).matches("\\d+")
                        && Integer.parseInt(path.substring(7)) < uploads.size()) {
                    Part p = uploads.get(Integer.parseInt(path.substring(7)));
                    send(ex, 200, p.type, p.bytes);
                } else {
                    html(ex, 404, "404", "");
                }
                return null;
        }
    }

    private User newUser(String phone) {
        User u = new User();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        return u;
    }

    private User addUser(User u) {
        u.id = users.size() + 1;
        users.put(u.phone, u);
        return u;
    }

    private Object login(HttpExchange ex, User u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        ex.getResponseHeaders().add("Set-Cookie", SID + "=" + token + "; Path=/");
        return userRes(u, msg);
    }

    private Object userRes(User u, String msg) {
        String user = gson.toJson(map("nickname", u.nickname, "phone", u.phone, "portrait", u.portrait));
        return map("status", 1, "msg", msg, "user_id", u.id, "data", user);
    }

    private List<Object> childViews(List<Child> l) {
        return l.stream().map(c -> map("id", c.id, "name", c.name, "iconUrl", baseUrl() + "img/c" + c.id + ".png"))
                .collect(Collectors.toList());
    }

    private List<Object> views(List<Product> l, User me) {
        List<Object> out = new ArrayList<>();
        for (Product p : l) {
            out.add(map("id", p.id, "productName", p.productName, "product_pic", baseUrl() + "img/p" + p.id + ".png",
                    "price", price(p),
                    "use_yhq_price", p.use_yhq_price, "m_sales", p.m_sales, "yhq_begin", p.yhq_begin, "yhq_end", p.yhq_end,
                    "yhq_tg_url", baseUrl() + "item?id=" + p.id, "like", me != null && me.collect.contains(p.id)));
        }
        return out;
    }

    private static Object price(Product p) { return p.price == Math.rint(p.price) ? (Object) (long) p.price : p.price; }

    private static <T> List<T> page(List<T> l, Map<String, String> q, String sizeKey) {
        int size = Math.max(1, num(q, sizeKey, 10)), from = (Math.max(1, num(q, "page", 1)) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    private static void sort(List<Product> l, String v, String asc, String desc, Comparator<Product> c) {
        if (asc.equals(v)) l.sort(c);
        else if (desc.equals(v)) l.sort(c.reversed());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Object ok(Object data) { return map("status", 1, "data", data); }

    private static Object res(int status, String msg) { return map("status", status, "msg", msg); }

    private static int num(Map<String, String> q, String key, int def) {
        String v = q.get(key);
        return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

    private static String sid(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>()))
            for (String c : h.split(";"))
                if (c.trim().startsWith(SID + "=")) return c.trim().substring(SID.length() + 1);
        return null;
    }

    /** Form fields go into q; file parts (okhttp's MultipartBody: headers, blank line, bytes) into files. */
    private static void readBody(HttpExchange ex, Map<String, String> q, Map<String, Part> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            q.putAll(parse(new String(body, UTF_8)));
            return;
        }
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) continue;
            byte[] bytes = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(part.substring(0, h));
            if (part.substring(0, h).contains("filename=")) {
                Part p = new Part();
                p.type = ct.find() ? ct.group(1) : "application/octet-stream";
                p.bytes = bytes;
                files.put(name.group(1), p);
            } else {
                q.put(name.group(1), new String(bytes, UTF_8));
            }
        }
    }

    /** A solid block whose colour follows the file name, so different things look different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(((name.hashCode() * 0x9E3779B9) >>> 8) / 16777216f, 0.45f, 0.85f));
        g.fillRect(0, 0, 160, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void html(HttpExchange ex, int code, String title, String body) throws IOException {
        send(ex, code, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }
}
