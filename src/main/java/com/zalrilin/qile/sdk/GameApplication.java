/*
 * Loads qile_public.properties at process start and copies the app id, key, payment mode and
 * statistics credentials into public static fields. It then starts the Mi game platform with a
 * landscape MiAppInfo built from those values. Statistics and HTTP tracking are switched on only
 * when both the statistics id and key are set. PlatformSDK later reads app_pay_way and the
 * statistics fields, so this onCreate has to run before any of its calls.
 */
package com.zalrilin.qile.sdk;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.xiaomi.mistatistic.sdk.URLStatsRecorder;
import com.xiaomi.mistatistic.sdk.controller.HttpEventFilter;
import com.xiaomi.mistatistic.sdk.data.HttpEvent;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;

import java.util.List;

public class GameApplication extends Application {

	private final static String TAG = "GameApplication";
	public static String app_id = null;//小米app_id
	public static String app_key = null;//小米app_key
	public static String app_pay_way = null;//小米支付方式 paypoint-计费点支付,money-直充支付。默认直充支付即money
	public static String app_stat_id = null;//小米统计id
	public static String app_stat_key = null;//小米统计key
	public static String app_stat_channel = null;//小米统计渠道

	public static MiAppInfo appInfo;// MiAppInfo对象

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i(TAG, "执行了 GameApplication");

		// 配置文件初始化，gameParam 读取其中的参数
		ConfigPublic.getInstance(this).getSDKconfig("qile_public.properties");
		// Each gameParam call reads from the configuration loaded on the line above, so that
		// getSDKconfig call has to stay ahead of these reads.
		app_id = GameManager.getInstance(this).gameParam("app_id");
		app_key = GameManager.getInstance(this).gameParam("app_key");
		app_pay_way = GameManager.getInstance(this).gameParam("app_pay_way");

		app_stat_id = GameManager.getInstance(this).gameParam("app_stat_id");
		app_stat_key = GameManager.getInstance(this).gameParam("app_stat_key");
		app_stat_channel = GameManager.getInstance(this).gameParam("app_stat_channel");

		// An absent or empty setting falls back to "money", so PlatformSDK uses the direct amount
		// path unless the config explicitly says paypoint.
		if (IsEmpty.isEmpty(app_pay_way)) {
			app_pay_way = "money";
		}

		// Kept in a static field so the same id, key and orientation object stays reachable after
		// Init.
		appInfo = new MiAppInfo();
		appInfo.setAppId(app_id);
		appInfo.setAppKey(app_key);
		appInfo.setOrientation(ScreenOrientation.horizontal);

		// 小米SDK初始化
		MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
			@Override
			public void onMiSplashEnd() {

			}

			@Override
			public void finishInitProcess(List<String> missions, int code) {
				Log.i("Demo", "Init success, code = " + code);
			}
		});

		// Both id and key are required; if either is empty nothing below runs, and
		// PlatformSDK.onPause skips recordPageEnd by the same test.
		if (!IsEmpty.isEmpty(app_stat_id) && !IsEmpty.isEmpty(app_stat_key)) {
			if (IsEmpty.isEmpty(app_stat_channel)) {
				app_stat_channel = "default channel";
			}
			//统计
			MiStatInterface.initialize(getApplicationContext(), app_stat_id, app_stat_key, app_stat_channel);
			// 设置上传策略
			MiStatInterface.setUploadPolicy(3, 0L);
			//打开日志管理器
			MiStatInterface.enableLog();
			//打开异常捕获
			MiStatInterface.enableExceptionCatcher(true);
			//打开Http统计
			URLStatsRecorder.enableAutoRecord();
			//Http请求统计时的事件过滤
			URLStatsRecorder.setEventFilter(new HttpEventFilter() {
				@Override
				public HttpEvent onEvent(HttpEvent httpEvent) {
					// Only logs each recorded request; returning the event unchanged keeps every
					// HTTP event in the statistics.
					LogUtil.d("MI_STAT", httpEvent.getUrl() + " result =" + httpEvent.toString());
					return httpEvent;
				}
			});
		}

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex has to be installed here, before onCreate, so classes from secondary dex files
		// can be loaded when onCreate uses the SDKs.
		MultiDex.install(this);
	}

}
