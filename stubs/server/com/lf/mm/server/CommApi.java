package com.lf.mm.server;

import com.lf.mm.server.BackendServer.Request;
import com.lf.mm.server.BackendServer.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The push channel on server.example: comm/getMsg.json?user=ID hands over (and drops) the messages
 * queued for that user, {"dowhat", "content"} each; push/getPushMsg.json hands over the next pushed
 * entry (pushEntry: one of data.json's "push" entries), null data when none is waiting.
 */
public final class CommApi {

	private static final Map<BackendServer, List<Object>> PUSHED = new java.util.WeakHashMap<BackendServer, List<Object>>();

	public static void register(final BackendServer s) {
		final List<Object> entries = new ArrayList<Object>();
		synchronized (PUSHED) {
			PUSHED.put(s, entries);
		}
		s.on("server.example", "comm/getMsg.json", new BackendServer.Handler() {
			public String handle(Request r) {
				List<Object> q = queue(s.requireUser(r.need("user")));
				List<Object> out = new ArrayList<Object>(q);
				q.clear();
				return BackendServer.ok(out);
			}
		});
		s.on("server.example", "push/getPushMsg.json", new BackendServer.Handler() {
			public String handle(Request r) {
				return BackendServer.ok(entries.isEmpty() ? null : entries.remove(0));
			}
		});
	}

	/** Pushes the entry of data.json's "push" list with this id to the devices. */
	@SuppressWarnings("unchecked")
	public static void pushEntry(BackendServer s, String id) {
		synchronized (s) {
			for (Object e : BackendServer.list(s.data("push")))
				if (id.equals(((Map<String, Object>) e).get("id")))
					PUSHED.get(s).add(e);
		}
	}

	/** Queues a message for the user's next poll. */
	public static void send(BackendServer s, String userId, String dowhat, String content) {
		synchronized (s) {
			Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
			m.put("dowhat", dowhat);
			m.put("content", content);
			queue(s.requireUser(userId)).add(m);
		}
	}

	/** Income the server adds on its own (a friend's share, a bonus): credited and pushed as "add_income". */
	public static void addIncome(BackendServer s, String userId, double amount, String kind) {
		synchronized (s) {
			s.credit(userId, amount, kind);
			send(s, userId, "add_income", "{\"value\":" + BackendServer.round(amount) + "}");
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Object> queue(User u) {
		if (!(u.props.get("messages") instanceof List))
			u.props.put("messages", new ArrayList<Object>());
		return (List<Object>) u.props.get("messages");
	}
}
