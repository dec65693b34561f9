// Stand-in for the Umeng share SDK: the result callback of a QQ/WeChat sign-in.
package com.umeng.socialize;

import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMAuthListener {
	void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	void onError(SHARE_MEDIA platform, int action, Throwable t);

	void onCancel(SHARE_MEDIA platform, int action);
}
