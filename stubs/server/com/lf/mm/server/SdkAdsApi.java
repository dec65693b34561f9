/*
 * register reads /ads.json once and binds the handlers on s: getAds puts the cpc data under
 * batch_ma, the click and imp paths record the hit and id in cpcHits, and steps answers with the
 * first DianRu score or deep ad whose adid matches, failing when none does.
 */
package com.lf.mm.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server side of the outside-SDK stand-ins' ad data (stubs/sdk/ads.json, class-path resource
 * "/ads.json"): serves the cdn.example files it names, and each DianRu ad's steps at its
 * android_url (http://server.example/dianru/steps?adid=...), as the bare JSON the app reads; the CPC ad
 * server (cpc/getAds.json, its click and impression reports, counted in cpcHits). The platforms' ads
 * are tasks the backend knows (task()), as the platforms tell it of each ad.
 */
public final class SdkAdsApi {
	/** "click" and "imp" reports of CPC ads: "click 5001" ... */
	public static final List<String> cpcHits = new java.util.concurrent.CopyOnWriteArrayList<String>();

	@SuppressWarnings("unchecked")
	public static void register(BackendServer s) {
		final Map<String, Object> all = (Map<String, Object>) BackendServer.loadJson("/ads.json");
		Map<String, Object> dianru = (Map<String, Object>) all.get("dianru");
		final List<Object> ads = new ArrayList<Object>();
		ads.addAll(BackendServer.list(((Map<String, Object>) dianru.get("table")).get("score")));
		ads.addAll(BackendServer.list(((Map<String, Object>) dianru.get("deep")).get("ads")));
		s.on("server.example", "/cpc/getAds.json", new BackendServer.Handler() {
			public String handle(BackendServer.Request r) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("batch_ma", all.get("cpc"));
				return Json.write(m);
			}
		});
		for (final String hit : new String[] { "click", "imp" }) {
			s.on("server.example", "/cpc/" + hit, new BackendServer.Handler() {
				public String handle(BackendServer.Request r) {
					cpcHits.add(hit + " " + r.need("id"));
					return "ok";
				}
			});
		}
		s.on("server.example", "/dianru/steps", new BackendServer.Handler() {
			public String handle(BackendServer.Request r) {
				String adid = r.need("adid");
				for (Object o : ads) {
					if (adid.equals(((Map<String, Object>) o).get("adid")))
						return Json.write(((Map<String, Object>) o).get("steps"));
				}
				throw new BackendServer.Fail("没有这个广告 " + adid);
			}
		});
	}

	/** A platform ad as a task of one download step ("dianle_<package>", "sanyou_<ad id>"), or null; its reward in yuan (points / 100, as the app reckons it). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> task(String taskId) {
		Map<String, Object> all = (Map<String, Object>) BackendServer.loadJson("/ads.json");
		String[][] kinds = { { "dianle_", "dianle", "pack_name", "number", "点乐" }, { "sanyou_", "sanyou", "ad_id", "points", "三有" } };
		for (String[] k : kinds) {
			for (Object o : BackendServer.list(all.get(k[1]))) {
				Map<String, Object> ad = (Map<String, Object>) o;
				if (!taskId.equals(k[0] + BackendServer.str(ad.get(k[2]))))
					continue;
				Map<String, Object> entry = new LinkedHashMap<String, Object>();
				entry.put("extra", "");
				Map<String, Object> step = new LinkedHashMap<String, Object>();
				step.put("step_id", "1");
				step.put("type", "10");
				step.put("name", ad.get("name"));
				step.put("reward", String.valueOf(BackendServer.num(ad.get(k[3])) / 100));
				step.put("entry", entry);
				return AccountApi.task(taskId, ad.get("name"), k[4], ad.get("pack_name"), step);
			}
		}
		return null;
	}
}
