/*
 * Shows and hides the soft keyboard through InputMethodManager for an EditText or for an
 * Activity's or Dialog's focused view, and judges whether the keyboard is showing.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	/**
	 * 显示虚拟键盘
	 * @param editText 输入框
	 * @param context 上下文
     */
	public static void showKeyboard(EditText editText,Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 隐藏虚拟键盘
     */
	public static void hideKeyboard(Activity activity, View editText){
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A null view makes this a no-op; otherwise the keyboard is hidden for the window the view
		// is attached to.
		if(editText != null) im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 隐藏虚拟键盘
	 */
	public static void hideKeyboardForDialog(Dialog dialog) {
		InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			View currentView = dialog.getCurrentFocus();
			if (currentView != null) {
				IBinder token = currentView.getWindowToken();
				// A focused view not yet attached to a window has no token, and then nothing is
				// hidden.
				if (token != null) {
					imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
    }

	/**
	 * 隐藏虚拟键盘
     */
	public static void hideKeyboardForActivity(Activity activity){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			View currentView = activity.getCurrentFocus();
			if (currentView != null) {
				IBinder token = currentView.getWindowToken();
				if (token != null) {
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}

	/**
	 * 判断虚拟键盘是否显示
     */
	public static boolean isKeyboardShown(Activity activity){
		View peekDecorView = activity.getWindow().peekDecorView();
		// peekDecorView returns null until the window's decor exists, for example before
		// setContentView, and then the keyboard is reported hidden.
		if (peekDecorView != null) {
			InputMethodManager inputmanger = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The answer comes from the input method being active plus a focused view in the
			// window, not from the keyboard's on-screen size.
			return inputmanger.isActive() && activity.getWindow().getCurrentFocus() != null;
		}
		return false;
	}
}
