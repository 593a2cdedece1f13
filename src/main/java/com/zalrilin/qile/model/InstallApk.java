/*
 * Opens the system installer on an APK file by starting an ACTION_VIEW intent with a file Uri and
 * the APK MIME type.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrilin.qile.util.LogUtil;

import java.io.File;

/**
 * 安装下载完成的APK
 */
public class InstallApk {
	private static final String TAG = "InstallApk";

	public static void installApk(Context context, String path) {
		LogUtil.i(TAG, "安装APK path = " + path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// NEW_TASK lets this start from a Context that is not an Activity, such as the
		// Application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
