package com.umeng.common.net;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng analytics SDK's request base: a JSON body and its address.
 */
public abstract class w {
    protected String d;

    public abstract JSONObject a();

    public abstract String b();
}
