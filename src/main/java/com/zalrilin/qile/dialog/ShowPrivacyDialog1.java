/*
 * Asks the user to accept a privacy text read from the asset qile_privacy.txt and remembers the
 * answer in shared preferences under "privacy_agreement". A stored "agree" value of "1" reports
 * agreement to the listener at once with no dialog; any other stored value, including the refusal
 * value "2", shows the dialog again. Each button reports the choice to the listener, dismisses the
 * dialog, then saves "1" or "2". The static flag userAgreementPrivacy turns true on agreement.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalrilin.qile.listener.PrivacyAgreementListener;
import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.SharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ShowPrivacyDialog1 {
	
	private static final String TAG = ShowPrivacyDialog1.class.getSimpleName();
	
	private static BaseDialog dialog;
	
	private static Context mContext;
	
	/**
	 * Set to true on stored or fresh agreement; nothing in this class sets it back to false.
	 */
	public static boolean userAgreementPrivacy;
	
	/**
	 * 显示隐私协议对话框
	 * 
	 * @param xmlName			对话框的布局文件名
	 */
	public static void showPrivacyDialog1(Context context, String xmlName,
			final PrivacyAgreementListener listener) {
		mContext = context;
		
		// 尝试获取存储的用户隐私协议
		Map<String,String> privacyAgreementMap = SharedPreferencesUtil.getSharedPreferences(context, "privacy_agreement");
		// Only a stored value of exactly "1" skips the dialog.
		if(!privacyAgreementMap.isEmpty() && privacyAgreementMap.containsKey("agree")){
			// 当隐私协议为1时，为同意协议，不再进入隐私协议弹窗
			if("1".equals(privacyAgreementMap.get("agree"))){
				userAgreementPrivacy = true;
				listener.agree(true);
				LogUtil.i(TAG,"执行了，用户已同意协议");
				return;
			}
		}

		// If the asset cannot be opened or read, the stack trace is printed and neither the dialog
		// nor the listener is invoked.
		try {
			InputStream inputStream = context.getResources().getAssets().open("qile_privacy.txt");
			final String text = new IOUtil().readInputStream(inputStream);
			
			View view = DialogUtil.getView(context, xmlName);
			
			final TextView tvRefuse = (TextView) view.findViewById(GetResource.getResourceID(context, "tv1"));
			final TextView tvAgree = (TextView) view.findViewById(GetResource.getResourceID(context, "tv2"));
			final TextView tv_content = (TextView) view.findViewById(GetResource.getResourceID(context, "tv_content"));
			tv_content.setText(text);
            // Makes links inside the privacy text clickable.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

			// Kept in the static field so stopPrivacyDialog1 can dismiss it from the button
			// handlers.
			dialog = BaseDialog.showBaseDialog(context, "qileDialog2", view, 0.6, 0.8);
			tvRefuse.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Refusal is saved as "2", which does not match the skip check, so the dialog
					// appears again on the next call.
					listener.agree(false);
					stopPrivacyDialog1();
					Map<String, String> privacyAgreementMap = new HashMap<String, String>();
					privacyAgreementMap.put("agree", "2");
					SharedPreferencesUtil.setSharedPreferences(mContext, "privacy_agreement", privacyAgreementMap);
				}
			});
			
			tvAgree.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					userAgreementPrivacy = true;
					listener.agree(true);
					stopPrivacyDialog1();
					Map<String, String> privacyAgreementMap = new HashMap<String, String>();
					privacyAgreementMap.put("agree", "1");
					SharedPreferencesUtil.setSharedPreferences(mContext, "privacy_agreement", privacyAgreementMap);
				}
			});
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 销毁对话框
	 */
	public static void stopPrivacyDialog1() {
		BaseDialog.stopBaseDialog(dialog);
	}
}
