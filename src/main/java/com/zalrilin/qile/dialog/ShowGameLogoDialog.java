/*
 * Dismisses the stored logo dialog; when none is stored, stopBaseDialog ignores the null.
 */
package com.zalrilin.qile.dialog;

/**
 * 游戏logo对话框（项目中只关闭它，没有显示它的调用）
 */
public class ShowGameLogoDialog {
	
	private static BaseDialog dialog;
	
	/**
	 * 关闭logo对话框
	 */
	public static void stopGameLogoDialog() {
		BaseDialog.stopBaseDialog(dialog);
	}
}
