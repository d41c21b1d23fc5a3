package com.umeng.a.b;

/**
 * Stand-in for the Umeng analytics SDK's report sender, which the app's own report classes
 * (c, e) name as their parent: it sends nothing.
 */
public class b {
}
