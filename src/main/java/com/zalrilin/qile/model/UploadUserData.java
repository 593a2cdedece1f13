/*
 * Reports device activation, logins and role server entries to collection endpoints. getInstance
 * creates the single instance once, using double-checked locking, and init fills static device
 * fields: IMEI, device id, MAC and channel. The static context is replaced on every getInstance
 * call. Uploads run on cached-pool threads, and SharedPreferences flags stop activation, and each
 * role/server pair, from being sent again once a non-empty response has come back.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

public class UploadUserData {

	private static final String TAG = "UploadUserData";
	public static Context mContext;
	private static UploadUserData uploadUserData;
	
	private static String imei;
	private static String device_id;
	private static String mac;
	private static String channel;
	
	private UploadUserData(){
		
	}
	
	/**
	 * Device fields are read only when the instance is first created. Later calls only swap
	 * mContext, which all upload and preference methods then use.
	 */
	public static UploadUserData getInstance(Context context){
		mContext = context;
		if(uploadUserData==null){
			synchronized (UploadUserData.class) {
				if(uploadUserData==null){
					uploadUserData = new UploadUserData();
					init();
				}
			}
		}
		return uploadUserData;
	}
	/**
	 * init is public and does not check whether it has already run, so calling it again rereads
	 * device data with the current mContext.
	 */
	public static void init(){
		DeviceBean bean = new DeviceBean(mContext);
		imei = bean.getImei();
		device_id = bean.getDevice_id();
		mac = bean.getMac();
		channel = GetResource.getResourceString(mContext, "game_channel");
		LogUtil.i(TAG, "上传用户数据"+"imei = "+imei+" ,device_id = "+device_id+" ,mac = "+mac+" ,channel = "+channel);
	}

	// 首次进入游戏(激活)，只上传一次
	public void firstEnter() {
		// The flag is set only after a non-empty response, so a failed or empty upload is tried
		// again on the next call.
		if(!getFirstEnterPreferences()){
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

				@Override
				public void run() {
					if (!IsEmpty.isEmpty(HttpURL.UPLOAD_USER_DATE)) {

						

						// Activation and login share the same URL template. Activation fills the
						// last slot with an empty string where login puts the openId.
						String url = String.format(HttpURL.UPLOAD_USER_DATE,
								channel, imei, device_id, mac, "");
						HttpManager httpManager = new HttpManager(mContext);
						String httpResult = httpManager.httpGET(url);
						LogUtil.i(TAG, "上传激活结果 : " + httpResult);
						if (!IsEmpty.isEmpty(httpResult)) {
							setFirstEnterPreferences();
						}
					}
				}

			});
		}
	}

	//用户登陆注册成功
	public void loginSuccess(final String openId) {
		
		// A login is uploaded on every call with a non-empty openId, and no flag limits how often.
		if (!IsEmpty.isEmpty(openId)) {
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

				@Override
				public void run() {
					if (!IsEmpty.isEmpty(HttpURL.UPLOAD_USER_DATE)) {

						
						String url = String.format(HttpURL.UPLOAD_USER_DATE,
								channel, imei, device_id, mac, openId);
						HttpManager httpManager = new HttpManager(mContext);
						String httpResult = httpManager.httpGET(url);
						LogUtil.i(TAG, "上传登录结果 : " + httpResult);
						
					}
				}

			});
		}

	}

	
	//创建角色
	public void createRole(final String roleID, final String serverID) {

	}

	//进入服务器，每个角色和服务器只上传一次
	public void enterServer(final String roleID,final String serverID) {
		if(IsEmpty.isEmpty(roleID)||IsEmpty.isEmpty(serverID)){
			LogUtil.i(TAG, "上传设备角色服务器为空 ");
			return;
		}
		
		// Each role/server pair has its own preference file: roleID 1001 and serverID 7 use file
		// 1001_7 with key isUpload.
		if(getEnterServerPreferences(roleID,serverID)){
			LogUtil.i(TAG, "已经上传设备角色服务器，不用重复上传 ");
			return;
		}else{
			
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
				
				@Override
				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("pid", roleID);
					params.put("server_id", serverID);
					params.put("deviceid", device_id);
					// HttpManager.getParams builds the POST body from these three keys.
					String postParams = HttpManager.getParams(params);
					LogUtil.i(TAG, "上传params = "+postParams);
					HttpManager httpManager = new HttpManager(mContext);
					String httpResult = httpManager.httpPost(HttpURL.UPLOAD_USER_SERVER, postParams, "");
					LogUtil.i(TAG, "enterServer上传pid = "+roleID+" ,server_id = "+serverID+" ,deviceid = "+device_id+" ,上传结果 = "+httpResult);
					if (!IsEmpty.isEmpty(httpResult)) {
						setEnterServerPreferences(roleID, serverID);
					}
					
				}
			});
			
		}
	
		
	}

	//打开游戏
	public void openGame() {

	}

	//打开支付
	public void openPay() {

	}
	
	//支付成功
	public void paySuccess() {

	}
	
	//其他主动上传数据
	public void extra() {

	}

	//设置首次进入的数据
	public void setFirstEnterPreferences() {
		// commit() writes synchronously, and here it runs on the upload thread.
		SharedPreferences spf = mContext.getSharedPreferences("firstEnter",Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("firstEnter", true);
		editor.commit();
	}
	
	//获取首次进入的数据
	public boolean getFirstEnterPreferences() {
		SharedPreferences spf = mContext.getSharedPreferences("firstEnter",Context.MODE_PRIVATE); 
		return spf.getBoolean("firstEnter", false);
	}
	//设置登陆进入服务器的标识
	public void setEnterServerPreferences(String roleID ,String serverID) {
		SharedPreferences spf = mContext.getSharedPreferences(roleID+"_"+serverID,Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isUpload", true);
		editor.commit();
	}
	//获取登陆进入服务器的标识
	public boolean getEnterServerPreferences(String roleID ,String serverID) {
		// A missing file or key reads as false, so a pair that has not been seen before gets
		// uploaded.
		SharedPreferences spf = mContext.getSharedPreferences(roleID+"_"+serverID,Context.MODE_PRIVATE); 
		return spf.getBoolean("isUpload", false);
	}
}
