package com.lf.mm.control.share;

public enum SharePlatform {
	QQ, QQ_ZONE, SINA, SMS, TENCENT, WEIXIN, WEIXIN_FRIEND
}
