/*
 * Asks a server whether this device may take a discount login and reports the answer to a listener
 * as allow() or prevent(). Each check overload stores the context in a static field and hands off
 * to a checkServer variant, which makes the request on a cached-pool thread, so the callbacks
 * arrive off the caller's thread. The URL is HttpURL.PREVENT_DISCOUNT_URL formatted with three
 * values: the game_channel resource, the DeviceBean device id and a user type.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.PreventDiscountListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.SharedPreferencesUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreventDiscount {
	private static final String TAG = "PreventDiscount";
	private static Context mContext;

	public static void check(Context context, PreventDiscountListener listener) {
		mContext = context;
		checkServer(listener);
	}

	public static void check(Context context, String compareUserType,
			PreventDiscountListener listener) {
		mContext = context;
		checkServer(compareUserType, listener);
	}

	private static void checkServer(final PreventDiscountListener listener) {
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

			@Override
			public void run() {

				// When PREVENT_DISCOUNT_URL is empty, no request is made and neither listener
				// method is called.
				if (!IsEmpty.isEmpty(HttpURL.PREVENT_DISCOUNT_URL)) {

					String game_channel = GetResource.getResourceString(
							mContext, "game_channel");
					DeviceBean bean = new DeviceBean(mContext);
					String device_id = bean.getDevice_id();
					String game_userType = GetResource.getResourceString(
							mContext, "game_userType");
					String url = String.format(HttpURL.PREVENT_DISCOUNT_URL,
							game_channel, device_id, game_userType);
					HttpManager httpManager = new HttpManager(mContext);
					String httpResult = httpManager.httpGET(url);
					LogUtil.i(TAG, "是否旧用户 : " + httpResult);
					// A body that is not JSON, or that has no integer code field, throws
					// JSONException and ends in prevent().
					try {
						JSONObject json = new JSONObject(httpResult);
						int code = json.getInt("code");
						// Code 0 allows and code 1 prevents. Any other code, for example 2, calls
						// neither listener method.
						if (code == 0) {
							// 允许用户登录
							listener.allow();
						} else if (code == 1) {
							// 不允许用户登陆
							listener.prevent();

						} 
					} catch (JSONException e) {
						e.printStackTrace();
						//			默认不允许用户登录			
						listener.prevent();
					}

				}
			}
		});
	}

	/**
	 * Differs from the other checkServer only in taking the user type from compareUserType instead
	 * of the game_userType resource.
	 */
	private static void checkServer(final String compareUserType,
			final PreventDiscountListener listener) {
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

			@Override
			public void run() {

				if (!IsEmpty.isEmpty(HttpURL.PREVENT_DISCOUNT_URL)) {

					String game_channel = GetResource.getResourceString(
							mContext, "game_channel");
					DeviceBean bean = new DeviceBean(mContext);
					String device_id = bean.getDevice_id();
					String url = String.format(HttpURL.PREVENT_DISCOUNT_URL,
							game_channel, device_id, compareUserType);
					HttpManager httpManager = new HttpManager(mContext);
					String httpResult = httpManager.httpGET(url);
					LogUtil.i(TAG, "是否旧用户 : " + httpResult);
					try {
						JSONObject json = new JSONObject(httpResult);
						int code = json.getInt("code");
						if (code == 0) {
							// 允许用户登录
							listener.allow();
						} else if (code == 1) {
							// 不允许用户登陆
							listener.prevent();

						} 
					} catch (JSONException e) {
						e.printStackTrace();
						//			默认不允许用户登录			
						listener.prevent();
					}

				}
			}
		});
	}

	/**
	 * Stores type as a decimal string under key type in prevent_discount_file, so 1 is saved as
	 * "1".
	 */
	private static void setSharedPreferences(int type) {
		Map<String, String> sp = new HashMap<String, String>();
		sp.put("type", "" + type);
		SharedPreferencesUtil.setSharedPreferences(mContext,
				"prevent_discount_file", sp);
	}

	/**
	 * Returns -1 when prevent_discount_file holds no entries, and otherwise the parsed type value.
	 */
	private static int getSharedPreferences() {
		Map<String, String> sharedPreferences = SharedPreferencesUtil
				.getSharedPreferences(mContext, "prevent_discount_file");
		if (!sharedPreferences.isEmpty()) {
			return Integer.parseInt(sharedPreferences.get("type"));
		}
		return -1;
	}

}
