/*
 * Builds the query URL for the phone-setup web page from the device's Build.BRAND and Build.MODEL.
 * The constructor ignores its context. The static package-name list is filled once when the class
 * loads.
 */
package com.lf.mm.activity.content.settings;

import android.content.Context;

import java.util.ArrayList;

public final class PhoneMatchUrl{
	private static ArrayList packageNames;

	public PhoneMatchUrl(Context applicationContext) {
	}

	// 获取手机信息
	private static PhoneInfo collectPhoneInfo() {
		PhoneInfo info = new PhoneInfo();
		// 设置手机品牌
		info.setBrand(android.os.Build.BRAND);
		// 设置手机型号
		info.setModel(android.os.Build.MODEL);
		// 设置手机的系统版本
		info.setVersion(android.os.Build.VERSION.RELEASE);

		return info;
	}

	public final String buildUrl() {
		// collectPhoneInfo runs twice here, and each call builds a new PhoneInfo from Build. With
		// brand "abc" and model "x1", the result is the fixed endpoint followed by
		// "?phoneBrand=abc&phoneModel=x1&type=1".
		String url = "phoneBrand=" + collectPhoneInfo().getBrand();
		url = url + "&phoneModel=" + collectPhoneInfo().getModel();
		url = "http://www.adaptinfo.example/HtmlGetByPh.json?" + url + "&type=1";
		return url;
	}

	static {
		packageNames = new ArrayList();
		packageNames.add("com.tencent.qqpimsecure");
		packageNames.add("com.qihoo360.mobilesafe");
		packageNames.add("cn.opda.a.phonoalbumshoushou");
		packageNames.add("com.ijinshan.mguard");
		packageNames.add("com.cleanmaster.mguard_cn");
		packageNames.add("com.lbe.security");
	}
}
