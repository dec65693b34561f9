package com.lf.controler.tools.download;

/**
 * One request for DownloadCenter.
 */
public class DownloadTask {

	/** Caller's id and tag, handed back untouched (a String, a long, a callback...). */
	public Object mId;
	public Object mTag;
	public String mUrl;
	/** When set, the body is saved to this file instead of being handed over in memory. */
	public String mPath;
	/** A single attempt; otherwise a failed transfer is tried up to three times. */
	public boolean mIsSimple;
	/** POST with queryString ("&a=1&b=2") as the form body. */
	public boolean isPost;
	public String queryString;
	/** File holding the cookies; cookieStatus 1 stores the answer's cookies there, 2 also sends them. */
	public String cookiePath;
	public int cookieStatus;
}
