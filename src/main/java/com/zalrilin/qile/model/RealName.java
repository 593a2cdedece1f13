/*
 * A two-step real-name control. realNameOpen fetches a switch value for a channel key and caches
 * it in a static field. uploadLogin posts login details only when that cached value is neither -1
 * nor 0, so realNameOpen has to finish first. Network work runs on cached-pool threads, and
 * results go through one static listener, which setRealNameListener must set before either method
 * is called.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.RealNameListener;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealName {
	/**
	 * Holds -1 until a fetch succeeds. A later failed fetch reports -1 to the listener but keeps
	 * the last fetched value here.
	 */
	private  static int realNameOpen = -1;
	private static RealNameListener realNameListener;
	
	public static void setRealNameListener(RealNameListener listener){
		realNameListener = listener;
	}
	
	public static void realNameOpen(final Context context,final String channel_key){
		if(IsEmpty.isEmpty(channel_key)){
			realNameListener.realNameOpenResult(-1);
			return;
		}
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String url = String.format(HttpURL.UPLOAD_USER_CONTROL,channel_key);
				HttpManager httpManager = new HttpManager(context);
				String httpResult = httpManager.httpGET(url);
				if(IsEmpty.isEmpty(httpResult)){
					realNameListener.realNameOpenResult(-1);
				}else{
					
					try {
						JSONObject json = new JSONObject(httpResult);
						// A missing or non-integer realName field throws JSONException and is
						// reported as -1.
						realNameOpen = json.getInt("realName");
						realNameListener.realNameOpenResult(realNameOpen);
					} catch (JSONException e) {
						e.printStackTrace();
						realNameListener.realNameOpenResult(-1);
					}
				}
				
			}
		});
	}
	
	/**
	 * Local rejections return a JSON string with code -1 and a msg, checked in order: params, then
	 * init, then control. A non-empty server response is passed on unchanged.
	 */
	public static void uploadLogin(final Context context,final String openId,final String type,final String deviceId){
		if(IsEmpty.isEmpty(openId)||IsEmpty.isEmpty(type)||IsEmpty.isEmpty(deviceId)){
			realNameListener.uploadLoginResult("{\"code\":-1,\"msg\":\"params error\"}");
			return;
		}
		if(realNameOpen == -1){
			realNameListener.uploadLoginResult("{\"code\":-1,\"msg\":\"init error\"}");
			return;
		}
		if(realNameOpen == 0){
			realNameListener.uploadLoginResult("{\"code\":-1,\"msg\":\"control not open\"}");
			return;
		}
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			
			@Override
			public void run() {
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("oid", openId);
				map.put("type", type);
				map.put("di", deviceId);
				String params = HttpManager.getParams(map);
				HttpManager httpManager = new HttpManager(context);
				String httpResult = httpManager.httpPost(HttpURL.UPLOAD_USER_LOGIN, params, "");
				if(IsEmpty.isEmpty(httpResult)){
					realNameListener.uploadLoginResult("{\"code\":-1,\"msg\":\"result error\"}");
				}else{
					realNameListener.uploadLoginResult(httpResult);
				}
				
			}
		});
	}
}
