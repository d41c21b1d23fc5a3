/*
 * Logs every uncaught exception to the swiper log through Logs.WriteLog, then passes it on to the
 * default handler that was in place before init. getInstance only creates the single instance;
 * init stores the context and installs this object, so it must run before any crash can be logged.
 */
package com.Zenmeza.Swipecard.CrashLog;

import android.content.Context;
import android.util.Log;

/**
 * Writes an uncaught exception to the reader's log, then hands it on to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static synchronized CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Kept before the swap so the previous handler still gets the crash after it is logged.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logs.WriteLog(context, "crash: " + Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
