package com.lf.mm.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers (server.example, www.shop.example, rank.example, cdn.example, the
 * ad server at its fixed IP and the weather API). Tests run it on a loopback port and point the JVM's
 * HTTP proxy at it (useAsProxy), so the app's URLs stay as written: each request arrives with an
 * absolute URI and is dispatched on its host and path. State lives in memory, seeded from data.json
 * beside this class (on the test class path). Answers use the envelope
 * {"status":"ok"|"error","message":...,"data":...}.
 */
public final class BackendServer {

	public interface Handler {
		/** Returns the response body. A thrown Fail becomes an error envelope. */
		String handle(Request r) throws Exception;
	}

	public static class Request {
		public String host, path, method, body;
		/** Query and form parameters. */
		public Map<String, String> params;

		/** The parameter, or a Fail naming it when missing or empty. */
		public String need(String name) {
			String v = params.get(name);
			if (v == null || v.length() == 0)
				throw new Fail("缺少参数 " + name);
			return v;
		}

		public String get(String name, String def) {
			String v = params.get(name);
			return v == null || v.length() == 0 ? def : v;
		}
	}

	/** A request the server refuses: answered as {"status":"error","message":...}. */
	public static class Fail extends RuntimeException {
		public Fail(String message) {
			super(message);
		}
	}

	public static class Income {
		public String date, kind;
		public double amount;
	}

	public static class User {
		public final String id;
		public String phone, inviteCode, master, createTime, name, icon;
		/** in yuan, as every amount here */
		public double balance, history;
		public final List<Income> incomes = new ArrayList<Income>();
		/** Anything else an endpoint keeps about the user. */
		public final Map<String, Object> props = new LinkedHashMap<String, Object>();

		public User(String id) {
			this.id = id;
		}
	}

	private HttpServer http;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Object> data;
	/** host + path of the static files the loaded data names. */
	private static final Set<String> files = new HashSet<String>();
	private final Random random = new Random();

	@SuppressWarnings("unchecked")
	private BackendServer() {
		data = (Map<String, Object>) loadJson("data.json");
		for (Object o : list(data.get("users"))) {
			Map<String, Object> m = (Map<String, Object>) o;
			User u = new User(str(m.get("id")));
			u.phone = str(m.get("phone"));
			u.inviteCode = str(m.get("invite_code"));
			u.master = str(m.get("master"));
			u.createTime = str(m.get("create_time"));
			u.name = str(m.get("name"));
			u.icon = str(m.get("icon"));
			u.props.put("password", str(m.get("password")));
			u.balance = num(m.get("balance"));
			for (Object r : list(m.get("incomes"))) {
				Map<String, Object> rm = (Map<String, Object>) r;
				Income in = new Income();
				in.date = str(rm.get("date"));
				in.amount = num(rm.get("amount"));
				in.kind = str(rm.get("kind"));
				u.incomes.add(in);
				u.history = round(u.history + in.amount);
			}
			users.put(u.id, u);
		}
	}

	public static BackendServer start() throws IOException {
		BackendServer s = new BackendServer();
		ContentApi.register(s);
		AccountApi.register(s);
		SdkAdsApi.register(s);
		CommApi.register(s);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				s.serve(ex);
			}
		});
		s.http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The proxy setting stays, so the app's requests are refused from now on. */
	public void stop() {
		http.stop(0);
	}

	/** Points the JVM's HTTP proxy (HttpURLConnection, jsoup) at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	/** path without query string, with or without the leading "/". */
	public synchronized void on(String host, String path, Handler h) {
		routes.put(host + (path.startsWith("/") ? path : "/" + path), h);
	}

	// ---- envelope ----

	public static String ok(Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", "ok");
		m.put("message", "");
		m.put("data", data);
		return Json.write(m);
	}

	private static String error(String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", "error");
		m.put("message", message);
		m.put("data", null);
		return Json.write(m);
	}

	// ---- user store ----

	public synchronized User user(String id) {
		return id == null ? null : users.get(id);
	}

	/** The user, or a Fail "用户不存在". */
	public synchronized User requireUser(String id) {
		User u = user(id);
		if (u == null)
			throw new Fail("用户不存在");
		return u;
	}

	public synchronized List<User> users() {
		return new ArrayList<User>(users.values());
	}

	/** A new user with the next free numeric id, a unique invitation code and today's create time. */
	public synchronized User createUser() {
		long max = 10000;
		for (String id : users.keySet()) {
			try {
				max = Math.max(max, Long.parseLong(id));
			} catch (NumberFormatException e) {
				// not numeric
			}
		}
		User u = new User(String.valueOf(max + 1));
		do {
			u.inviteCode = String.valueOf(100000 + random.nextInt(900000));
		} while (userByInviteCode(u.inviteCode) != null);
		u.createTime = String.valueOf(System.currentTimeMillis());
		users.put(u.id, u);
		return u;
	}

	public synchronized User userByInviteCode(String code) {
		for (User u : users.values())
			if (code != null && code.equals(u.inviteCode))
				return u;
		return null;
	}

	public synchronized User userByPhone(String phone) {
		for (User u : users.values())
			if (phone != null && phone.equals(u.phone))
				return u;
		return null;
	}

	/** Adds income: balance, history and a record dated today. */
	public synchronized User credit(String userId, double amount, String kind) {
		User u = requireUser(userId);
		u.balance = round(u.balance + amount);
		u.history = round(u.history + amount);
		Income in = new Income();
		in.date = today();
		in.amount = amount;
		in.kind = kind;
		u.incomes.add(in);
		return u;
	}

	/** Takes amount from the balance; false (nothing taken) when it is not enough. */
	public synchronized boolean debit(String userId, double amount) {
		User u = requireUser(userId);
		if (amount < 0 || u.balance + 1e-9 < amount)
			return false;
		u.balance = round(u.balance - amount);
		return true;
	}

	// ---- seed data ----

	/** A top-level entry of data.json. */
	public Object data(String key) {
		return data.get(key);
	}

	/**
	 * Parses a JSON resource beside this class; the cdn.example files it names are then served.
	 */
	public static Object loadJson(String resource) {
		InputStream in = BackendServer.class.getResourceAsStream(resource);
		if (in == null)
			throw new IllegalStateException(resource + " is not on the class path");
		try {
			String text = new String(readAll(in), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("http://(cdn\\.example/[^\"?#\\s]*)").matcher(text);
			synchronized (files) {
				while (m.find())
					files.add(m.group(1));
			}
			return Json.parse(text);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static List<?> list(Object o) {
		return o instanceof List ? (List<?>) o : new ArrayList<Object>();
	}

	public static String str(Object o) {
		return o == null ? null : o.toString();
	}

	public static double num(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return o == null || o.toString().length() == 0 ? 0 : Double.parseDouble(o.toString());
	}

	/** Two decimals, as money is shown. */
	public static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			URI uri = ex.getRequestURI();
			Request r = new Request();
			// Through a proxy the request line holds the absolute URI; otherwise use Host.
			r.host = uri.getHost();
			if (r.host == null) {
				String h = ex.getRequestHeaders().getFirst("Host");
				r.host = h == null ? "" : h.replaceAll(":\\d+$", "");
			}
			r.path = uri.getRawPath() == null ? "/" : decode(uri.getRawPath());
			r.method = ex.getRequestMethod();
			r.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			r.params = new LinkedHashMap<String, String>();
			parseParams(uri.getRawQuery(), r.params);
			if ("POST".equalsIgnoreCase(r.method))
				parseParams(r.body, r.params);
			String key = r.host + r.path;
			Handler h;
			synchronized (this) {
				h = routes.get(key);
			}
			if (h == null && r.host.equals("cdn.example") && isNamed(key)) {
				out = StaticFiles.bytesFor(r.path);
				type = StaticFiles.typeOf(r.path);
			} else if (h == null) {
				code = 404;
				out = ("no route " + key).getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			} else {
				String body;
				try {
					synchronized (this) {
						body = h.handle(r);
					}
				} catch (Fail f) {
					body = error(f.getMessage());
				}
				out = body.getBytes(StandardCharsets.UTF_8);
				if (r.path.endsWith(".xml"))
					type = "text/xml; charset=utf-8";
				else if (body.startsWith("<"))
					type = "text/html; charset=utf-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static boolean isNamed(String hostPath) {
		synchronized (files) {
			return files.contains(hostPath);
		}
	}

	private static void parseParams(String raw, Map<String, String> into) {
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s; // a raw value with a stray '%'
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			bo.write(buf, 0, n);
		in.close();
		return bo.toByteArray();
	}
}
