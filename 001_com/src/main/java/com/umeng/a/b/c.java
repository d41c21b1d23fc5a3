/*
 * Holds a parent b and a JSONObject given at construction; a() returns that object and b() returns
 * the inherited field d.
 */
package com.umeng.a.b;

import com.umeng.common.net.w;

import org.json.JSONObject;

public final class c extends w {
    private JSONObject e;
    final b a;

    public c(b parent, JSONObject json) {
        this.a = parent;
        this.e = json;
    }

    @Override
    public final JSONObject a() {
        return this.e;
    }

    @Override
    public final String b() {
        return d;
    }
}
