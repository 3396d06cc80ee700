// Replacement backend for the app's server, which can't be had: the .do API (Const.SERVER), the
// watch-location API (Const.Location.URL, under /User/), the about page, the seed images and the
// uploaded files, all on one loopback port. Plain JDK HttpServer over in-memory state loaded from
// one seed file (system property "backend.seed", default stubs/backend/seed.json).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final List<String> ENDPOINTS = Arrays.asList("Safe_userLogin", "Face_sendSmsCaptcha",
            "Safe_modPassOfsms", "Safe_modPass", "Safe_modPhoneNumber", "Safe_modUserInfo", "Safe_queryStudents",
            "Safe_modStudentInfo", "File_upload", "Face_getAdverts", "Home_getKindergartenList",
            "Course_getCourseList", "Recipe_getRecipeList", "Recipe_getRecipeList2", "Growth_getStudentEvaluate",
            "Growth_getDiaryList", "Growth_addDiary", "Shuttle_getShuttleList", "Shuttle_addShuttle",
            "Shuttle_addLeave", "Home_getActivityList", "Home_getAlbumList", "Home_deleteActivity",
            "Home_deleteAlbum", "Face_teacherAddrBook", "Messaging_getDirecterList",
            "Notify_getReceiveNoticeList", "Notify_updateRead");
    // Calls naming a child: student_id must be one of the session parent's children.
    private static final List<String> CHILD_CALLS = Arrays.asList("Safe_queryStudents", "Safe_modStudentInfo",
            "Growth_getStudentEvaluate", "Growth_getDiaryList", "Growth_addDiary", "Shuttle_getShuttleList",
            "Shuttle_addShuttle", "Shuttle_addLeave", "Face_teacherAddrBook");
    private static final String[] ACTIONS = {"", "送宝宝入园", "宝宝已到园", "宝宝已离园", "接宝宝回家"};
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final File seed = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
    private final Random random = new SecureRandom();
    private final Map<String, Object> sessions = new HashMap<>(); // sessionId -> parent_id
    private final Map<String, String> codes = new HashMap<>();    // phone -> last SMS code
    private final File uploads;
    private final HttpServer server;
    private JSONObject db;

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        reset();
        uploads = Files.createTempDirectory("backend-upload").toFile();
        uploads.deleteOnExit();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        String base = "http://127.0.0.1:" + s.getPort();
        System.out.println("Backend at " + base);
        System.out.println("App settings: -Draltadex.server=" + base + " -Draltadex.location=" + base
                + "/User/ -Draltadex.about=" + base + "/aboutus.html");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the seed state; sessions and SMS codes are dropped. */
    public synchronized void reset() {
        try {
            db = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), UTF8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dates(db);
        sessions.clear();
        codes.clear();
    }

    /** The last SMS code made for the phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.endsWith(".do") || path.startsWith("/User/")) {
                Map<String, String> p = new HashMap<>();
                List<Object[]> files = new ArrayList<>();
                params(ex, p, files);
                name = name.replace(".do", "");
                JSONObject a = path.startsWith("/User/") ? location(name, p)
                        : ENDPOINTS.contains(name) ? api(name, p, files) : null;
                if (a != null) {
                    send(ex, 200, "application/json; charset=UTF-8", a.toJSONString().getBytes(UTF8));
                    return;
                }
            } else if (path.equals("/aboutus.html")) {
                JSONObject k = rows("kindergartens").get(0);
                send(ex, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>关于我们</title>"
                        + "</head><body><h2>" + k.getString("kindergarten_name") + "</h2><p>"
                        + k.getString("kindergarten_introduce") + "</p><p>家园共育，陪伴成长。</p></body></html>").getBytes(UTF8));
                return;
            } else if (path.startsWith("/images/") || path.startsWith("/upload/")) {
                File dir = path.startsWith("/images/") ? new File(seed.getAbsoluteFile().getParentFile(), "images") : uploads;
                File f = new File(dir, name);
                if (path.lastIndexOf('/') == 7 && !name.startsWith(".") && f.isFile()) {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
                    return;
                }
            }
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(UTF8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF8));
        }
    }

    private JSONObject api(String name, Map<String, String> p, List<Object[]> files) throws IOException {
        switch (name) {
            case "Safe_userLogin": {
                if (!"1".equals(p.get("roleType"))) return fail("只支持家长账号登录");
                JSONObject parent = first(rows("parents", "phone_number", p.get("phone_number")));
                if (parent == null) return fail("账号不存在");
                if (!parent.getString("login_password").equals(p.get("login_password"))) return fail("密码错误");
                String session = hex();
                sessions.put(session, parent.get("parent_id"));
                JSONObject user = new JSONObject();
                user.put("sessionId", session);
                user.put("token", hex());
                for (String k : new String[]{"parent_id", "parent_name", "parent_nickname", "parent_face", "roleType", "phone_number"})
                    user.put(k, parent.get(k));
                List<JSONObject> kids = new ArrayList<>();
                for (JSONObject s : rows("students", "parent_id", parent.get("parent_id"))) kids.add(student(s));
                user.put("studentList", kids);
                return answer(1, "登录成功", Collections.singletonList(user), 1);
            }
            case "Face_sendSmsCaptcha": {
                String phone = p.get("phone_number");
                if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[backend] SMS to " + phone + ": code " + code);
                return done("验证码已发送");
            }
            case "Safe_modPassOfsms": {
                String phone = p.get("phone_number");
                JSONObject parent = first(rows("parents", "phone_number", phone));
                if (parent == null) return fail("账号不存在");
                if (!codeOk(phone, p.get("smsCaptcha"))) return fail("验证码错误");
                if (empty(p.get("login_password"))) return fail("请输入新密码");
                parent.put("login_password", p.get("login_password"));
                codes.remove(phone);
                return done("密码已修改");
            }
        }
        Object pid = sessions.get(p.get("sessionId"));
        JSONObject parent = pid == null ? null : first(rows("parents", "parent_id", pid));
        if (parent == null) return answer(-1, "登录已失效，请重新登录", new ArrayList<JSONObject>(), 0);
        JSONObject kid = null;
        for (JSONObject s : rows("students", "parent_id", pid))
            if (String.valueOf(s.get("student_id")).equals(p.get("student_id"))) kid = s;
        if (kid == null && CHILD_CALLS.contains(name)) return fail("没有这个孩子");
        List<JSONObject> list = new ArrayList<>();
        switch (name) {
            case "Safe_modPass":
                if (!parent.getString("login_password").equals(p.get("old_password"))) return fail("原密码错误");
                if (empty(p.get("new_password"))) return fail("请输入新密码");
                parent.put("login_password", p.get("new_password"));
                return done("密码已修改");
            case "Safe_modPhoneNumber": {
                String phone = p.get("phone_number");
                if (!codeOk(phone, p.get("smsCaptcha"))) return fail("验证码错误");
                if (first(rows("parents", "phone_number", phone)) != null) return fail("该手机号已被使用");
                parent.put("phone_number", Long.parseLong(phone));
                codes.remove(phone);
                return done("手机号已修改");
            }
            case "Safe_modUserInfo": {
                boolean changed = false;
                for (String k : new String[]{"parent_nickname", "parent_face"}) {
                    if (!empty(p.get(k))) {
                        parent.put(k, p.get(k));
                        changed = true;
                    }
                }
                return changed ? done("修改成功") : fail("没有要修改的内容");
            }
            case "Safe_queryStudents":
                return ok(Collections.singletonList(student(kid)));
            case "Safe_modStudentInfo":
                if (empty(p.get("student_face"))) return fail("没有要修改的内容");
                kid.put("student_face", p.get("student_face"));
                return done("修改成功");
            case "File_upload":
                if (files.isEmpty()) return fail("没有上传文件");
                for (Object[] f : files) {
                    String fn = (String) f[0];
                    String n = hex() + (fn.lastIndexOf('.') < 0 ? "" : fn.substring(fn.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", ""));
                    File saved = new File(uploads, n);
                    Files.write(saved.toPath(), (byte[]) f[1]);
                    saved.deleteOnExit();
                    JSONObject u = new JSONObject();
                    u.put("uri", "/upload/" + n);
                    list.add(u);
                }
                return answer(1, "上传成功", list, list.size());
            case "Face_getAdverts":
                return ok(sort(rows("adverts", "state", 1), "sn", false));
            case "Home_getKindergartenList":
                list = rows("kindergartens", "kindergarten_id", p.get("kindergarten_id"));
                return list.isEmpty() ? fail("没有这个幼儿园") : ok(list);
            case "Course_getCourseList": // no date: the whole timetable
                return page(sort(on(rows("courses", "class_id", p.get("class_id")), "course_date", p.get("course_date")), "course_date", false), p);
            case "Recipe_getRecipeList": // no date: all the kindergarten's recipes
                return page(sort(on(rows("recipes", "kindergarten_id", p.get("kindergarten_id")), "recipe_date", p.get("recipe_date")), "recipe_date", false), p);
            case "Recipe_getRecipeList2": // no date: today's
                return page(on(rows("recipes", "kindergarten_id", p.get("kindergarten_id")), "recipe_date", orToday(p.get("recipe_date"))), p);
            case "Growth_getStudentEvaluate":
                for (JSONObject r : sort(on(rows("evaluations", "student_id", kid.get("student_id")), "evaluate_time", orToday(p.get("evaluate_date"))), "evaluate_time", true)) {
                    r.put("evaluate_teacher_name", person(r.get("evaluate_teacher_id"))[0]);
                    list.add(r);
                }
                return page(list, p);
            case "Growth_getDiaryList":
                for (JSONObject r : sort(on(rows("diaries", "student_id", kid.get("student_id")), "publish_time", orToday(p.get("publish_date"))), "publish_time", true)) {
                    JSONObject by = first(rows("parents", "parent_id", r.get("parent_id")));
                    r.put("publish_parent_id", r.get("parent_id"));
                    r.put("publish_parent_name", by.getString("parent_nickname"));
                    r.put("publish_parent_face", by.getString("parent_face"));
                    list.add(r);
                }
                return page(list, p);
            case "Growth_addDiary": {
                if (empty(p.get("diary_content")) && empty(p.get("picture_url_list"))) return fail("请添加发布信息");
                String day = p.get("publish_time");
                if (!empty(day) && date(day) == null) return fail("日期格式不正确");
                JSONObject r = new JSONObject();
                r.put("diary_id", nextId("diaries", "diary_id"));
                r.put("student_id", kid.get("student_id"));
                r.put("parent_id", pid);
                r.put("diary_content", p.get("diary_content"));
                r.put("picture_url_list", empty(p.get("picture_url_list")) ? null : p.get("picture_url_list"));
                r.put("publish_time", empty(day) ? now() : day.substring(0, 10) + now().substring(10));
                db.getJSONArray("diaries").add(r);
                return done("发布成功");
            }
            case "Shuttle_getShuttleList": {
                String day = orToday(p.get("shuttle_date"));
                Date d = date(day);
                if (d == null) return fail("日期格式不正确");
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                boolean leave = false;
                for (JSONObject l : rows("leaves", "student_id", kid.get("student_id")))
                    leave |= l.getString("start_date").compareTo(day) <= 0 && day.compareTo(l.getString("end_date")) <= 0;
                for (JSONObject r : sort(on(rows("shuttles", "student_id", kid.get("student_id")), "submit_time", day), "submit_time", false)) {
                    int a = r.getIntValue("action_type");
                    r.put("action_desc", a > 0 && a < ACTIONS.length ? ACTIONS[a] : "接送记录");
                    list.add(r);
                }
                JSONObject r = new JSONObject();
                r.put("current_date", day);
                r.put("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                r.put("state", leave ? 3 : 1);
                r.put("shuttleList", list);
                return ok(Collections.singletonList(r));
            }
            case "Shuttle_addShuttle": {
                int a;
                try {
                    a = Integer.parseInt(p.get("action_type"));
                } catch (NumberFormatException e) {
                    a = 0;
                }
                if (a < 1 || a >= ACTIONS.length) return fail("接送类型不正确");
                JSONObject r = new JSONObject();
                r.put("record_id", nextId("shuttles", "record_id"));
                r.put("student_id", kid.get("student_id"));
                r.put("parent_id", pid);
                r.put("action_type", a);
                r.put("submit_time", now());
                db.getJSONArray("shuttles").add(r);
                return done("提交成功");
            }
            case "Shuttle_addLeave": {
                String from = p.get("start_date"), to = p.get("end_date");
                if (date(from) == null || date(to) == null) return fail("请输入请假时间");
                if (from.compareTo(to) > 0) return fail("结束日期不能早于开始日期");
                if (empty(p.get("leave_desc"))) return fail("请输入请假内容");
                JSONObject r = new JSONObject();
                r.put("leave_id", nextId("leaves", "leave_id"));
                r.put("student_id", kid.get("student_id"));
                r.put("parent_id", pid);
                r.put("start_date", from);
                r.put("end_date", to);
                r.put("leave_desc", p.get("leave_desc"));
                r.put("submit_time", now());
                db.getJSONArray("leaves").add(r);
                return done("请假已提交");
            }
            case "Home_getActivityList": // no date: all, newest first
                for (JSONObject r : sort(on(rows("activities", "kindergarten_id", p.get("kindergarten_id")), "publish_time", p.get("publish_date")), "publish_time", true)) {
                    String[] by = person(r.get("publisher_id"));
                    r.put("publisher_name", by[0]);
                    r.put("publisher_face", by[1]);
                    list.add(r);
                }
                return page(list, p);
            case "Home_getAlbumList": // no date: all, newest first
                for (JSONObject r : sort(on(rows("albums", "class_id", p.get("class_id")), "publish_time", p.get("publish_date")), "publish_time", true)) {
                    String[] by = person(r.get("publish_teacher_id"));
                    r.put("publish_teacher_name", by[0]);
                    r.put("publish_teacher_face", by[1]);
                    list.add(r);
                }
                return page(list, p);
            case "Home_deleteActivity":
                return remove("activities", "activity_id", p.get("activity_id")) ? done("删除成功") : fail("活动不存在");
            case "Home_deleteAlbum":
                return remove("albums", "album_id", p.get("album_id")) ? done("删除成功") : fail("相册不存在");
            case "Face_teacherAddrBook": // the teachers of the child's class
                return ok(rows("teachers", "class_id", kid.get("class_id")));
            case "Messaging_getDirecterList":
                return ok(rows("directors", "kindergarten_id", p.get("kindergarten_id")));
            case "Notify_getReceiveNoticeList": {
                // Notices of the children's classes, and those of their kindergartens (class_id 0).
                List<String> to = new ArrayList<>();
                for (JSONObject s : rows("students", "parent_id", pid)) {
                    to.add("c" + s.get("class_id"));
                    to.add("k" + s.get("kindergarten_id"));
                }
                for (JSONObject r : sort(rows("notices"), "publish_time", true)) {
                    if (!to.contains(r.getIntValue("class_id") == 0 ? "k" + r.get("kindergarten_id") : "c" + r.get("class_id"))) continue;
                    r.put("publisher_name", person(r.get("publisher_id"))[0]);
                    r.put("read_yes_no", r.getJSONArray("read_by").contains(pid) ? 1 : 2);
                    r.remove("read_by");
                    list.add(r);
                }
                return page(list, p);
            }
            case "Notify_updateRead": {
                JSONObject n = first(rows("notices", "notice_id", p.get("notice_id")));
                if (n == null) return fail("通知不存在");
                if (!n.getJSONArray("read_by").contains(pid)) n.getJSONArray("read_by").add(pid);
                return done("已读");
            }
        }
        return null;
    }

    /** The watch API: {"result":10001,"data":[...]}; 10003 when there is no position, 10002 for a bad watch id. */
    private JSONObject location(String name, Map<String, String> p) {
        JSONObject a = new JSONObject();
        List<JSONObject> data = new ArrayList<>();
        long watch;
        try {
            watch = Long.parseLong(p.get("watchID"));
        } catch (NumberFormatException e) {
            a.put("result", 10002);
            a.put("data", data);
            return a;
        }
        List<JSONObject> all = sort(rows("positions", "gps_id", watch), "SysTime", true);
        if (name.equals("GetLocation")) {
            if (!all.isEmpty()) {
                JSONObject v = new JSONObject();
                v.put("Lat", all.get(0).get("lat"));
                v.put("Lon", all.get(0).get("lng"));
                v.put("SysTime", all.get(0).get("SysTime"));
                data.add(v);
            }
        } else if (name.equals("GetHistoryDataMaps")) {
            String from = p.get("startTime"), to = p.get("endTime");
            for (JSONObject r : all) {
                String t = r.getString("SysTime");
                if (!empty(from) && t.compareTo(from) < 0) continue;
                if (!empty(to) && t.compareTo(to.length() == 10 ? to + " 23:59:59" : to) > 0) continue;
                r.remove("gps_id");
                data.add(r);
            }
        } else {
            return null;
        }
        a.put("result", data.isEmpty() ? 10003 : 10001);
        a.put("data", data);
        return a;
    }

    // ---- state helpers: rows() gives the stored rows, on() and sort() give copies to dress up

    private List<JSONObject> rows(String table) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : db.getJSONArray(table)) list.add((JSONObject) o);
        return list;
    }

    /** The rows whose key equals val (compared as text); these are the stored rows, not copies. */
    private List<JSONObject> rows(String table, String key, Object val) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : rows(table)) if (String.valueOf(r.get(key)).equals(String.valueOf(val))) list.add(r);
        return list;
    }

    private static JSONObject first(List<JSONObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static JSONObject copy(JSONObject r) {
        return new JSONObject(new HashMap<String, Object>(r));
    }

    /** Copies of the rows whose key (a date or time) falls on day; all rows when day is empty. */
    private static List<JSONObject> on(List<JSONObject> list, String key, String day) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list) if (empty(day) || r.getString(key).startsWith(day)) out.add(copy(r));
        return out;
    }

    private static List<JSONObject> sort(List<JSONObject> list, final String key, final boolean desc) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list) out.add(copy(r));
        Collections.sort(out, (a, b) -> (desc ? -1 : 1) * ((Comparable) a.get(key)).compareTo(b.get(key)));
        return out;
    }

    private boolean remove(String table, String key, String val) {
        for (Iterator<Object> it = db.getJSONArray(table).iterator(); it.hasNext(); ) {
            if (String.valueOf(((JSONObject) it.next()).get(key)).equals(val)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JSONObject r : rows(table)) max = Math.max(max, r.getLongValue(key));
        return max + 1;
    }

    private JSONObject student(JSONObject s) {
        JSONObject v = copy(s);
        v.put("class_name", first(rows("classes", "class_id", s.get("class_id"))).getString("class_name"));
        v.put("kindergarten_name", first(rows("kindergartens", "kindergarten_id", s.get("kindergarten_id"))).getString("kindergarten_name"));
        return v;
    }

    /** Name and face of a teacher or a principal. */
    private String[] person(Object id) {
        JSONObject t = first(rows("teachers", "teacher_id", id));
        if (t != null) return new String[]{t.getString("teacher_name"), t.getString("teacher_face")};
        JSONObject d = first(rows("directors", "directer_id", id));
        return d != null ? new String[]{d.getString("directer_name"), d.getString("directer_face")} : new String[]{"", ""};
    }

    private boolean codeOk(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    private String hex() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ---- envelope

    private static JSONObject answer(int code, String message, List<JSONObject> root, int total) {
        JSONObject a = new JSONObject();
        a.put("resultCode", code);
        a.put("message", message);
        a.put("root", root);
        a.put("totalCount", total);
        return a;
    }

    private static JSONObject ok(List<JSONObject> root) {
        return answer(1, "成功", root, root.size());
    }

    private static JSONObject done(String message) {
        return answer(1, message, new ArrayList<JSONObject>(), 0);
    }

    private static JSONObject fail(String message) {
        return answer(0, message, new ArrayList<JSONObject>(), 0);
    }

    /** One page of the list when start and limit are sent, else all of it; totalCount is the whole size. */
    private static JSONObject page(List<JSONObject> list, Map<String, String> p) {
        int total = list.size();
        try {
            int start = Math.max(0, Integer.parseInt(p.get("start")));
            list = list.subList(Math.min(start, total), Math.min(start + Integer.parseInt(p.get("limit")), total));
        } catch (NumberFormatException e) {
            // no paging asked
        }
        return answer(1, "成功", list, total);
    }

    // ---- dates: "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss"

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String orToday(String day) {
        return empty(day) ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : day;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Date date(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return s == null || s.length() < 10 ? null : f.parse(s.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }

    /** Replaces every seed string "@N" or "@N HH:mm:ss" with today+N days. */
    private static void dates(Object node) {
        if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i) instanceof String) a.set(i, seedDate((String) a.get(i)));
                else dates(a.get(i));
            }
        } else if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                if (e.getValue() instanceof String) e.setValue(seedDate((String) e.getValue()));
                else dates(e.getValue());
            }
        }
    }

    private static String seedDate(String s) {
        if (!s.matches("@-?\\d+( .*)?")) return s;
        int sp = s.indexOf(' ') < 0 ? s.length() : s.indexOf(' ');
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, Integer.parseInt(s.substring(1, sp)));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + s.substring(sp);
    }

    // ---- HTTP: params from the query string, an urlencoded body or a multipart body alike

    private static void params(HttpExchange ex, Map<String, String> p, List<Object[]> files) throws IOException {
        decode(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            multipart(buf.toByteArray(), boundary, p, files);
        } else {
            decode(new String(buf.toByteArray(), UTF8), p);
        }
    }

    private static void decode(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (empty(s)) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Form fields go to p, file parts to files as {file name, bytes}. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, List<Object[]> files) {
        byte[] data = new byte[body.length + 2]; // a leading CRLF makes every delimiter "\r\n--boundary"
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(UTF8);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int after = pos + delim.length; // "--" after the last delimiter, CRLF after the others
            if (after + 1 >= data.length || data[after] == '-') break;
            int start = after + 2;
            int end = indexOf(data, delim, start);
            if (end < 0) break;
            int head = indexOf(data, "\r\n\r\n".getBytes(UTF8), start);
            if (head >= 0 && head < end) {
                String headers = new String(data, start, head - start, UTF8);
                String name = attr(headers, "name"), file = attr(headers, "filename");
                byte[] content = Arrays.copyOfRange(data, head + 4, end);
                if (file != null) files.add(new Object[]{file, content});
                else if (name != null) p.put(name, new String(content, UTF8));
            }
            pos = end;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
