/*
 * Plain data holder with a JSON object, a flag, two ints and a string, all set from outside.
 */
package com.umeng.a.b;

import com.umeng.common.net.x;

import org.json.JSONObject;

public class e extends x {
    public JSONObject a;
    boolean b;
    int c;
    int d;
    String e;
}
