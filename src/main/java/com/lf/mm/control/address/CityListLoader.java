/*
 * Reads a province, city and district tree from JSON and turns it into two lookup maps for
 * CityListListener. A file at the path given by ImageKeyBuilder is preferred. When that file does
 * not exist, the bundled city.json asset is read instead, with identical parsing in both branches.
 * The work runs on the thread started by AddressManager.loadCityLists, and results are posted to
 * the owner's main-looper handler so the listener runs on the UI thread.
 */
package com.lf.mm.control.address;

import com.lf.mm.util.image.ImageKeyBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

final class CityListLoader implements Runnable {
	private AddressManager owner;
	private final CityListListener listener;
	
	CityListLoader(
			AddressManager owner,
			CityListListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	
	public final void run() {
		synchronized (this) {
				// 1.文件不存在,fallback到asset
				String filePath = new ImageKeyBuilder(owner.context).getCityFilePath();
				File file = new File(filePath);
				// Checked on every run, so a file written later takes precedence over the asset on
				// the next load.
				if (file.exists()) {
					try {
						FileInputStream in = new FileInputStream(file);
						
						byte[] buffer = new byte[1024];
						ByteArrayOutputStream recordBuffer = new ByteArrayOutputStream();
						int count;
						while ((count = in.read(buffer)) != -1) {
							// decoded once at the end: a character may straddle two chunks
							recordBuffer.write(buffer, 0, count);
						}
						in.close();
						// Bytes are decoded as GBK, so the file must use that encoding. An
						// unreadable stream or malformed root falls to the outer catch, and the
						// listener then gets nulls.
						JSONObject root = new JSONObject(recordBuffer.toString("gbk"));
						HashMap all = new HashMap();
						HashMap areaInfo = new HashMap();
						
						try {
							JSONArray provinceData = root.getJSONArray("data");
							for (int i = 0; i < provinceData.length(); ++i) {
								JSONObject province = provinceData.getJSONObject(i);
								String provinceName = province.getString("name");
								JSONArray cityData;
								try {
									// A province without a cities array is skipped and gets no
									// entry in the province map at all.
									cityData = province.getJSONArray("cities");
								} catch (Exception e) {
									continue;
								}
								ArrayList cities = new ArrayList();
								for (int j = 0; j < cityData.length(); ++j) {
									JSONObject city = cityData.getJSONObject(j);
									String cityName = city.getString("name");
									cities.add(cityName);
									JSONArray regionData;
									try {
										// A city without areas is still listed under its province
										// but gets no district entry.
										regionData = city.getJSONArray("areas");
									} catch (Exception e) {
										continue;
									}
									ArrayList regions = new ArrayList();
									for (int k = 0; k < regionData.length(); ++k) {
										String region = regionData.getJSONObject(k).getString("n");
										String regionCode = regionData.getJSONObject(k).getString("c");
										// Each district is stored as its name, a plus sign, then
										// its code; for example n=X and c=Y become X+Y.
										regions.add(new StringBuilder(String.valueOf(region)).append("+").append(regionCode).toString());
									}
									// The key is the province and city names joined with no
									// separator; for example P and C give PC.
									areaInfo.put(new StringBuilder(String.valueOf(provinceName)).append(cityName).toString(), regions);
								}
								all.put(provinceName, cities);
							}
							// Posted only after the whole tree is built, so the listener never
							// sees partial maps.
							owner.handler.post(new CityListSuccess(owner, listener, all, areaInfo));
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					} catch (Exception fileException) {
						// Reached when the file cannot be opened or read, or when its root is not
						// valid JSON.
						owner.handler.post(new CityListFailure(this, listener));
					}
				} else {
					try {
						// Uses the same parsing as the file branch, so any change to one loop must
						// be repeated here to keep both sources consistent.
						InputStream in = owner.context.getAssets().open("city.json");
						
						byte[] buffer = new byte[1024];
						ByteArrayOutputStream recordBuffer = new ByteArrayOutputStream();
						int count;
						while ((count = in.read(buffer)) != -1) {
							// decoded once at the end: a character may straddle two chunks
							recordBuffer.write(buffer, 0, count);
						}
						in.close();
						JSONObject root = new JSONObject(recordBuffer.toString("gbk"));
						HashMap all = new HashMap();
						HashMap areaInfo = new HashMap();
						
						try {
							JSONArray provinceData = root.getJSONArray("data");
							for (int i = 0; i < provinceData.length(); ++i) {
								JSONObject province = provinceData.getJSONObject(i);
								String provinceName = province.getString("name");
								JSONArray cityData;
								try {
									cityData = province.getJSONArray("cities");
								} catch (Exception e) {
									continue;
								}
								ArrayList cities = new ArrayList();
								for (int j = 0; j < cityData.length(); ++j) {
									JSONObject city = cityData.getJSONObject(j);
									String cityName = city.getString("name");
									cities.add(cityName);
									JSONArray regionData;
									try {
										regionData = city.getJSONArray("areas");
									} catch (Exception e) {
										continue;
									}
									ArrayList regions = new ArrayList();
									for (int k = 0; k < regionData.length(); ++k) {
										String region = regionData.getJSONObject(k).getString("n");
										String regionCode = regionData.getJSONObject(k).getString("c");
										regions.add(new StringBuilder(String.valueOf(region)).append("+").append(regionCode).toString());
									}
									areaInfo.put(new StringBuilder(String.valueOf(provinceName)).append(cityName).toString(), regions);
								}
								all.put(provinceName, cities);
							}
							owner.handler.post(new CityListSuccess(owner, listener, all, areaInfo));
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					} catch (Exception assetException) {
						owner.handler.post(new CityListFailure(this, listener));
					}					
				}
			
		}

	}
}
