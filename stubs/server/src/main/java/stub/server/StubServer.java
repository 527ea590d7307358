/*
 * Stand-in for the app's HTTP API (the app maker's server cannot be had): a small working server on
 * 127.0.0.1 that serves the calls src/main/java/lib/app/http/core/api/ApiService.kt names. Every call
 * is a POST to /<method name> with form fields (query-string fields are read too); the reply is JSON
 * {"code","msg","data"}, code 2000 = success. The login token comes in the header "token" (or a
 * form field "token"). Each reply is computed from the request, the seed (resource seed.json, where
 * "{base}" stands for http://127.0.0.1:<port>, "{host}" for 127.0.0.1:<port>) and the state kept in
 * memory.
 *
 * Served: getAboutInfo, getIndex, getVersionInfo, getInviteReward, getHeadlineCategory,
 *   getHeadlineInfos, getHeadlineDetail, praiseHeadline, getCollectIndexInfo, getCategoryCollectList,
 *   collectSubject, getUserInfo, sendSms, codeLogin, phoneNumLogin (always a plain failure: a carrier's
 *   token cannot be verified here), logout (deletes the account), changeUserInfo, uploadPic (multipart;
 *   the picture is served back at /upload/<name>), verifyPhone, bindPhone, getSubjectDetail,
 *   updateStudyTime, getSubjectExerciseInfos, getSubjectExerciseDetailInfos, getSubjectTestInfos,
 *   getExamDetail, resetSubject (from the seed's chapters, sections and papers and each user's
 *   answers, which the test-only answer(...) records as the answer page would), payVip (an unpaid
 *   order), getOrderList, getSubjectRecordInfos, getSubjectErrorInfos, getNoticeList, addNote (as the
 *   answer page adds a note), deleteNote, getSearchHotList (the seed's hot words), searchResults (the
 *   seed's question stems, paper titles, news titles), getPayIndexInfo, getInviteIndexInfo,
 *   getInviteScheduleList, statisticsShare, getRewardInfoList, getReward (friends join with a code
 *   through the test-only join(code, phone); the seed's invite rule rewards both sides, and an unused
 *   reward lapses its valid_day days after the grant),
 *   feedSuggestion (kept and printed), getServiceList, getServiceDetail (the seed's help articles),
 *   getOfficialMessageList, getMessageDetailInfo (the seed's notices; a detail view counts a reader).
 * Reply {"code":-1,"msg":"未实现"}: login, userTime, collectDetail (no screen calls them).
 * Also served (GET): /page/<name>.html (the seed's pages: yonghu, yinsi, guanwang the website),
 * /img/<name>.png (a small generated PNG), /download/app.apk (4 KB). Any other path: 404.
 *
 * Failures: NOT_LOGGED_IN (-100, "请先登录") for a call that needs a user and got no known token
 * (the app takes any code but 2000, 0, -2 and -110 as a plain failure; the Mine tab then shows
 * "登录/注册"); code 0 with "Token不同" for a token that a newer codeLogin of the same phone replaced
 * (one login per phone: the app then asks to log in again); -1 for bad arguments; 404 for unknown paths.
 * Questions: question id = section id * 1000 + n (n = 1..section's questions); a section is a chapter
 * (type 1), a mock paper (type 2) or a past paper (type 3) of a subject (catalog).
 * SMS codes are printed to the console ("SMS to <phone>: <code>") instead of being sent.
 * Membership comes only from state (paid orders, claimed rewards); an order is paid only by the
 * test-only payOrder(orderId), which no HTTP call reaches.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StubServer {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    static final int OK = 2000;
    static final int FAIL = -1;
    static final int NOT_LOGGED_IN = -100;

    static final Set<String> UNIMPLEMENTED = new HashSet<>(Arrays.asList(
            "login", "userTime", "collectDetail"));

    /** A user, created on the first code login with a new phone. */
    static class User {
        int id;
        String phone, nickName, face, slogan, birthday;
        int sex = 0;
        boolean verified;                                              // verifyPhone passed; bindPhone may follow
        long regTime;                                                  // seconds
        final Set<Integer> praised = new HashSet<>();                  // news ids
        final Map<Integer, Map<Integer, Long>> collects = new TreeMap<>(); // catalog id -> question id -> collected at (s)
        final List<JSONObject> answers = new ArrayList<>();           // question, right, time, section, log_type, exam_type
        final Map<Integer, Long> studySeconds = new HashMap<>();       // catalog id -> seconds
        final Map<Integer, Long> practised = new HashMap<>();          // section or paper id -> last answer (s); kept on reset
        final List<JSONObject> notes = new ArrayList<>();
        final List<JSONObject> wrongAnswers = new ArrayList<>();
        final List<JSONObject> rewards = new ArrayList<>();           // id, award_day, status (1 used), catalog_id, use_time
        final List<User> invited = new ArrayList<>();
        User invitedBy;
    }

    /** An order; unpaid until payOrder. */
    static class Order {
        int id, userId, memberId, payType;
        String orderno, catalogIds;
        float money;
        long addTime, paidTime;                                        // seconds
        boolean paid;
    }

    private final HttpServer http;
    private final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();    // by phone
    private final Map<String, User> tokens = new HashMap<>();
    private final Set<String> staleTokens = new HashSet<>();         // replaced by a newer login of their phone
    private boolean callHasStaleToken;                              // the current call came with one of them
    private final Map<String, String> smsCodes = new HashMap<>();     // phone -> code
    private final Map<String, String> smsTypes = new HashMap<>();     // phone -> send_type of its code
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>(); // name -> uploaded picture
    private final String base;
    private final Map<Integer, Integer> newsHits = new HashMap<>();   // news id -> views here
    private final Map<Integer, Integer> noticeHits = new HashMap<>(); // notice id -> detail views here
    private final List<JSONObject> feedback = new ArrayList<>();      // user_id, content, add_time
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextNoteId;
    private int nextRewardId;
    private final Map<String, Integer> shareReports = new HashMap<>(); // invite code + ":" + status -> reports

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base).replace("{host}", base.substring(7)));
        }
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot bind 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Test-only: marks an order paid (never reachable over HTTP). Returns false for an unknown order. */
    public synchronized boolean payOrder(int orderId) {
        Order order = orders.get(orderId);
        if (order == null) return false;
        order.paid = true;
        order.paidTime = now();
        return true;
    }

    /**
     * Test-only: what the answer page (which cannot be had here) records when [phone]'s user answers
     * a question: right or not, now; examType 2 (exam) or 1 (practice) for a paper's question, 0 for a
     * chapter's. Returns false for an unknown user or question.
     */
    public synchronized boolean answer(String phone, int questionId, boolean right, int examType) {
        User user = users.get(phone);
        JSONObject[] found = section(questionId / 1000);
        if (user == null || found == null || questionId % 1000 < 1 || questionId % 1000 > found[1].getIntValue("questions")) return false;
        JSONObject a = new JSONObject(true);
        a.put("question", questionId);
        a.put("right", right);
        a.put("time", now());
        a.put("catalog_id", found[0].getIntValue("id"));
        a.put("section", found[1].getIntValue("id"));
        a.put("log_type", found[1].getIntValue("type"));
        a.put("exam_type", examType);
        user.answers.add(a);
        user.practised.put(found[1].getIntValue("id"), now());
        return true;
    }

    /**
     * Test-only: a new user [phone] joins with [code] through the share page (which cannot be had
     * here); the seed's invite rule gives each side a reward. Returns false for an unknown code or
     * a phone that has an account.
     */
    public synchronized boolean join(String code, String phone) {
        User inviter = null;
        for (User u : users.values()) if (inviteCode(u).equals(code)) inviter = u;
        if (inviter == null || users.containsKey(phone)) return false;
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.regTime = now();
        u.invitedBy = inviter;
        users.put(phone, u);
        inviter.invited.add(u);
        for (User side : new User[]{inviter, u}) {
            JSONObject r = new JSONObject(true);
            r.put("id", ++nextRewardId);
            r.put("award_day", seed.getJSONObject("invite").getIntValue("award_day"));
            r.put("status", 0);
            r.put("catalog_id", 0);
            r.put("add_time", now());
            r.put("be_user", u.id);
            side.rewards.add(r);
        }
        return true;
    }

    /** Test-only: how many share reports came for [code] with [status] (1 viewed, 2 invite tapped, 4 shared). */
    public synchronized int shareReports(String code, int status) {
        return shareReports.getOrDefault(code + ":" + status, 0);
    }

    /** Test-only: the feedback texts the user of [phone] sent, oldest first. */
    public synchronized List<String> feedback(String phone) {
        List<String> texts = new ArrayList<>();
        User user = users.get(phone);
        for (JSONObject f : feedback) if (user != null && f.getIntValue("user_id") == user.id) texts.add(f.getString("content"));
        return texts;
    }

    /** Test-only: the operator hides (or shows) the news section in the about info. */
    public synchronized void closeNews(boolean closed) {
        seed.getJSONObject("about").put("close_news", closed ? 1 : 0);
    }

    /** Test-only: the SMS code last sent to [phone] (the console shows it too), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server on 127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/page/") && path.endsWith(".html")) {
                JSONObject page = seed.getJSONObject("pages").getJSONObject(path.substring(6, path.length() - 5));
                if (page == null) notFound(ex);
                else send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + page.getString("title") + "</title></head><body><h1>" + page.getString("title")
                        + "</h1><p>" + page.getString("body") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
                send(ex, 200, "image/jpeg", uploads.get(path.substring(8)));
            } else if (path.equals("/download/app.apk")) {
                byte[] apk = new byte[4096];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
                sendRange(ex, apk);
            } else {
                JSONObject reply;
                synchronized (this) {
                    reply = call(path.substring(1), params(ex), ex.getRequestHeaders().getFirst("token"));
                }
                if (reply == null) notFound(ex);
                else send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.err.println("stub server: " + ex.getRequestURI() + ": " + e);
            JSONObject reply = fail(FAIL, e instanceof NumberFormatException ? "参数错误" : "服务器错误");
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "application/json; charset=utf-8",
                JSON.toJSONString(fail(404, "not found")).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file, whole or the part a "Range: bytes=from-to" header asks for (206), as download clients resume. */
    private static void sendRange(HttpExchange ex, byte[] file) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches() || Integer.parseInt(m.group(1)) >= file.length) {
            send(ex, 200, "application/vnd.android.package-archive", file);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(m.group(2)), file.length - 1);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(ex, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(file, from, to + 1));
    }

    /**
     * Form fields of the body (x-www-form-urlencoded) and the query string; the parts of a
     * multipart/form-data body, each as ISO-8859-1 text (one char a byte, so a file part keeps its bytes).
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("multipart/form-data")) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (name.find()) p.put(name.group(1), part.substring(head + 4, part.length() - 2));
            }
            return p;
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        for (String part : new String[]{ex.getRequestURI().getRawQuery(),
                type == null || type.startsWith("application/x-www-form-urlencoded") ? body : null}) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /** A small PNG, its colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 120, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- calls

    /** The reply to one call, or null for an unknown path. */
    private JSONObject call(String name, Map<String, String> p, String token) {
        if (token == null || token.isEmpty()) token = p.get("token");
        User user = token == null ? null : tokens.get(token);
        callHasStaleToken = user == null && staleTokens.contains(token);
        switch (name) {
            case "getAboutInfo":
                return ok(seed.getJSONObject("about"));
            case "getVersionInfo":
                return ok(seed.getJSONObject("version"));
            case "getIndex": {
                JSONObject d = new JSONObject(true);
                d.put("calendar_list", calendar());
                JSONArray subjects = new JSONArray();
                for (JSONObject s : list("subjects")) subjects.add(subject(s));
                d.put("catalog_list", subjects);
                JSONArray news = new JSONArray();
                for (JSONObject n : page(news(0, null), 1, 5)) news.add(newsInfo(n, user, false));
                d.put("news_list", news);
                d.put("scoreline_list", seed.getJSONArray("scorelines"));
                d.put("today", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
                return ok(d);
            }
            case "getInviteReward": {
                JSONObject invite = seed.getJSONObject("invite");
                JSONObject d = new JSONObject(true);
                d.put("is_open", invite.getIntValue("is_open"));
                JSONArray invited = new JSONArray();
                if (user != null) for (User u : user.invited) invited.add(beInfo(user, u, u));
                d.put("invite_list", invited);
                d.put("be_info", user == null || user.invitedBy == null ? null : beInfo(user.invitedBy, user, user.invitedBy));
                return ok(d);
            }
            case "getHeadlineCategory": {
                JSONArray d = new JSONArray();
                for (JSONObject c : list("news_categories")) {
                    JSONObject n = new JSONObject(true);
                    n.put("id", c.getIntValue("id"));
                    n.put("catalogname", c.getString("catalogname"));
                    n.put("title", c.getString("catalogname"));
                    d.add(n);
                }
                return ok(d);
            }
            case "getHeadlineInfos": {
                // The headline tabs send their category id as keyword (and 0 as category_id), as the collect tab does.
                int category = num(p, "category_id", 0);
                String keyword = p.get("keyword");
                if (category == 0 && keyword != null && keyword.matches("\\d+")) {
                    category = Integer.parseInt(keyword);
                    keyword = null;
                }
                JSONArray d = new JSONArray();
                for (JSONObject n : page(news(category, keyword), num(p, "page", 1), num(p, "limit", 10)))
                    d.add(newsInfo(n, user, false));
                return ok(d);
            }
            case "getHeadlineDetail": {
                JSONObject n = newsById(p.get("id"));
                if (n == null) return fail(FAIL, "资讯不存在");
                newsHits.merge(n.getIntValue("id"), 1, Integer::sum);
                return ok(newsInfo(n, user, true));
            }
            case "praiseHeadline": {
                if (user == null) return notLoggedIn();
                JSONObject n = newsById(p.get("id"));
                if (n == null) return fail(FAIL, "资讯不存在");
                int id = n.getIntValue("id");
                boolean praised = !user.praised.remove(id) && user.praised.add(id);
                JSONObject d = new JSONObject(true);
                d.put("news_id", id);
                d.put("is_zan", praised ? 1 : 0);
                return ok(d, praised ? "点赞成功" : "已取消点赞");
            }
            case "getCollectIndexInfo": {
                if (user == null) return notLoggedIn();
                JSONArray d = new JSONArray();
                for (JSONObject s : page(list("subjects"), num(p, "page", 1), num(p, "size", 10))) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", s.getIntValue("id"));
                    r.put("catalog_id", s.getIntValue("id"));
                    r.put("title", s.getString("catalogname"));
                    r.put("icon", s.getString("icon"));
                    r.put("total", user.collects.getOrDefault(s.getIntValue("id"), Map.of()).size());
                    d.add(r);
                }
                return ok(d);
            }
            case "getCategoryCollectList":
                if (user == null) return notLoggedIn();
                return ok(collectList(user, num(p, "category_id", 0), p.get("keyword"), num(p, "page", 1), num(p, "size", 10)));
            case "collectSubject": {
                if (user == null) return notLoggedIn();
                int qid = num(p, "subject_id", 0);
                JSONObject[] found = section(qid / 1000);
                if (found == null || qid % 1000 < 1 || qid % 1000 > found[1].getIntValue("questions"))
                    return fail(FAIL, "题目不存在");
                Map<Integer, Long> mine = user.collects.computeIfAbsent(found[0].getIntValue("id"), k -> new TreeMap<>());
                if (mine.remove(qid) != null) return ok("", "已取消收藏");
                mine.put(qid, now());
                return ok("", "收藏成功");
            }
            case "getUserInfo":
                return user == null ? notLoggedIn() : ok(userInfo(user, token));
            case "sendSms": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) return fail(FAIL, "手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, code);
                smsTypes.put(phone, p.getOrDefault("send_type", "login"));
                System.out.println("SMS to " + phone + ": " + code);
                return ok("", "验证码已发送");
            }
            case "codeLogin": {
                String phone = p.get("phone");
                if (!smsOk(phone, p.get("code"), "login")) return fail(FAIL, "验证码错误");
                User u = users.get(phone);
                if (u == null) {
                    u = new User();
                    u.id = nextUserId++;
                    u.phone = phone;
                    u.regTime = now();
                    users.put(phone, u);
                }
                // one login per phone at a time: its older tokens answer "logged in elsewhere"
                for (Map.Entry<String, User> e : tokens.entrySet()) if (e.getValue() == u) staleTokens.add(e.getKey());
                tokens.values().removeIf(u::equals);
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                StringBuilder t = new StringBuilder();
                for (byte b : bytes) t.append(String.format("%02x", b));
                tokens.put(t.toString(), u);
                JSONObject d = new JSONObject(true);
                d.put("token", t.toString());
                return ok(d, "登录成功");
            }
            case "getSubjectDetail": {
                if (user == null) return notLoggedIn();
                JSONObject subject = subjectById(num(p, "id", 0));
                return subject == null ? fail(FAIL, "科目不存在") : ok(subjectDetail(user, subject));
            }
            case "updateStudyTime": {
                if (user == null) return notLoggedIn();
                JSONObject subject = subjectById(num(p, "id", 0));
                if (subject == null) return fail(FAIL, "科目不存在");
                user.studySeconds.merge(subject.getIntValue("id"), (long) Math.max(0, num(p, "time", 0)), Long::sum);
                return ok(subjectDetail(user, subject));
            }
            case "getSubjectExerciseInfos":
            case "getSubjectExerciseDetailInfos": {
                // the chapters of a subject (id = catalog), or the sections of a chapter (id = chapter)
                if (user == null) return notLoggedIn();
                boolean chapters = name.equals("getSubjectExerciseInfos");
                int id = num(p, "id", 0);
                JSONArray d = new JSONArray();
                for (JSONObject s : list("subjects"))
                    for (JSONObject sec : sections(s))
                        if (sec.getIntValue("type") == 1 && (chapters ? s.getIntValue("id") == id && sec.getIntValue("parent") == 0 : sec.getIntValue("parent") == id))
                            d.add(exercise(user, s, sec));
                return ok(d);
            }
            case "getSubjectTestInfos": {
                // the papers of a subject (id) of one type (level: 2 mock, 3 past), paged
                if (user == null) return notLoggedIn();
                JSONObject subject = subjectById(num(p, "id", 0));
                if (subject == null) return fail(FAIL, "科目不存在");
                List<JSONObject> papers = new ArrayList<>();
                for (JSONObject sec : sections(subject)) if (sec.getIntValue("type") == num(p, "level", 2)) papers.add(sec);
                JSONArray d = new JSONArray();
                for (JSONObject paper : page(papers, num(p, "page", 1), num(p, "limit", 10))) {
                    JSONObject t = new JSONObject(true);
                    t.put("id", paper.getIntValue("id"));
                    t.put("title", paper.getString("title"));
                    t.put("hits", takers(paper.getIntValue("id")));
                    t.put("sub_num", takers(paper.getIntValue("id")));
                    t.put("time_min", paper.getIntValue("minutes"));
                    t.put("is_free", paper.getIntValue("free") == 1 || memberEnd(user, subject.getIntValue("id")) > now() ? 1 : 0);
                    d.add(t);
                }
                return ok(d);
            }
            case "getExamDetail": {
                if (user == null) return notLoggedIn();
                JSONObject[] found = section(num(p, "id", 0));
                if (found == null || found[1].getIntValue("type") == 1) return fail(FAIL, "试卷不存在");
                JSONObject paper = found[1];
                JSONObject info = new JSONObject(true);
                info.put("catalog_id", found[0].getIntValue("id"));
                info.put("id", paper.getIntValue("id"));
                info.put("sub_num", takers(paper.getIntValue("id")));
                info.put("time_min", paper.getIntValue("minutes"));
                info.put("title", paper.getString("title"));
                info.put("type", paper.getIntValue("type"));
                JSONArray topics = new JSONArray();
                int score = 0, left = paper.getIntValue("questions");
                List<JSONObject> rules = list("paper_topics");
                for (int i = 0; i < rules.size(); i++) {
                    JSONObject rule = rules.get(i), t = new JSONObject(true);
                    int n = i == rules.size() - 1 ? left : paper.getIntValue("questions") * rule.getIntValue("share") / 100;
                    left -= n;
                    t.put("type_name", rule.getString("type_name"));
                    t.put("topic_num", n);
                    t.put("one_score", rule.getIntValue("one_score"));
                    t.put("total_score", n * rule.getIntValue("one_score"));
                    score += n * rule.getIntValue("one_score");
                    topics.add(t);
                }
                info.put("score", score);
                JSONObject d = new JSONObject(true);
                d.put("exam_info", info);
                d.put("kaoshi_arr", paperRecord(user, paper, 2));
                d.put("lianxi_arr", paperRecord(user, paper, 1));
                d.put("topic_info", topics);
                return ok(d);
            }
            case "resetSubject": {
                // clears the user's answers of a chapter or section (log_type 1, tags_id), or of a paper's exam or practice
                if (user == null) return notLoggedIn();
                int tags = num(p, "tags_id", 0), exam = num(p, "exam_id", 0), examType = num(p, "exam_type", 0);
                boolean chapter = num(p, "log_type", 1) == 1;
                user.answers.removeIf(a -> chapter ? isWithin(a.getIntValue("section"), tags)
                        : a.getIntValue("section") == exam && a.getIntValue("exam_type") == examType);
                return ok("", "重置成功");
            }
            case "payVip": {
                // an unpaid order for the subjects (id "1,2") on the plan (coupon_id); type 1 WeChat, 2 Alipay
                if (user == null) return notLoggedIn();
                JSONObject plan = null;
                for (JSONObject m : list("pay_members")) if (m.getIntValue("id") == num(p, "coupon_id", 0)) plan = m;
                String ids = p.getOrDefault("id", "");
                if (plan == null || !ids.matches("\\d+(,\\d+)*")) return fail(FAIL, "参数错误");
                for (String id : ids.split(",")) if (subjectById(Integer.parseInt(id)) == null) return fail(FAIL, "科目不存在");
                Order order = new Order();
                order.id = orders.size() + 1;
                order.userId = user.id;
                order.memberId = plan.getIntValue("id");
                order.payType = num(p, "type", 1);
                order.catalogIds = ids;
                order.money = plan.getFloatValue("price") * ids.split(",").length;
                order.addTime = now();
                order.orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.id;
                orders.put(order.id, order);
                JSONObject d = new JSONObject(true);
                if (order.payType == 2) {
                    d.put("pay_msg", "out_trade_no=" + order.orderno + "&total_amount=" + order.money);
                } else {
                    d.put("appid", "wx_stub_app");
                    d.put("partnerid", "1900000000");
                    d.put("prepayid", "wx_prepay_" + order.orderno);
                    d.put("noncestr", Long.toHexString(random.nextLong()));
                    d.put("timestamp", now());
                    d.put("sign", Long.toHexString(random.nextLong()));
                }
                return ok(d, "下单成功");
            }
            case "getOrderList": {
                // the user's orders, newest first
                if (user == null) return notLoggedIn();
                List<Order> mine = new ArrayList<>();
                for (Order o : orders.values()) if (o.userId == user.id) mine.add(0, o);
                JSONArray d = new JSONArray();
                for (Order o : page(mine, num(p, "page", 1), num(p, "size", 10))) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", o.id);
                    r.put("orderno", o.orderno);
                    r.put("payorder", o.paid ? "paid" : "unpaid");
                    r.put("catalog_id", o.catalogIds.split(",")[0]);
                    r.put("list_catalog", o.catalogIds);
                    r.put("member_id", o.memberId);
                    r.put("add_time", o.paid ? o.paidTime : o.addTime);
                    r.put("pay_type", o.payType);
                    r.put("pay_money", o.money);
                    JSONArray items = new JSONArray();
                    for (String id : o.catalogIds.split(",")) {
                        JSONObject item = new JSONObject(true);
                        item.put("catalog_id", Integer.parseInt(id));
                        item.put("id", Integer.parseInt(id));
                        item.put("catalogname", subjectById(Integer.parseInt(id)).getString("catalogname"));
                        item.put("amount", String.valueOf(o.money / o.catalogIds.split(",").length));
                        items.add(item);
                    }
                    r.put("order_info", items);
                    d.add(r);
                }
                return ok(d);
            }
            case "getSubjectRecordInfos": {
                // the sections (level 1) or papers (2, 3; their exams) of a subject the user practised, newest first, paged
                if (user == null) return notLoggedIn();
                JSONObject subject = subjectById(num(p, "id", 0));
                if (subject == null) return fail(FAIL, "科目不存在");
                int type = num(p, "level", 1);
                List<JSONObject> records = new ArrayList<>();
                for (JSONObject sec : sections(subject)) {
                    int id = sec.getIntValue("id");
                    if (sec.getIntValue("type") != type || !user.practised.containsKey(id)) continue;
                    int answered = done(user, a -> a.getIntValue("section") == id && a.getIntValue("exam_type") == (type == 1 ? 0 : 2))[0];
                    JSONObject r = new JSONObject(true);
                    r.put("id", id);
                    r.put("catalog_id", subject.getIntValue("id"));
                    r.put("icon", subject.getString("icon"));
                    r.put("exam_id", type == 1 ? "" : String.valueOf(id));
                    r.put("total", sec.getIntValue("questions"));
                    r.put("title", sec.getString("title"));
                    r.put("tags_id", type == 1 ? id : 0);
                    r.put("start_num", answered == 0 ? 0 : answered >= sec.getIntValue("questions") ? 1 : answered + 1);
                    r.put("upd_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(user.practised.get(id) * 1000)));
                    records.add(r);
                }
                records.sort(Comparator.comparing((JSONObject r) -> user.practised.get(r.getIntValue("id"))).reversed());
                return ok(new JSONArray(new ArrayList<>(page(records, num(p, "page", 1), num(p, "limit", 10)))));
            }
            case "getSubjectErrorInfos": {
                // the user's wrongly answered questions of a subject (id) and log type, by section or paper
                if (user == null) return notLoggedIn();
                JSONObject subject = subjectById(num(p, "id", 0));
                if (subject == null) return fail(FAIL, "科目不存在");
                int type = num(p, "log_type", 1), all = 0, chapters = 0, papers = 0;
                JSONArray list = new JSONArray();
                for (JSONObject sec : sections(subject)) {
                    int id = sec.getIntValue("id");
                    int[] mine = done(user, a -> a.getIntValue("section") == id);
                    int wrong = mine[0] - mine[1];
                    if (sec.getIntValue("type") == 1) chapters += wrong; else papers += wrong;
                    if (wrong == 0 || sec.getIntValue("type") != type) continue;
                    all += wrong;
                    JSONObject e = new JSONObject(true);
                    e.put("wrong_title", sec.getString("title"));
                    e.put("total", wrong);
                    e.put("id", id);
                    list.add(e);
                }
                JSONObject d = new JSONObject(true);
                d.put("count_topic", chapters);
                d.put("count_exam", papers);
                d.put("count", all);
                d.put("list", list);
                return ok(d);
            }
            case "getNoticeList": {
                // the user's notes on the questions of a subject (id), newest first, paged
                if (user == null) return notLoggedIn();
                int catalog = num(p, "id", 0);
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject n : user.notes) if (section(n.getIntValue("topic_id") / 1000)[0].getIntValue("id") == catalog) mine.add(0, n);
                return ok(new JSONArray(new ArrayList<>(page(mine, num(p, "page", 1), num(p, "limit", 10)))));
            }
            case "addNote": {
                // a note on a question (id), as the answer page adds it
                if (user == null) return notLoggedIn();
                int qid = num(p, "id", 0);
                JSONObject[] found = section(qid / 1000);
                String content = p.get("content");
                if (found == null || qid % 1000 < 1 || qid % 1000 > found[1].getIntValue("questions")) return fail(FAIL, "题目不存在");
                if (content == null || content.trim().isEmpty()) return fail(FAIL, "笔记不能为空");
                JSONObject n = new JSONObject(true);
                n.put("id", ++nextNoteId);
                n.put("user_id", user.id);
                n.put("topic_id", qid);
                n.put("content", content);
                n.put("add_time", now());
                n.put("upd_time", now());
                n.put("title", found[1].getString("title") + " 第" + qid % 1000 + "题");
                user.notes.add(n);
                return ok("", "添加成功");
            }
            case "deleteNote":
                // only the user's own note
                if (user == null) return notLoggedIn();
                return user.notes.removeIf(n -> n.getString("id").equals(p.get("id"))) ? ok("", "删除成功") : fail(FAIL, "笔记不存在");
            case "getSearchHotList": {
                JSONArray d = new JSONArray();
                List<String> words = seed.getJSONArray("hot_words").toJavaList(String.class);
                for (int i = 0; i < words.size(); i++) {
                    JSONObject w = new JSONObject(true);
                    w.put("id", i + 1);
                    w.put("keyword", words.get(i));
                    w.put("sort", i + 1);
                    d.add(w);
                }
                return ok(d);
            }
            case "searchResults": {
                // the keyword in the seed's question stems (type 1), paper titles (2) or news titles (3), paged
                String keyword = p.getOrDefault("keyword", "");
                int type = num(p, "type", 1);
                List<JSONObject> hits = new ArrayList<>();
                if (type == 3) {
                    if (!keyword.isEmpty()) for (JSONObject n : news(0, keyword)) hits.add(newsInfo(n, user, false));
                } else if (type == 1) {
                    for (JSONObject q : list("question_stems"))
                        if (!keyword.isEmpty() && q.getString("stem").contains(keyword))
                            hits.add(searchInfo(q.getIntValue("id"), q.getString("stem"), section(q.getIntValue("id") / 1000)[0]));
                } else {
                    for (JSONObject s : list("subjects"))
                        for (JSONObject sec : sections(s))
                            if (sec.getIntValue("type") != 1 && !keyword.isEmpty() && sec.getString("title").contains(keyword))
                                hits.add(searchInfo(sec.getIntValue("id"), sec.getString("title"), s));
                }
                return ok(new JSONArray(new ArrayList<>(page(hits, num(p, "page", 1), num(p, "size", 10)))));
            }
            case "getPayIndexInfo": {
                // every subject (the app selects the one it asked for) and the plans
                JSONArray catalogs = new JSONArray();
                for (JSONObject s : list("subjects")) {
                    JSONObject c = new JSONObject(true);
                    c.put("catalog_id", s.getIntValue("id"));
                    c.put("catalogname", s.getString("catalogname"));
                    c.put("id", s.getIntValue("id"));
                    catalogs.add(c);
                }
                JSONObject d = new JSONObject(true);
                d.put("catalog_list", catalogs);
                d.put("pay_member", seed.getJSONArray("pay_members"));
                return ok(d);
            }
            case "getInviteIndexInfo":
            case "getInviteScheduleList": {
                // the user's code, rules and counts; the friends who joined with it (1 joined, 2 bought), paged
                if (user == null) return notLoggedIn();
                JSONArray friends = new JSONArray();
                int bought = 0;
                for (User u : user.invited) {
                    boolean paid = orders.values().stream().anyMatch(o -> o.paid && o.userId == u.id);
                    if (paid) bought++;
                    JSONObject f = new JSONObject(true);
                    f.put("nick_name", u.nickName);
                    f.put("status", paid ? 2 : 1);
                    f.put("face", u.face);
                    f.put("be_mobile", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
                    friends.add(f);
                }
                JSONObject d = new JSONObject(true);
                if (name.equals("getInviteScheduleList")) {
                    d.put("count", friends.size());
                    d.put("list", new JSONArray(new ArrayList<>(page(friends, num(p, "page", 1), num(p, "pagesize", 10)))));
                } else {
                    d.put("buy_num", bought);
                    d.put("invite", seed.getJSONObject("invite"));
                    d.put("invite_code", inviteCode(user));
                    d.put("invite_list", friends);
                    d.put("total", friends.size());
                }
                return ok(d);
            }
            case "statisticsShare":
                shareReports.merge(p.getOrDefault("id", "") + ":" + num(p, "status", 0), 1, Integer::sum);
                return ok("", "成功");
            case "getRewardInfoList": {
                // the user's rewards, newest first, paged
                if (user == null) return notLoggedIn();
                List<JSONObject> mine = new ArrayList<>(user.rewards);
                java.util.Collections.reverse(mine);
                JSONArray list = new JSONArray();
                for (JSONObject r : page(mine, num(p, "page", 1), num(p, "size", 10))) {
                    JSONObject d = new JSONObject(true);
                    d.putAll(r);
                    d.put("app_id", 1);
                    d.put("type", 1);
                    d.put("user_id", user.id);
                    d.put("add_date", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(r.getLongValue("add_time") * 1000))));
                    // used: its membership's end; unused: the day it lapses (status 2 once past)
                    long end = r.getIntValue("status") == 1 ? r.getLongValue("use_time") + r.getLongValue("award_day") * 86400 : lapses(r);
                    if (r.getIntValue("status") == 0 && end <= now()) d.put("status", 2);
                    d.put("end_time", end);
                    d.put("end_date", end);
                    list.add(d);
                }
                JSONObject d = new JSONObject(true);
                d.put("count", user.rewards.size());
                d.put("list", list);
                return ok(d);
            }
            case "getReward": {
                // claims an unused reward of the user for a subject: its membership for the reward's days
                if (user == null) return notLoggedIn();
                JSONObject subject = subjectById(num(p, "catalog_id", 0));
                JSONObject reward = null;
                for (JSONObject r : user.rewards) if (r.getIntValue("id") == num(p, "award_id", 0)) reward = r;
                if (reward == null) return fail(FAIL, "奖励不存在");
                if (reward.getIntValue("status") == 1) return fail(FAIL, "奖励已使用");
                if (lapses(reward) <= now()) return fail(FAIL, "奖励已失效");
                if (subject == null) return fail(FAIL, "科目不存在");
                reward.put("status", 1);
                reward.put("catalog_id", subject.getIntValue("id"));
                reward.put("use_time", now());
                return ok("", "使用成功");
            }
            case "feedSuggestion": {
                // the user's text is kept and printed; an empty one is refused
                if (user == null) return notLoggedIn();
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return fail(FAIL, "请输入反馈内容");
                JSONObject f = new JSONObject(true);
                f.put("user_id", user.id);
                f.put("content", content);
                f.put("add_time", now());
                feedback.add(f);
                System.out.println("feedback from " + user.phone + ": " + content);
                return ok("", "提交成功");
            }
            case "getServiceList":
            case "getServiceDetail": {
                // the seed's help articles (NewsInfo), or one of them with its content
                JSONArray d = new JSONArray();
                for (JSONObject h : list("help")) {
                    JSONObject a = new JSONObject(true);
                    a.put("id", h.getIntValue("id"));
                    a.put("title", h.getString("title"));
                    a.put("add_time", h.getLongValue("add_time"));
                    if (name.equals("getServiceList")) d.add(a);
                    else if (h.getString("id").equals(p.get("id"))) {
                        a.put("content", h.getString("content"));
                        return ok(a);
                    }
                }
                return name.equals("getServiceList") ? ok(d) : fail(FAIL, "文章不存在");
            }
            case "getOfficialMessageList":
            case "getMessageDetailInfo": {
                // the seed's notices (MessageInfo); each detail view counts one more reader
                JSONArray d = new JSONArray();
                for (JSONObject n : list("notices")) {
                    JSONObject m = new JSONObject(true);
                    m.putAll(n);
                    if (name.equals("getOfficialMessageList")) {
                        m.put("hits", n.getIntValue("hits") + noticeHits.getOrDefault(n.getIntValue("id"), 0));
                        d.add(m);
                    } else if (n.getString("id").equals(p.get("id"))) {
                        m.put("hits", n.getIntValue("hits") + noticeHits.merge(n.getIntValue("id"), 1, Integer::sum));
                        return ok(m);
                    }
                }
                return name.equals("getOfficialMessageList") ? ok(d) : fail(FAIL, "消息不存在");
            }
            case "phoneNumLogin":
                // the carrier's token can only be verified by the carrier's gateway, which is not here
                return fail(FAIL, "无法校验本机号码，请使用验证码登录");
            case "logout":
                // deletes the account: its tokens go, and a later login of its phone is a new user
                if (user == null) return notLoggedIn();
                users.remove(user.phone);
                tokens.values().removeIf(user::equals);
                return ok("", "注销成功");
            case "changeUserInfo":
                // only the fields sent
                if (user == null) return notLoggedIn();
                if (p.containsKey("face")) user.face = p.get("face");
                if (p.containsKey("nick_name")) user.nickName = p.get("nick_name");
                if (p.containsKey("birthday")) user.birthday = p.get("birthday");
                if (p.containsKey("sex")) user.sex = num(p, "sex", user.sex);
                if (p.containsKey("slogan")) user.slogan = p.get("slogan");
                return ok(userInfo(user, token), "修改成功");
            case "uploadPic": {
                if (user == null) return notLoggedIn();
                String file = p.get("file");
                if (file == null || file.isEmpty()) return fail(FAIL, "请选择图片");
                String stored = user.id + "-" + (uploads.size() + 1) + ".jpg";
                uploads.put(stored, file.getBytes(StandardCharsets.ISO_8859_1));
                JSONObject image = new JSONObject(true);
                image.put("url", base + "/upload/" + stored);
                JSONArray d = new JSONArray();
                d.add(image);
                return ok(d, "上传成功");
            }
            case "verifyPhone":
                // the code sent ("verify") to the user's own phone
                if (user == null) return notLoggedIn();
                if (!user.phone.equals(p.get("phone")) || !smsOk(user.phone, p.get("code"), "verify")) return fail(FAIL, "验证码错误");
                user.verified = true;
                return ok(userInfo(user, token), "验证成功");
            case "bindPhone": {
                // the code sent ("newmobile") to a phone no other user has; the account moves to it
                if (user == null) return notLoggedIn();
                if (!user.verified) return fail(FAIL, "请先验证原手机号");
                String phone = p.get("phone");
                if (users.containsKey(phone)) return fail(FAIL, "该手机号已绑定其他账号");
                if (!smsOk(phone, p.get("code"), "newmobile")) return fail(FAIL, "验证码错误");
                users.remove(user.phone);
                user.phone = phone;
                user.verified = false;
                users.put(phone, user);
                JSONObject d = new JSONObject(true);
                d.put("token", token);
                return ok(d, "绑定成功");
            }
            default:
                return UNIMPLEMENTED.contains(name) ? fail(FAIL, "未实现") : null;
        }
    }

    /** Whether [code] is the one last sent to [phone] for [type]; a matching code is used up. */
    private boolean smsOk(String phone, String code, String type) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone)) || !type.equals(smsTypes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- replies

    private static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    private static JSONObject ok(Object data, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", OK);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    /** No known token; a token replaced by a newer login of its phone gets code 0 with "Token不同". */
    private JSONObject notLoggedIn() {
        return callHasStaleToken ? fail(0, "Token不同，您的账号已在其他设备登录") : fail(NOT_LOGGED_IN, "请先登录");
    }

    /** An integer field; absent or empty gives the default, a non-number fails the call ("参数错误"). */
    private static int num(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        return v == null || v.trim().isEmpty() || v.equals("null") ? def : Integer.parseInt(v.trim());
    }

    /** Page (from 1) of a list; size < 1 means 10. */
    private static <T> List<T> page(List<T> list, int page, int size) {
        if (size < 1) size = 10;
        int from = (Math.max(page, 1) - 1) * size;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
    }

    private List<JSONObject> list(String key) {
        return seed.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject subject(JSONObject s) {
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"catalogname", "icon", "id", "model"}) d.put(k, s.get(k));
        return d;
    }

    /** Calendar entries (CalendarInfo), start_date = today + days_from_today. */
    private JSONArray calendar() {
        LocalDate today = LocalDate.now();
        JSONArray d = new JSONArray();
        for (JSONObject c : list("calendar")) {
            JSONObject e = new JSONObject(true);
            for (String k : new String[]{"id", "title", "content", "add_time", "add_user", "app_id"}) e.put(k, c.get(k));
            int days = c.getIntValue("days_from_today");
            e.put("start_date", today.plusDays(days).format(DateTimeFormatter.ofPattern("yyyyMMdd")));
            e.put("delay", days);
            d.add(e);
        }
        return d;
    }

    /** News of a category (0 = all), titles containing keyword if given, newest first. */
    private List<JSONObject> news(int categoryId, String keyword) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : list("news"))
            if ((categoryId == 0 || n.getIntValue("catalog_id") == categoryId)
                    && (keyword == null || keyword.isEmpty() || n.getString("title").contains(keyword))) out.add(n);
        out.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("add_time"))
                .thenComparingInt(n -> n.getIntValue("id")).reversed());
        return out;
    }

    private JSONObject newsById(String id) {
        for (JSONObject n : list("news")) if (n.getString("id").equals(id)) return n;
        return null;
    }

    /** A NewsInfo: hits and zan count this server's views and praises; content only in a detail. */
    private JSONObject newsInfo(JSONObject n, User user, boolean detail) {
        int id = n.getIntValue("id"), category = n.getIntValue("catalog_id");
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("catalog_id", String.valueOf(category));
        for (JSONObject c : list("news_categories"))
            if (c.getIntValue("id") == category) d.put("catalogname", c.getString("catalogname"));
        d.put("title", n.getString("title"));
        d.put("smallimg", n.getString("smallimg"));
        d.put("add_time", n.getLongValue("add_time"));
        d.put("hits", n.getIntValue("hits") + newsHits.getOrDefault(id, 0));
        int zan = n.getIntValue("zan");
        for (User u : users.values()) if (u.praised.contains(id)) zan++;
        d.put("zan", zan);
        d.put("is_zan", user != null && user.praised.contains(id) ? 1 : 0);
        List<JSONObject> same = news(category, null);
        int next = 0;
        for (int i = 0; i < same.size() - 1; i++) if (same.get(i).getIntValue("id") == id) next = same.get(i + 1).getIntValue("id");
        d.put("next_news", next);
        if (detail) d.put("content", n.getString("content"));
        return d;
    }

    private JSONObject subjectById(int id) {
        for (JSONObject s : list("subjects")) if (s.getIntValue("id") == id) return s;
        return null;
    }

    private static List<JSONObject> sections(JSONObject subject) {
        return subject.getJSONArray("sections").toJavaList(JSONObject.class);
    }

    /** Whether [section] is [id] or lies under it, at any depth. */
    private boolean isWithin(int section, int id) {
        for (JSONObject[] found = section(section); found != null; found = section(found[1].getIntValue("parent")))
            if (found[1].getIntValue("id") == id) return true;
        return false;
    }

    /** The distinct questions the user answered that [counts], and how many of them last right. */
    private static int[] done(User user, java.util.function.Predicate<JSONObject> counts) {
        Map<Integer, Boolean> last = new HashMap<>();
        for (JSONObject a : user.answers) if (counts.test(a)) last.put(a.getIntValue("question"), a.getBooleanValue("right"));
        int right = 0;
        for (boolean r : last.values()) if (r) right++;
        return new int[]{last.size(), right};
    }

    /** How many users answered a question of the paper. */
    private int takers(int paperId) {
        int n = 0;
        for (User u : users.values()) if (done(u, a -> a.getIntValue("section") == paperId)[0] > 0) n++;
        return n;
    }

    /** A SubjectDetailIndexInfo: the user's figures in the subject, its notices and the membership. */
    private JSONObject subjectDetail(User user, JSONObject subject) {
        int catalog = subject.getIntValue("id");
        int[] mine = done(user, a -> a.getIntValue("catalog_id") == catalog);
        int total = 0, fewer = 0;
        for (JSONObject sec : sections(subject)) if (!hasSections(subject, sec)) total += sec.getIntValue("questions");
        for (User u : users.values()) if (u != user && done(u, a -> a.getIntValue("catalog_id") == catalog)[0] < mine[0]) fewer++;
        long today = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        JSONObject d = new JSONObject(true);
        d.put("catalog_id", catalog);
        d.put("id", catalog);
        d.put("finish_num", mine[0]);
        d.put("right_num", mine[1]);
        d.put("total", total);
        d.put("study_time", String.format("%.2f", user.studySeconds.getOrDefault(catalog, 0L) / 3600.0));
        d.put("user_id", user.id);
        d.put("user_percent", String.valueOf(users.size() > 1 ? fewer * 100 / (users.size() - 1) : 0));
        d.put("notice_list", seed.getJSONArray("notices"));
        long end = memberEnd(user, catalog);
        d.put("member_status", end > now() ? 1 : 0);
        d.put("end_time", end);
        d.put("free_topic", Math.min(seed.getIntValue("total_free"), done(user, a -> a.getIntValue("catalog_id") == catalog && a.getLongValue("time") >= today)[0]));
        d.put("total_free", seed.getIntValue("total_free"));
        return d;
    }

    /** When an unused reward lapses: the seed's invite rule gives it valid_day days from its grant. */
    private long lapses(JSONObject reward) {
        return reward.getLongValue("add_time") + seed.getJSONObject("invite").getLongValue("valid_day") * 86400;
    }

    private boolean hasSections(JSONObject subject, JSONObject chapter) {
        for (JSONObject sec : sections(subject)) if (sec.getIntValue("parent") == chapter.getIntValue("id")) return true;
        return false;
    }

    /** A SubjectExerciseInfo: a chapter or section, the user's progress in it, free or not. */
    private JSONObject exercise(User user, JSONObject subject, JSONObject sec) {
        int id = sec.getIntValue("id");
        int[] mine = done(user, a -> a.getIntValue("log_type") == 1 && isWithin(a.getIntValue("section"), id));
        JSONArray children = new JSONArray();
        for (JSONObject c : sections(subject)) if (c.getIntValue("parent") == id) children.add(c.getIntValue("id"));
        JSONObject d = new JSONObject(true);
        d.put("title", sec.getString("title"));
        d.put("topic_num", sec.getIntValue("questions"));
        d.put("finish_num", mine[0]);
        d.put("id", id);
        d.put("right_num", mine[1]);
        d.put("model", subject.getString("model"));
        d.put("tags_finish", mine[0] >= sec.getIntValue("questions") ? 1 : 0);
        d.put("is_free", sec.getIntValue("free") == 1 || memberEnd(user, subject.getIntValue("id")) > now() ? 1 : 0);
        d.put("parent_id", sec.getIntValue("parent"));
        d.put("children", children);
        return d;
    }

    /** An ExamRecordInfo of the user's exam (2) or practice (1) of a paper; empty when none. */
    private static JSONObject paperRecord(User user, JSONObject paper, int examType) {
        int id = paper.getIntValue("id");
        int[] mine = done(user, a -> a.getIntValue("section") == id && a.getIntValue("exam_type") == examType);
        JSONObject d = new JSONObject(true);
        if (mine[0] == 0) return d;
        boolean finished = mine[0] >= paper.getIntValue("questions");
        d.put("id", id * 10 + examType);
        d.put("exam_id", id);
        d.put("exam_type", examType);
        d.put("start_num", finished ? 1 : mine[0] + 1);
        d.put("tags_finish", finished ? 1 : 0);
        d.put("user_id", user.id);
        d.put("upd_time", now());
        return d;
    }

    private static String inviteCode(User user) {
        return String.valueOf(100000 + user.id);
    }

    /** A SearchInfo of a question or paper of [subject]. */
    private JSONObject searchInfo(int id, String title, JSONObject subject) {
        JSONObject h = new JSONObject(true);
        h.put("id", id);
        h.put("title", title);
        h.put("sub_num", takers(id < 1000 ? id : id / 1000));
        h.put("catalog_id", subject.getIntValue("id"));
        h.put("catalogname", subject.getString("catalogname"));
        h.put("add_time", now());
        return h;
    }

    /** {subject, section} for a section id, or null. */
    private JSONObject[] section(int sectionId) {
        for (JSONObject s : list("subjects"))
            for (JSONObject sec : sections(s))
                if (sec.getIntValue("id") == sectionId) return new JSONObject[]{s, sec};
        return null;
    }

    /**
     * The user's collected questions grouped by section (SubjectRecordInfo, total = collected count),
     * newest first. type: the collect tab's log_type (1 chapters, 2 mock papers, 3 past papers; 0 = all);
     * keyword: the catalog id, which the collect screen sends in this field (a non-number filters titles).
     */
    private JSONArray collectList(User user, int type, String keyword, int page, int size) {
        boolean byCatalog = keyword != null && keyword.matches("\\d+");
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject s : list("subjects")) {
            int catalog = s.getIntValue("id");
            if (byCatalog && catalog != Integer.parseInt(keyword)) continue;
            Map<Integer, Long> mine = user.collects.getOrDefault(catalog, Map.of());
            for (JSONObject sec : sections(s)) {
                if (type != 0 && sec.getIntValue("type") != type) continue;
                if (!byCatalog && keyword != null && !keyword.isEmpty() && !sec.getString("title").contains(keyword)) continue;
                int total = 0;
                long last = 0;
                for (Map.Entry<Integer, Long> e : mine.entrySet())
                    if (e.getKey() / 1000 == sec.getIntValue("id")) {
                        total++;
                        last = Math.max(last, e.getValue());
                    }
                if (total == 0) continue;
                JSONObject r = new JSONObject(true);
                r.put("id", sec.getIntValue("id"));
                r.put("catalog_id", catalog);
                r.put("title", sec.getString("title"));
                r.put("icon", s.getString("icon"));
                r.put("exam_id", String.valueOf(sec.getIntValue("id")));
                r.put("tags_id", sec.getIntValue("id"));
                r.put("total", total);
                r.put("upd_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(last * 1000)));
                r.put("last", last);
                records.add(r);
            }
        }
        records.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("last")).reversed());
        JSONArray d = new JSONArray();
        for (JSONObject r : page(records, page, size)) {
            r.remove("last");
            d.add(r);
        }
        return d;
    }

    /** A UserInfo (JSON names face, nick_name, slogan). */
    private static JSONObject userInfo(User u, String token) {
        JSONObject d = new JSONObject(true);
        d.put("id", String.valueOf(u.id));
        d.put("mobile", u.phone);
        d.put("nick_name", u.nickName);
        d.put("face", u.face);
        d.put("slogan", u.slogan);
        d.put("birthday", u.birthday);
        d.put("sex", u.sex);
        d.put("is_del", 0);
        d.put("reg_time", u.regTime);
        d.put("reg_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.regTime * 1000)));
        d.put("reg_ip", "127.0.0.1");
        d.put("token", token);
        return d;
    }

    /** A BeInfo: inviter invited invitee; nick_name is that of `named`. */
    private JSONObject beInfo(User inviter, User invitee, User named) {
        JSONObject d = new JSONObject(true);
        d.put("id", invitee.id);
        d.put("user_id", inviter.id);
        d.put("be_user", invitee.id);
        d.put("nick_name", named.nickName != null ? named.nickName : named.phone.substring(0, 3) + "****" + named.phone.substring(7));
        d.put("app_id", 1);
        d.put("type", 1);
        d.put("status", 1);
        d.put("catalog_id", 0);
        d.put("award_day", seed.getJSONObject("invite").getIntValue("award_day"));
        d.put("add_time", invitee.regTime);
        d.put("add_date", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(invitee.regTime * 1000))));
        return d;
    }

    /**
     * End (seconds) of the user's membership of a catalog, from paid orders (plan days from the seed's
     * pay_members) and claimed rewards (award_day); 0 = none. For the pay and subject calls.
     */
    long memberEnd(User user, int catalogId) {
        long end = 0;
        for (Order o : orders.values()) {
            if (!o.paid || o.userId != user.id || !Arrays.asList(o.catalogIds.split(",")).contains(String.valueOf(catalogId))) continue;
            for (JSONObject m : list("pay_members"))
                if (m.getIntValue("id") == o.memberId) end = Math.max(end, o.paidTime + m.getLongValue("time_day") * 86400);
        }
        for (JSONObject r : user.rewards)
            if (r.getIntValue("status") == 1 && r.getIntValue("catalog_id") == catalogId)
                end = Math.max(end, r.getLongValue("use_time") + r.getLongValue("award_day") * 86400);
        return end;
    }
}
