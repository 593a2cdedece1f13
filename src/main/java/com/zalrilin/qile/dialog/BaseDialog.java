/*
 * A Dialog whose constructor is private, so instances come only from showBaseDialog. That method
 * resolves the theme by style name, sets the content view, applies DialogUtil's two helpers for
 * cancel behaviour and window size, and shows the dialog.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

/**
 * 通用对话框：按样式名创建，按屏幕比例设置大小
 */
public class BaseDialog extends Dialog {
	
	private BaseDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * 显示对话框
	 * 
	 * @param styleName			样式名
	 * @param view				对话框内容
	 * @param widthRatio		宽度占屏幕宽的比例
	 * @param heightRatio		高度占屏幕高的比例
	 */
	public static BaseDialog showBaseDialog(Context context, String styleName, View view,
			double widthRatio, double heightRatio) {
		BaseDialog dialog = new BaseDialog(context, GetResource.getResourceStyleID(context, styleName));
		dialog.setContentView(view);
		DialogUtil.dialogNoCancel(dialog);
		// Callers pass an Activity.
		DialogUtil.setWindowDialog((Activity) context, dialog, widthRatio, heightRatio);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 关闭对话框
	 */
	public static void stopBaseDialog(BaseDialog dialog) {
		// Null or already hidden dialogs are ignored, so callers need not track whether a dialog
		// was shown.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
