/*
 * Serves requests on one single-threaded executor. exchange merges the query string and a form or
 * multipart body into one parameter map. answer returns 401 unless the token is known or the call
 * is in PUBLIC_CALLS. Otherwise result builds the reply, handing calls it doesn't know to orders.
 * Any Failure becomes code 400 with its message, and other runtime errors become a plain-text 500.
 * All state lives in this object, is rebuilt from the seed file for each new Backend, and API
 * calls on it run under the object's lock. Uploads go to a fresh temporary directory and are
 * served back under /files/. start must come before getBasePath and stop, which use the server it
 * creates.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weltaren.app.utils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on loopback
 * that serves every call of io.swagger.client.api.DefaultApi (POST /api/&lt;call&gt;, form or
 * multipart fields, JSON {code, message, result} back) from in-memory state that starts from
 * stubs/backend/seed.json. It stands in for the SMS gateway too (a code it sends prints on its
 * console) and for the short-link service that ShareKeyActivity calls (/short_url/shorten.json).
 * Payments are never made: the sign data it gives leaves every order unpaid.
 * Start it alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.Backend
 */
public class Backend {
    private static final Set<String> PUBLIC_CALLS = new HashSet<>(Arrays.asList("sendvcode", "login", "arealist",
            "listBuildingnoByAreaid", "listUnitnoByBuildingnoid", "listRoomnoByUnitnoid", "listRepairType",
            "listRepairPrice", "getLicense", "getService", "getNewsById", "getTagByScore", "uploadImage"));
    private static final String[] TYPES = {"业主", "租户", "家庭成员"};
    private static final String[] LIMITS = {"不限行", "1,6", "2,7", "3,8", "4,9", "5,0", "不限行"};

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final Seed seed;
    private final Map<String, Resident> residents = new LinkedHashMap<>();
    private final Map<String, Resident> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Object[]> openCodes = new HashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Path files;
    private HttpServer server;
    private int nextId = 1000;

    public Backend() throws IOException {
        try (InputStream in = Files.newInputStream(findSeed())) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        for (Resident r : seed.residents) {
            r.init();
            residents.put(r.phone, r);
        }
        files = Files.createTempDirectory("standin-files");
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in: " + backend.getBasePath());
    }

    /** Starts serving on loopback; port 0 takes a free one. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBasePath() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private static Path findSeed() {
        for (String p : new String[]{"stubs/backend/seed.json", "../stubs/backend/seed.json"}) {
            if (Files.exists(Path.of(p))) {
                return Path.of(p);
            }
        }
        throw new IllegalStateException("stubs/backend/seed.json not found from " + Path.of("").toAbsolutePath());
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/api/")) {
                Map<String, String> params = new HashMap<>(query);
                byte[] body = readAll(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Upload upload = null;
                if (type.startsWith("multipart/")) {
                    upload = parseMultipart(body, type, params);
                } else {
                    params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
                Object answer;
                synchronized (this) {
                    answer = answer(path.substring(5), params, upload, host);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && Files.exists(files.resolve(path.substring(7)))) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(files.resolve(path.substring(7))));
            } else if (path.equals("/short_url/shorten.json") && query.containsKey("url_long")) {
                String code = Integer.toString(shortLinks.size() + 1, 36) + Integer.toString(random.nextInt(1296), 36);
                shortLinks.put(code, query.get("url_long"));
                Object link = map("url_short", host + "s/" + code, "url_long", query.get("url_long"), "type", 0);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(Collections.singletonList(link)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
                ex.getResponseHeaders().set("Location", shortLinks.get(path.substring(3)));
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.equals("/open")) {
                send(ex, 200, "text/plain; charset=utf-8", openByCode(query.get("code")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One call of the API: the answer object that goes back as JSON. */
    Object answer(String call, Map<String, String> p, Upload upload, String host) {
        Resident me = tokens.get(p.get("token"));
        if (me == null && !PUBLIC_CALLS.contains(call)) {
            return map("code", 401, "message", "登录已失效，请重新登录");
        }
        try {
            return map("code", 200, "message", "成功", "result", result(call, p, me, upload, host));
        } catch (Failure f) {
            return map("code", f.code, "message", f.getMessage());
        }
    }

    private Object result(String call, Map<String, String> p, Resident me, Upload upload, String host) {
        switch (call) {
            case "sendvcode": {
                String phone = p.get("phone");
                check(phone != null && phone.matches("1\\d{10}"), "请输入正确格式的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[SMS stand-in] verification code for " + phone + ": " + code);
                return null;
            }
            case "login": {
                String phone = p.get("phone");
                useCode(phone, p.get("code"));
                Area area = area(num(p, "areaid"));
                Resident r = residents.get(phone);
                if (r == null) {
                    r = new Resident();
                    r.phone = phone;
                    r.init();
                    residents.put(phone, r);
                }
                r.areaid = area.id;
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, r);
                return map("accessToken", token);
            }
            case "logout":
                tokens.remove(p.get("token"));
                return null;
            case "arealist": {
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                for (Area a : seed.areas) {
                    groups.computeIfAbsent(a.category, k -> new ArrayList<>()).add(map("id", a.id, "name", a.name, "fulladdress", a.fulladdress));
                }
                List<Object> result = new ArrayList<>();
                groups.forEach((category, areas) -> result.add(map("addresscategory", category, "areas", areas)));
                return result;
            }
            case "listBuildingnoByAreaid":
                return names(area(num(p, "areaid")).buildings);
            case "listUnitnoByBuildingnoid":
                return names(building(num(p, "buildingid")).units);
            case "listRoomnoByUnitnoid":
                for (Area a : seed.areas) {
                    for (Building b : a.buildings) {
                        for (Unit u : b.units) {
                            if (u.id == num(p, "unitid")) {
                                return names(u.rooms);
                            }
                        }
                    }
                }
                throw new Failure("没有这个单元");
            case "listRepairType":
                return names(area(num(p, "areaid")).repairTypes);
            case "listRepairPrice":
                return area(num(p, "areaid")).prices;
            case "getLicense":
                return seed.license;
            case "getService":
                return seed.service;
            case "getNewsById":
                for (News n : seed.news) {
                    if (n.id == num(p, "id")) {
                        return map("content", n.content);
                    }
                }
                throw new Failure("没有这条资讯");
            case "getTagByScore": {
                List<String> tags = seed.scoreTags.get(p.get("score"));
                check(tags != null, "评分应为1到5星");
                return tags;
            }
            case "uploadImage":
                return map("baseurl", host + "files/", "url", store(upload));
            case "getIndexModel":
                return index(me);
            case "myIndex":
                me.mineNews = false;
                return map("nickname", me.nickname, "photo", me.photo, "sex", me.sex, "birthday", me.birthday, "state", state(me),
                        "type", type(me), "fulladdress", address(me), "score", me.score);
            case "updateNickname":
                check(!empty(p.get("nickname")), "昵称不能为空");
                me.nickname = p.get("nickname");
                return null;
            case "updateSex":
                me.sex = num(p, "sex") == 0 ? "男" : "女";
                return null;
            case "updateBirthday":
                check(String.valueOf(p.get("birthday")).matches("\\d{4}-\\d{2}-\\d{2}"), "生日格式不正确");
                check(empty(me.birthday), "生日设置后无法修改");
                me.birthday = p.get("birthday");
                return null;
            case "updatePhoto":
                me.photo = host + "files/" + store(upload);
                return null;
            case "getMessageStatus": {
                boolean unread = false;
                for (Message m : me.messages) {
                    unread |= !m.read;
                }
                return map("message", unread, "order", me.orderNews, "mine", me.mineNews);
            }
            case "listMessage": {
                List<Object> page = new ArrayList<>();
                int from = num(p, "page");
                for (int i = from; i < Math.min(from + num(p, "size"), me.messages.size()); i++) {
                    page.add(me.messages.get(i));
                }
                return page;
            }
            case "getMessagesById":
                for (Message m : me.messages) {
                    if (m.id == num(p, "id")) {
                        return m;
                    }
                }
                throw new Failure("没有这条消息");
            case "readMessage":
            case "deleteMessage": {
                Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(p.get("ids")).split(",")));
                for (Message m : new ArrayList<>(me.messages)) {
                    if (ids.contains(String.valueOf(m.id))) {
                        if (call.equals("readMessage")) {
                            m.read = true;
                        } else {
                            me.messages.remove(m);
                        }
                    }
                }
                return null;
            }
            case "listPostByForumid": {
                List<Object> posts = new ArrayList<>();
                for (Post post : seed.posts) {
                    if (post.forumid == num(p, "forumid")) {
                        posts.add(post.view(me));
                    }
                }
                int from = Math.min(num(p, "page"), posts.size());
                return posts.subList(from, Math.min(from + num(p, "size"), posts.size()));
            }
            case "getPostById": {
                Post post = post(num(p, "id"));
                post.viewnum++;
                return post.view(me);
            }
            case "likePost":
                check(post(num(p, "postid")).likedBy.add(me.phone), "您已点过赞");
                post(num(p, "postid")).likenum++;
                return null;
            case "dislikePost":
                check(post(num(p, "postid")).likedBy.remove(me.phone), "您还没有点赞");
                post(num(p, "postid")).likenum--;
                return null;
            case "attendActivity": {
                Post post = post(num(p, "postid"));
                check(post.isActivity, "这不是活动");
                check(!empty(p.get("name")) && String.valueOf(p.get("phone")).matches("1\\d{10}"), "请填写姓名和正确的手机号");
                check(post.attendees.add(p.get("phone")), "该手机号已报名本活动");
                return null;
            }
            case "addCertification": {
                Area area = area(num(p, "areaid"));
                check(!empty(p.get("name")), "请填写姓名");
                check(num(p, "type") == 0 || num(p, "type") == 1, "身份只能是业主或租户");
                check(room(area, p.get("building"), p.get("unit"), p.get("room")), "没有这个门牌");
                for (Cert c : me.certifications) {
                    check(!(c.areaid == area.id && c.house().equals(p.get("building") + p.get("unit") + p.get("room"))
                            && c.status != 2), "该房屋已提交认证");
                }
                Cert c = new Cert();
                c.id = ++nextId;
                c.name = p.get("name");
                c.type = num(p, "type");
                c.areaid = area.id;
                c.building = p.get("building");
                c.unit = p.get("unit");
                c.room = p.get("room");
                c.status = 1;
                me.certifications.add(c);
                message(me, "系统消息", "您提交的身份认证（" + area.name + c.detail() + "）正在审核中。");
                return null;
            }
            case "listMyCertification": {
                List<Object> list = new ArrayList<>();
                for (Cert c : me.certifications) {
                    list.add(map("id", c.id, "houseaddress", area(c.areaid).name + c.detail(), "certifiedstatus", c.status, "usertype", c.type));
                }
                return list;
            }
            case "getCertificationById": {
                Cert c = cert(me, num(p, "id"));
                return map("id", c.id, "name", c.name, "phone", me.phone, "type", TYPES[c.type], "area", area(c.areaid).name, "detailaddress", c.detail());
            }
            case "setDefaultHouse": {
                Cert c = cert(me, num(p, "id"));
                check(c.status == 3, "只有已认证的房屋可以设为默认");
                me.defaultHouse = c.id;
                return null;
            }
            case "cancelCertificationById":
                me.certifications.remove(cert(me, num(p, "id")));
                return null;
            case "addMember": {
                Cert house = house(me);
                check(house != null && house.type == 0, "只有已认证的业主可以添加家庭成员");
                check(!empty(p.get("name")) && String.valueOf(p.get("idcard")).matches("\\d{15}|\\d{17}[\\dXx]"), "请填写姓名和正确的身份证号");
                String relation = seed.relations.get(p.get("relation"));
                check(relation != null, "请选择关系");
                useCode(p.get("phone"), p.get("code"));
                Resident member = residents.computeIfAbsent(p.get("phone"), phone -> {
                    Resident r = new Resident();
                    r.phone = phone;
                    r.areaid = house.areaid;
                    r.init();
                    return r;
                });
                Cert c = new Cert();
                c.id = ++nextId;
                c.name = p.get("name");
                c.type = 2;
                c.areaid = house.areaid;
                c.building = house.building;
                c.unit = house.unit;
                c.room = house.room;
                c.status = 3;
                member.certifications.add(c);
                me.members.add(map("name", p.get("name"), "phone", p.get("phone"), "relation", relation));
                return null;
            }
            case "listMyMember":
                return me.members;
            case "myTenantList": {
                List<Object> tenants = new ArrayList<>();
                for (Cert mine : me.certifications) {
                    for (Resident r : residents.values()) {
                        for (Cert c : r.certifications) {
                            if (mine.type == 0 && mine.status == 3 && c.type == 1 && c.status == 3 && c.areaid == mine.areaid
                                    && c.house().equals(mine.house())) {
                                tenants.add(map("name", c.name, "phone", r.phone));
                            }
                        }
                    }
                }
                return tenants;
            }
            case "lockList":
                return locks(me);
            case "openLock":
                for (Map<String, String> lock : locks(me)) {
                    if (lock.get("lockNumber").equals(p.get("content"))) {
                        me.doorlog.add(0, map("lcokName", lock.get("lockName"), "openTime", now("yyyy-MM-dd HH:mm")));
                        return "门已打开：" + lock.get("lockName");
                    }
                }
                throw new Failure("无效的门禁码");
            case "openLockCode":
                for (Map<String, String> lock : locks(me)) {
                    if (lock.get("lockNumber").equals(p.get("locknumber"))) {
                        check(!empty(p.get("code")), "缺少开门码");
                        openCodes.put(p.get("code"), new Object[]{me, lock});
                        return host + "open?code=" + p.get("code");
                    }
                }
                throw new Failure("无效的门禁");
            case "listMyDoorlog":
                return me.doorlog;
            case "listScorelog":
                me.mineNews = false;
                return map("score", me.score, "logs", me.scorelog);
            default:
                return orders(call, p, me, host);
        }
    }

    private Object orders(String call, Map<String, String> p, Resident me, String host) {
        switch (call) {
            case "addRepair": {
                check(house(me) != null, "请先通过身份认证");
                Named type = null;
                for (Named t : area(me.areaid).repairTypes) {
                    type = t.id == num(p, "type") ? t : type;
                }
                check(type != null, "请选择维修类型");
                for (String field : new String[]{"date", "time", "content", "name", "phone", "address"}) {
                    check(!empty(p.get(field)), "请填写完整的报修信息");
                }
                Order o = new Order();
                o.id = ++nextId;
                o.orderid = Long.parseLong(now("yyyyMMddHHmmss")) * 100 + o.id % 100;
                o.type = type.id;
                o.content = p.get("content");
                o.createtime = now("yyyy-MM-dd HH:mm");
                o.datetime = p.get("date") + " " + p.get("time");
                o.name = p.get("name");
                o.phone = p.get("phone");
                o.address = p.get("address");
                for (String key : new String[]{"image1", "image2", "image3", "image4"}) {
                    if (!empty(p.get(key))) {
                        o.images.add(p.get(key));
                    }
                }
                o.log("订单已提交", "等待师傅接单");
                me.orders.add(0, o);
                me.orderNews = true;
                message(me, "订单消息", "您的" + type.name + "订单已提交，等待师傅接单。");
                return award(me, seed.scoreRules.get("repair"));
            }
            case "listRepairOrder": {
                me.orderNews = false;
                int status = num(p, "status");
                List<Object> list = new ArrayList<>();
                for (Order o : me.orders) {
                    boolean shown = status == -1 || (status == 0 && o.status == 0)
                            || (status == 1 && (o.status == 1 || o.status == 2)) || (status == 2 && o.status == 3);
                    if (shown) {
                        list.add(orderView(me, o));
                    }
                }
                return map("orders", list);
            }
            case "getRepairOrderById":
                return orderView(me, order(me, num(p, "id")));
            case "cancelRepairOrderById": {
                Order o = order(me, num(p, "id"));
                check(o.status == 0 || o.status == 2, "订单当前状态不能取消");
                o.status = 5;
                o.log("订单已取消", "您取消了本次报修");
                return null;
            }
            case "getWxPayment":
            case "getAliPaymentSign": {
                Order o = null;
                for (Order x : me.orders) {
                    o = String.valueOf(x.orderid).equals(p.get("orderid")) ? x : o;
                }
                check(o != null && o.status == 1, "该订单不需要支付");
                check(String.valueOf(p.get("amount")).matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(p.get("amount")) > 0, "请输入正确的金额");
                String nonce = Long.toHexString(random.nextLong());
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                if (call.equals("getAliPaymentSign")) {
                    String content = "app_id=" + seed.wxPartnerId + "&biz_content={\"out_trade_no\":\"" + o.orderid + "\",\"total_amount\":\""
                            + p.get("amount") + "\"}&method=alipay.trade.app.pay&timestamp=" + timestamp;
                    return content + "&sign=" + MD5Utils.md5(content + seed.payKey);
                }
                Map<String, Object> sign = new TreeMap<>();
                sign.put("appid", seed.wxAppId);
                sign.put("partnerid", seed.wxPartnerId);
                sign.put("prepayid", "wx" + o.orderid + nonce.substring(0, 4));
                sign.put("noncestr", nonce);
                sign.put("package", "Sign=WXPay");
                sign.put("timestamp", timestamp);
                StringBuilder text = new StringBuilder();
                sign.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
                sign.put("sign", MD5Utils.md5(text + "key=" + seed.payKey).toUpperCase(Locale.ROOT));
                return sign;
            }
            case "scoreWorkerById": {
                Order o = null;
                for (Order x : me.orders) {
                    o = String.valueOf(x.orderid).equals(p.get("orderid")) ? x : o;
                }
                check(o != null && o.status == 3, "该订单不能评价");
                check(o.worker != null && o.worker == num(p, "workerid"), "师傅与订单不符");
                int score = num(p, "score");
                check(score >= 1 && score <= 5 && !empty(p.get("tags")), "请选择评分和原因");
                Worker w = worker(o.worker);
                w.scores.add(score);
                double sum = 0;
                for (int s : w.scores) {
                    sum += s;
                }
                w.rate = String.format(Locale.ROOT, "%.1f", sum / w.scores.size());
                o.status = 4;
                o.log("评价完成", score + "星：" + p.get("tags"));
                return null;
            }
            case "addRecommendation": {
                check(!empty(p.get("content")) && !empty(p.get("name")) && !empty(p.get("phone")), "请填写建议和联系方式");
                Recommendation r = new Recommendation();
                r.id = ++nextId;
                r.content = p.get("content");
                r.createtime = now("yyyy-MM-dd HH:mm:ss");
                for (String key : new String[]{"image1", "image2", "image3", "image4"}) {
                    if (!empty(p.get(key))) {
                        r.image.add(p.get(key));
                    }
                }
                me.recommendations.add(0, r);
                return award(me, seed.scoreRules.get("advice"));
            }
            case "listMyRecommendation":
                return me.recommendations;
            case "getRecommendationById":
                for (Recommendation r : me.recommendations) {
                    if (r.id == num(p, "id")) {
                        return r;
                    }
                }
                throw new Failure("没有这条建议");
            default:
                throw new Failure("没有这个接口：" + call);
        }
    }

    private Object index(Resident me) {
        Area area = area(me.areaid);
        Map<String, Object> weather = new LinkedHashMap<>(seed.weather);
        weather.put("datetime", new SimpleDateFormat("M月d日,EEEE", Locale.CHINA).format(new Date()));
        Calendar day = Calendar.getInstance();
        String today = LIMITS[day.get(Calendar.DAY_OF_WEEK) - 1];
        day.add(Calendar.DAY_OF_YEAR, 1);
        List<Object> forums = new ArrayList<>();
        for (Named forum : seed.forums) {
            List<Object> posts = new ArrayList<>();
            for (Post post : seed.posts) {
                if (post.forumid == forum.id && posts.size() < 3) {
                    posts.add(post.view(me));
                }
            }
            forums.add(map("forummodel", map("id", forum.id, "name", forum.name), "posts", posts));
        }
        return map("usermodel", map("nickname", me.nickname, "photo", me.photo, "state", state(me), "type", type(me),
                        "areaname", area.name, "areaphone", area.phone),
                "banners", seed.banners, "weather", weather,
                "traffic", map("today", today, "tomorrow", LIMITS[day.get(Calendar.DAY_OF_WEEK) - 1]),
                "icons", seed.icons, "forums", forums);
    }

    private String openByCode(String code) {
        Object[] grant = openCodes.remove(code);
        if (grant == null) {
            return "开门码无效或已使用";
        }
        Map<String, String> lock = (Map<String, String>) grant[1];
        ((Resident) grant[0]).doorlog.add(0, map("lcokName", lock.get("lockName") + "（访客）", "openTime", now("yyyy-MM-dd HH:mm")));
        return "门已打开：" + lock.get("lockName");
    }

    private Map<String, Object> orderView(Resident me, Order o) {
        List<Object> log = new ArrayList<>(o.orderlog);
        Collections.reverse(log);
        Named type = null;
        for (Named t : area(me.areaid).repairTypes) {
            type = t.id == o.type ? t : type;
        }
        return map("id", o.id, "orderid", o.orderid, "typename", type == null ? "维修" : type.name, "title", o.content,
                "status", o.status, "createtime", o.createtime, "datetime", o.datetime, "fulladdress", o.address,
                "name", o.name, "phone", o.phone, "image", o.images, "worker", o.worker == null ? null : worker(o.worker), "orderlog", log);
    }

    private int award(Resident me, Named rule) {
        me.score += rule.score;
        me.scorelog.add(0, map("name", rule.name, "score", rule.score));
        me.mineNews = true;
        return rule.score;
    }

    private void message(Resident me, String title, String content) {
        Message m = new Message();
        m.id = ++nextId;
        m.title = title;
        m.content = content;
        m.createtime = now("yyyy-MM-dd HH:mm");
        me.messages.add(0, m);
    }

    /** The resident's state as the screens name it. */
    private static String state(Resident me) {
        boolean approved = false;
        boolean pending = false;
        boolean rejected = false;
        for (Cert c : me.certifications) {
            approved |= c.status == 3;
            pending |= c.status == 1;
            rejected |= c.status == 2;
        }
        return approved ? "已认证" : pending ? "等待认证审批" : rejected ? "认证未通过" : "未认证";
    }

    /** The approved house the resident set as default, else the first approved one. */
    private static Cert house(Resident me) {
        Cert first = null;
        for (Cert c : me.certifications) {
            if (c.status == 3) {
                if (me.defaultHouse != null && c.id == me.defaultHouse) {
                    return c;
                }
                first = first == null ? c : first;
            }
        }
        return first;
    }

    private static String type(Resident me) {
        Cert c = house(me);
        return c == null ? null : TYPES[c.type];
    }

    private String address(Resident me) {
        Cert c = house(me);
        return c == null ? area(me.areaid).name : area(c.areaid).name + c.detail();
    }

    private List<Map<String, String>> locks(Resident me) {
        List<Map<String, String>> locks = new ArrayList<>();
        Set<Integer> areas = new HashSet<>();
        for (Cert c : me.certifications) {
            if (c.status == 3 && areas.add(c.areaid)) {
                locks.addAll(area(c.areaid).locks);
            }
        }
        return locks;
    }

    private boolean room(Area area, String building, String unit, String room) {
        for (Building b : area.buildings) {
            for (Unit u : b.units) {
                for (Named r : u.rooms) {
                    if (b.name.equals(building) && u.name.equals(unit) && r.name.equals(room)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void useCode(String phone, String code) {
        check(code != null && code.equals(smsCodes.get(phone)), "验证码错误");
        smsCodes.remove(phone);
    }

    private String store(Upload upload) {
        check(upload != null && upload.data.length > 0, "没有收到文件");
        int dot = upload.name.lastIndexOf('.');
        String name = UUID.randomUUID() + (dot < 0 ? "" : upload.name.substring(dot));
        try {
            Files.write(files.resolve(name), upload.data);
        } catch (IOException e) {
            throw new Failure("文件保存失败");
        }
        return name;
    }

    private Area area(int id) {
        for (Area a : seed.areas) {
            if (a.id == id) {
                return a;
            }
        }
        throw new Failure("没有这个小区");
    }

    private Building building(int id) {
        for (Area a : seed.areas) {
            for (Building b : a.buildings) {
                if (b.id == id) {
                    return b;
                }
            }
        }
        throw new Failure("没有这个楼号");
    }

    private Post post(int id) {
        for (Post post : seed.posts) {
            if (post.id == id) {
                return post;
            }
        }
        throw new Failure("没有这篇帖子");
    }

    private Worker worker(int id) {
        for (Worker w : seed.workers) {
            if (w.id == id) {
                return w;
            }
        }
        throw new Failure("没有这位师傅");
    }

    private static Cert cert(Resident me, int id) {
        for (Cert c : me.certifications) {
            if (c.id == id) {
                return c;
            }
        }
        throw new Failure("没有这条认证");
    }

    private static Order order(Resident me, int id) {
        for (Order o : me.orders) {
            if (o.id == id) {
                return o;
            }
        }
        throw new Failure("没有这个订单");
    }

    private static List<Object> names(List<? extends Named> list) {
        List<Object> names = new ArrayList<>();
        for (Named n : list) {
            names.add(map("id", n.id, "name", n.name));
        }
        return names;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            throw new Failure("参数错误：" + key);
        }
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Failure(message);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> map(Object... pairs) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], (V) pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    /** Puts the text fields of a multipart body in params and returns its file part. */
    private static Upload parseMultipart(byte[] body, String type, Map<String, String> params) {
        byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        Upload upload = null;
        for (String part : text.split(Pattern.quote(mark))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                upload = new Upload();
                upload.name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                upload.data = data;
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
        return upload;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static class Failure extends RuntimeException {
        final int code;

        Failure(String message) {
            super(message);
            code = 400;
        }
    }

    static class Upload {
        String name;
        byte[] data;
    }

    static class Named {
        int id;
        String name;
        int score;
    }

    static class Seed {
        List<Area> areas;
        List<Named> forums;
        List<Post> posts;
        List<News> news;
        List<Object> banners;
        List<Object> icons;
        Map<String, Object> weather;
        String license;
        String service;
        Map<String, Named> scoreRules;
        Map<String, List<String>> scoreTags;
        Map<String, String> relations;
        String wxAppId;
        String wxPartnerId;
        String payKey;
        List<Worker> workers;
        List<Resident> residents;
    }

    static class Area {
        int id;
        String name;
        String category;
        String fulladdress;
        String phone;
        List<Building> buildings;
        List<Named> repairTypes;
        List<Object> prices;
        List<Map<String, String>> locks;
    }

    static class Building extends Named {
        List<Unit> units;
    }

    static class Unit extends Named {
        List<Named> rooms;
    }

    static class News {
        int id;
        String content;
    }

    static class Post {
        int id;
        int forumid;
        String title;
        String summary;
        String html;
        String createtime;
        boolean isActivity;
        int viewnum;
        int likenum;
        transient Set<String> likedBy = new HashSet<>();
        transient Set<String> attendees = new HashSet<>();

        Object view(Resident me) {
            return map("id", id, "title", title, "summary", summary, "image", "", "html", html, "createtime", createtime,
                    "viewnum", viewnum, "likenum", likenum, "liked", likedBy.contains(me.phone), "isActivity", isActivity);
        }
    }

    static class Worker {
        int id;
        String name;
        String phone;
        String photo;
        int ordernum;
        String rate;
        transient List<Integer> scores = new ArrayList<>();
    }

    static class Resident {
        String phone;
        String nickname;
        String sex;
        String birthday;
        String photo;
        int areaid;
        int score;
        Integer defaultHouse;
        boolean orderNews;
        boolean mineNews;
        List<Cert> certifications;
        List<Order> orders;
        List<Message> messages;
        List<Recommendation> recommendations;
        List<Object> scorelog;
        List<Map<String, String>> doorlog;
        List<Object> members;

        void init() {
            certifications = certifications == null ? new ArrayList<>() : certifications;
            orders = orders == null ? new ArrayList<>() : orders;
            messages = messages == null ? new ArrayList<>() : messages;
            recommendations = recommendations == null ? new ArrayList<>() : recommendations;
            scorelog = scorelog == null ? new ArrayList<>() : scorelog;
            doorlog = doorlog == null ? new ArrayList<>() : doorlog;
            members = members == null ? new ArrayList<>() : members;
            for (Order o : orders) {
                o.images = o.images == null ? new ArrayList<>() : o.images;
                if (o.orderlog == null) {
                    o.orderlog = new ArrayList<>();
                    o.log("订单已提交", "等待师傅接单");
                    if (o.worker != null) {
                        o.log("师傅已接单", "师傅将按预约时间上门");
                    }
                }
            }
        }
    }

    static class Cert {
        int id;
        String name;
        int type;
        int areaid;
        String building;
        String unit;
        String room;
        int status;

        String house() {
            return building + unit + room;
        }

        String detail() {
            return building + unit + "单元" + room;
        }
    }

    static class Order {
        int id;
        long orderid;
        int type;
        String content;
        int status;
        Integer worker;
        String createtime;
        String datetime;
        String name;
        String phone;
        String address;
        List<String> images = new ArrayList<>();
        List<Map<String, String>> orderlog = new ArrayList<>();

        void log(String title, String content) {
            orderlog.add(map("title", title, "content", content, "createtime", now("yyyy-MM-dd HH:mm")));
        }
    }

    static class Message {
        int id;
        String title;
        String content;
        String createtime;
        boolean read;
    }

    static class Recommendation {
        int id;
        String content;
        List<String> image = new ArrayList<>();
        int status;
        String createtime;
        String reply;
        String replytime;
    }
}
