/*
 * Under the storage path the file store imitates only part of an object-storage API: one token
 * check, PUT, GET and listings, with no object metadata and no deletion.
 */
package com.galrevan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the school's server (see stubs/server/README.md): runs each procedure by name as
 * the SQL file procs/NAME.sql over an in-memory H2 database loaded from schema*.sql and seed*.sql,
 * answering HttpClientHelper's form POST on 127.0.0.1:27101/sp with a small JSON document; and a
 * plain file store for uploads and downloads on 127.0.0.1:27180 (and on port 80 beside the address
 * search, AddressSearchStub); and the vendor's https pages on
 * 127.0.0.1:443 (the profile upload, the storage token, the terms pages, else the file store), with a key that only
 * this JVM trusts (TlsStub).
 */
public final class StubServer {
    public static final int PORT = Integer.getInteger("stub.server.port", 27101);
    public static final int FILES_PORT = Integer.getInteger("stub.files.port", 27180);
    public static final int TLS_PORT = Integer.getInteger("stub.tls.port", 443);

    // The running instance is announced in the system properties (java.* types only), so a copy of
    // this class in another class loader of the same JVM (a second Robolectric sandbox) finds it.
    private static final String KEY_QUERY = "stub.server.query";
    private static final String KEY_STOP = "stub.server.stop";
    static final String KEY_FILES = "stub.server.files";
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_]+");
    private static int instances;

    private final File dir;
    private final String url;
    private Connection keeper;
    private HttpServer server;
    private HttpServer files;
    private HttpsServer tls;
    private final List<String> tokens = new ArrayList<>();
    private Path uploads;

    private StubServer(File dir) {
        this.dir = dir;
        this.url = "jdbc:h2:mem:school" + (++instances) + "_" + System.nanoTime()
                + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE";
    }

    /** Starts the stand-in unless it already runs in this JVM. */
    public static synchronized void start() {
        if (System.getProperties().get(KEY_QUERY) != null) {
            return;
        }
        try {
            StubServer s = new StubServer(baseDir());
            s.open();
            System.getProperties().put(KEY_QUERY, (BiFunction<String, Object[], List<Map<String, String>>>) s::select);
            System.getProperties().put(KEY_STOP, (Runnable) s::close);
            System.getProperties().put(KEY_FILES, (HttpHandler) s::file);
            AddressSearchStub.start();
        } catch (Exception e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    /** Stops the stand-in (its data is dropped; the next start loads the files again). */
    public static synchronized void stop() {
        Object stop = System.getProperties().remove(KEY_STOP);
        System.getProperties().remove(KEY_QUERY);
        System.getProperties().remove(KEY_FILES);
        if (stop != null) {
            ((Runnable) stop).run();
        }
    }

    /** Runs a query on the stand-in's database with bound arguments; each row maps column to value. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> query(String sql, Object... args) {
        start();
        return ((BiFunction<String, Object[], List<Map<String, String>>>) System.getProperties().get(KEY_QUERY)).apply(sql, args);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:" + PORT + ", file store on 127.0.0.1:" + FILES_PORT);
        Thread.currentThread().join();
    }

    private static File baseDir() {
        String prop = System.getProperty("stub.server.dir");
        if (prop != null) {
            return new File(prop);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server");
            if (new File(f, "schema.sql").isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server not found; set -Dstub.server.dir");
    }

    private void open() throws Exception {
        org.h2.Driver.load(); // this class loader's driver: DriverManager holds only the first Robolectric sandbox's until it is loaded
        keeper = DriverManager.getConnection(url);
        List<File> scripts = new ArrayList<>();
        for (String kind : new String[]{"schema", "seed"}) {
            scripts.add(new File(dir, kind + ".sql"));
            File[] more = dir.listFiles((d, n) -> n.startsWith(kind + "-") && n.endsWith(".sql"));
            if (more != null) {
                Arrays.sort(more);
                scripts.addAll(Arrays.asList(more));
            }
        }
        for (File f : scripts) {
            if (f.isFile()) {
                try {
                    run(keeper, read(f), new LinkedHashMap<>(), new ArrayList<>());
                } catch (SQLException e) {
                    throw new SQLException(f.getName() + ": " + e.getMessage(), e);
                }
            }
        }
        uploads = Files.createTempDirectory("stub-files");
        Runtime.getRuntime().addShutdownHook(new Thread(this::dropUploads));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            files = HttpServer.create(new InetSocketAddress("127.0.0.1", FILES_PORT), 50);
            tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 50);
        } catch (BindException e) {
            close();
            throw e;
        }
        server.createContext("/sp", this::procedure);
        files.createContext("/", this::file);
        tls.setHttpsConfigurator(new HttpsConfigurator(TlsStub.serverContext(new File(dir.getParentFile(), "hosts"), uploads)));
        tls.createContext("/", this::file);
        tls.createContext("/common/profile_upload.aspx", this::profileUpload);
        tls.createContext("/Api/App/storage_token", this::storageToken);
        tls.createContext("/provision.aspx", this::provision);
        for (HttpServer h : new HttpServer[]{server, files, tls}) {
            h.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            h.start();
        }
    }

    private void close() {
        for (HttpServer h : new HttpServer[]{server, files, tls}) {
            if (h != null) {
                h.stop(0);
            }
        }
        try (Connection c = keeper) {
            c.createStatement().execute("SHUTDOWN");
        } catch (SQLException ignored) {
        }
        dropUploads();
    }

    /** The uploaded files go with the data. */
    private void dropUploads() {
        if (uploads == null) {
            return;
        }
        try (java.util.stream.Stream<Path> all = Files.walk(uploads)) {
            all.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    // ---- procedures ----

    /** The result of one procedure call. */
    private static final class Result {
        List<String> columns = new ArrayList<>();
        List<List<String>> rows = new ArrayList<>();
        Map<String, String> out = new LinkedHashMap<>();
    }

    private void procedure(HttpExchange ex) throws IOException {
        int status = 200;
        String json;
        String sp = "";
        try {
            Map<String, String> in = new LinkedHashMap<>();
            List<String> outNames = new ArrayList<>();
            for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String k = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                String v = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (k.equals("sp")) {
                    sp = v;
                } else if (k.startsWith("in.")) {
                    in.put(k.substring(3), v);
                } else if (k.startsWith("out.")) {
                    outNames.add(k.substring(4));
                }
            }
            String name = sp.startsWith("dbo.") ? sp.substring(4) : sp;
            File f = new File(dir, "procs/" + name + ".sql");
            if (!NAME.matcher(name).matches() || !f.isFile()) {
                throw new SQLException("unknown procedure " + sp);
            }
            Result r = new Result();
            try (Connection c = DriverManager.getConnection(url)) {
                c.setAutoCommit(false);
                try {
                    Map<String, String> out = new LinkedHashMap<>();
                    run(c, read(f), in, new ArrayList<>(), r, out);
                    c.commit();
                    for (String o : outNames) {
                        r.out.put(o, out.get(o.toLowerCase()));
                    }
                } catch (SQLException e) {
                    c.rollback();
                    throw e;
                }
            }
            json = toJson(r, "");
        } catch (Exception e) {
            status = 500;
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
            System.out.println("stub server: failed: " + msg.replaceFirst("(?s); SQL statement:.*", ""));
            json = toJson(new Result(), msg.replaceFirst("(?s); SQL statement:.*", ""));
            System.out.println("stub server: " + sp + " failed: " + msg.replaceFirst("(?s); SQL statement:.*", ""));
        }
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private List<Map<String, String>> select(String sql, Object[] args) {
        Map<String, String> none = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>(Arrays.asList(args));
        try (Connection c = DriverManager.getConnection(url)) {
            Result r = new Result();
            run(c, sql, none, list, r, new LinkedHashMap<>());
            List<Map<String, String>> rows = new ArrayList<>();
            for (List<String> row : r.rows) {
                Map<String, String> m = new LinkedHashMap<>();
                for (int i = 0; i < r.columns.size(); i++) {
                    m.put(r.columns.get(i), row.get(i));
                }
                rows.add(m);
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static void run(Connection c, String script, Map<String, String> in, List<Object> positional) throws SQLException {
        run(c, script, in, positional, new Result(), new LinkedHashMap<>());
    }

    /**
     * Runs a script statement by statement. ":name" stands for the value of the IN parameter name
     * (NULL when the request has none); "?" takes the next positional argument. A statement whose
     * text holds the comment "--@out" gives the OUT values from its first row (by column name,
     * any case); one under "--@log" prints its rows to standard output (a text message that a
     * gateway would send); any other query gives the rows (the last such query wins).
     */
    private static void run(Connection c, String script, Map<String, String> in, List<Object> positional,
                            Result r, Map<String, String> out) throws SQLException {
        int next = 0;
        for (Statement st : split(script)) {
            try (PreparedStatement ps = c.prepareStatement(st.sql)) {
                for (int i = 0; i < st.params.size(); i++) {
                    String p = st.params.get(i);
                    ps.setObject(i + 1, p == null ? positional.get(next++) : in.get(p));
                }
                if (!ps.execute()) {
                    continue;
                }
                try (ResultSet rs = ps.getResultSet()) {
                    ResultSetMetaData md = rs.getMetaData();
                    if (st.log) {
                        while (rs.next()) {
                            StringBuilder line = new StringBuilder("stub server:");
                            for (int i = 1; i <= md.getColumnCount(); i++) {
                                line.append(' ').append(rs.getString(i));
                            }
                            System.out.println(line);
                        }
                        continue;
                    }
                    if (st.out) {
                        if (rs.next()) {
                            for (int i = 1; i <= md.getColumnCount(); i++) {
                                out.put(md.getColumnLabel(i).toLowerCase(), rs.getString(i));
                            }
                        }
                        continue;
                    }
                    r.columns.clear();
                    r.rows.clear();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        r.columns.add(md.getColumnLabel(i));
                    }
                    while (rs.next()) {
                        List<String> row = new ArrayList<>();
                        for (int i = 1; i <= md.getColumnCount(); i++) {
                            row.add(rs.getString(i));
                        }
                        r.rows.add(row);
                    }
                }
            }
        }
    }

    /** One statement of a script, with "?" in place of each parameter (null = positional). */
    private static final class Statement {
        final StringBuilder text = new StringBuilder();
        final List<String> params = new ArrayList<>();
        boolean out;
        boolean log;
        String sql;
    }

    /** Splits on ";" outside quotes and comments, and turns ":name" into "?". */
    private static List<Statement> split(String script) {
        List<Statement> list = new ArrayList<>();
        Statement st = new Statement();
        boolean code = false;
        int n = script.length();
        for (int i = 0; i < n; i++) {
            char ch = script.charAt(i);
            if (ch == '\'' || ch == '"') {
                int end = script.indexOf(ch, i + 1);
                while (end >= 0 && end + 1 < n && script.charAt(end + 1) == ch) {
                    end = script.indexOf(ch, end + 2);
                }
                end = end < 0 ? n - 1 : end;
                st.text.append(script, i, end + 1);
                code = true;
                i = end;
            } else if (ch == '-' && i + 1 < n && script.charAt(i + 1) == '-') {
                int end = script.indexOf('\n', i);
                end = end < 0 ? n : end;
                if (script.substring(i, end).trim().equals("--@out")) {
                    st.out = true;
                }
                if (script.substring(i, end).trim().equals("--@log")) {
                    st.log = true;
                }
                i = end - 1;
            } else if (ch == ':' && i + 1 < n && script.charAt(i + 1) == ':') {
                st.text.append("::");
                i++;
            } else if (ch == ':' && i + 1 < n && Character.isJavaIdentifierStart(script.charAt(i + 1))) {
                int end = i + 1;
                while (end < n && Character.isJavaIdentifierPart(script.charAt(end))) {
                    end++;
                }
                st.params.add(script.substring(i + 1, end));
                st.text.append('?');
                code = true;
                i = end - 1;
            } else if (ch == '?') {
                st.params.add(null);
                st.text.append('?');
                code = true;
            } else if (ch == ';') {
                if (code) {
                    st.sql = st.text.toString();
                    list.add(st);
                }
                st = new Statement();
                code = false;
            } else {
                st.text.append(ch);
                code |= !Character.isWhitespace(ch);
            }
        }
        if (code) {
            st.sql = st.text.toString();
            list.add(st);
        }
        return list;
    }

    // ---- file store ----

    /**
     * GET a path: the uploaded file, else the file of the same path under stubs/server/files.
     * PUT or POST a path: the body is stored there; a multipart/form-data body stores each file
     * part as PATH/its file name. The answer lists the stored paths.
     */
    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        if (path.contains("..")) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        boolean signedIn;
        synchronized (tokens) {
            signedIn = tokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("X-Auth-Token")));
        }
        // Without a token it has issued, a request under storage is refused even for a GET,
        // whereas the imitated store serves objects of a container with a public read ACL to
        // anyone; here such objects are reached only through the paths outside storage that find
        // tries.
        if (path.startsWith("storage") && !signedIn) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        String method = ex.getRequestMethod();
        if (path.startsWith("storage") && method.equals("PUT")) {
            // the object store: an empty PUT makes a container or directory, else the object is stored
            byte[] body = readAll(ex.getRequestBody());
            // An empty PUT always makes a folder here, also at an object's path, where the
            // imitated store would keep a zero-byte object.
            if (body.length == 0) {
                Files.createDirectories(uploads.resolve(path));
            } else {
                store(path, body);
            }
            send(ex, 201, "text/plain", new byte[0]);
            return;
        }
        if (path.startsWith("storage") && method.equals("GET") && Files.isDirectory(uploads.resolve(path))) {
            storageList(ex, uploads.resolve(path));
            return;
        }
        if (method.equals("GET") || method.equals("HEAD")) {
            Path p = find(path);
            if (p == null) {
                // an upload stores an object by its name without the extension (..._R), which the
                // readers add (logical name + "." + extension): NAME.EXT is the object NAME
                p = find(path.replaceFirst("\\.[A-Za-z0-9]+$", ""));
            }
            if (p == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(p));
            return;
        }
        // Any other method, DELETE and POST under storage among them, stores the body and answers
        // 200 with the stored paths; in the imitated store DELETE removes the object and POST on
        // an object only changes its metadata.
        Map<String, String> fields = new LinkedHashMap<>();
        List<String> stored = storeBody(ex, path, fields);
        StringBuilder json = new StringBuilder("{\"files\":[");
        for (int i = 0; i < stored.size(); i++) {
            json.append(i > 0 ? "," : "").append(quote("/" + stored.get(i)));
        }
        send(ex, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The uploaded file at path, else the public container's object, else the seed's file; null if none. */
    private Path find(String path) {
        for (Path p : new Path[]{uploads.resolve(path), uploads.resolve("storage/" + path), new File(dir, "files/" + path).toPath()}) {
            // the containers are made publicly readable (x-container-read .r:*)
            if (Files.isRegularFile(p)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The object store's listing (?format=json, path=DIR): the objects under the container or
     * account folder, or under its DIR, as one line of JSON.
     */
    private void storageList(HttpExchange ex, Path folder) throws IOException {
        // The answer is JSON whatever the format parameter says, and a GET on the account folder
        // lists every object of every container, each name led by its container; the imitated
        // store answers plain names unless format=json, and an account listing there gives its
        // containers with their counts and sizes.
        String q = String.valueOf(ex.getRequestURI().getRawQuery());
        Matcher m = Pattern.compile("(?:^|&)path=([^&]*)").matcher(q);
        Path under = m.find() ? folder.resolve(URLDecoder.decode(m.group(1), "UTF-8")) : folder;
        StringBuilder json = new StringBuilder("[");
        if (under.normalize().startsWith(folder) && Files.isDirectory(under)) {
            try (java.util.stream.Stream<Path> files = Files.walk(under)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                    byte[] data = Files.readAllBytes(f);
                    String hash;
                    try {
                        hash = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
                    } catch (java.security.NoSuchAlgorithmException e) {
                        throw new IOException(e);
                    }
                    String type = URLConnection.guessContentTypeFromName(f.getFileName().toString());
                    json.append(json.length() > 1 ? "," : "").append("{\"hash\":").append(quote(hash))
                            .append(",\"last_modified\":").append(quote(Files.getLastModifiedTime(f).toString()))
                            .append(",\"bytes\":").append(data.length)
                            .append(",\"name\":").append(quote(folder.relativize(f).toString().replace(File.separatorChar, '/')))
                            .append(",\"content_type\":").append(quote(type == null ? "application/octet-stream" : type)).append('}');
                }
            }
        }
        send(ex, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Stores a request's body at path, or each file part of a multipart/form-data body as
     * path/its file name, putting the other parts' values in fields; gives the stored paths.
     */
    private List<String> storeBody(HttpExchange ex, String path, Map<String, String> fields) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        List<String> stored = new ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && b.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                String header = head < 0 ? "" : part.substring(0, head);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(header);
                Matcher field = Pattern.compile("name=\"([^\"]*)\"").matcher(header);
                String data = head < 0 ? "" : part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                if (fn.find() && !fn.group(1).isEmpty()) {
                    String name = new File(fn.group(1)).getName();
                    stored.add(store(path.isEmpty() ? name : path + "/" + name, data.getBytes(StandardCharsets.ISO_8859_1)));
                } else if (field.find()) {
                    fields.put(field.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            stored.add(store(path, body));
        }
        return stored;
    }

    /**
     * The school's profile and signature upload (StaticObj.PROFILE_URL, util.FileUpload): stores
     * the file part under profile/group_cd/cust_id and answers its path as plain text.
     */
    private void profileUpload(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Path tmp = Files.createTempDirectory(uploads, "in");
        List<String> stored = storeBody(ex, uploads.relativize(tmp).toString(), fields);
        if (stored.isEmpty() || !NAME.matcher(fields.getOrDefault("group_cd", "")).matches()
                || !NAME.matcher(fields.getOrDefault("cust_id", "")).matches()) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        Path from = uploads.resolve(stored.get(0));
        String name = "profile/" + fields.get("group_cd") + "/" + fields.get("cust_id") + "/" + from.getFileName();
        Files.createDirectories(uploads.resolve(name).getParent());
        Files.move(from, uploads.resolve(name), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        send(ex, 200, "text/plain; charset=utf-8", ("/" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The storage token page (the login's ucloud_token_url on StaticObj.schoolDomain): a fresh token
     * and the storage address, the file store, on one line of JSON.
     */
    private void storageToken(HttpExchange ex) throws IOException {
        readAll(ex.getRequestBody());
        String token = UUID.randomUUID().toString();
        synchronized (tokens) {
            tokens.add(token);
        }
        String json = "{\"Storage_Url\":" + quote("http://files.example:" + FILES_PORT + "/storage")
                + ",\"Auth_Token\":" + quote(token) + "}";
        send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The terms pages (R.string.provision_url on StaticObj.serviceDomain): provision.aspx?code=CODE
     * answers the document of that code, the page files/provision/CODE.html.
     */
    private void provision(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("(?:^|&)code=([A-Za-z0-9_]+)(?:&|$)").matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
        File f = m.find() ? new File(dir, "files/provision/" + m.group(1) + ".html") : null;
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(f.toPath()));
    }

    private String store(String path, byte[] data) throws IOException {
        Path p = uploads.resolve(path);
        Files.createDirectories(p.getParent());
        Files.write(p, data);
        return path;
    }

    // ---- plumbing ----

    private static String toJson(Result r, String error) {
        StringBuilder sb = new StringBuilder("{\"error\":").append(quote(error)).append(",\"columns\":[");
        for (int i = 0; i < r.columns.size(); i++) {
            sb.append(i > 0 ? "," : "").append(quote(r.columns.get(i)));
        }
        sb.append("],\"rows\":[");
        for (int i = 0; i < r.rows.size(); i++) {
            sb.append(i > 0 ? ",[" : "[");
            List<String> row = r.rows.get(i);
            for (int j = 0; j < row.size(); j++) {
                sb.append(j > 0 ? "," : "").append(quote(row.get(j)));
            }
            sb.append(']');
        }
        sb.append("],\"out\":{");
        int i = 0;
        for (Map.Entry<String, String> e : r.out.entrySet()) {
            sb.append(i++ > 0 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return sb.append("}}").toString();
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(body);
            }
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = is.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
