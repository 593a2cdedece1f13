/*
 * Reports a user event to the USER_DATA_ANALYSIS URL. sendUserData collects device and channel
 * values from an AnalysisBean, adds the caller's type, version and message, and posts them as a
 * form on a pooled thread. It returns at once, and the result is only logged. HttpURL.initSdkTxt
 * must have run first; otherwise the URL is empty and the call does nothing.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.AnalysisBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户监控数据上报
 */
public class UserDataAnalysis {
	private static final String TAG = "UserDataAnalysis";
	private static Context mContext;
	private static UserDataAnalysis userDataAnalysis;

	private UserDataAnalysis() {
	}

	public static UserDataAnalysis getInstance(Context context) {
		// The Context is replaced on every call, and the background task reads this static field
		// when it runs, so it uses the latest Context.
		mContext = context;
		if (userDataAnalysis == null) {
			synchronized (UserDataAnalysis.class) {
				if (userDataAnalysis == null) {
					userDataAnalysis = new UserDataAnalysis();
				}
			}
		}
		return userDataAnalysis;
	}

	/**
	 * 上报用户数据
	 *
	 * @param status  上报的类型
	 * @param version 当前版本号
	 * @param message 事件信息
	 */
	public void sendUserData(int status, String version, String message) {
		// Checked before anything is built, so with no URL configured not even the AnalysisBean is
		// created.
		if (IsEmpty.isEmpty(HttpURL.USER_DATA_ANALYSIS)) {
			return;
		}
		AnalysisBean bean = new AnalysisBean(mContext);
		bean.setType_id(status);
		bean.setLast_version(version);
		bean.setMessage(message);
		// final so the anonymous Runnable can capture it; the map is not changed after submission,
		// so the worker sees every entry.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("channel_key", bean.getChannel_key());
		// Appending "" turns the status into its decimal text, e.g. 3 becomes "3".
		params.put("type_id", bean.getType_id() + "");
		params.put("phone", bean.getPhone());
		params.put("system_version", bean.getSystem_version());
		params.put("device_id", bean.getDevice_id());
		params.put("mac", bean.getMac());
		params.put("original_version", bean.getOriginal_version());
		params.put("last_version", bean.getLast_version());
		params.put("message", bean.getMessage());
		// The post runs on ThreadPoolUtil's pool because HttpManager blocks, so the caller, which
		// may be the main thread, is not held up.
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

			@Override
			public void run() {
				HttpManager httpManager = new HttpManager(mContext);
				// An empty type string sends form encoding; a failed post returns "", which is
				// logged like any other result.
				String httpResult = httpManager.httpPost(HttpURL.USER_DATA_ANALYSIS,
						HttpManager.getParams(params), "");
				LogUtil.i(TAG, "上报用户数据 params = " + params + " ,结果 = " + httpResult);
			}
		});
	}
}
