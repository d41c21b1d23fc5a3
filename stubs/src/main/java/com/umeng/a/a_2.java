package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's start call (no registry serves it): analytics is not
 * rebuilt, so it records nothing. Page pauses and resumes go through MobclickAgent.
 */
public final class a_2 {

    /** App started. */
    public static void c(Context context) {
    }
}
