package com.Zenmeza.Swipecard.CrashLog;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The reader's communication log: one timed line a call, in the app's files folder.
 */
public class Logs {

	public static synchronized void WriteLog(Context context, String text) {
		try {
			FileWriter writer = new FileWriter(new File(context.getFilesDir(), "swiper.log"), true);
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + text + "\n");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
