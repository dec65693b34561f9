package com.lf.mm.server;

import com.lf.mm.server.BackendServer.Fail;
import com.lf.mm.server.BackendServer.Request;
import com.lf.mm.server.BackendServer.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the shop (www.shop.example), addresses and friends (server.example), the rank list
 * (rank.example), the ad server (its fixed IP), the weather API, the invitation page and the
 * notification-access help page.
 */
@SuppressWarnings("unchecked")
final class ContentApi implements BackendServer.Handler {

	private static final String[] ITEM_KEYS = { "id", "name", "price_str", "integral", "icon_url",
			"info", "type", "time", "address" };

	private final BackendServer s;
	private final List<Object> shop;
	private final Map<String, List<Map<String, Object>>> orders = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, List<Map<String, Object>>> addresses = new HashMap<String, List<Map<String, Object>>>();
	private int nextOrder = 1, nextAddress = 1;

	private ContentApi(BackendServer s) {
		this.s = s;
		shop = (List<Object>) s.data("shop");
		nextOrder += seed((Map<String, Object>) s.data("orders"), orders);
		nextAddress += seed((Map<String, Object>) s.data("addresses"), addresses);
	}

	private static int seed(Map<String, Object> from, Map<String, List<Map<String, Object>>> into) {
		int n = 0;
		for (Map.Entry<String, Object> e : from.entrySet()) {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Object o : (List<Object>) e.getValue())
				l.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
			into.put(e.getKey(), l);
			n += l.size();
		}
		return n;
	}

	static void register(BackendServer s) {
		ContentApi api = new ContentApi(s);
		for (String p : new String[] { "getAllShop.json", "getProductById.json", "getOrderForm.json",
				"addOrderForm.json", "addFictitiousOrderForm.json" })
			s.on("www.shop.example", "/OrderReturn/" + p, api);
		s.on("server.example", "/OrderReturn/getAddress.json", api);
		s.on("server.example", "/OrderReturn/updateAddress.json", api);
		s.on("server.example", "/money/friendGetByUserId.json", api);
		s.on("rank.example", "/activity/money_user_top/getRankingList.json", api);
		s.on("203.0.113.10", "/EntranceReturn/getAd.xml", api);
		s.on("apistore.baidu.com", "/microservice/weather", api);
		s.on("www.invite.example", "/invite.html", api);
		s.on("www.shop.example", "/goods/detail.html", api);
		s.on("www.adaptinfo.example", "/HtmlGetByPh.json", api);
	}

	@Override
	public String handle(Request r) throws Exception {
		String p = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (p.equals("getAd.xml"))
			return ad(r.get("id", ""));
		if (p.equals("weather"))
			return weather(r.get("cityid", ""));
		if (p.equals("invite.html"))
			return invitePage(r.get("num", ""));
		if (p.equals("HtmlGetByPh.json"))
			return helpPage(r.get("phoneBrand", ""), r.get("phoneModel", ""));
		if (p.equals("detail.html")) // a goods item's detail page (its "info" URL)
			return "<html><head><meta charset=\"utf-8\"/></head><body>" + item(r.need("id")).get("detail_html") + "</body></html>";
		r.need("appKey");
		if (p.equals("getRankingList.json"))
			return BackendServer.ok(rankLists());
		if (p.equals("getProductById.json"))
			return BackendServer.ok(detail(item(r.need("productId"))));
		if (p.equals("friendGetByUserId.json"))
			return friends(s.requireUser(r.need("my_id")), num(r.get("start_page", "0")), num(r.get("size", "10")));
		User u = s.requireUser(r.need("user_id"));
		if (p.equals("getAllShop.json"))
			return BackendServer.ok(page(shopList(), num(r.get("startPage", "0")), num(r.get("size", "10"))));
		if (p.equals("getOrderForm.json")) {
			// page 0 and 1 are the first page
			int size = num(r.get("size", "100"));
			return BackendServer.ok(page(list(orders, u.id), Math.max(num(r.get("startPage", "0")) - 1, 0) * size, size));
		}
		if (p.equals("addOrderForm.json") || p.equals("addFictitiousOrderForm.json"))
			return order(r, u, p.equals("addOrderForm.json"));
		if (p.equals("getAddress.json"))
			return BackendServer.ok(list(addresses, u.id));
		return updateAddress(r, u);
	}

	// ---- shop ----

	private List<Object> shopList() {
		List<Object> l = new ArrayList<Object>();
		for (Object o : shop) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (String k : ITEM_KEYS)
				m.put(k, ((Map<String, Object>) o).get(k));
			l.add(m);
		}
		return l;
	}

	private Map<String, Object> item(String id) {
		for (Object o : shop)
			if (id.equals(((Map<String, Object>) o).get("id")))
				return (Map<String, Object>) o;
		throw new Fail("商品不存在");
	}

	private Map<String, Object> detail(Map<String, Object> item) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : ITEM_KEYS)
			m.put(k, item.get(k));
		m.put("images", join((List<Object>) item.get("images")));
		m.put("parameter", join((List<Object>) item.get("parameter")));
		m.put("dispute_escription", item.get("dispute_escription"));
		// the app reads the formats from a string holding a JSON array
		m.put("format_list", Json.write(item.get("formats")));
		return m;
	}

	/** Deducts format price x num from the balance and files the order, under review ("1"). */
	private String order(Request r, User u, boolean goods) {
		Map<String, Object> item = item(r.need("product_id"));
		if (goods != "3".equals(item.get("type")))
			throw new Fail(goods ? "该商品不能邮寄" : "该商品需要收货地址");
		Map<String, Object> format = null;
		String formatId = r.need("product_formatId");
		for (Object o : (List<Object>) item.get("formats"))
			if (formatId.equals(((Map<String, Object>) o).get("id")))
				format = (Map<String, Object>) o;
		if (format == null)
			throw new Fail("商品型号不存在");
		int count = num(r.get("num", "1"));
		if (count < 1)
			throw new Fail("数量不正确");
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		if (goods) {
			Map<String, Object> a = null;
			String addressId = r.need("address_id");
			for (Map<String, Object> m : list(addresses, u.id))
				if (addressId.equals(m.get("id")))
					a = m;
			if (a == null)
				throw new Fail("收货地址不存在");
			o.put("address", "" + a.get("province") + a.get("city") + a.get("area") + a.get("home_number") + " "
					+ a.get("user_name") + " " + a.get("phone"));
			o.put("number", a.get("phone"));
		} else {
			o.put("address", "");
			o.put("number", r.need("number"));
		}
		double price = BackendServer.round(BackendServer.num(format.get("price")) * count);
		if (!s.debit(u.id, price))
			throw new Fail("余额不足");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int id = nextOrder++;
		o.put("multilist_id", String.valueOf(id));
		o.put("orderNumber", "LF" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", id));
		o.put("product_name", item.get("name"));
		o.put("type", item.get("type"));
		o.put("time", now);
		o.put("status", "1");
		o.put("image", format.get("img"));
		o.put("failure", "");
		o.put("order_time", now);
		o.put("product_format", format.get("name"));
		o.put("price", String.format("%.2f", price));
		o.put("num", String.valueOf(count));
		o.put("value", price);
		list(orders, u.id).add(0, o);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("value", price);
		return BackendServer.ok(data);
	}

	// ---- addresses ----

	/** info carries the region names "province,city,area"; home_number the street address. */
	private String updateAddress(Request r, User u) {
		String[] region = r.need("info").split(",");
		if (region.length != 3)
			throw new Fail("地区不正确");
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("id", null);
		a.put("address_code", r.need("address_code"));
		a.put("province", region[0]);
		a.put("city", region[1]);
		a.put("area", region[2]);
		a.put("home_number", r.need("home_number"));
		a.put("user_name", r.need("user_name"));
		a.put("phone", r.need("phone"));
		a.put("zip_code", r.get("zip_code", ""));
		List<Map<String, Object>> mine = list(addresses, u.id);
		for (Map<String, Object> old : mine) {
			Map<String, Object> same = new LinkedHashMap<String, Object>(old);
			same.put("id", null);
			if (same.equals(a))
				return BackendServer.ok(old);
		}
		a.put("id", String.valueOf(nextAddress++));
		mine.add(a);
		return BackendServer.ok(a);
	}

	// ---- friends and ranks ----

	private List<User> friendsOf(User u) {
		List<User> l = new ArrayList<User>();
		for (User f : s.users())
			if (u.id.equals(f.master))
				l.add(f);
		return l;
	}

	private String friends(User u, int start, int size) {
		List<Object> rows = new ArrayList<Object>();
		List<User> all = friendsOf(u);
		for (User f : all) {
			Map<String, Object> m = row(f);
			m.put("id", f.id);
			m.put("income", String.format("%.2f", f.history));
			rows.add(m);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("count", all.size());
		data.put("userList", page(rows, start, size));
		return BackendServer.ok(data);
	}

	private Map<String, Object> rankLists() {
		List<User> users = s.users();
		final Map<String, Double> income = new HashMap<String, Double>();
		final Map<String, Double> friends = new HashMap<String, Double>();
		final Map<String, Double> spent = new HashMap<String, Double>();
		for (User u : users) {
			income.put(u.id, u.history);
			friends.put(u.id, (double) friendsOf(u).size());
			double sum = 0;
			for (Map<String, Object> o : list(orders, u.id))
				sum += BackendServer.num(o.get("value"));
			spent.put(u.id, BackendServer.round(sum));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("orderList", ranked(users, spent, "money"));
		data.put("firendsList", ranked(users, friends, "count"));
		data.put("incomeList", ranked(users, income, "income"));
		return data;
	}

	/** The top ten users by score (users scoring 0 are left out), each with rank, name and score. */
	private List<Object> ranked(List<User> users, final Map<String, Double> score, String key) {
		List<User> l = new ArrayList<User>(users);
		Collections.sort(l, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return Double.compare(score.get(b.id), score.get(a.id));
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (User u : l) {
			double v = score.get(u.id);
			if (v <= 0 || rows.size() == 10)
				break;
			Map<String, Object> m = row(u);
			m.put(key, key.equals("count") ? String.valueOf((long) v) : String.format("%.2f", v));
			rows.add(m);
		}
		return rows;
	}

	private Map<String, Object> row(User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("name", u.name != null ? u.name : "用户" + u.id);
		m.put("icon", u.icon != null ? u.icon : "");
		return m;
	}

	// ---- ads, weather, pages ----

	/** An <ads> list with the ad of that id; no such ad gives an empty list. */
	private String ad(String id) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ads>\n");
		for (Object o : (List<Object>) s.data("ads")) {
			Map<String, Object> a = (Map<String, Object>) o;
			if (!id.equals(a.get("id")))
				continue;
			b.append("<ad id=\"").append(xml(a.get("id"))).append("\" name=\"").append(xml(a.get("name")))
					.append("\" package=\"").append(xml(a.get("package"))).append("\" icon=\"")
					.append(xml(a.get("icon"))).append("\" poster=\"").append(xml(a.get("poster")))
					.append("\" apk=\"").append(xml(a.get("apk"))).append("\">\n");
			for (Object img : (List<Object>) a.get("images"))
				b.append("<image url=\"").append(xml(img)).append("\"/>\n");
			b.append("</ad>\n");
		}
		return b.append("</ads>\n").toString();
	}

	private String weather(String cityId) {
		Map<String, Object> w = (Map<String, Object>) ((Map<String, Object>) s.data("weather")).get(cityId);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("errMsg", w == null ? "cityid invalid" : "success");
		Map<String, Object> ret = new LinkedHashMap<String, Object>();
		if (w != null) {
			ret.putAll(w);
			ret.put("date", new SimpleDateFormat("yy-MM-dd").format(new Date()));
		}
		m.put("retData", ret);
		return Json.write(m);
	}

	private String invitePage(String code) {
		User u = s.userByInviteCode(code);
		String body = u == null ? "<p>邀请码无效</p>"
				: "<p>" + xml(u.name != null ? u.name : "用户" + u.id) + " 邀请你一起赚钱</p><p>邀请码：" + xml(code) + "</p>";
		return "<html><head><meta charset=\"utf-8\"/><title>邀请</title></head><body>" + body + "</body></html>";
	}

	private String helpPage(String brand, String model) {
		Map<String, Object> help = (Map<String, Object>) s.data("notify_help");
		List<Object> steps = (List<Object>) help.get(brand.toLowerCase());
		if (steps == null)
			steps = (List<Object>) help.get("default");
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"/><title>通知使用权</title></head><body><p>")
				.append(xml(brand)).append(' ').append(xml(model)).append("</p><ol>");
		for (Object st : steps)
			b.append("<li>").append(xml(st)).append("</li>");
		return b.append("</ol></body></html>").toString();
	}

	// ---- helpers ----

	private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> m, String userId) {
		List<Map<String, Object>> l = m.get(userId);
		if (l == null)
			m.put(userId, l = new ArrayList<Map<String, Object>>());
		return l;
	}

	private static List<Object> page(List<?> all, int start, int size) {
		List<Object> l = new ArrayList<Object>();
		for (int i = Math.max(start, 0); i < all.size() && l.size() < size; i++)
			l.add(all.get(i));
		return l;
	}

	private static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw new Fail("参数不正确 " + v);
		}
	}

	private static String join(List<Object> l) {
		StringBuilder b = new StringBuilder();
		for (Object o : l)
			b.append(b.length() == 0 ? "" : ",").append(o);
		return b.toString();
	}

	private static String xml(Object o) {
		return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
