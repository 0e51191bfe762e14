/*
 * Writes Android log messages under one fixed tag, each prefixed with the calling thread, source
 * file, line and method found by walking the current stack trace. Each public method returns at
 * once if logFlag is false; since logFlag is a constant true, every call logs.
 */
package com.valrolor.utils;

import android.util.Log;

public class KKLogUtils {
	
	public static final String tag = "[KaKaYC]";
    private static final boolean logFlag = true;
	
	private static final int logLevel = 2;
	
	public static void i(Object object) {
		if (!logFlag)
			return;
		// On the prefixed path a null object prints as "null"; the fallback calls toString, so
		// there the object must not be null.
		String functionName = getFunctionName();
		if (functionName != null) {
			Log.i(tag, functionName + " - " + object);
		} else {
			Log.i(tag, object.toString());
		}
	}

	public static void d(Object object) {
		if (!logFlag)
			return;
		String functionName = getFunctionName();
		if (functionName != null) {
			Log.d(tag, functionName + " - " + object);
		} else {
			Log.d(tag, object.toString());
		}
	}

	public static void v(Object object) {
		if (!logFlag)
			return;
		String functionName = getFunctionName();
		if (functionName != null) {
			Log.v(tag, functionName + " - " + object);
		} else {
			Log.v(tag, object.toString());
		}
	}

	public static void w(Object object) {
		if (!logFlag)
			return;
		String functionName = getFunctionName();
		if (functionName != null) {
			Log.w(tag, functionName + " - " + object);
		} else {
			Log.w(tag, object.toString());
		}
	}

	public static void e(Object object) {
		if (!logFlag)
			return;
		String functionName = getFunctionName();
		if (functionName != null) {
			Log.e(tag, functionName + " - " + object);
		} else {
			Log.e(tag, object.toString());
		}

	}

	public static void e(Exception e) {
		if (!logFlag)
			return;
		// Adds no caller location here; passing the exception makes Log print its stack trace
		// after the message.
		Log.e(tag, "error", e);
	}

	public static void e(String msg, Throwable e) {
		if (!logFlag)
			return;
		String functionName = getFunctionName();
		Log.e(tag, "{Thread:" + Thread.currentThread().getName() + "}[" + functionName + ":] "
				+ msg + "\n", e);
	}

	private static String getFunctionName() {

		String functionName = null;
		// The stack begins with frames of the walk itself (native VM methods and
		// Thread.getStackTrace), then this class's own methods. Skipping those leaves as the first
		// frame the code that called a logging method.
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		if (sts == null)
			return null;

		for (StackTraceElement st : sts) {
			if (st.isNativeMethod())
				continue;

			if (st.getClassName().equals(Thread.class.getName()))
				continue;

			if (st.getClassName().equals(KKLogUtils.class.getName()))
				continue;

			functionName = "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":"
					+ st.getLineNumber() + " " + st.getMethodName() + " ]";
			return functionName;
		}

		// Reached only when every frame was skipped, so the result is null.
		return functionName;
	}
	
	
	
}
