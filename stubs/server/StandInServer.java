/*
 * Stand-in for the app's web server, which cannot be had here: a small working replacement that
 * answers the calls the app makes (lists with filters, search, paging and distance; details;
 * votes and comments kept in memory; members and ticket orders with the Crypto-encoded bodies;
 * weather per city; a cell-tower position; pictures as solid-colour PNGs made per file name).
 * It routes on the URL path and the "r" parameter, whatever the Host, and reads its seed rows
 * from the JSON file given as the first argument.
 *
 * Run: java stubs/server/StandInServer.java stubs/server/data.json   (listens on 127.0.0.1:80)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class StandInServer {
	static final int PAGE_SIZE = 10, LATEST = 5;
	static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8",
			TEXT = "text/plain; charset=utf-8";
	static final SecretKeySpec KEY = new SecretKeySpec("zennotec.travel!".getBytes(StandardCharsets.UTF_8), "AES");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	static Map<String, Object> db;
	static List<Map<String, Object>> spots, shops, trips, infos, comments, members, orders, cells;

	record Reply(int status, String type, byte[] body) {
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		db = (Map<String, Object>) new JsonReader(Files.readString(Path.of(args.length > 0 ? args[0] : "stubs/server/data.json"))).value();
		spots = list("spots"); shops = list("shops"); trips = list("trips"); infos = list("infos");
		comments = list("comments"); members = list("members"); orders = list("orders"); cells = list("cells");
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		} catch (BindException e) {
			System.out.println("StandInServer: 127.0.0.1:80 is already taken, leaving it to the server there");
			return;
		}
		server.createContext("/", StandInServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("StandInServer: listening on 127.0.0.1:80");
	}

	static void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			synchronized (db) {
				r = route(ex);
			}
		} catch (java.security.GeneralSecurityException | IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
			r = error(400, "bad request: " + e); // an undecodable body, or malformed JSON
		} catch (Exception e) {
			e.printStackTrace();
			r = error(500, String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", r.type());
		ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(r.body());
		}
	}

	static Reply route(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getRawPath(), lower = path.toLowerCase(Locale.ROOT);
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		if (lower.endsWith(".png") || lower.endsWith(".jpg")) return picture(path);
		if (lower.endsWith(".wav")) return tone(path);
		if (path.equals("/loc/json")) return cellPosition(ex);
		if (path.endsWith("/shoujikehuduan/api_tianqi.php")) return weather(q.getOrDefault("city", ""));
		if (!path.equals("/index.php")) return error(404, "no such page");
		String id = q.getOrDefault("cid", "");
		switch (q.getOrDefault("r", "")) {
		case "mobile/info/list": return infoList(q);
		case "mobile/info/view": return infoView(q.getOrDefault("xid", ""));
		case "mobile/view/list": return spotList(q, false);
		case "mobile/view/recommend": return spotList(q, true);
		case "mobile/view/view": return spotView(find(spots, "cid", id));
		case "mobile/viewTicket/view": return ticketView(find(spots, "cid", id));
		case "mobile/view/release": {
			String pid = q.getOrDefault("pid", "");
			Map<String, Object> item = find(spots, "cid", pid);
			return vote(item != null ? item : find(trips, "xid", pid), q.get("ud"));
		}
		case "mobile/topicInfo/index": return shopList(q, false);
		case "mobile/topicInfo/youhui": return shopList(q, true);
		case "mobile/topicInfo/itemInfo": return shopView(find(shops, "id", q.getOrDefault("did", "")));
		case "mobile/topicInfo/dingcai": return vote(find(shops, "id", q.getOrDefault("pid", "")), q.get("ud"));
		case "mobile/viewLine/list": return tripList(q);
		case "mobile/viewLine/view": return tripView(find(trips, "xid", q.getOrDefault("xid", "")));
		case "mobile/Comment/index": return addComment(q);
		case "mobile/Comment/list": return json(page(comments(q.getOrDefault("type", ""), q.getOrDefault("pid", ""))
				.stream().map(c -> pick(c, "user_name", "text", "user_type", "add_time")).toList(), q));
		case "mobile/MemberUser/Post": return member(q.getOrDefault("body", ""));
		case "mobile/ViewTicketOrder/Submit": return submitOrder(q.getOrDefault("body", ""));
		case "mobile/ViewTicketOrder/List": return orderList(q.getOrDefault("userid", ""));
		case "mobile/ViewTicketOrder/SmsSend": return smsSend(q.getOrDefault("body", ""));
		default: return error(404, "no such route");
		}
	}

	// ---- lists ----

	static Reply infoList(Map<String, String> q) {
		String cls = q.getOrDefault("class", ""), type = q.getOrDefault("type", "");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> m : infos)
			if ((cls.isEmpty() || cls.equals(s(m, "class"))) && (all(type) || type.equals(s(m, "type"))) && matches(m, "title", q))
				rows.add(m);
		rows.sort(Comparator.comparing((Map<String, Object> m) -> s(m, "createtime")).reversed());
		if ("1".equals(q.get("order"))) rows.sort(Comparator.comparingDouble(m -> -num(m, "hits")));
		return json(page(rows, q).stream().map(m -> pick(m, "xid", "title", "detail", "images")).toList());
	}

	static Reply spotList(Map<String, String> q, boolean recommended) {
		double[] at = position(q);
		String cls = q.getOrDefault("class", "");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> m : spots)
			if ((!recommended || "1".equals(s(m, "recommend"))) && (all(cls) || inClass(m, cls)) && matches(m, "name", q))
				rows.add(m);
		switch (recommended ? "2" : q.getOrDefault("order", "")) {
		case "1" -> rows.sort(Comparator.comparingDouble(m -> -num(m, "u_num")));
		case "2" -> byDistance(rows, at);
		case "3" -> rows.sort(Comparator.comparingDouble(m -> -num(m, "score")));
		case "4" -> rows.sort(Comparator.comparingDouble(m -> price(m, "x_money")));
		case "5" -> rows.sort(Comparator.comparingDouble(m -> -price(m, "x_money")));
		default -> { }
		}
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> m : recommended ? rows : page(rows, q)) {
			Map<String, Object> row = pick(m, "cid", "name");
			row.put("is_radio", ((List<?>) m.get("radios")).isEmpty() ? "0" : "1");
			row.putAll(pick(m, "characteristic", "score", "ratings", "image"));
			row.put("y_money", money(price(m, "y_money")));
			row.put("x_money", money(price(m, "x_money")));
			row.put("distance", distance(m, at));
			out.add(row);
		}
		return json(out);
	}

	static Reply shopList(Map<String, String> q, boolean discounts) {
		double[] at = position(q);
		String type = q.getOrDefault("type", ""), cls = q.getOrDefault("class", "");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> m : shops)
			if ((type.isEmpty() || type.equals(s(m, "type"))) && (!discounts || "1".equals(s(m, "youhui")))
					&& (all(cls) || cls.equals(s(m, "class"))) && matches(m, "name", q))
				rows.add(m);
		switch (discounts ? "2" : q.getOrDefault("order", "")) {
		case "1" -> rows.sort(Comparator.comparingDouble(m -> -num(m, "u_num")));
		case "2" -> byDistance(rows, at);
		case "3" -> rows.sort(Comparator.comparingDouble(m -> -num(m, "money")));
		case "4" -> rows.sort(Comparator.comparingDouble(m -> num(m, "money")));
		default -> { }
		}
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> m : discounts ? rows : page(rows, q)) {
			Map<String, Object> row = pick(m, "id", "name", "money", "characteristic", "score", "image");
			row.put("distance", distance(m, at));
			out.add(row);
		}
		return json(out);
	}

	static Reply tripList(Map<String, String> q) {
		String cls = q.getOrDefault("class", "");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> m : trips)
			if ((all(cls) || cls.equals(s(m, "days"))) && matches(m, "name", q)) rows.add(m);
		if ("1".equals(q.get("order"))) rows.sort(Comparator.comparingDouble(m -> -num(m, "hits")));
		return json(page(rows, q).stream().map(m -> pick(m, "xid", "name", "days", "image")).toList());
	}

	// ---- details (one object each; the app wraps it in [...]) ----

	static Reply infoView(String xid) {
		Map<String, Object> m = find(infos, "xid", xid);
		if (m == null) return error(404, "no such article");
		m.put("hits", String.valueOf((int) num(m, "hits") + 1));
		return json(pick(m, "xid", "title", "source", "createtime", "content"));
	}

	static Reply spotView(Map<String, Object> m) {
		if (m == null) return error(404, "no such scenic spot");
		List<Map<String, Object>> cs = comments("0", s(m, "cid"));
		Map<String, Object> o = pick(m, "cid", "name", "score", "map_x", "map_y", "introduction", "u_num", "d_num", "time");
		o.put("comment_count", String.valueOf(cs.size()));
		o.putAll(pick(m, "address", "phone", "ymsg", "images", "radios"));
		List<Object> latest = new ArrayList<>();
		for (Map<String, Object> c : cs.subList(0, Math.min(LATEST, cs.size()))) {
			Map<String, Object> row = pick(c, "user_name", "text", "user_type", "add_time");
			row.put("link", "http://img.cityguide.example/pic/avatar-" + s(c, "user_type") + ".png");
			latest.add(row);
		}
		o.put("comments", latest);
		List<Object> related = new ArrayList<>();
		for (Object cid : (List<?>) m.get("attractions")) {
			Map<String, Object> a = find(spots, "cid", cid.toString());
			if (a != null) related.add(pick(a, "name", "cid"));
		}
		o.put("attractions", related);
		return json(o);
	}

	static Reply ticketView(Map<String, Object> m) {
		if (m == null) return error(404, "no such scenic spot");
		Map<String, Object> o = pick(m, "cid", "name", "score", "map_x", "map_y", "information", "introduction",
				"u_num", "d_num", "address", "phone", "images");
		o.put("tickets", ((List<Map<String, Object>>) m.get("tickets")).stream()
				.map(t -> pick(t, "tid", "type", "y_money", "x_money")).toList());
		return json(o);
	}

	static Reply shopView(Map<String, Object> m) {
		if (m == null) return error(404, "no such shop");
		List<Map<String, Object>> cs = comments("1", s(m, "id"));
		Map<String, Object> o = pick(m, "id", "name", "score", "map_x", "map_y", "introduction", "u_num", "d_num",
				"time", "money", "address", "phone");
		o.put("comment_num", String.valueOf(cs.size()));
		o.putAll(pick(m, "ymsg", "images"));
		List<Object> latest = new ArrayList<>();
		for (Map<String, Object> c : cs.subList(0, Math.min(LATEST, cs.size())))
			latest.add(obj("user_type", s(c, "user_type"), "user_name", s(c, "user_name"), "comment_text", s(c, "text"),
					"add_time", s(c, "add_time")));
		o.put("comment", latest);
		return json(o);
	}

	static Reply tripView(Map<String, Object> m) {
		if (m == null) return error(404, "no such trip");
		m.put("hits", String.valueOf((int) num(m, "hits") + 1));
		List<Object> days = new ArrayList<>();
		for (Object day : (List<?>) m.get("route")) {
			List<Object> stops = new ArrayList<>();
			for (Object cid : (List<?>) day) {
				Map<String, Object> a = find(spots, "cid", cid.toString());
				if (a != null) stops.add(pick(a, "cid", "name"));
			}
			days.add(stops);
		}
		return json(obj("xid", s(m, "xid"), "name", s(m, "name"), "text", s(m, "text"), "up_num", s(m, "u_num"),
				"down_num", s(m, "d_num"), "score", s(m, "score"), "image", m.get("images"), "days", days));
	}

	// ---- votes and comments ----

	static Reply vote(Map<String, Object> m, String ud) {
		if (m == null) return error(404, "no such item");
		String key = "1".equals(ud) ? "u_num" : "0".equals(ud) ? "d_num" : null;
		if (key == null) return error(400, "ud must be 1 (up) or 0 (down)");
		m.put(key, String.valueOf((int) num(m, key) + 1));
		return json(obj("result", "success", "u_num", s(m, "u_num"), "d_num", s(m, "d_num")));
	}

	static List<Map<String, Object>> comments(String type, String pid) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : comments)
			if (type.equals(s(c, "type")) && pid.equals(s(c, "pid"))) out.add(c);
		Collections.reverse(out); // later entries first among equal times
		out.sort(Comparator.comparing((Map<String, Object> c) -> s(c, "add_time")).reversed());
		return out;
	}

	static Reply addComment(Map<String, String> q) {
		String type = q.getOrDefault("type", ""), pid = q.getOrDefault("pid", ""), text = q.getOrDefault("text", "").trim();
		Map<String, Object> target = type.equals("0") ? find(spots, "cid", pid) : type.equals("1") ? find(shops, "id", pid) : null;
		if (target == null) return error(404, "no such item (type 0 scenic spot, 1 shop)");
		if (text.isEmpty()) return error(400, "empty comment");
		String name = q.getOrDefault("user_name", "").trim();
		comments.add(obj("pid", pid, "type", type, "user_name", name.isEmpty() ? "游客" : name, "user_type",
				q.getOrDefault("user_type", "0"), "text", text, "add_time", LocalDateTime.now().format(TIME)));
		return json(obj("result", "success", "count", String.valueOf(comments(type, pid).size())));
	}

	// ---- members and orders (Crypto bodies) ----

	static Reply member(String body) throws Exception {
		String[] f = decrypt(body).split("\\|", -1);
		if (f.length < 3 || f[0].isEmpty()) return json(obj("userid", ""));
		Map<String, Object> m = find(members, "uid", f[0]);
		if (m == null) {
			int next = 1001;
			for (Map<String, Object> x : members) next = Math.max(next, (int) num(x, "userid") + 1);
			m = obj("uid", f[0], "userid", String.valueOf(next));
			members.add(m);
		}
		m.put("screen_name", f[1]);
		m.put("type", f[2]);
		return json(obj("userid", s(m, "userid")));
	}

	static Reply submitOrder(String body) throws Exception {
		String plain = decrypt(body);
		String[] parts = plain.split("\\|");
		String head = parts[0];
		int c1 = head.indexOf(','), c2 = head.lastIndexOf(',');
		if (c1 < 0 || c2 <= c1) return page(400, "订单提交失败", "<p>订单信息不完整。</p>");
		String userid = head.substring(0, c1).trim(), name = head.substring(c1 + 1, c2).trim(), phone = head.substring(c2 + 1).trim();
		if (find(members, "userid", userid) == null) return page(400, "订单提交失败", "<p>请先登录。</p>");
		if (name.isEmpty() || phone.isEmpty()) return page(400, "订单提交失败", "<p>请填写取票人姓名和电话。</p>");
		List<Object> tickets = new ArrayList<>();
		StringBuilder lines = new StringBuilder();
		String cid = "", spotName = "";
		double total = 0;
		for (int i = 1; i < parts.length; i++) {
			String[] tn = parts[i].split(",");
			int n = tn.length == 2 ? (int) parseNum(tn[1]) : 0;
			Map<String, Object> spot = null, ticket = null;
			for (Map<String, Object> sp : spots)
				for (Map<String, Object> t : (List<Map<String, Object>>) sp.get("tickets"))
					if (s(t, "tid").equals(tn[0].trim())) { spot = sp; ticket = t; }
			if (ticket == null || n <= 0) return page(400, "订单提交失败", "<p>门票信息有误：" + esc(parts[i]) + "</p>");
			if (cid.isEmpty()) { cid = s(spot, "cid"); spotName = s(spot, "name"); }
			String tname = s(spot, "name") + " " + s(ticket, "type");
			tickets.add(obj("name", tname, "num", String.valueOf(n), "price", s(ticket, "x_money"), "endtime", ""));
			total += n * num(ticket, "x_money");
			lines.append("<li>").append(esc(tname)).append(" × ").append(n).append("，单价 ").append(s(ticket, "x_money")).append(" 元</li>");
		}
		if (tickets.isEmpty()) return page(400, "订单提交失败", "<p>请选择门票数量。</p>");
		int id = 1;
		for (Map<String, Object> o : orders) id = Math.max(id, (int) num(o, "id") + 1);
		LocalDateTime now = LocalDateTime.now();
		String orderid = now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", id);
		// There is no payment step here, so an order is settled when placed (status 5) and its
		// tickets wait for the SMS (empty endtime). "name" is the spot's, as the app titles the order's
		// ticket page with it; the buyer is "contact".
		orders.add(obj("id", String.valueOf(id), "orderid", orderid, "userid", userid, "name", spotName, "contact", name, "mobile", phone,
				"createtime", now.format(TIME), "status", "5", "ticketinfo", tickets, "cid", cid));
		return page(200, "订单已提交", "<p>订单号：" + orderid + "</p><ul>" + lines + "</ul><p>合计：" + money(total)
				+ " 元</p><p>取票人：" + esc(name) + "（" + esc(phone) + "）</p><p>可在“我的订单”中查看并收取取票短信。</p>");
	}

	static Reply orderList(String userid) throws Exception {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> o : orders)
			if (!userid.isEmpty() && userid.equals(s(o, "userid")))
				out.add(0, pick(o, "id", "orderid", "name", "mobile", "createtime", "status", "ticketinfo", "cid"));
		String text = encrypt(URLEncoder.encode(write(out), StandardCharsets.UTF_8));
		return new Reply(200, TEXT, text.getBytes(StandardCharsets.UTF_8));
	}

	static Reply smsSend(String body) throws Exception {
		String[] f = decrypt(body).split("\\|", -1);
		if (find(orders, "id", f[0].trim()) == null) return error(404, "no such order");
		return json(obj("result", "success", "id", f[0].trim()));
	}

	// ---- weather, cell position, pictures ----

	static Reply weather(String city) {
		Map<String, Object> w = (Map<String, Object>) ((Map<String, Object>) db.get("weather")).get(city.trim());
		if (w == null) return error(404, "unknown city");
		LocalDate today = LocalDate.now();
		Map<String, Object> o = obj("pubdate", today + " " + s(w, "pubtime"), "location", city.trim());
		o.putAll(pick(w, "tianqi", "wendu", "tushi", "fengli", "pm_brief", "pm_value"));
		List<Object> days = new ArrayList<>();
		List<Map<String, Object>> forecast = (List<Map<String, Object>>) w.get("forecast");
		for (int i = 0; i < forecast.size(); i++) {
			Map<String, Object> d = obj("xingqi", WEEKDAYS[today.plusDays(i + 1).getDayOfWeek().getValue() - 1]);
			d.putAll(pick(forecast.get(i), "tianqi", "wendu", "tushi", "fengli"));
			days.add(d);
		}
		o.put("forecast", days);
		return json(o);
	}

	static Reply cellPosition(HttpExchange ex) throws IOException {
		if (!ex.getRequestMethod().equals("POST")) return error(405, "POST only");
		Map<String, Object> req = (Map<String, Object>) new JsonReader(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value();
		List<Map<String, Object>> towers = (List<Map<String, Object>>) req.get("cell_towers");
		String cellId = towers == null || towers.isEmpty() ? "" : s(towers.get(0), "cell_id");
		Map<String, Object> cell = find(cells, "cell_id", cellId);
		if (cell == null) return error(404, "unknown cell");
		return json(obj("location", obj("latitude", num(cell, "latitude"), "longitude", num(cell, "longitude"),
				"accuracy", num(cell, "accuracy"))));
	}

	static Reply picture(String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0x3ff) / 1024f, 0.55f, 0.85f);
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	/** One second of a tone (8 kHz, 8-bit mono WAV), its pitch made from the file name. */
	static Reply tone(String path) {
		int rate = 8000;
		double hz = 300 + (path.hashCode() & 0xff) * 2;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.writeBytes("RIFF".getBytes()); writeLittleEndian(b, 36 + rate, 4); b.writeBytes("WAVEfmt ".getBytes());
		writeLittleEndian(b, 16, 4); writeLittleEndian(b, 1, 2); writeLittleEndian(b, 1, 2); writeLittleEndian(b, rate, 4); writeLittleEndian(b, rate, 4); writeLittleEndian(b, 1, 2); writeLittleEndian(b, 8, 2);
		b.writeBytes("data".getBytes()); writeLittleEndian(b, rate, 4);
		for (int i = 0; i < rate; i++) b.write((int) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
		return new Reply(200, "audio/wav", b.toByteArray());
	}

	static void writeLittleEndian(ByteArrayOutputStream b, int v, int n) {
		for (int i = 0; i < n; i++) b.write(v >> (8 * i) & 0xff);
	}

	// ---- helpers ----

	static List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	static String s(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v == null ? "" : v.toString();
	}

	static double parseNum(String v) {
		try { return Double.parseDouble(v.trim()); } catch (RuntimeException e) { return 0; }
	}

	static double num(Map<String, Object> m, String k) {
		return parseNum(s(m, k));
	}

	/** The spot's lowest ticket price of the given kind (y_money original, x_money discount); 0 when free. */
	static double price(Map<String, Object> spot, String kind) {
		double p = Double.MAX_VALUE;
		for (Map<String, Object> t : (List<Map<String, Object>>) spot.get("tickets")) p = Math.min(p, num(t, kind));
		return p == Double.MAX_VALUE ? 0 : p;
	}

	static String money(double v) {
		return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	static boolean all(String filter) {
		return filter.isEmpty() || filter.equals("0");
	}

	/** Scenic class ids 1-4 are the ratings AAAAA..AA; the others are tags the spot carries. */
	static boolean inClass(Map<String, Object> m, String cls) {
		int c = (int) parseNum(cls);
		return (c >= 1 && c <= 4 && s(m, "ratings").equals("AAAAA".substring(c - 1))) || ((List<?>) m.get("class")).contains(cls);
	}

	static boolean matches(Map<String, Object> m, String field, Map<String, String> q) {
		String key = q.getOrDefault("key", "").trim().toLowerCase(Locale.ROOT);
		return s(m, field).toLowerCase(Locale.ROOT).contains(key);
	}

	static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
		for (Map<String, Object> m : rows)
			if (s(m, key).equals(value)) return m;
		return null;
	}

	static <T> List<T> page(List<T> rows, Map<String, String> q) {
		int p = Math.max(1, (int) parseNum(q.getOrDefault("page", "1")));
		int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
		return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
	}

	/** The caller's position (map_x latitude, map_y longitude); null when absent or unknown (500, or 0,0). */
	static double[] position(Map<String, String> q) {
		String x = q.getOrDefault("map_x", "").trim(), y = q.getOrDefault("map_y", "").trim();
		if (x.isEmpty() || y.isEmpty()) return null;
		double lat = parseNum(x), lng = parseNum(y);
		if (Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0)) return null;
		return new double[] {lat, lng};
	}

	static double km(Map<String, Object> m, double[] at) {
		double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(num(m, "map_x"));
		double dla = la2 - la1, dlo = Math.toRadians(num(m, "map_y") - at[1]);
		double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
		return 2 * 6371.0 * Math.asin(Math.sqrt(h));
	}

	static String distance(Map<String, Object> m, double[] at) {
		return at == null ? "" : String.format(Locale.ROOT, "%.1f", km(m, at));
	}

	static void byDistance(List<Map<String, Object>> rows, double[] at) {
		if (at != null) rows.sort(Comparator.comparingDouble(m -> km(m, at)));
	}

	static Map<String, Object> pick(Map<String, Object> m, String... keys) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (String k : keys) o.put(k, m.get(k) == null ? "" : m.get(k));
		return o;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				v = URLDecoder.decode(v, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// a stray '%' stays as sent
			}
			q.putIfAbsent(k, v);
		}
		return q;
	}

	static String encrypt(String plain) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, KEY);
		return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	static String decrypt(String encoded) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, KEY);
		// a '+' sent without percent-encoding arrives as a space
		return new String(c.doFinal(Base64.getDecoder().decode(encoded.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
	}

	static Reply json(Object v) {
		return new Reply(200, JSON, write(v).getBytes(StandardCharsets.UTF_8));
	}

	static Reply error(int status, String message) {
		return new Reply(status, JSON, write(obj("error", message)).getBytes(StandardCharsets.UTF_8));
	}

	static Reply page(int status, String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
		return new Reply(status, HTML, html.getBytes(StandardCharsets.UTF_8));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	static void write(StringBuilder b, Object v) {
		if (v instanceof Map<?, ?> m) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : m.entrySet()) {
				b.append(sep);
				write(b, e.getKey().toString());
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof List<?> l) {
			b.append('[');
			for (int i = 0; i < l.size(); i++) {
				if (i > 0) b.append(',');
				write(b, l.get(i));
			}
			b.append(']');
		} else if (v == null || v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	/** A small JSON reader: objects keep their key order, numbers stay as their text. */
	static final class JsonReader {
		final String text;
		int pos;

		JsonReader(String text) {
			this.text = text;
		}

		Object value() {
			ws();
			char c = text.charAt(pos);
			if (c == '{') {
				pos++;
				Map<String, Object> m = new LinkedHashMap<>();
				ws();
				if (text.charAt(pos) == '}') { pos++; return m; }
				while (true) {
					ws();
					String k = string();
					ws();
					next(":");
					m.put(k, value());
					ws();
					if (next(",}") == '}') return m;
				}
			}
			if (c == '[') {
				pos++;
				List<Object> l = new ArrayList<>();
				ws();
				if (text.charAt(pos) == ']') { pos++; return l; }
				while (true) {
					l.add(value());
					ws();
					if (next(",]") == ']') return l;
				}
			}
			if (c == '"') return string();
			int from = pos;
			while (pos < text.length() && ",]} \t\r\n".indexOf(text.charAt(pos)) < 0) pos++;
			String w = text.substring(from, pos);
			return w.equals("null") ? null : w.equals("true") ? Boolean.TRUE : w.equals("false") ? Boolean.FALSE : w;
		}

		String string() {
			next("\"");
			StringBuilder b = new StringBuilder();
			for (char c = text.charAt(pos++); c != '"'; c = text.charAt(pos++)) {
				if (c != '\\') { b.append(c); continue; }
				char e = text.charAt(pos++);
				switch (e) {
				case 'n' -> b.append('\n');
				case 't' -> b.append('\t');
				case 'r' -> b.append('\r');
				case 'b' -> b.append('\b');
				case 'f' -> b.append('\f');
				case 'u' -> { b.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; }
				default -> b.append(e);
				}
			}
			return b.toString();
		}

		char next(String allowed) {
			char c = text.charAt(pos++);
			if (allowed.indexOf(c) < 0) throw new IllegalArgumentException("JSON: expected one of " + allowed + " at " + (pos - 1));
			return c;
		}

		void ws() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
		}
	}
}
