package com.lf.mm.control.address;

import java.util.HashMap;

/**
 * 城市资源完成时的回调
 * 
 */
public interface CityListListener {
	
	/**
	 * 城市列表完成拉取
	 * 
	 * @param cities
	 *            省->市 列表
	 * @param areas
	 * 列表  省+市->区域　【区域+编码】
	 * 
	 */
	void loadCityListsOver(HashMap cities, HashMap areas);
}
