/*
 * Shows a full-screen download progress dialog built from a layout looked up by name, keeps its
 * views in public fields, and widens a progress image as updates arrive. showDownloadDialog must
 * run before updateDownloadView, since it fills the view fields and creates the layout params;
 * updates are ignored while no dialog is showing. The dialog and context are static, so every
 * instance shares them and a later show replaces the dialog that the close button and
 * stopDownloadDialog dismiss.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;

public class DownloadDialog {
	
	private static final String TAG = DownloadDialog.class.getSimpleName();
	
	/**
	 * Static, so it is shared across instances; stopDownloadDialog and the close button dismiss
	 * whichever dialog was shown last.
	 */
	private static BaseDialog dialog;
	
	private static Context mContext;
	
	public ImageView progressImage;
	
	public RelativeLayout.LayoutParams layoutParams;
	
	public TextView percent;
	
	public TextView size;
	
	public TextView tips;
	
	public Button sure;
	
	public Button close;
	
	/**
	 * Read from the laid-out image on an update where either cached size is zero, so it stays zero
	 * until the view has been measured.
	 */
	private int progressImageWidth;
	
	private int progressImageHeight;
	
	public void showDownloadDialog(Context context) {
		mContext = context;
		View view = DialogUtil.getView(context, "qile_dialog_download");
		progressImage = (ImageView) view.findViewById(GetResource.getResourceID(context, "progressImage"));
		percent = (TextView) view.findViewById(GetResource.getResourceID(context, "percent"));
		size = (TextView) view.findViewById(GetResource.getResourceID(context, "size"));
		tips = (TextView) view.findViewById(GetResource.getResourceID(context, "tips"));
		sure = (Button) view.findViewById(GetResource.getResourceID(context, "sure"));
		close = (Button) view.findViewById(GetResource.getResourceID(context, "close"));
		
		dialog = BaseDialog.showBaseDialog(context, "qileDialog", view, 1.0, 1.0);
		
		// The confirm button has no action; only the close button dismisses the dialog.
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
			}
		});
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseDialog.stopBaseDialog(dialog);
			}
		});
		
		initView();
	}
	
	private void initView() {
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * updateProgress is a percentage; a negative value skips the bar update while the text fields
	 * still update.
	 */
	public void updateDownloadView(int updateProgress, String updatePrecent, String totalLength, String updateTips) {
		if(dialog == null || !dialog.isShowing()) {
			return;
		}
		if (updateProgress >= 0) {
			if(progressImageWidth == 0 || progressImageHeight == 0 ){
				progressImageWidth = progressImage.getWidth();//获取progressImage的宽度
				progressImageHeight = progressImage.getHeight();//获取progressImage的高度
				LogUtil.i(TAG,"更新图片控件宽 = " + progressImageWidth 
						+ " , 更新图片控件高 = " + progressImageHeight);
			}
			// Example: an image 400 pixels wide at progress 25 gives 400 * 25 / 100 = 100 pixels;
			// multiplying first keeps integer division from rounding the fraction down to zero.
			layoutParams.width = progressImageWidth * updateProgress / 100;
			layoutParams.height = progressImageHeight;
			// Skipped while the image size is unknown or progress is 0, so a zero-size bar is
			// never applied.
			if (layoutParams.width != 0 && layoutParams.height != 0) {
				progressImage.setBackgroundResource(GetResource.getResourceDrawableID(mContext, "qile_update2"));// 设置progressImage的图片
				progressImage.setLayoutParams(layoutParams);
			}
		}
		// An empty string leaves the previous text in place.
		if(!IsEmpty.isEmpty(updatePrecent)){
			percent.setText(updatePrecent);
		}
		if(!IsEmpty.isEmpty(totalLength)){
			size.setText(totalLength);
		}
		if(!IsEmpty.isEmpty(updateTips)){
			tips.setText(updateTips);
		}
	}
	
	public void stopDownloadDialog() {
		BaseDialog.stopBaseDialog(dialog);
	}
}
