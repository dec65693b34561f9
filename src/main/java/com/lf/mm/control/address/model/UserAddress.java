/*
 * Mutable shipping-address model used both for editing a new address (no-arg constructor) and for
 * one read from the server, where a missing id throws. Several getters read the same field: getId
 * and getAddressId, getAddress, getDetail and getHomeNumber, getName and getUserName, and
 * getZipcode and getZipCode. A setter change therefore shows through every alias of its field.
 */
package com.lf.mm.control.address.model;

import org.json.JSONObject;

/**
 * 收货地址. Server JSON: {"id", "province", "city", "area", "address_code", "home_number",
 * "user_name", "phone", "zip_code"}. A new address has a null id and empty fields.
 */
public class UserAddress {

	private String id;
	private String province = "";
	private String city = "";
	private String area = "";
	private String areaCode = "";
	private String address = "";
	private String name = "";
	private String phone = "";
	private String zipcode = "";

	public UserAddress() {
	}

	/**
	 * optString gives an empty string for a missing field, which matches the defaults of a new
	 * address.
	 */
	public UserAddress(JSONObject jo) throws Exception {
		id = jo.getString("id");
		province = jo.optString("province");
		city = jo.optString("city");
		area = jo.optString("area");
		areaCode = jo.optString("address_code");
		address = jo.optString("home_number");
		name = jo.optString("user_name");
		phone = jo.optString("phone");
		zipcode = jo.optString("zip_code");
	}

	public String getId() {
		return id;
	}

	public String getAddressId() {
		return id;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public void setRegion(String province, String city, String area) {
		this.province = province;
		this.city = city;
		this.area = area;
	}

	public String getAddressCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/** 详细地址 */
	public String getAddress() {
		return address;
	}

	public String getDetail() {
		return address;
	}

	public String getHomeNumber() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/** 收货人 */
	public String getName() {
		return name;
	}

	public String getUserName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getZipCode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	/** 省市区名称, 以","分隔 (随 address_code 一起提交) */
	public String getInfo() {
		// Example: province Guangdong, city Shenzhen and area Nanshan give
		// "Guangdong,Shenzhen,Nanshan"; a new address still keeps its commas and gives ",,".
		return province + "," + city + "," + area;
	}
}
