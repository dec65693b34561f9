package com.lf.mm.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server side of the outside-SDK stand-ins' ad data (stubs/sdk/ads.json, class-path resource
 * "/ads.json"): serves the cdn.example files it names, and each DianRu ad's steps at its
 * android_url (http://server.example/dianru/steps?adid=...), as the bare JSON the app reads.
 */
public final class SdkAdsApi {
	@SuppressWarnings("unchecked")
	public static void register(BackendServer s) {
		Map<String, Object> dianru = (Map<String, Object>) ((Map<String, Object>) BackendServer.loadJson("/ads.json")).get("dianru");
		final List<Object> ads = new ArrayList<Object>();
		ads.addAll(BackendServer.list(((Map<String, Object>) dianru.get("table")).get("score")));
		ads.addAll(BackendServer.list(((Map<String, Object>) dianru.get("deep")).get("ads")));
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
}
