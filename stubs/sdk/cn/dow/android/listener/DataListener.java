// Stand-in for the DOW (DuoMeng) offer-wall SDK: answer of a points or mission request.
package cn.dow.android.listener;

public interface DataListener {
	void onError(String message);

	void onResponse(Object... values);
}
