/*
 * Keeps one static list of registered activities so they can be finished together.
 */
package com.valtavel.sdk.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ZXBActivityManager {
	private static List activities = new LinkedList();

	// 添加activity
	public static void addActivity(Activity activity) {
		// activities that have gone since are let go
		for (Iterator it = activities.iterator(); it.hasNext();) {
			if (((Activity) it.next()).isDestroyed()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	// 结束所有activity
	public static void clearList() {
		if ( activities != null && activities.size()>0) {
			for (Iterator it = activities.iterator(); it.hasNext();) {
				Activity activity = (Activity) it.next();
				if (activity != null) {
					activity.finish();
				}
			}
			activities.clear();
		}
	}

	public static int getActivityCount() {
		return activities.size();
	}

	/**
	 * Runs only when the list is longer than position; finishes entries 0 to position-1 but leaves
	 * them listed until a later addActivity drops them once destroyed.
	 */
	public static void removeActivities(int position) {
		if ( activities != null && activities.size()>position) {
			for (int i = 0; i < position; i++) {
				Activity activity = (Activity) (activities.get(i));
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}

	
}
