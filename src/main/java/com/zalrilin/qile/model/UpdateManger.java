/*
 * Downloads an update APK to download/update.apk under the path from LocationPath, shows progress
 * in a DownloadDialog and then starts the install. updatePackage sets the URL and the target path,
 * shows the dialog and runs the download on a cached-pool thread. HttpManager reports through
 * downloadListener, which turns each event into a Message for mHandler, and mHandler updates the
 * dialog and starts the install when the download finishes. openBrowser is a separate static
 * helper that opens a URL in a browser chooser.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.dialog.DownloadDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LocationPath;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.text.DecimalFormat;

public class UpdateManger {
	private static final String TAG = "UpdateManger";
	/**
	 * This field is static, so every instance uses the context passed to the most recent
	 * constructor.
	 */
	private static Context mContext;
	private String downloadURL;

	private static final int DOWNLOAD_START = 1;
	private static final int DOWNLOAD_PROGRESS = 2;
	private static final int DOWNLOAD_FINISH = 3;
	private static final int DOWNLOAD_FAIL = 4;
	private DownloadDialog downloadDialog;
	private String downloadFilePath;

	public UpdateManger(Context context) {
		mContext = context;
	}

	public void updatePackage(String url) {
		downloadURL = url;
		downloadFilePath = LocationPath.creatRootFile(
				GameActivity.gameActivity, "download", "update.apk");
		LogUtil.i(TAG, "下载更新包url = " + downloadURL);
		LogUtil.i(TAG, "下载更新包位置 = " + downloadFilePath);

		downloadDialog = new DownloadDialog();
		downloadDialog.showDownloadDialog(mContext);
		updateProgress();
	}

	private void updateProgress() {
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

			@Override
			public void run() {
				downloadFile();
			}
		});
	}

	private void downloadFile() {
		HttpManager httpManager = new HttpManager(mContext);
		httpManager.downloadFile(downloadFilePath, downloadURL,
				downloadListener);
	}

	/**
	 * Created as a field initialiser, so it is bound to the Looper of the thread that constructs
	 * this object, and all dialog updates and installing run on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_START: {
				// Converts bytes to megabytes with two decimals: arg1 = 1572864 gives 1.5, shown
				// as 1.50M. Below 1 MB the pattern drops the leading zero, so 524288 shows as
				// .50M.
				DecimalFormat df = new DecimalFormat("#.00");
				String total = df.format((float) msg.arg1 / 1024f / 1024f);
				total = total + "M";
				updateDialogView(0, "", total, "");
				break;
			}
			case DOWNLOAD_PROGRESS: {
				// Dividing as floats before scaling keeps the fraction: 512 of 2048 bytes gives
				// 0.25 * 100 = 25%. Integer division here would give 0 until the download
				// completed.
				int progress = (int) ((float) msg.arg1 / msg.arg2 * 100f);
				String percent = progress + "%";
				updateDialogView(progress, percent, "", "");
				break;
			}
			case DOWNLOAD_FINISH: {
				String updateTips = GetResource.getResourceString(mContext,
						"qile_update_finish_tips");
				// -1 is passed as progress together with the finish tip. The dialog is then
				// stopped and the file at downloadFilePath is handed to InstallApk.
				updateDialogView(-1, "", "", updateTips);
				downloadDialog.stopDownloadDialog();
				InstallApk.installApk(mContext, downloadFilePath);
				break;
			}
			case DOWNLOAD_FAIL: {
				String updateTips = GetResource.getResourceString(mContext,
						"qile_update_fail_tips");
				updateDialogView(-1, "", "", updateTips);
				break;
			}
			}

		};
	};

	private DownloadFileListener downloadListener = new DownloadFileListener() {

		@Override
		public void totalLength(int length) {
			// Lengths of 0 or less are not forwarded, here or in downloadLength. In downloadLength
			// this keeps arg2 above zero for the percentage division in mHandler.
			if (length > 0) {
				Message msg = new Message();
				msg.what = DOWNLOAD_START;
				msg.arg1 = length;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void downloadLength(int progress, int length) {
			if (length > 0) {
				Message msg = new Message();
				msg.what = DOWNLOAD_PROGRESS;
				msg.arg1 = progress;
				msg.arg2 = length;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void downloadFinish() {
			mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
		}

		@Override
		public void downloadExection(Exception e) {
			mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
		}
	};

	private void updateDialogView(int updateProgress, String updatePrecent,
			String totalLength, String updateTips) {
		downloadDialog.updateDownloadView(updateProgress, updatePrecent,
				totalLength, updateTips);
	}

	/**
	 * The chooser is shown only when some activity can handle ACTION_VIEW for the URI. Otherwise a
	 * short toast asks the user to install a browser.
	 */
	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			String className = intent
					.resolveActivity(context.getPackageManager())
					.getClassName();
			LogUtil.i(TAG, "componentName = " + className);
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		} else {
			// 提示用户下载浏览器
			Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
