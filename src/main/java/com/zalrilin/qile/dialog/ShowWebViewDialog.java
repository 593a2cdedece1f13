/*
 * Shows one full-window, non-cancelable dialog that loads a URL in a WebView, with a close button
 * that tears down the WebView, dismisses the dialog and notifies the listener. showDialog stores
 * the URL and listener in static fields before constructing, because the themed constructor and
 * the click handler read them. A call while a dialog already exists only replaces those static
 * values.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.listener.ShowWebViewListener;
import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.WebViewSetting;

/**
 * 绘制WebView对话框
 */
public class ShowWebViewDialog extends Dialog {
	
	/**
	 * Read by the themed constructor when the page is loaded.
	 */
	private static String url;
	
	private WebView webView;
	
	private Button close;
	
	private static ShowWebViewDialog showWebViewDialog;
	
	private Context mContext;
	
	public ShowWebViewDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Expects url to be set already, which showDialog does before constructing.
	 */
	public ShowWebViewDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		View view = View.inflate(context, R.layout.qile_webview, null);
		webView = (WebView) view.findViewById(R.id.web);
		close = (Button) view.findViewById(R.id.close);
		WebViewSetting.setWebView(context, webView, url);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The WebView is torn down before the dialog is dismissed, and the listener is
				// notified last.
				WebViewSetting.onDestroy(webView);
				stopDialog();
				// The listener is not null-checked here, so showDialog needs a non-null one.
				showWebViewListener.click();
			}
		});
		setContentView(view);
	}

	private static ShowWebViewListener showWebViewListener;
	
	/**
	 * 绘制WebView对话框
	 * 
	 * @param context
	 * @param webUrl					对话框要显示的网页的网址
	 * @param listener
	 */
	public static void showDialog(Context context, String webUrl, final ShowWebViewListener listener) {
		url= webUrl;
		showWebViewListener = listener;
		if(showWebViewDialog == null){
			showWebViewDialog = new ShowWebViewDialog(context, R.style.qileDialog);
			DialogUtil.dialogNoCancel(showWebViewDialog);
			// The context is cast to Activity, so passing any other context throws
			// ClassCastException.
			DialogUtil.setWindowDialog((Activity) context,showWebViewDialog,1.0,1.0);
			showWebViewDialog.show();
		}
	}
	
	/**
	 * 隐藏WebView对话框
	 */
	public static void stopDialog() {
		if(showWebViewDialog != null && showWebViewDialog.isShowing()){
			showWebViewDialog.dismiss();
			showWebViewDialog = null;
		}
	}
}
