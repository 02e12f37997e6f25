/*
 * Installs one process-wide handler that logs each uncaught exception with the package and thread
 * name, then passes it to the handler that was the default before.
 */
package com.elravan.app.utils;

import android.content.Context;
import android.util.Log;

/**
 * Records an uncaught exception in the log, then hands it on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		// A second init does not save this handler as its own predecessor, which would make every
		// crash loop back here.
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// init must have run first, since mContext is set only there.
		Log.e("CrashHandler", mContext.getPackageName() + " crashed in " + thread.getName(), ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
