/*
 * Stand-in for the dealer's PHP server, which the app reaches at http(s)://dealer.example,
 * api.example, app.example, backend.example and app-server.example under /viso/ and /viso/apps/.
 * That server can't be had here, so this one answers the same scripts (login.php,
 * buku_tamu_*.php, many2one.php, dashbaord_view.php, ...) under both prefixes for any Host, from
 * its own data: stubs/backend/seed.txt, loaded at start and again on reset(). Guests, activities,
 * deals, tokens and uploaded photos are kept in memory. JDK only, so it also runs alone:
 *
 *     java stubs/backend/DealerBackend.java [ip] [keystore.p12]
 *
 * (defaults 127.0.0.1 and target/backend/keystore.p12, password changeit; ports 80 and 443).
 * Tests start it with start(ip, keystore) once per JVM and call reset() before each test;
 * fail(script, code) makes a script answer an error with no body, scheme(script) tells whether
 * its last request came over http or https.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DealerBackend {

    /** System property holding the running server's reset action (one server per JVM). */
    static final String RESET_KEY = "backend.DealerBackend.reset";
    /** System properties holding, per script name, the status to fail with and the last scheme. */
    static final String FAULTS_KEY = "backend.DealerBackend.faults";
    static final String SCHEMES_KEY = "backend.DealerBackend.schemes";

    static final String[] MONTHS = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli",
            "Agustus", "September", "Oktober", "November", "Desember"};
    static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The string fields of the app's ModelBukuTamu that are stored as they are. */
    static final String[] GUEST_FIELDS = {"nama", "no_ktp", "alamat", "email", "tmpt_lahir", "noHp",
            "no_hp2", "no_hp3", "jKelamin", "type", "warna", "sumber_pembelian", "pekerjaan", "kotaId",
            "kecamatanId", "kelurahanId", "status", "status_unit", "picture", "tgl_pembelian_sebelum",
            "no_mesin_sebelum", "motor_pembelian_sebelum", "honda_id_sebelum", "subject_crm", "ro_bd_id",
            "ref_id", "source", "stts_kons", "jPenjualan", "harga_otr", "fincoy_id", "tenor", "dp", "disc",
            "angsuran", "tgl_deal_buku_tamu", "tgl_confirm", "tgl_receive_finco", "tgl_approve",
            "state_dok", "stts_faktur"};
    /** Fields of buku_tamu_activity_deal.php stored under the same name. */
    static final String[] DEAL_FIELDS = {"no_ktp", "nama", "jKelamin", "tmpt_lahir", "alamat", "kotaId",
            "kecamatanId", "kelurahanId", "pekerjaan", "noHp", "email", "sumber_pembelian", "jPenjualan",
            "tenor", "angsuran", "harga_otr", "dp", "disc", "fincoy_id", "type", "warna"};

    final String seedPath;
    List<Map<String, String>> users, dealers, masters, elearning, info, activities;
    Map<Integer, Map<String, String>> guests;
    Map<String, byte[]> photos;
    int nextGuest, nextActivity, nextPhoto;

    DealerBackend(String seedPath) {
        this.seedPath = seedPath;
    }

    public static void main(String[] args) throws Exception {
        String ip = args.length > 0 ? args[0] : "127.0.0.1";
        String keystore = args.length > 1 ? args[1] : "target/backend/keystore.p12";
        start(ip, keystore);
        System.out.println("Dealer backend on http://" + ip + ":80 and https://" + ip + ":443 (/viso/, /viso/apps/)");
    }

    /** Binds both servers on ip unless this JVM already runs one. */
    public static synchronized void start(String ip, String keystorePath) throws Exception {
        if (System.getProperties().get(RESET_KEY) != null) {
            return;
        }
        final DealerBackend backend = new DealerBackend(System.getProperty("backend.seed", "stubs/backend/seed.txt"));
        backend.load();
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "dealer-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.getProperties().put(RESET_KEY, (Runnable) backend::load);
    }

    /** Reloads the seed data of the running server, dropping everything stored since. */
    public static void reset() {
        ((Runnable) System.getProperties().get(RESET_KEY)).run();
        shared(FAULTS_KEY).clear();
        shared(SCHEMES_KEY).clear();
    }

    /** Makes script (e.g. "login.php") answer code with an empty body until the next reset(). */
    public static void fail(String script, int code) {
        shared(FAULTS_KEY).put(script, code);
    }

    /** "http" or "https": how the last request for script came, or null if none came. */
    public static String scheme(String script) {
        return (String) shared(SCHEMES_KEY).get(script);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> shared(String key) {
        return (Map<String, Object>) System.getProperties().computeIfAbsent(key, k -> new ConcurrentHashMap<String, Object>());
    }

    // ---------------------------------------------------------------- data

    synchronized void load() {
        Map<String, List<Map<String, String>>> tables = new HashMap<>();
        try {
            String section = null;
            String[] columns = null;
            for (String line : Files.readAllLines(Paths.get(seedPath), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    section = line.substring(1, line.indexOf(']'));
                    columns = null;
                } else if (columns == null) {
                    columns = line.split("\t");
                } else {
                    String[] cells = line.split("\t", -1);
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 0; i < columns.length; i++) {
                        row.put(columns[i], i < cells.length ? cell(cells[i]) : "");
                    }
                    tables.computeIfAbsent(section, k -> new ArrayList<>()).add(row);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + new File(seedPath).getAbsolutePath(), e);
        }
        users = table(tables, "users");
        dealers = table(tables, "dealers");
        masters = table(tables, "many2one");
        elearning = table(tables, "elearning");
        info = table(tables, "info");
        activities = table(tables, "activities");
        guests = new TreeMap<>(Collections.reverseOrder());
        for (Map<String, String> g : table(tables, "guests")) {
            guests.put(Integer.parseInt(g.get("id_buku_tamu")), g);
        }
        for (String extra : new String[]{"crm", "deals"}) {
            for (Map<String, String> row : table(tables, extra)) {
                guests.get(Integer.parseInt(row.get("id_buku_tamu"))).putAll(row);
            }
        }
        photos = new HashMap<>();
        nextGuest = guests.isEmpty() ? 1 : Collections.max(guests.keySet()) + 1;
        nextActivity = activities.size() + 1;
        for (Map<String, String> a : activities) {
            nextActivity = Math.max(nextActivity, Integer.parseInt(a.get("id")) + 1);
        }
        nextPhoto = 1;
    }

    static List<Map<String, String>> table(Map<String, List<Map<String, String>>> tables, String name) {
        List<Map<String, String>> rows = tables.get(name);
        return rows == null ? new ArrayList<Map<String, String>>() : rows;
    }

    /** "-" is an empty cell; {today}, {today-N}, {today+N} are dates counted from today. */
    static String cell(String text) {
        if (text.equals("-")) {
            return "";
        }
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
            m.appendReplacement(out, LocalDate.now().plusDays(days).format(ISO));
        }
        m.appendTail(out);
        return out.toString();
    }

    // ---------------------------------------------------------------- http

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/viso/apps/") ? path.substring(11)
                    : path.startsWith("/viso/") ? path.substring(6) : null;
            if (name != null) {
                shared(SCHEMES_KEY).put(name, ex instanceof HttpsExchange ? "https" : "http");
                Object fault = shared(FAULTS_KEY).get(name);
                if (fault != null) {
                    readAll(ex.getRequestBody());
                    ex.sendResponseHeaders((Integer) fault, -1);
                    ex.close();
                    return;
                }
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] in = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(in, contentType, p, files);
            } else if (in.length > 0) {
                parseForm(new String(in, StandardCharsets.ISO_8859_1), p);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "api.example" : host.replaceAll(":\\d+$", "");
            Object answer = null;
            if (name != null && name.matches(".*\\.(jpg|jpeg|png)")) {
                synchronized (this) {
                    body = photos.get(name);
                }
                if (body == null) {
                    body = png(COLORS[Math.abs(name.hashCode() % COLORS.length)]);
                }
                type = body[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else {
                if (name != null) {
                    synchronized (this) {
                        answer = route(name, p, files, host);
                    }
                }
                if (answer == null) {
                    code = 404;
                    answer = obj("value", "0", "message", "Not found: " + path);
                }
                body = json(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = json(obj("value", "0", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    Object route(String name, Map<String, String> p, Map<String, byte[]> files, String host) {
        switch (name) {
            case "login.php": return login(p);
            case "scheduler_serviceToken.php": return serviceToken(p);
            case "bukut_tamu_list_view.php": return rows(p, false);
            case "deal_buku_tamu_list_view.php": return rows(p, true);
            case "buku_tamu_view.php": return models(p, null, false, null);
            case "buku_tamu_view_crm.php": return models(p, "crm", false, null);
            case "buku_tamu_outstanding_view.php": return models(p, null, true, null);
            case "buku_tamu_deal_view.php": return models(p, null, false, "Deal");
            case "buku_tamu_tracking_view.php": return tracked(p);
            case "buku_tamu_detail_view.php": return detail(p);
            case "buku_tamu_activity_history_view.php": return history(p);
            case "buku_tamu_add_activity.php": return addActivity(p);
            case "buku_tamu_add_activity_follow_up.php": return followUp(p);
            case "buku_tamu_activity_deal.php": return deal(p);
            case "add_buku_tamu_proses_deal.php": return dealProcess(p);
            case "buku_tamu_delete.php": return delete(p);
            case "important_buku_tamu.php": return important(p);
            case "many2one.php": return many2one(p);
            case "buku_tamu_tracking.php": return timeline(p);
            case "dashbaord_view.php": return dashboard(p);
            case "elearning_view.php": return elearning(p);
            case "info_view.php": return info(p);
            case "add_buku_tamu_with_foto.php": return addGuest(p, files, host);
            case "update_buku_tamu_with_foto.php": return updateGuest(p, files, host);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    Object login(Map<String, String> p) {
        for (Map<String, String> u : users) {
            if (u.get("username").equals(p.get("username")) && u.get("password").equals(p.get("password"))) {
                if (p.get("token") != null) {
                    u.put("token", p.get("token"));
                }
                u.put("last_login", LocalDateTime.now().format(STAMP));
                return obj("value", "1", "message", "Login berhasil", "nama", u.get("nama"),
                        "username", u.get("username"), "honda_id", u.get("honda_id"),
                        "dealer_id", u.get("dealer_id"), "gambar", u.get("gambar"),
                        "gambar_header", u.get("gambar_header"), "last_login", u.get("last_login"),
                        "id_login", u.get("id_login"), "password", u.get("password"), "role", u.get("role"),
                        "email", u.get("email"), "token", s(u, "token"));
            }
        }
        return obj("value", "0", "message", "Username atau Password Salah");
    }

    Object serviceToken(Map<String, String> p) {
        for (Map<String, String> u : users) {
            if (u.get("id_login").equals(p.get("id")) || u.get("honda_id").equals(p.get("hondaId"))) {
                u.put("token", s(p, "token"));
                return obj("id", Integer.parseInt(u.get("id_login")), "id_login", u.get("id_login"),
                        "token_firebase", u.get("token"), "honda_id", u.get("honda_id"));
            }
        }
        return obj("id", 0, "message", "User tidak ditemukan");
    }

    /** The guests the user of the query sees: a salesman his own, a main dealer all, others their dealer's. */
    List<Map<String, String>> visible(Map<String, String> p) {
        List<Map<String, String>> out = new ArrayList<>();
        String role = p.get("role");
        boolean favOnly = "1".equals(p.get("fav")) || "true".equals(p.get("fav"));
        for (Map<String, String> g : guests.values()) {
            boolean mine = "main_dealer".equals(role) ? true
                    : role == null || role.equals("salesman") ? g.get("honda_id").equals(p.get("honda_id"))
                    : g.get("dealer_id").equals(p.get("dealer_id"));
            if (mine && (!favOnly || "1".equals(g.get("important")))) {
                out.add(g);
            }
        }
        return out;
    }

    Object rows(Map<String, String> p, boolean deals) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> g : visible(p)) {
            if (deals == "Deal".equals(g.get("status"))) {
                out.add(row(g));
            }
        }
        return out;
    }

    /** The ModelBukuTamu lists, filtered by source, status and is_follow_up when sent. */
    Object models(Map<String, String> p, String source, boolean outstanding, String status) {
        source = empty(p.get("source")) ? source : p.get("source");
        status = empty(p.get("status")) ? status : p.get("status");
        String followUp = p.get("is_follow_up");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> g : visible(p)) {
            boolean open = openActivity(g) != null;
            if ((source == null || source.equals(g.get("source")))
                    && (status == null || status.equalsIgnoreCase(g.get("status")))
                    && (!outstanding || open)
                    && (empty(followUp) || open == followUp.matches("(?i)1|yes|y|true"))) {
                out.add(model(g));
            }
        }
        return out;
    }

    /** Tracking list: every visible guest, or those whose name, phone, KTP or status holds value. */
    Object tracked(Map<String, String> p) {
        String value = s(p, "value").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, String> g : visible(p)) {
            if ((s(g, "nama") + "|" + s(g, "noHp") + "|" + s(g, "no_ktp") + "|" + s(g, "status")).toLowerCase().contains(value)) {
                out.add(model(g));
            }
        }
        return out;
    }

    Object detail(Map<String, String> p) {
        Map<String, String> g = guest(p);
        return g == null ? obj() : model(g);
    }

    Object history(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        Map<String, String> g = guest(p);
        if (g != null) {
            for (Map<String, String> a : activitiesOf(g)) {
                LocalDate date = LocalDate.parse(a.get("date"));
                out.add(obj("id", Integer.parseInt(a.get("id")), "id_BukuTamu", Integer.parseInt(a.get("id_buku_tamu")),
                        "stage", a.get("stage"), "tanggal", a.get("tanggal"), "result", a.get("result"),
                        "minat", a.get("minat"), "remark", s(a, "remark"), "status_followup", a.get("status_followup"),
                        "tanggal_followup", date.format(DMY) + " " + a.get("jam"),
                        "tanggal_followup_date", date.format(DMY), "tanggal_followup_time", a.get("jam")));
            }
        }
        return out;
    }

    Object addActivity(Map<String, String> p) {
        Map<String, String> g = guest(p);
        String date = iso(p.get("tanggal"));
        if (g == null) {
            return obj("value", "0", "message", "Data tidak ditemukan");
        }
        if (date.isEmpty() || LocalDate.parse(date).isBefore(LocalDate.now())) {
            return obj("value", "0", "message", "Salah Tanggal");
        }
        Map<String, String> a = new LinkedHashMap<>();
        a.put("id", String.valueOf(nextActivity++));
        a.put("id_buku_tamu", g.get("id_buku_tamu"));
        a.put("stage", s(p, "stage"));
        a.put("tanggal", LocalDate.now().format(ISO));
        a.put("date", date);
        a.put("jam", s(p, "jam"));
        a.put("status_followup", "no");
        a.put("result", "");
        a.put("minat", "");
        activities.add(a);
        return obj("value", "1", "message", "Activity berhasil disimpan");
    }

    /** Closes the open activity and sets the guest's status and the data sent with it. */
    Object followUp(Map<String, String> p) {
        Map<String, String> g = guest(p);
        Map<String, String> a = null;
        for (Map<String, String> open : g == null ? new ArrayList<Map<String, String>>() : activitiesOf(g)) {
            if (open.get("id").equals(p.get("id_buku_tamu_activity")) && "no".equals(open.get("status_followup"))) {
                a = open;
            }
        }
        if (a == null) {
            return obj("value", "0", "message", "Activity tidak ditemukan");
        }
        a.put("status_followup", "yes");
        a.put("result", s(p, "result"));
        a.put("minat", s(p, "minat"));
        a.put("id_follow_up", s(p, "id_follow_up"));
        String[][] fields = {{"status", "status"}, {"no_ktp", "no_ktp"}, {"tmpt_lahir", "tmpt_lahir"},
                {"warna", "warna"}, {"pekerjaan", "pekerjaan"}, {"tipe", "type"}};
        for (String[] f : fields) {
            if (!empty(p.get(f[0]))) {
                g.put(f[1], p.get(f[0]));
            }
        }
        if (!iso(p.get("tgl_lahir")).isEmpty()) {
            g.put("tgl_lahir", iso(p.get("tgl_lahir")));
        }
        return obj("value", "1", "message", "Follow up berhasil disimpan");
    }

    Object deal(Map<String, String> p) {
        Map<String, String> g = guest(p);
        if (g == null) {
            return obj("value", "0", "message", "Data tidak ditemukan");
        }
        for (String f : DEAL_FIELDS) {
            if (p.containsKey(f)) {
                g.put(f, p.get(f));
            }
        }
        if (!iso(p.get("tgl_lahir")).isEmpty()) {
            g.put("tgl_lahir", iso(p.get("tgl_lahir")));
        }
        markDeal(g);
        return obj("value", "1", "message", "Deal berhasil disimpan");
    }

    Object dealProcess(Map<String, String> p) {
        Map<String, String> g = guest(p);
        if (g == null) {
            return obj("sukses", 0);
        }
        String[][] fields = {{"otr", "harga_otr"}, {"jenis_pembelian", "jPenjualan"}, {"dp", "dp"},
                {"discount", "disc"}, {"tenor", "tenor"}, {"angsuran", "angsuran"}, {"fincoy", "fincoy_id"}};
        for (String[] f : fields) {
            // The form sends its spinners' prompts ("-Tenor-", "-Leasing-") for a cash purchase.
            g.put(f[1], s(p, f[0]).matches("-.*-") ? "" : s(p, f[0]));
        }
        markDeal(g);
        return obj("sukses", 1, "message", "Data telah diproses");
    }

    void markDeal(Map<String, String> g) {
        if (!"Deal".equals(g.get("status"))) {
            g.put("stts_kons", s(g, "status"));
            g.put("status", "Deal");
        }
        if (empty(g.get("tgl_deal_buku_tamu"))) {
            g.put("tgl_deal_buku_tamu", LocalDate.now().format(ISO));
        }
    }

    Object delete(Map<String, String> p) {
        Map<String, String> g = guest(p);
        if (g == null) {
            return obj("value", "0", "message", "Data tidak ditemukan");
        }
        guests.remove(Integer.parseInt(g.get("id_buku_tamu")));
        activities.removeAll(activitiesOf(g));
        return obj("value", "1", "message", "Data berhasil dihapus");
    }

    Object important(Map<String, String> p) {
        Map<String, String> g = guest(p);
        if (g == null) {
            return obj("value", "0", "message", "Data tidak ditemukan");
        }
        g.put("important", "1".equals(g.get("important")) ? "0" : "1");
        return obj("value", g.get("important"), "message", "1".equals(g.get("important")) ? "Ditandai penting" : "Tanda penting dihapus");
    }

    Object many2one(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : masters) {
            if (m.get("master").equals(p.get("master"))
                    && (empty(p.get("id_many2one")) || m.get("parent").equals(p.get("id_many2one")))) {
                out.add(obj("id", Integer.parseInt(m.get("id")), "name", m.get("name"), "kode", m.get("kode"), "var", m.get("var")));
            }
        }
        return out;
    }

    /** The guest's track: its input, each activity, and its deal, oldest first. */
    Object timeline(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        Map<String, String> g = guest(p);
        if (g == null) {
            return out;
        }
        LocalDateTime input = LocalDateTime.parse(g.get("tanggal_input"), STAMP);
        out.add(obj("date", input.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")),
                "message", "Buku tamu diinput oleh " + salesman(g) + " (" + s(g, "sumber_pembelian") + ")", "status", "Baru"));
        for (Map<String, String> a : activitiesOf(g)) {
            boolean done = "yes".equals(a.get("status_followup"));
            out.add(obj("date", LocalDate.parse(a.get("date")).format(DMY) + " " + a.get("jam"),
                    "message", (empty(a.get("stage")) ? "Activity" : a.get("stage")) + ": " + (done ? a.get("result") : "menunggu follow up"),
                    "status", done ? (empty(a.get("minat")) ? "Selesai" : a.get("minat")) : "Belum Follow Up"));
        }
        if ("Deal".equals(g.get("status"))) {
            out.add(obj("date", LocalDate.parse(g.get("tgl_deal_buku_tamu")).format(DMY),
                    "message", "Deal " + name("type", g.get("type")), "status", "Deal"));
        }
        return out;
    }

    /** One card per salesman (his own for a salesman, his dealer's for other roles) or per dealer (main dealer). */
    Object dashboard(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        String role = p.get("role");
        if ("main_dealer".equals(role)) {
            for (Map<String, String> d : dealers) {
                out.add(card(d.get("nama"), d.get("dealer_id"), d.get("picture"), "dealer_id", d.get("dealer_id")));
            }
            return out;
        }
        for (Map<String, String> u : users) {
            boolean shown = role == null || role.equals("salesman") ? u.get("honda_id").equals(p.get("honda_id"))
                    : u.get("role").equals("salesman") && u.get("dealer_id").equals(p.get("dealer_id"));
            if (shown) {
                out.add(card(u.get("nama"), u.get("honda_id"), u.get("gambar"), "honda_id", u.get("honda_id")));
            }
        }
        return out;
    }

    Object card(String name, String title, String picture, String key, String value) {
        String today = LocalDate.now().format(ISO);
        int cold = 0, medium = 0, hot = 0, deal = 0, total = 0;
        for (Map<String, String> g : guests.values()) {
            if (!g.get(key).equals(value)) {
                continue;
            }
            total++;
            String status = g.get("status");
            if (status.equals("Deal")) {
                deal += today.equals(g.get("tgl_deal_buku_tamu")) ? 1 : 0;
            } else if (g.get("tanggal_input").startsWith(today)) {
                cold += status.equals("Cold") ? 1 : 0;
                medium += status.equals("Medium") ? 1 : 0;
                hot += status.equals("Hot") ? 1 : 0;
            }
        }
        return obj("nama_dashboard", name, "title", title, "cold_today", "" + cold, "med_today", "" + medium,
                "hot_today", "" + hot, "deal_today", "" + deal, "total_all", "" + total, "picture", picture);
    }

    Object elearning(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> e : elearning) {
            if (e.get("id_kategori_elearning").equals(p.get("id_kategori_elearning"))) {
                out.add(obj("id_elearning", e.get("id_elearning"), "username", e.get("username"), "isi", e.get("isi"),
                        "isImportant", "0", "sizeName", "", "fishImage", e.get("gambar"), "tanggal", e.get("tanggal"),
                        "price", 0, "fishName", e.get("judul"), "jam", e.get("jam"), "hari", e.get("hari"),
                        "judul", e.get("judul"), "id_kategori_elearning", e.get("id_kategori_elearning"),
                        "nama_kategori_elearning", e.get("nama_kategori_elearning"), "gambar", e.get("gambar"),
                        "timestamp", e.get("tanggal") + " " + e.get("jam")));
            }
        }
        return out;
    }

    Object info(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> i : info) {
            if (i.get("id_jenis_elearning").equals(p.get("id_jenis_elearning"))) {
                out.add(obj("id_info", i.get("id_info"), "judul_info", i.get("judul_info"), "isi_info", i.get("isi_info"),
                        "tgl_info", i.get("tgl_info"), "gambar", i.get("gambar")));
            }
        }
        return out;
    }

    Object addGuest(Map<String, String> p, Map<String, byte[]> files, String host) {
        Map<String, String> g = new LinkedHashMap<>();
        int id = nextGuest++;
        g.put("id_buku_tamu", String.valueOf(id));
        g.put("honda_id", s(p, "honda_id"));
        g.put("dealer_id", s(p, "dealer_id"));
        g.put("id_user", s(p, "id_user"));
        g.put("source", "buku_tamu");
        g.put("tanggal_input", LocalDateTime.now().format(STAMP));
        g.put("important", "0");
        g.put("picture", "");
        g.put("status", "");
        for (String f : new String[]{"kotaId", "kecamatanId", "kelurahanId"}) {
            g.put(f, s(p, f));
        }
        guests.put(id, g);
        editGuest(g, p, files, host);
        return obj("message", "Data berhasil disimpan", "id_buku_tamu", id, "gambar", g.get("picture"));
    }

    Object updateGuest(Map<String, String> p, Map<String, byte[]> files, String host) {
        Map<String, String> g = guest(p);
        if (g == null) {
            return obj("message", "Data tidak ditemukan");
        }
        editGuest(g, p, files, host);
        return obj("message", "Data berhasil diubah", "id_buku_tamu", Integer.parseInt(g.get("id_buku_tamu")),
                "tanggal", g.get("tanggal_input"), "nama", s(g, "nama"), "tmpt_lahir", s(g, "tmpt_lahir"),
                "alamat", s(g, "alamat"), "type", s(g, "type"), "warna", s(g, "warna"),
                "tanggal_lahir_indo", indo(s(g, "tgl_lahir")), "gambar", s(g, "picture"));
    }

    /** Stores the form fields sent (under the model's names) and a new photo; keeps the rest. */
    void editGuest(Map<String, String> g, Map<String, String> p, Map<String, byte[]> files, String host) {
        String[][] fields = {{"nama", "nama"}, {"no_ktp", "no_ktp"}, {"tempat_lahir", "tmpt_lahir"},
                {"telp", "noHp"}, {"email", "email"}, {"jenis_kelamin", "jKelamin"},
                {"status_pernikahan", "status_pernikahan"}, {"tipe", "type"}, {"warna", "warna"},
                {"alamat", "alamat"}, {"sumber_pembelian", "sumber_pembelian"}};
        for (String[] f : fields) {
            if (p.containsKey(f[0])) {
                g.put(f[1], p.get(f[0]));
            }
        }
        if (p.containsKey("tanggal_lahir")) {
            g.put("tgl_lahir", iso(p.get("tanggal_lahir")));
        }
        if (p.containsKey("status_konsumen") && !"Deal".equals(g.get("status"))) {
            g.put("status", p.get("status_konsumen"));
        }
        if (files.containsKey("image")) {
            String name = "foto/" + g.get("id_buku_tamu") + "_" + nextPhoto++ + ".jpg";
            photos.put(name, files.get("image"));
            g.put("picture", "http://" + host + "/viso/" + name);
        }
    }

    // ---------------------------------------------------------------- guest views

    Map<String, String> guest(Map<String, String> p) {
        try {
            return guests.get(Integer.parseInt(s(p, "id_buku_tamu").trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    List<Map<String, String>> activitiesOf(Map<String, String> g) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : activities) {
            if (a.get("id_buku_tamu").equals(g.get("id_buku_tamu"))) {
                out.add(a);
            }
        }
        out.sort((a, b) -> (a.get("date") + a.get("jam")).compareTo(b.get("date") + b.get("jam")));
        return out;
    }

    Map<String, String> openActivity(Map<String, String> g) {
        for (Map<String, String> a : activitiesOf(g)) {
            if ("no".equals(a.get("status_followup"))) {
                return a;
            }
        }
        return null;
    }

    String lastContact(Map<String, String> g) {
        String last = "";
        for (Map<String, String> a : activitiesOf(g)) {
            if ("yes".equals(a.get("status_followup"))) {
                last = LocalDate.parse(a.get("date")).format(DMY);
            }
        }
        return last;
    }

    String salesman(Map<String, String> g) {
        for (Map<String, String> u : users) {
            if (u.get("honda_id").equals(g.get("honda_id"))) {
                return u.get("nama");
            }
        }
        return s(g, "honda_id");
    }

    /** The name of the many2one row of master with this kode (or id), or the value itself. */
    String name(String master, String kodeOrId) {
        for (Map<String, String> m : masters) {
            if (m.get("master").equals(master) && (m.get("kode").equals(kodeOrId) || m.get("id").equals(kodeOrId))) {
                return m.get("name");
            }
        }
        return kodeOrId == null ? "" : kodeOrId;
    }

    String var(String master, String kode) {
        for (Map<String, String> m : masters) {
            if (m.get("master").equals(master) && m.get("kode").equals(kode)) {
                return m.get("var");
            }
        }
        return "";
    }

    /** A guest as the app's model.ModelBukuTamu reads it. */
    Map<String, Object> model(Map<String, String> g) {
        int id = Integer.parseInt(g.get("id_buku_tamu"));
        Map<String, Object> m = obj("id", id, "id_buku_tamu", id, "color", COLORS[id % COLORS.length],
                "isImportant", "1".equals(g.get("important")), "isRead", !activitiesOf(g).isEmpty());
        for (String f : GUEST_FIELDS) {
            m.put(f, s(g, f));
        }
        String birth = s(g, "tgl_lahir");
        boolean born = !birth.isEmpty();
        m.put("tgl_lahir", born ? birth : "0000-00-00");
        m.put("tgl_lahir_day", born ? birth.substring(8, 10) : "");
        m.put("tgl_lahir_month", born ? birth.substring(5, 7) : "");
        m.put("tgl_lahir_month_tulis", born ? MONTHS[Integer.parseInt(birth.substring(5, 7)) - 1] : "");
        m.put("tgl_lahir_year", born ? birth.substring(0, 4) : "");
        m.put("tanggal_lahir_indo", indo(birth));
        m.put("umur", born ? String.valueOf(Period.between(LocalDate.parse(birth), LocalDate.now()).getYears()) : "");
        m.put("nama_pekerjaan", empty(g.get("pekerjaan")) ? "" : name("pekerjaan", g.get("pekerjaan")));
        m.put("nama_kota", empty(g.get("kotaId")) ? "" : name("kabupaten", g.get("kotaId")));
        m.put("nama_kec", empty(g.get("kecamatanId")) ? "" : name("kecamatan", g.get("kecamatanId")));
        m.put("name_kel", empty(g.get("kelurahanId")) ? "" : name("kelurahan", g.get("kelurahanId")));
        m.put("otr", var("type", g.get("type")));
        m.put("last_kontak", lastContact(g));
        m.put("nama_dealer_salesman", salesman(g));
        m.put("timestamp", g.get("tanggal_input"));
        return m;
    }

    /** A guest as the app's adapter.BukuTamuList reads it. */
    Map<String, Object> row(Map<String, String> g) {
        Map<String, Object> m = model(g);
        Map<String, Object> r = obj("id", m.get("id"), "id_buku_tamu", m.get("id_buku_tamu"), "nama", m.get("nama"),
                "sumber_pembelian", m.get("sumber_pembelian"), "last_kontak", m.get("last_kontak"),
                "nama_dealer_salesman", m.get("nama_dealer_salesman"), "alamat", m.get("alamat"),
                "no_ktp", m.get("no_ktp"), "telp", m.get("noHp"), "tempat_lahir", m.get("tmpt_lahir"),
                "tanggal_lahir", m.get("tgl_lahir"), "tanggal_lahir_indo", m.get("tanggal_lahir_indo"),
                "jenis_kelamin", m.get("jKelamin"), "status_pernikahan", s(g, "status_pernikahan"),
                "status_konsumen", m.get("status"), "tanggal_input", g.get("tanggal_input"), "tipe", m.get("type"),
                "warna", m.get("warna"), "email", m.get("email"), "jPenjualan", m.get("jPenjualan"),
                "dpkons", m.get("dp"), "disc", m.get("disc"), "harga_otr", m.get("harga_otr"),
                "angsuran", m.get("angsuran"), "tenor", m.get("tenor"),
                "fincoy", empty(g.get("fincoy_id")) ? "" : name("fincoy", g.get("fincoy_id")),
                "tgl_deal", m.get("tgl_deal_buku_tamu"), "tgl_confirm", m.get("tgl_confirm"),
                "tgl_receive_finco", m.get("tgl_receive_finco"), "tgl_approve", m.get("tgl_approve"),
                "status_unit", m.get("status_unit"), "state_dok", m.get("state_dok"),
                "stts_faktur", m.get("stts_faktur"), "picture", m.get("picture"));
        Map<String, String> last = null;
        for (Map<String, String> a : activitiesOf(g)) {
            last = a;
        }
        r.put("content", last == null ? "" : last.get("stage") + ": " + last.get("result"));
        r.put("isRead", m.get("isRead"));
        r.put("isImportant", m.get("isImportant"));
        r.put("color", m.get("color"));
        r.put("timestamp", m.get("timestamp"));
        return r;
    }

    // ---------------------------------------------------------------- helpers

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String s(Map<String, String> map, String key) {
        String v = map.get(key);
        return v == null ? "" : v;
    }

    /** dd/MM/yyyy as yyyy-MM-dd, or "" when it is no date. */
    static String iso(String dmy) {
        try {
            return LocalDate.parse(dmy.trim(), DateTimeFormatter.ofPattern("d/M/yyyy")).format(ISO);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** yyyy-MM-dd as "07 Maret 1995". */
    static String indo(String date) {
        if (date.isEmpty()) {
            return "";
        }
        return date.substring(8, 10) + " " + MONTHS[Integer.parseInt(date.substring(5, 7)) - 1] + " " + date.substring(0, 4);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    static void writeJson(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                writeJson(sb, e.getKey());
                sb.append(':');
                writeJson(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object item : (List<?>) o) {
                sb.append(sep);
                writeJson(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts into params, file parts (those with a filename) into files. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = text.split(Pattern.quote("--" + b.group(1)));
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            if (part.startsWith("--")) {
                break;
            }
            part = part.replaceFirst("^\r?\n", "");
            int split = part.indexOf("\r\n\r\n");
            int skip = 4;
            if (split < 0) {
                split = part.indexOf("\n\n");
                skip = 2;
            }
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + skip).replaceFirst("\r?\n$", "");
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.matches("(?is).*filename=.*")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A 64x64 PNG of one colour, for pictures nobody uploaded. */
    static byte[] png(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, data.length);
        out.write(name);
        out.write(data);
        writeInt(out, (int) crc.getValue());
    }

    static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
