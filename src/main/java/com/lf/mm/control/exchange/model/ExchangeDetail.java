/*
 * Extends the basic item fields with images, parameters, dispute text, info and a list of
 * ExchangeFormat options, all read from one detail JSON object. The constructor parses the base
 * fields first and then each extra field. A missing key or an unparsable format_list string throws
 * JSONException out of the constructor.
 */
package com.lf.mm.control.exchange.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换商品的详细信息Model
 */
public final class ExchangeDetail extends ExchangeItem {

	private List 				images;
	private List   				parameters;
	private String 				disputeDescription;
	private String 				info;
	private List  				formats;

	public ExchangeDetail(JSONObject data) throws JSONException {
		super(data);
		String images = data.getString("images");
		this.images = new ArrayList();
		// Comma splitting keeps inner empty parts but drops trailing ones: "a.png,b.png," gives
		// two images, and an empty string gives one empty entry.
		String[] source = images.split(",");
		int length = source.length;
		for (int i = 0; i < length; ++i) {
			String img = source[i];
			this.images.add(img);
		}
		String parameter = data.getString("parameter");
		this.parseParameters(parameter);
		this.disputeDescription = data.getString("dispute_escription");
		this.info = data.getString("info");
		String formats = data.getString("format_list");
		// The format list arrives as a string holding a JSON array, so it is parsed a second time
		// here.
		JSONArray array = new JSONArray(formats);
		this.parseFormats(array);
	}

	private void parseParameters(String value) {
		this.parameters = new ArrayList();
		String[] source = value.split(",");
		int length = source.length;
		for (int i = 0; i < length; ++i) {
			this.parameters.add(source[i]);
		}
	}

	/**
	 * A bad element ends the loop but keeps the formats already added, so the list may be partial
	 * or empty rather than failing the whole detail.
	 */
	private void parseFormats(JSONArray formats) {
		this.formats = new ArrayList();
		try {
			int length = formats.length();
			for (int i = 0; i < length; ++i) {
				JSONObject data = formats.getJSONObject(i);
				ExchangeFormat format = new ExchangeFormat(data);
				this.formats.add(format);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final List  getImages() {
		return this.images;
	}

	public final List  getParameters() {
		return this.parameters;
	}

	public final String getDisputeDescription() {
		return this.disputeDescription;
	}

	public final String getInfo() {
		return this.info;
	}

	public final List getFormats() {
		return this.formats;
	}
	// The goods screens read the same data under these names: the price is the integral (yuan),
	// the original value the price text, the rule the dispute description, the detail page info.
	public final String getKey() {
		return getItemId();
	}

	public final String getTitle() {
		return getName();
	}

	public final String getPrice() {
		return getIntegral();
	}

	public final String getOriginalValue() {
		return getPriceText();
	}

	public final List getParams() {
		return this.parameters;
	}

	public final String getRule() {
		return this.disputeDescription;
	}

	public final String getDetailUrl() {
		return this.info;
	}
}
