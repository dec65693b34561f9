/*
 * Holds a phone's brand, model and OS version, which are filled through setters. The version has
 * no getter and is read only by toString.
 */
package com.lf.mm.activity.content.settings;

public final class PhoneInfo {
	
	/**
	 * 手机品牌
	 */
	private String brand;
	/**
	 * 手机型号
	 */
	private String model;
	/**
	 * 手机系统版本
	 */
	private String version;
	

	
	/**
	 * 获取手机品牌
	 */
	public final String getBrand(){
		return this.brand;
	}
	/**
	 * 设置手机品牌
	 * 
	 */
	public final void setBrand(String brand){
		this.brand = brand;
	}
	
	/**
	 * 获取手机型号
	 */
	public final String getModel(){
		return model;
	}
	
	/**
	 * 设置手机型号
	 */
	public final void setModel(String model){
		this.model = model;
	}
	
	/**
	 * 设置手机版本
	 */
	public final void setVersion(String version){
		this.version = version;
	}
	
	@Override
	public final String toString(){
		// Fields are joined with no spaces between them; a field that was never set prints as
		// "null".
		return "手机品牌--" + brand + "手机型号" + model + "手机版本" + version;
	}
}
