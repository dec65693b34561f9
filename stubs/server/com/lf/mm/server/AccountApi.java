/*
 * Answers the app's requests on server.example: register() puts one instance behind every listed
 * path and keeps it per server so lastSmsCode can reach its codes. handle() picks the route by
 * path; routes before the requireUser call need no user_id, and all later ones do. Money goes
 * through credit(): the server's credit adds an Income, its record is keyed by identity to the
 * user's last Income, and a master gets amount times friend_per, so 1.00 at 0.1 gives 0.10,
 * credited as type 8, which passes on no further share. Step progress is kept per user in the
 * props maps "done" and "rewarded".
 */
package com.lf.mm.server;

import com.lf.mm.server.BackendServer.Fail;
import com.lf.mm.server.BackendServer.Income;
import com.lf.mm.server.BackendServer.Request;
import com.lf.mm.server.BackendServer.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Endpoints of the app's own managers on server.example: users (register, SMS code, phone binding
 * and login, invitation code), money (amounts, income records, crediting task steps and rewards),
 * the task list with each user's progress, app parameters, the update check and help pages. Seeds:
 * account.json beside this class.
 */
@SuppressWarnings("unchecked")
public final class AccountApi implements BackendServer.Handler {

	private static final Map<BackendServer, AccountApi> APIS = new WeakHashMap<BackendServer, AccountApi>();
	private final BackendServer s;
	private final Map<String, Object> seed;
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	/** what each credit was for: the record the income list shows */
	private final Map<Income, Map<String, Object>> details = new IdentityHashMap<Income, Map<String, Object>>();
	private final Random random = new Random();

	private AccountApi(BackendServer s) {
		this.s = s;
		seed = (Map<String, Object>) BackendServer.loadJson("account.json");
	}

	public static void register(BackendServer s) {
		AccountApi api = new AccountApi(s);
		for (String p : new String[] { "user/register.json", "user/sendCode.json", "user/checkPhone.json",
				"user/bindPhone.json", "user/loginByPhone.json", "user/bindInviteCode.json", "user/getAccount.json",
				"user/login.json", "user/loginByThird.json",
				"money/getMoney.json", "money/getIncomeList.json", "money/taskRecordGetByUserId.json",
				"money/register.json", "money/submitTask.json", "money/submitReward.json", "task/getTaskList.json",
				"params/getParams.json", "update/check.json", "help/invite.html", "help/code.html", "help/rule.html" })
			s.on("server.example", p, api);
		synchronized (APIS) {
			APIS.put(s, api);
		}
	}

	/** The last SMS code sent to phone (null when none): what a test types in. */
	public static String lastSmsCode(BackendServer s, String phone) {
		AccountApi api;
		synchronized (APIS) {
			api = APIS.get(s);
		}
		synchronized (s) {
			return api.smsCodes.get(phone);
		}
	}

	@Override
	public String handle(Request r) throws Exception {
		String p = r.path.substring(1);
		if (p.startsWith("help/"))
			return help(p.substring(5, p.length() - 5));
		if (p.equals("user/register.json"))
			return BackendServer.ok(userJson(s.createUser()));
		if (p.equals("user/sendCode.json"))
			return sendCode(phone(r));
		if (p.equals("user/loginByPhone.json")) {
			checkCode(r);
			User u = s.userByPhone(r.need("phone"));
			if (u == null)
				throw new Fail("该手机号未注册");
			return BackendServer.ok(userJson(u));
		}
		if (p.equals("user/login.json")) {
			User u = s.userByPhone(r.need("phone"));
			if (u == null || !r.need("password").equals(u.props.get("password")))
				throw new Fail("手机号或密码错误");
			return BackendServer.ok(userJson(u));
		}
		if (p.equals("params/getParams.json"))
			return BackendServer.ok(seed.get("params"));
		if (p.equals("update/check.json"))
			return BackendServer.ok(seed.get("latest_version"));
		User u = s.requireUser(r.need("user_id"));
		if (p.equals("user/checkPhone.json")) {
			User other = s.userByPhone(phone(r));
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("phone", other != null && other != u ? "0" : "1");
			m.put("qq_wechat", other != null && (other.props.get("qq") != null || other.props.get("weixin") != null) ? "0" : "1");
			return BackendServer.ok(m);
		}
		if (p.equals("user/bindPhone.json")) {
			String phone = phone(r);
			checkCode(r);
			User other = s.userByPhone(phone);
			if (other != null && other != u)
				throw new Fail("该手机号已被绑定");
			u.phone = phone;
			return BackendServer.ok(userJson(u));
		}
		if (p.equals("user/loginByThird.json")) {
			// QQ/WeChat sign-in: the user who has this account logs in, else it is bound to this user
			String platform = "qq".equals(r.need("platform")) ? "qq" : "weixin";
			for (User other : s.users())
				if (r.need("uid").equals(other.props.get(platform)))
					return BackendServer.ok(userJson(other));
			u.props.put(platform, r.need("uid"));
			if (u.name == null)
				u.name = r.get("name", null);
			return BackendServer.ok(userJson(u));
		}
		if (p.equals("user/bindInviteCode.json")) {
			User master = s.userByInviteCode(r.need("value"));
			if (master == null || master == u)
				throw new Fail("该收徒码不存在");
			if (u.master != null)
				throw new Fail("已经拜过师了");
			u.master = master.id;
			return BackendServer.ok(null);
		}
		if (p.equals("user/getAccount.json")) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("balance", u.balance);
			return BackendServer.ok(m);
		}
		if (p.equals("money/getMoney.json"))
			return BackendServer.ok(amounts(u));
		if (p.equals("money/getIncomeList.json") || p.equals("money/taskRecordGetByUserId.json"))
			return BackendServer.ok(records(u));
		if (p.equals("task/getTaskList.json"))
			return taskList(u);
		if (p.equals("money/register.json"))
			return BackendServer.ok(null);
		if (p.equals("money/submitTask.json"))
			return submitTask(u, r.need("task_id"), r.need("step_id"));
		return submitReward(u, r);
	}

	// ---- users ----

	private static String phone(Request r) {
		String phone = r.need("phone");
		if (!phone.matches("1\\d{10}"))
			throw new Fail("手机号格式不正确");
		return phone;
	}

	private String sendCode(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(phone, code);
		// No message goes out: the code is only printed and kept in smsCodes, where checkCode and
		// lastSmsCode read it, and a new request replaces the old code.
		System.out.println("[sms] " + phone + " code " + code);
		return BackendServer.ok(null);
	}

	private void checkCode(Request r) {
		String code = smsCodes.get(r.need("phone"));
		if (code == null || !code.equals(r.need("code")))
			throw new Fail("验证码不正确");
		smsCodes.remove(r.need("phone"));
	}

	private Map<String, Object> userJson(User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("user_id", u.id);
		m.put("invite_code", u.inviteCode);
		User master = s.user(u.master);
		m.put("master_code", master == null ? null : master.inviteCode);
		m.put("phone", u.phone);
		m.put("qq", u.props.get("qq"));
		m.put("weixin", u.props.get("weixin"));
		m.put("user_name", u.name != null ? u.name : u.phone);
		m.put("true_name", u.props.get("true_name"));
		m.put("summary", "用户" + u.id);
		m.put("create_time", u.createTime);
		return m;
	}

	// ---- money ----

	private static Map<String, String> progress(User u, String key) {
		Map<String, String> m = (Map<String, String>) u.props.get(key);
		if (m == null)
			u.props.put(key, m = new HashMap<String, String>());
		return m;
	}

	private Map<String, Object> amounts(User u) {
		double day = 0, friend = 0;
		for (Income in : u.incomes) {
			if (BackendServer.today().equals(in.date))
				day += in.amount;
			if ("好友分成".equals(in.kind))
				friend += in.amount;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("money", u.balance);
		m.put("history_money", u.history);
		m.put("friend_money", BackendServer.round(friend));
		m.put("day_money", BackendServer.round(day));
		m.put("last_money", u.props.get("last_money") == null ? 0.0 : u.props.get("last_money"));
		return m;
	}

	/** Each income as the app's task record; incomes from the seed get a plain one. */
	private List<Object> records(User u) {
		List<Object> l = new ArrayList<Object>();
		for (Income in : u.incomes) {
			Map<String, Object> d = details.get(in);
			if (d == null) {
				d = new LinkedHashMap<String, Object>();
				d.put("task_id", "-404");
				d.put("time", in.date + " 12:00:00");
				d.put("type_status", "签到".equals(in.kind) ? "20" : "好友分成".equals(in.kind) ? "8" : "10");
				d.put("entrance_id", "");
				d.put("value", in.amount);
				d.put("task", "");
			}
			l.add(d);
		}
		return l;
	}

	/** Credits amount with its record; a master gets his share. */
	private void credit(User u, double amount, String kind, String type, String entrance, Object task) {
		amount = BackendServer.round(amount);
		s.credit(u.id, amount, kind);
		u.props.put("last_money", amount);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("task_id", task instanceof Map ? ((Map<String, Object>) task).get("id") : "-404");
		d.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		d.put("type_status", type);
		d.put("entrance_id", entrance);
		d.put("value", amount);
		d.put("task", task instanceof Map ? Json.write(task) : "");
		details.put(u.incomes.get(u.incomes.size() - 1), d);
		User master = s.user(u.master);
		double per = BackendServer.num(((Map<String, Object>) ((Map<String, Object>) seed.get("params"))
				.get("friend_income_per")).get("friend_per"));
		if (master != null && !"8".equals(type) && BackendServer.round(amount * per) > 0) {
			credit(master, amount * per, "好友分成", "8", "", null);
			CommApi.send(s, master.id, "add_income", "{\"value\":" + BackendServer.round(amount * per) + "}");
		}
	}

	private Map<String, Object> findTask(String taskId) {
		Map<String, Object> newbie = (Map<String, Object>) seed.get("newbie");
		if (taskId.equals(newbie.get("id")))
			return newbie;
		for (Object t : BackendServer.list(seed.get("tasks")))
			if (taskId.equals(((Map<String, Object>) t).get("id")))
				return (Map<String, Object>) t;
		Map<String, Object> ad = SdkAdsApi.task(taskId);
		if (ad != null)
			return ad;
		throw new Fail("任务不存在");
	}

	private static Map<String, Object> findStep(Map<String, Object> task, String stepId) {
		for (Object st : BackendServer.list(task.get("steps")))
			if (stepId.equals(((Map<String, Object>) st).get("step_id")))
				return (Map<String, Object>) st;
		throw new Fail("任务不存在");
	}

	/** Done: sign-ins ("20") count for the day they were done, other steps once for all. */
	private static boolean done(User u, Map<String, Object> task, Map<String, Object> step) {
		String when = progress(u, "done").get(task.get("id") + "/" + step.get("step_id"));
		return when != null && (!"20".equals(step.get("type")) || when.equals(BackendServer.today()));
	}

	private String submitTask(User u, String taskId, String stepId) {
		Map<String, Object> task = findTask(taskId);
		Map<String, Object> step = findStep(task, stepId);
		if (done(u, task, step))
			throw new Fail("任务已完成");
		String extra = String.valueOf(((Map<String, Object>) step.get("entry")).get("extra"));
		if (extra.equals("type:1") && u.phone == null)
			throw new Fail("请先绑定手机号");
		if (extra.equals("type:2") && u.master == null)
			throw new Fail("请先填写邀请码");
		if ("20".equals(step.get("type"))) {
			// the sign-in of a task comes on a later day than its other steps
			for (Object o : BackendServer.list(task.get("steps"))) {
				Map<String, Object> other = (Map<String, Object>) o;
				String when = progress(u, "done").get(taskId + "/" + other.get("step_id"));
				if (other != step && (when == null || when.equals(BackendServer.today())))
					throw new Fail("请次日再来签到");
			}
		}
		progress(u, "done").put(taskId + "/" + stepId, BackendServer.today());
		String type = String.valueOf(step.get("type"));
		credit(u, BackendServer.num(step.get("reward")), "20".equals(type) ? "签到" : "任务奖励", type, stepId, task);
		return BackendServer.ok(amounts(u));
	}

	/** A reward the platform reported (offer walls): platform, reward in yuan, type 10 or 20. */
	private String submitReward(User u, Request r) {
		double reward = BackendServer.num(r.need("reward"));
		if (reward <= 0)
			throw new Fail("收益不正确");
		String platform = r.get("platform", "");
		String type = platform.equals("duomeng") || platform.equals("多盟") ? "501"
				: platform.equals("waps") || platform.equals("万普") ? "502" : platform.equals("点入") ? "503" : r.get("type", "10");
		String key = r.need("task_id") + "/" + r.need("step_id") + "/" + platform;
		if (BackendServer.today().equals(progress(u, "rewarded").get(key)) && "20".equals(type))
			throw new Fail("今天已签到");
		progress(u, "rewarded").put(key, BackendServer.today());
		Map<String, Object> step = new LinkedHashMap<String, Object>();
		step.put("step_id", r.need("step_id"));
		step.put("name", r.get("name", ""));
		step.put("reward", String.valueOf(reward));
		credit(u, reward, "任务奖励", type, r.need("step_id"), task(r.need("task_id"), r.get("name", ""), platform, r.get("package", ""), step));
		return BackendServer.ok(amounts(u));
	}

	/** A task of one step. */
	static Map<String, Object> task(Object id, Object name, String platform, Object packageName, Map<String, Object> step) {
		List<Object> steps = new ArrayList<Object>();
		steps.add(step);
		Map<String, Object> task = new LinkedHashMap<String, Object>();
		task.put("id", id);
		task.put("name", name);
		task.put("platform", platform);
		task.put("package_name", packageName);
		task.put("steps", steps);
		return task;
	}

	// ---- tasks ----

	/** The seeded tasks, each step with "finished" for this user. */
	private String taskList(User u) {
		List<Object> tasks = new ArrayList<Object>();
		for (Object t : BackendServer.list(seed.get("tasks")))
			tasks.add(withProgress(u, (Map<String, Object>) t));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("tasks", tasks);
		data.put("newbie", withProgress(u, (Map<String, Object>) seed.get("newbie")));
		return BackendServer.ok(data);
	}

	private Map<String, Object> withProgress(User u, Map<String, Object> task) {
		Map<String, Object> t = new LinkedHashMap<String, Object>(task);
		List<Object> steps = new ArrayList<Object>();
		for (Object o : BackendServer.list(task.get("steps"))) {
			Map<String, Object> st = new LinkedHashMap<String, Object>((Map<String, Object>) o);
			st.put("task_id", task.get("id"));
			st.put("finished", done(u, task, st));
			steps.add(st);
		}
		t.put("steps", steps);
		return t;
	}

	private String help(String name) {
		List<Object> page = (List<Object>) ((Map<String, Object>) seed.get("help")).get(name);
		if (page == null)
			throw new Fail("no page");
		return "<html><head><meta charset=\"utf-8\"/><title>" + page.get(0) + "</title></head><body><h3>" + page.get(0)
				+ "</h3><p>" + page.get(1) + "</p></body></html>";
	}
}
