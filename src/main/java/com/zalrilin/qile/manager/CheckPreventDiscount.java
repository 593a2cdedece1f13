/*
 * Gates a discount login: an emulator is refused at once, and otherwise PreventDiscount asks the
 * server whether this device may log in. Refusals are posted to the static handler, which shows a
 * tips dialog and calls the stored listener's prevent() only once the dialog is clicked. allow()
 * is passed straight through on the thread that ran the check. The context and listener are static
 * fields that each call overwrites, so the handler reports to whichever caller set them last.
 */
package com.zalrilin.qile.manager;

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
	private static PreventDiscountListener preventDiscountListener;
	private static Context mContext;

	/**
	 * Emulator detection uses GameActivity.gameActivity rather than the passed context, so that
	 * activity must already be set when this runs.
	 */
	public static void CheckPreventDiscount(Context context,
			final PreventDiscountListener listener) {
		mContext = context;
		preventDiscountListener = listener;
		if (SimulatorUtil.isSimulator(GameActivity.gameActivity)) {
			LogUtil.i(TAG, "折扣不允许模拟器登录");
			handler.sendEmptyMessage(1);
		} else {

			PreventDiscount.check(context, new PreventDiscountListener() {

				@Override
				public void prevent() {
					LogUtil.i(TAG, "折扣不允许用户登录");
					handler.sendEmptyMessage(2);
				}

				@Override
				public void allow() {
					LogUtil.i(TAG, "折扣允许用户登录");
					listener.allow();
				}

			});
		}
	}

	/**
	 * Same flow as the two-argument overload, except that compareUserType is sent to the server in
	 * place of the game_userType resource.
	 */
	public static void CheckPreventDiscount(Context context,
			String compareUserType, final PreventDiscountListener listener) {
		mContext = context;
		preventDiscountListener = listener;
		if (SimulatorUtil.isSimulator(GameActivity.gameActivity)) {
			LogUtil.i(TAG, "折扣不允许模拟器登录");
			handler.sendEmptyMessage(1);
		} else {

			PreventDiscount.check(context, compareUserType,
					new PreventDiscountListener() {

						@Override
						public void prevent() {
							LogUtil.i(TAG, "折扣不允许用户登录");
							handler.sendEmptyMessage(2);
						}

						@Override
						public void allow() {
							LogUtil.i(TAG, "折扣允许用户登录");
							listener.allow();
						}

					});
		}
	}

	// 1 :模拟器，2 :设备异常
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is built with the no-argument constructor, so it is bound to the Looper
			// of the thread that initialises this class. Any what value other than 1 or 2 is
			// ignored.
			switch (msg.what) {
			case 1:
				TipsDialog.showTipsDialog(mContext, "本游戏暂不支持模拟器登陆，如您需要其他帮助，请联系客服",
						new TipsDialogListener() {

							@Override
							public void click() {
								preventDiscountListener.prevent();
							}

						});
				break;
			case 2:
				TipsDialog.showTipsDialog(mContext, "设备异常，请联系客服",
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
