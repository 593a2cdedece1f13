/*
 * Gates discount login: an emulator check runs first, then PreventDiscount.check; approval goes
 * straight to the caller's listener, while each rejection posts to a shared Handler that shows a
 * tip dialog and calls prevent only after the user taps it.
 */
package com.zalrilin.qile.sdkmanage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.dialog.TipsDialog;
import com.zalrilin.qile.listener.PreventDiscountListener;
import com.zalrilin.qile.listener.TipsDialogListener;
import com.zalrilin.qile.model.PreventDiscount;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.SimulatorUtil;

public class CheckPreventDiscount {
	private static final String TAG = "CheckPreventDiscount";
	/**
	 * These hold the latest call's context and listener for the Handler, so a second call before
	 * the dialog is tapped replaces both.
	 */
	private static Context mContext = null;
	private static PreventDiscountListener preventDiscountListener = null;

	public static void CheckPreventDiscount(final Context context,
			PreventDiscountListener listener) {
		mContext = context;
		preventDiscountListener = listener;

		// This uses the static game activity, not the passed context; returning here skips
		// PreventDiscount.check entirely.
		if (SimulatorUtil.isSimulator(GameActivity.gameActivity)) {
			LogUtil.i(TAG, "折扣不允许模拟器登录");
			handler.sendEmptyMessage(1);
			return;
		}

		PreventDiscount.check(context, new PreventDiscountListener() {
			@Override
			public void prevent() {
				LogUtil.i(TAG, "折扣不允许用户登录");
				// Posting, rather than showing the dialog here, runs it on the looper of the
				// thread that first loaded this class.
				handler.sendEmptyMessage(2);
			}

			@Override
			public void allow() {
				LogUtil.i(TAG, "折扣允许用户登录");
				listener.allow();
			}
		});

	}

	// 1: simulator detected, 2: device rejected by the discount check
	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				TipsDialog
						.showTipsDialog(
								mContext,
								"本游戏暂不支持模拟器登陆，如您需要其他帮助，请联系客服QQ：123456789",
								new TipsDialogListener() {
									@Override
									public void click() {
										preventDiscountListener.prevent();
									}
								});
				break;

			case 2:
				TipsDialog.showTipsDialog(mContext, "设备异常，请联系客服QQ：123456789",
						new TipsDialogListener() {
							@Override
							public void click() {
								preventDiscountListener.prevent();
							}
						});
				break;

			default:
				break;
			}
		}
	};
}
