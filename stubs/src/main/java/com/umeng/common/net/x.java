package com.umeng.common.net;

/**
 * Stand-in for the Umeng analytics SDK's response base.
 */
public class x {
}
