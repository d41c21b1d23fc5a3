/*
 * Sets up the crash handler once, when the application process starts.
 */
package com.Zenmeza.Swipecard.App;

import android.app.Application;

import com.Zenmeza.Swipecard.CrashLog.CrashHandler;

public class CardSwiperApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		// The application context is used because it lives as long as the process, unlike an
		// activity.
		CrashHandler crashHandler = CrashHandler.getInstance(getApplicationContext());
		crashHandler.init(getApplicationContext());
	}
}
