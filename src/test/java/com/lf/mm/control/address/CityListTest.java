/*
 * Writes a GBK-encoded city JSON to the path ImageKeyBuilder gives and has
 * AddressManager.loadCityLists read it. The test then checks the two maps its listener receives:
 * one from province to city names, and one from province plus city to area entries joined as
 * name+code.
 */
package com.lf.mm.control.address;

import static org.junit.Assert.*;

import android.content.*;

import com.lf.mm.Jobs;
import com.lf.mm.util.image.ImageKeyBuilder;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.util.*;

/** A downloaded city list (GBK, longer than one read chunk) replaces the asset, its names intact. */
@RunWith(RobolectricTestRunner.class)
public class CityListTest {

	@Test
	public void readsDownloadedCityListWhole() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		StringBuilder json = new StringBuilder("{\"data\":  ["); // two spaces: a character straddles the first 1024 bytes
		// Forty provinces make the file span many 1024-byte chunks, and each province name is
		// numbered so all forty keys differ.
		for (int i = 0; i < 40; i++)
			json.append(i == 0 ? "" : ",").append("{\"name\":\"江苏省").append(i)
					.append("\",\"cities\":[{\"name\":\"南京市\",\"areas\":[{\"n\":\"玄武区\",\"c\":\"320102\"}]}]}");
		File file = new File(new ImageKeyBuilder(ctx).getCityFilePath());
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(json.append("]}").toString().getBytes("GBK"));
		out.close();

		final HashMap[] maps = new HashMap[2];
		AddressManager.getInstance(ctx).loadCityLists(new CityListListener() {
			public void loadCityListsOver(HashMap cities, HashMap areas) {
				maps[0] = cities;
				maps[1] = areas;
			}
		});
		Jobs.until(() -> maps[0] != null);
		assertEquals(40, maps[0].size());
		for (Object province : maps[0].keySet()) {
			assertTrue((String) province, ((String) province).matches("江苏省\\d+"));
			assertEquals("南京市", ((List) maps[0].get(province)).get(0));
			// The area map is keyed by province name concatenated with city name, and each entry
			// is area name, plus sign, code.
			assertEquals("玄武区+320102", ((List) maps[1].get(province + "南京市")).get(0));
		}
		// Removing the file keeps later tests from reading it.
		file.delete();
	}
}
