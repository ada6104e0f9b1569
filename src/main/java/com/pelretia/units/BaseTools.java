/*
 * Android UI helpers that keep the current progress and tips dialogs in static fields, so any
 * caller can close a dialog another caller opened. Each show method first dismisses the dialog of
 * its kind and casts the context to Activity as the owner. It shows the dialog only while that
 * owner is not finishing, and the dismiss methods apply the same owner check. The class also reads
 * the display width, the app's version name and whether the camera permission is granted.
 */
package com.pelretia.units;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.pelretia.R;
import com.pelretia.app.AppContext;

public class BaseTools {

	/**
	 * Backs the two overloads of showProgressDialog that take a message; the overload without one
	 * uses mProgDlgNoTitle instead.
	 */
	private static ProgressDialog mProgDialog = null;

	private static ProgressDialog mProgDlgNoTitle = null;

	private static Dialog mTipsDialog = null;

	/**
	 * 获取屏幕宽度
	 * 
	 * @param mActivity
	 * @return
	 */
	public static final int getWindowsWidth(final Activity mActivity) {
		// Fills a fresh metrics object from the default display; widthPixels is in raw pixels, not
		// dp.
		final DisplayMetrics mPhone = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(mPhone);
		return mPhone.widthPixels;
	}

	/**
	 * 显示进度dlg
	 * 
	 * @param context
	 */
	public static void showProgressDialog(Context context, String tips) {
		// Closes both progress dialogs before the field is replaced; this runs even when context
		// is null.
		dissmissProgressDialog();
		if (context == null) {
			return;
		}
		mProgDialog = new ProgressDialog(context);
		mProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgDialog.setIndeterminate(false);
		mProgDialog.setCanceledOnTouchOutside(false);
		// The back key may cancel it, but a touch outside it may not.
		mProgDialog.setCancelable(true);
		// The cast throws ClassCastException for a context that is not an Activity, such as the
		// application context.
		mProgDialog.setOwnerActivity((Activity) context);
		mProgDialog.setMessage(tips);

		if (mProgDialog != null) {
			Activity activity = mProgDialog.getOwnerActivity();
			// A finishing activity is going away, so in that case the dialog is built but never
			// shown.
			if (activity != null && !activity.isFinishing()) {
				mProgDialog.show();
			}
		}
	}

	/**
	 * 显示进度dlg
	 * 
	 * @param context
	 */
	public static void showProgressDialog(Context context, String tips, boolean showCancel) {
		dissmissProgressDialog();
		if (context == null) {
			return;
		}
		mProgDialog = new ProgressDialog(context);
		mProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgDialog.setIndeterminate(false);
		mProgDialog.setCanceledOnTouchOutside(false);
		// With showCancel false the back key is blocked too, so only dissmissProgressDialog closes
		// it.
		mProgDialog.setCancelable(showCancel);
		mProgDialog.setOwnerActivity((Activity) context);
		mProgDialog.setMessage(tips);

		if (mProgDialog != null) {
			Activity activity = mProgDialog.getOwnerActivity();
			if (activity != null && !activity.isFinishing()) {
				mProgDialog.show();
			}
		}
	}

	/**
	 * 显示进度dlg
	 * 
	 * @param context
	 */
	public static void showProgressDialog(Context context) {
		dissmissProgressDialog();
		if (context == null) {
			return;
		}
		mProgDlgNoTitle = new ProgressDialog(context);
		mProgDlgNoTitle.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgDlgNoTitle.setIndeterminate(false);
		mProgDlgNoTitle.setCanceledOnTouchOutside(false);
		mProgDlgNoTitle.setCancelable(true);
		mProgDlgNoTitle.setOwnerActivity((Activity) context);

		if (mProgDlgNoTitle != null) {
			Activity activity = mProgDlgNoTitle.getOwnerActivity();
			if (activity != null && !activity.isFinishing()) {
				mProgDlgNoTitle.show();
				// This is set after show() so the layout replaces the view the ProgressDialog
				// builds when first shown; this variant carries no message text.
				mProgDlgNoTitle.setContentView(R.layout.prog_dlg_no_title_loading);
			}
		}
	}

	/**
	 * 关闭进度dlg
	 */
	public static void dissmissProgressDialog() {
		if (mProgDialog != null && mProgDialog.isShowing()) {
			Activity activity = mProgDialog.getOwnerActivity();
			// If the owner is finishing, the dialog is neither dismissed nor cleared here, so the
			// field keeps its reference until the next show call overwrites it.
			if (activity != null && !activity.isFinishing()) {
				mProgDialog.dismiss();
				mProgDialog = null;
			}
		}

		if (mProgDlgNoTitle != null && mProgDlgNoTitle.isShowing()) {
			Activity activity = mProgDlgNoTitle.getOwnerActivity();
			if (activity != null && !activity.isFinishing()) {
				mProgDlgNoTitle.dismiss();
				mProgDlgNoTitle = null;
			}

		}

	}

	public static void showTipsDialog(Context context, String strTitle, String strTips,
			DialogInterface.OnClickListener OKLinstener) {

		// Unlike the progress methods, a null context returns before the existing tips dialog is
		// dismissed.
		if (context == null) {
			return;
		}
		dissmissTipsDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(strTitle);
		builder.setMessage(strTips);
		// An AlertDialog closes itself after the positive button's listener runs, so OKLinstener
		// may be null for a plain acknowledgement.
		builder.setPositiveButton("确定", OKLinstener);

		mTipsDialog = builder.create();
		mTipsDialog.setOwnerActivity((Activity) context);
		if (mTipsDialog != null) {
			Activity activity = mTipsDialog.getOwnerActivity();
			if (activity != null && !activity.isFinishing()) {
				mTipsDialog.show();
			}
		}
	}

	public static void dissmissTipsDialog() {
		if (mTipsDialog != null && mTipsDialog.isShowing()) {
			Activity activity = mTipsDialog.getOwnerActivity();
			if (activity != null && !activity.isFinishing()) {
				mTipsDialog.dismiss();
				mTipsDialog = null;
			}
		}
	}

	/**
	 * 获取系统当前版本号
	 * 
	 * @return
	 */
	public static String getCurrentVersion() {
		try {
			PackageInfo pi = AppContext.getApp().getPackageManager()
					.getPackageInfo(AppContext.getApp().getPackageName(), 0);
			// Appending "" turns a null versionName into the text "null".
			return pi.versionName + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Reached only when the package manager reports the app's own package as not found.
		return "";
	}

	/**
	 * 判断是否支持拍照
	 * 
	 * @param context
	 * @return
	 */
	public static boolean hasCamera(Context context) {
		// 0 is PackageManager.PERMISSION_GRANTED; the result reflects the permission grant for
		// this package, not whether a camera is present.
		return context.getPackageManager().checkPermission("android.permission.CAMERA", context.getPackageName()) == 0;
	}
}
