/*
 * Shows a single non-cancelable loading dialog with a spinning image and optional text, held in a
 * static field so repeated show calls while it exists do nothing. The text is stored statically
 * before construction because the themed constructor reads it when inflating the view.
 * stopLoadingDialog clears both the text and the instance so the next show creates a fresh dialog.
 */
package com.zalrilin.qile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.util.IsEmpty;

/**
 * 转圈圈加载提示对话框
 */
public class LoadingDialog extends Dialog{
	
	/**
	 * Read only by the themed constructor, so setting it after the dialog exists does not change
	 * the visible text.
	 */
	private static String m_text;
	
	private ImageView loading_image;
	
	private TextView loading_text;
	
	private static LoadingDialog loadingDialog;
	
	private Context mContext;
	
	/**
	 * This constructor sets no content view; the show methods use the themed one.
	 */
	public LoadingDialog(Context context){
		super(context);
		mContext = context;
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		View view = View.inflate(context, R.layout.qile_loading, null);
		loading_image = (ImageView) view.findViewById(R.id.loading_image);
		loading_text = (TextView) view.findViewById(R.id.loading_text);
		Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.qile_loading);
		loading_image.setAnimation(rotateAnimation);
		// Keeps the layout's own text when none was given.
		if(!IsEmpty.isEmpty(m_text)){
			loading_text.setText(m_text);
		}
		setContentView(view);
	}
	
	/**
	 * 显示转圈加载框
	 */
	public static void showLoadingDialog(Context context){
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(context, R.style.qileDialog);
			dialogUnCancel(loadingDialog);
			loadingDialog.show();
		}
	}
	
	/**
	 * 显示转圈加载框
	 * 
	 * @param text			转圈加载框的文本内容
	 */
	public static void showLoadingDialog(Context context, String text){
		m_text = text;
		// If a dialog already exists, the new text is kept for the next dialog but not shown now.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(context, R.style.qileDialog);
			dialogUnCancel(loadingDialog);
			loadingDialog.show();
		}
	}
	
	/**
	 * 隐藏转圈加载框
	 */
	public static void stopLoadingDialog(){
		m_text = null;
		// If the dialog exists but is not showing, the reference is kept, and later show calls
		// will not create a new one.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * 设置dialog无法退出
	 * 
	 * @param dialog
	 */
	public static void dialogUnCancel(Dialog dialog){
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}
}
