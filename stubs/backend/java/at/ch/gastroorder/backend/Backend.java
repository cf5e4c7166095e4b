/*
 * Stand-in replacement of the app's backend, for tests and the start command; not part of the app.
 * Serves every UrlConstants endpoint under /api/ on 127.0.0.1, with its state in memory, loaded
 * from stubs/backend/data.json. Every JSON reply is HTTP 200 with {status, message, token, data};
 * an error carries its status code and no data. Only markPaid lifts a restaurant's trial check.
 */
package at.ch.gastroorder.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** A waiter of the restaurant, as listed in data.json. */
    public static class Waiter {
        public int id;
        public String username, password, firstname, lastname, email;
    }

    /** A table; users holds the user names of the waiters who have it. */
    public static class Table {
        public int id;
        public String name;
        public boolean merged, temporaryTable;
        public List<String> users = new ArrayList<>();
        /** The tables a temporary table was merged from. */
        public List<Integer> sources = new ArrayList<>();
    }

    public static class Area {
        public int id;
        public String name;
        public List<Table> tables = new ArrayList<>();
    }

    /** One ordered item; state is "open", "paid", "lost" or "canceled". */
    public static class Ordering {
        public int id, table, dish, course, billId, batch;
        public String user, name, note, state = "open";
        public List<Integer> fixings = new ArrayList<>(), attributeValues = new ArrayList<>();
        public double price;
        public boolean custom, free;
        public long created;
    }

    public static class Bill {
        public int id, table, paymentType;
        public String number;
        public List<Integer> orderings = new ArrayList<>();
        public double price;
        public boolean reclaimed;
    }

    /** A bill e-mail request as received (no mail is sent). */
    public static class Mail {
        public String firstname, lastname, email;
        public int bid, type;
    }

    static class Session {
        String token, user;
        boolean loggedOut;
    }

    /** data.json; the transient fields are the state that only requests (and markPaid) build. */
    static class State {
        String minAppVersion, apiVersion, domain, name;
        Map<String, String> help;
        JsonObject currency, menu;
        List<Waiter> waiters;
        List<Area> areas;
        List<Ordering> orders;
        List<JsonObject> chefMessages, paymentTypes;
        transient Set<String> paid = new HashSet<>();
        transient Map<String, Session> sessions = new LinkedHashMap<>();
        transient List<Bill> bills = new ArrayList<>();
        transient List<Mail> mails = new ArrayList<>();
        transient Map<String, Map<String, String>> requests = new HashMap<>();
        transient Map<Integer, JsonObject> dishes = new HashMap<>(), fixings = new HashMap<>(),
                attributes = new HashMap<>(), values = new HashMap<>();
        transient int nextId = 1000;
    }

    /** Ends a request with an app status code. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status) {
            super(null, null, false, false);
            this.status = status;
        }
    }

    /** Parameters of order/add, pay, remove, loss, free and transfer. */
    static class Post {
        int tableid, tid, tableIdFrom, tableIdTo;
        List<Item> data = new ArrayList<>();
        List<Custom> custom = new ArrayList<>();
        List<Integer> orderids;
    }

    static class Item {
        int dishid, course;
        Ids fixings = new Ids(), attributevalues = new Ids();
        String note;
    }

    static class Ids {
        List<Integer> id = new ArrayList<>();
    }

    static class Custom {
        String note;
        int course, foodType, section;
        Float price;
        List<Integer> terminals = new ArrayList<>();
    }

    private static final Gson GSON = new Gson();
    private static final Pattern DISH_PAGE = Pattern.compile("dish/(\\d+)/description");
    private final File mData;
    private State s;
    private HttpServer mServer;

    public Backend() {
        this(new File("stubs/backend/data.json"));
    }

    public Backend(File data) {
        mData = data;
        reset();
    }

    public static void main(String[] args) {
        Backend backend = args.length > 1 ? new Backend(new File(args[1])) : new Backend();
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + port + "/api/");
    }

    public synchronized int start(int port) {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mServer.createContext("/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        mServer.stop(0);
    }

    /** Reloads everything from the data file: sessions, bills, mails and paid marks are gone. */
    public synchronized void reset() {
        try {
            s = GSON.fromJson(new String(Files.readAllBytes(mData.toPath()), StandardCharsets.UTF_8), State.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement c : s.menu.getAsJsonArray("menuCards")) {
            JsonObject card = c.getAsJsonObject();
            index(card.getAsJsonArray("fixings"), s.fixings);
            index(card.getAsJsonArray("attributes"), s.attributes);
            index(card.getAsJsonArray("dishes"), s.dishes);
            for (JsonElement a : card.getAsJsonArray("attributes")) {
                for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attributeValues")) {
                    v.getAsJsonObject().add("belongsTo", a.getAsJsonObject().get("name"));
                    s.values.put(v.getAsJsonObject().get("id").getAsInt(), v.getAsJsonObject());
                }
            }
            for (JsonElement e : card.getAsJsonArray("dishes")) {
                JsonObject d = e.getAsJsonObject();
                double total = value(d);
                JsonArray defaults = new JsonArray();
                for (JsonElement a : array(d, "attributes")) {
                    for (JsonElement v : s.attributes.get(a.getAsInt()).getAsJsonArray("attributeValues")) {
                        if (v.getAsJsonObject().has("default") && v.getAsJsonObject().get("default").getAsBoolean()) {
                            defaults.add(ref(v.getAsJsonObject()));
                            total += value(v.getAsJsonObject());
                        }
                    }
                }
                d.add("attributes", refs(array(d, "attributes"), s.attributes));
                d.add("fixing", refs(array(d, "fixing"), s.fixings));
                d.add("defaultattributevalues", defaults);
                d.add("totalPrice", GSON.toJsonTree(price(total)));
            }
            for (JsonElement g : card.getAsJsonArray("dishCategories")) {
                JsonObject category = g.getAsJsonObject();
                category.add("dishes", refs(array(category, "dishes"), s.dishes));
                if (category.has("parentCategory")) {
                    category.add("parentCategory", GSON.toJsonTree(m("id", category.get("parentCategory").getAsInt())));
                }
            }
        }
        int batch = s.nextId++;
        for (Ordering o : s.orders) {
            fill(o, o.dish, o.note, o.course, o.fixings, o.attributeValues);
            o.id = s.nextId++;
            o.batch = batch;
            o.created = System.currentTimeMillis() / 1000;
        }
    }

    /** The only way to pass a restaurant's trial check: login answers 1001 until this is called. */
    public synchronized void markPaid(String restaurant) {
        s.paid.add(restaurant);
    }

    /** All orderings on the table, in every state. */
    public synchronized List<Ordering> orders(int table) {
        List<Ordering> list = new ArrayList<>();
        for (Ordering o : s.orders) {
            if (o.table == table) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized Table table(int id) {
        for (Area a : s.areas) {
            for (Table t : a.tables) {
                if (t.id == id) {
                    return t;
                }
            }
        }
        return null;
    }

    public synchronized Bill bill(int id) {
        for (Bill b : s.bills) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    /** The last bill e-mail request, or null. */
    public synchronized Mail lastMail() {
        return s.mails.isEmpty() ? null : s.mails.get(s.mails.size() - 1);
    }

    /** The token of the waiter's live session, or null. */
    public synchronized String session(String username) {
        for (Session se : s.sessions.values()) {
            if (se.user.equals(username) && !se.loggedOut) {
                return se.token;
            }
        }
        return null;
    }

    /** The parameters of the last request to the path below /api/ (e.g. "user/login"), or null. */
    public synchronized Map<String, String> lastRequest(String path) {
        return s.requests.get(path);
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        Map<String, Object> reply;
        String html = null;
        try {
            String path = x.getRequestURI().getPath().replaceFirst("^/api/", "");
            Map<String, String> p = params(x.getRequestURI().getRawQuery());
            p.putAll(params(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            s.requests.put(path, p);
            Object data = route(path, p, "http://" + x.getRequestHeaders().getFirst("Host") + "/api/");
            if (data instanceof String) {
                html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + data + "</body></html>";
            }
            reply = m("status", 100, "message", "OK", "data", data);
        } catch (Fail f) {
            reply = m("status", f.status, "message", "Fehler " + f.status);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = m("status", 500, "message", String.valueOf(e));
        }
        byte[] body = (html != null ? html : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", (html != null ? "text/html" : "application/json") + "; charset=utf-8");
        x.sendResponseHeaders(200, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> p, String base) {
        switch (path) {
            case "stats/app/config":
                return appConfig(p.getOrDefault("app_version", ""), base);
            case "help/de":
            case "help/en":
                return "<p>" + esc(s.help.get(path.substring(5))) + "</p>";
            case "user/login":
                return login(p);
            case "user/authenticated":
                Session se = auth(p);
                if (!s.domain.equals(p.get("domain"))) {
                    throw new Fail(309);
                }
                return loginData(se);
        }
        Session se = auth(p);
        Waiter me = waiter(se.user);
        Matcher dishPage = DISH_PAGE.matcher(path);
        if (dishPage.matches()) {
            JsonObject d = s.dishes.get(Integer.parseInt(dishPage.group(1)));
            if (d == null) throw new Fail(404);
            return "<h1>" + esc(d.get("name").getAsString()) + "</h1><p>" + esc(d.get("description").getAsString())
                    + "</p><p>" + format(value(d)) + "</p>";
        }
        switch (path) {
            case "user/logout":
                se.loggedOut = true;
                return null;
            case "domain/chefmessage":
                return m("chefMessages", s.chefMessages);
            case "dish/list":
                return s.menu;
            case "table/list":
                List<Object> areas = new ArrayList<>();
                for (Area a : s.areas) {
                    List<Object> tables = new ArrayList<>();
                    for (Table t : a.tables) {
                        tables.add(tableJson(t, me));
                    }
                    areas.add(m("id", a.id, "name", a.name, "tables", tables));
                }
                return m("lastUpdate", System.currentTimeMillis() / 1000, "result", areas);
            case "table/assign":
                Table t = tableOf(p.get("tid"));
                if (!t.users.isEmpty() && !t.users.contains(me.username)) throw new Fail(406);
                if (!t.users.contains(me.username)) t.users.add(me.username);
                return tableJson(t, me);
            case "table/merge":
                return merge(p.getOrDefault("tid", ""), me);
            case "table/release":
                return release(tableOf(p.get("tid")), me);
            case "order/add":
                return add(GSON.fromJson(p.get("data"), Post.class), me);
            case "order/list":
                return orderList(tableOf(p.get("tid")), true);
            case "bill/pay":
                return pay(GSON.fromJson(p.get("orderids"), Post.class), Integer.parseInt(p.get("payment_type")));
            case "order/history/list":
                return archive(tableOf(p.get("tid")).id);
            case "order/remove":
            case "order/loss":
            case "order/free":
                List<Ordering> os = open(GSON.fromJson(p.get(path.equals("order/free") ? "data" : "orderids"), Post.class).orderids);
                for (Ordering o : os) {
                    if (path.equals("order/free")) {
                        o.free = true;
                        o.price = 0;
                    } else {
                        o.state = path.equals("order/loss") ? "lost" : "canceled";
                    }
                }
                return orderList(tableOf(String.valueOf(os.get(0).table)), false);
            case "order/transfer":
                Post transfer = GSON.fromJson(p.get("data"), Post.class);
                Table to = tableOf(String.valueOf(transfer.tableIdTo));
                List<Ordering> moved = open(transfer.orderids);
                for (Ordering o : moved) {
                    if (o.table != transfer.tableIdFrom) throw new Fail(404);
                }
                for (Ordering o : moved) {
                    o.table = to.id;
                }
                return m("tablePrices", m("tableFrom", shortTable(transfer.tableIdFrom), "tableTo", shortTable(to.id)));
            case "bill/subscription":
                Bill mailed = billOf(p.get("bid"));
                Mail mail = new Mail();
                mail.firstname = p.get("firstname");
                mail.lastname = p.get("lastname");
                mail.email = p.get("email");
                mail.bid = mailed.id;
                mail.type = Integer.parseInt(p.getOrDefault("type", "0"));
                s.mails.add(mail);
                return billJson(mailed);
            case "bill/reclaim":
                Bill b = billOf(p.get("bid"));
                if (b.reclaimed) throw new Fail(404);
                b.reclaimed = true;
                for (Ordering o : s.orders) {
                    if (o.billId == b.id) {
                        o.billId = 0;
                        o.state = "open";
                    }
                }
                return m("table", shortTable(b.table));
            case "view/bill":
                Bill shown = billOf(p.get("bid"));
                StringBuilder page = new StringBuilder("<h1>Rechnung " + shown.number + "</h1><p>"
                        + esc(table(shown.table).name) + "</p><table>");
                for (Ordering o : s.orders) {
                    if (shown.orderings.contains(o.id)) {
                        page.append("<tr><td>").append(esc(o.name)).append("</td><td>").append(format(o.price)).append("</td></tr>");
                    }
                }
                return page.append("<tr><th>Summe</th><th>").append(format(shown.price)).append("</th></tr></table>").toString();
        }
        throw new Fail(404);
    }

    private Object appConfig(String version, String base) {
        return m("api_version", s.apiVersion,
                "app", m("compatible", compare(version, s.minAppVersion) >= 0, "version_given", version,
                        "version_given_plain", version, "version_compatible", s.minAppVersion),
                "help_url", m("de", base + "help/de", "en", base + "help/en"));
    }

    private Object login(Map<String, String> p) {
        if (!s.domain.equals(p.get("domain"))) throw new Fail(405);
        Waiter w = waiter(p.get("username"));
        if (w == null) throw new Fail(400);
        if (!w.password.equals(p.get("password"))) throw new Fail(301);
        if (!s.paid.contains(s.domain)) throw new Fail(1001);
        for (Session old : s.sessions.values()) {
            if (old.user.equals(w.username) && !old.loggedOut) {
                if (!"true".equals(p.get("force"))) throw new Fail(317);
                old.loggedOut = true;
            }
        }
        Session se = new Session();
        se.token = UUID.randomUUID().toString();
        se.user = w.username;
        s.sessions.put(se.token, se);
        return loginData(se);
    }

    private Object loginData(Session se) {
        Waiter w = waiter(se.user);
        return m("user", m("id", w.id, "username", w.username, "firstname", w.firstname, "lastname", w.lastname,
                        "securityToken", se.token, "email", w.email, "domain", s.domain),
                "domain", m("name", s.name, "currency", s.currency));
    }

    private Session auth(Map<String, String> p) {
        String token = p.get("token");
        if (token == null || token.isEmpty()) throw new Fail(308);
        Session se = s.sessions.get(token);
        if (se == null) throw new Fail(309);
        if (se.loggedOut) throw new Fail(307);
        return se;
    }

    private Object merge(String ids, Waiter me) {
        Table merged = new Table();
        merged.id = s.nextId++;
        merged.temporaryTable = true;
        merged.users.add(me.username);
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            Table t = tableOf(id);
            if (t.merged) throw new Fail(404);
            merged.sources.add(t.id);
            names.add(t.name);
        }
        if (merged.sources.size() < 2) throw new Fail(404);
        merged.name = String.join(" + ", names);
        for (int id : merged.sources) {
            table(id).merged = true;
            moveOrders(id, merged.id, true);
        }
        areaOf(merged.sources.get(0)).tables.add(merged);
        return tableJson(merged, me);
    }

    private Object release(Table t, Waiter me) {
        t.users.remove(me.username);
        if (t.temporaryTable) {
            for (int id : t.sources) {
                table(id).merged = false;
            }
            moveOrders(t.id, t.sources.get(0), false);
            for (Bill b : s.bills) {
                if (b.table == t.id) b.table = t.sources.get(0);
            }
            areaOf(t.id).tables.remove(t);
        }
        return tableJson(t, me);
    }

    private void moveOrders(int from, int to, boolean openOnly) {
        for (Ordering o : s.orders) {
            if (o.table == from && (!openOnly || o.state.equals("open"))) o.table = to;
        }
    }

    private Object add(Post post, Waiter me) {
        Table t = tableOf(String.valueOf(post.tableid));
        for (Custom c : post.custom) {
            for (int terminal : c.terminals) {
                if (!has("terminals", terminal)) throw new Fail(2001);
            }
            if (c.note == null || c.note.trim().isEmpty()) throw new Fail(2002);
            if (!has("courses", c.course)) throw new Fail(2003);
            if (!has("foodTypes", c.foodType)) throw new Fail(2004);
            if (!has("sections", c.section)) throw new Fail(2005);
            if (c.price == null || c.price < 0) throw new Fail(2006);
        }
        List<Ordering> added = new ArrayList<>();
        for (Item i : post.data) {
            Ordering o = new Ordering();
            fill(o, i.dishid, i.note, i.course, i.fixings.id, i.attributevalues.id);
            added.add(o);
        }
        for (Custom c : post.custom) {
            Ordering o = new Ordering();
            o.custom = true;
            o.name = o.note = c.note;
            o.course = c.course;
            o.price = Math.round(c.price * 100) / 100.0;
            added.add(o);
        }
        int batch = s.nextId++;
        for (Ordering o : added) {
            o.id = s.nextId++;
            o.table = t.id;
            o.user = me.username;
            o.batch = batch;
            o.created = System.currentTimeMillis() / 1000;
            s.orders.add(o);
        }
        return orderList(t, false);
    }

    /** Sets name, price and ids of a menu ordering from the card. */
    private void fill(Ordering o, int dish, String note, int course, List<Integer> fixings, List<Integer> values) {
        JsonObject d = s.dishes.get(dish);
        if (d == null) throw new Fail(404);
        double price = value(d);
        for (int id : fixings) {
            if (!s.fixings.containsKey(id)) throw new Fail(404);
            price += value(s.fixings.get(id));
        }
        for (int id : values) {
            if (!s.values.containsKey(id)) throw new Fail(404);
            price += value(s.values.get(id));
        }
        o.dish = dish;
        o.name = d.get("name").getAsString();
        o.note = note;
        o.course = course != 0 ? course : d.get("course").getAsInt();
        o.fixings = new ArrayList<>(fixings);
        o.attributeValues = new ArrayList<>(values);
        o.price = Math.round(price * 100) / 100.0;
    }

    private Object orderList(Table t, boolean emptyFails) {
        List<Object> list = new ArrayList<>();
        double sum = 0;
        for (Ordering o : s.orders) {
            if (o.table == t.id && o.state.equals("open")) {
                list.add(orderJson(o));
                sum += o.price;
            }
        }
        if (list.isEmpty() && emptyFails) throw new Fail(600);
        return m("orderings", list, "paymentTypes", s.paymentTypes, "tablePrice", price(sum));
    }

    private Object pay(Post option, int paymentType) {
        if (!has("paymentTypes", paymentType)) throw new Fail(404);
        Bill b = new Bill();
        List<Ordering> os = open(option.orderids);
        for (Ordering o : os) {
            b.orderings.add(o.id);
            b.price += o.price;
            b.table = o.table;
        }
        b.id = s.nextId++;
        b.number = Calendar.getInstance().get(Calendar.YEAR) + "-" + b.id;
        b.price = Math.round(b.price * 100) / 100.0;
        b.paymentType = paymentType;
        for (Ordering o : os) {
            o.state = "paid";
            o.billId = b.id;
        }
        s.bills.add(b);
        return billJson(b);
    }

    private Object archive(int table) {
        Map<String, Map<Integer, List<Ordering>>> lists = new LinkedHashMap<>();
        for (String state : new String[]{"open", "paid", "lost", "canceled"}) {
            lists.put(state, new LinkedHashMap<>());
        }
        for (Ordering o : orders(table)) {
            lists.get(o.state).computeIfAbsent(o.state.equals("paid") ? o.billId : o.batch, k -> new ArrayList<>()).add(o);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        String[] keys = {"openOrderings", "closedOrderings", "lostOrderings", "canceledOrderings"};
        int k = 0;
        for (Map<Integer, List<Ordering>> groups : lists.values()) {
            List<Object> entries = new ArrayList<>();
            for (List<Ordering> group : groups.values()) {
                List<Object> json = new ArrayList<>();
                double sum = 0;
                for (Ordering o : group) {
                    json.add(orderJson(o));
                    sum += o.price;
                }
                entries.add(m("orderings", json, "created", group.get(0).created, "price", price(sum),
                        "username", group.get(0).user, "billId", group.get(0).billId));
            }
            reply.put(keys[k++], entries);
        }
        return reply;
    }

    /** The orderings with these ids: 404 for an unknown id, 608 for one that is not open. */
    private List<Ordering> open(List<Integer> ids) {
        List<Ordering> list = new ArrayList<>();
        for (int id : ids == null ? List.<Integer>of() : ids) {
            Ordering found = null;
            for (Ordering o : s.orders) {
                if (o.id == id) found = o;
            }
            if (found == null) throw new Fail(404);
            if (!found.state.equals("open")) throw new Fail(608);
            list.add(found);
        }
        if (list.isEmpty()) throw new Fail(404);
        return list;
    }

    private Map<String, Object> tableJson(Table t, Waiter me) {
        List<Object> users = new ArrayList<>();
        for (String name : t.users) {
            users.add(m("id", waiter(name).id, "username", name));
        }
        double sum = 0;
        for (Ordering o : s.orders) {
            if (o.table == t.id && o.state.equals("open")) sum += o.price;
        }
        return m("id", t.id, "name", t.name, "merged", t.merged, "temporaryTable", t.temporaryTable,
                "assigned", t.users.contains(me.username), "users", users, "price", price(sum));
    }

    private Map<String, Object> orderJson(Ordering o) {
        List<Object> fixings = new ArrayList<>(), values = new ArrayList<>();
        for (int id : o.fixings) {
            fixings.add(s.fixings.get(id));
        }
        for (int id : o.attributeValues) {
            values.add(s.values.get(id));
        }
        return m("id", o.id, "table", shortTable(o.table), "dish", m("id", o.dish, "name", o.name), "fixings", fixings,
                "attributeValues", values, "user", m("id", waiter(o.user).id, "username", o.user),
                "created", o.created, "billId", o.billId, "price", price(o.price));
    }

    private Object billJson(Bill b) {
        List<Object> orderings = new ArrayList<>();
        for (Ordering o : s.orders) {
            if (b.orderings.contains(o.id)) orderings.add(orderJson(o));
        }
        return m("id", b.id, "billPrice", price(b.price), "billNumber", b.number, "table", shortTable(b.table),
                "orderings", orderings);
    }

    private Object shortTable(int id) {
        Table t = table(id);
        return m("id", id, "name", t == null ? "" : t.name);
    }

    private Table tableOf(String id) {
        Table t = id == null || !id.matches("\\d+") ? null : table(Integer.parseInt(id));
        if (t == null) throw new Fail(404);
        return t;
    }

    private Area areaOf(int table) {
        for (Area a : s.areas) {
            for (Table t : a.tables) {
                if (t.id == table) return a;
            }
        }
        return null;
    }

    private Bill billOf(String id) {
        Bill b = id == null || !id.matches("\\d+") ? null : bill(Integer.parseInt(id));
        if (b == null) throw new Fail(404);
        return b;
    }

    private Waiter waiter(String username) {
        for (Waiter w : s.waiters) {
            if (w.username.equals(username)) return w;
        }
        return null;
    }

    /** Whether the list (in the menu, else in the data) has an entry with this id. */
    private boolean has(String list, int id) {
        JsonElement entries = s.menu.has(list) ? s.menu.get(list) : GSON.toJsonTree(s.paymentTypes);
        for (JsonElement e : entries.getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    private String format(double value) {
        return String.format(Locale.GERMANY, "%.2f %s", value, s.currency.get("symbol").getAsString());
    }

    private static void index(JsonArray list, Map<Integer, JsonObject> index) {
        for (JsonElement e : list) {
            index.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** Turns a list of ids into {id, name} references. */
    private static JsonArray refs(JsonArray ids, Map<Integer, JsonObject> index) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            list.add(ref(index.get(id.getAsInt())));
        }
        return list;
    }

    private static JsonObject ref(JsonObject o) {
        return GSON.toJsonTree(m("id", o.get("id").getAsInt(), "name", o.get("name").getAsString())).getAsJsonObject();
    }

    private static double value(JsonObject o) {
        return o.getAsJsonObject("price").get("value").getAsDouble();
    }

    private static Map<String, Object> price(double value) {
        return m("value", Math.round(value * 100) / 100.0);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] version, int i) {
        try {
            return i < version.length ? Integer.parseInt(version[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        if (query == null || query.isEmpty()) return p;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    private static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
