/*
 * Shows one non-cancelable message dialog with a close button, kept in a static field so a second
 * show while it exists does nothing. The message and optional listener are stored statically first
 * because the themed constructor reads the text when building the view. Closing calls the listener
 * if set, then stopTipsgDialog clears the listener and the instance.
 */
package com.zalrilin.qile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.listener.TipsDialogListener;
import com.zalrilin.qile.util.DialogUtil;

/**
 *	提示信息对话框
 */
public class TipsDialog extends Dialog {
	
	/**
	 * Read once by the themed constructor; a later value appears only in the next new dialog.
	 */
	private static String tipsContent;
	
	private TextView tips;
	
	private Button close;
	
	private static TipsDialog tipsDialog;
	
	private Context mContext;
	
	public TipsDialog(Context context) {
		super(context);
		mContext = context;
	}

	public TipsDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		View view = View.inflate(context, R.layout.qile_dialog_tips, null);
		tips = (TextView) view.findViewById(R.id.tips);
		close = (Button) view.findViewById(R.id.close);
		tips.setText(tipsContent);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is optional and runs before the dialog is dismissed.
				if(tipsDialogListener!=null){
					tipsDialogListener.click();
				}
				stopTipsgDialog();
			}
		});
		setContentView(view);
	}

	private static TipsDialogListener tipsDialogListener;
	
	/**
	 * 显示提示信息
	 * 
	 * @param context
	 * @param tips
	 */
	public static void showTipsDialog(Context context, String tips) {
		tipsContent = tips;
		if(tipsDialog == null){
			tipsDialog = new TipsDialog(context, R.style.qileDialog);
			DialogUtil.dialogNoCancel(tipsDialog);
			tipsDialog.show();
		}
	}
	
	/**
	 * 停止提示信息框
	 */
	public static void stopTipsgDialog() {
		if(tipsDialog != null && tipsDialog.isShowing()){
			// Cleared so it cannot fire for a later dialog shown without a listener.
			tipsDialogListener=null;
			tipsDialog.dismiss();
			tipsDialog = null;
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param context
	 * @param tips
	 * @param listener
	 */
	public static void showTipsDialog(Context context, String tips,
			TipsDialogListener listener) {
		tipsContent = tips;
		// Replaced even when a dialog already exists, so that dialog's close button will call this
		// new listener.
		tipsDialogListener = listener;
		if(tipsDialog == null){
			tipsDialog = new TipsDialog(context, R.style.qileDialog);
			DialogUtil.dialogNoCancel(tipsDialog);
			tipsDialog.show();
		}
	}
}
