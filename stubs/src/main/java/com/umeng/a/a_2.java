package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's session calls (no registry serves it): analytics is not
 * rebuilt, so these record nothing.
 */
public final class a_2 {

    /** Page paused. */
    public static void a(Context context) {
    }

    /** Page resumed. */
    public static void b(Context context) {
    }

    /** App started. */
    public static void c(Context context) {
    }
}
