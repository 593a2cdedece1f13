/*
 * Builds a standard alert with a title, message and a single button; pressing the button dismisses
 * the alert and then calls the listener. No reference is kept, so each call opens a separate
 * alert.
 */
package com.zalrilin.qile.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalrilin.qile.listener.TipsDefaultDialogListener;
import com.zalrilin.qile.util.DialogUtil;

/**
 * 默认提示框
 */
public class TipsDefaultDialog {
	
	/**
	 * 默认提示框
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param buttonText
	 * @param listener
	 */
	public static void showDialog(Context context, String title, String content, String buttonText,
			final TipsDefaultDialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(content);
		
		builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Called without a null check, so a null listener throws when the button is
				// pressed.
				listener.click();
			}
		});
		
		Dialog dialog = builder.create();
		
		DialogUtil.dialogNoCancel(dialog);
		
		dialog.show();
	}
}
