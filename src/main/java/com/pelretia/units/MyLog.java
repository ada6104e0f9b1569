/*
 * Wraps android.util.Log so that every call is dropped unless the static isDebug flag is true.
 * Overloads taking only a message log under the fixed tag "test"; the ones taking a tag use the
 * caller's tag.
 */
package com.pelretia.units;

import android.util.Log;

/**
 * Log类封装
 */
public class MyLog {
	/**
	 * 默认:true,此处在发布的时候改为false,否则很影响性能
	 */
	 public static boolean isDebug = true;
	private static final String TAG = "test";

	// 私有的无参构造方法，是为了防止实例化被引用
	private MyLog() {
		// Throwing here means the class can't be instantiated even through reflection.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	// debug;error;info;verbose
	/**
	 * 调试输出
	 * 
	 * @param msg
	 */
	public static void d(String msg) {
		// isDebug is read on every call, so setting it at runtime takes effect at once.
		if (isDebug)
			Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, msg);
	}

	public static void e(String msg) {
		if (isDebug)
			Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, msg);
	}

	public static void i(String msg) {
		if (isDebug)
			Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}

	public static void v(String msg) {
		if (isDebug)
			Log.v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (isDebug)
			Log.v(tag, msg);
	}

}
