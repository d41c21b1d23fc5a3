/*
 * Wraps a single private SharedPreferences file named "ZXBSharedPreferences" behind a lazily
 * created process-wide instance, exposing only string reads and writes.
 */
package com.valtavel.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的对sharedPreferences进行的封装
 */
public class ZXBSharedPreferencesUtil {

    private static ZXBSharedPreferencesUtil preferencesUtil;

    private SharedPreferences sharedata;

    private ZXBSharedPreferencesUtil(Context context){
        sharedata = context.getSharedPreferences("ZXBSharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The first call creates the instance with its context. Later calls return that same instance
     * and ignore the context they pass.
     */
    public static ZXBSharedPreferencesUtil getIntence(Context context){
        if(preferencesUtil == null){
            preferencesUtil = new ZXBSharedPreferencesUtil(context);
        }
        return preferencesUtil;
    }

    /**
     * 获取一个值
     * @param key
     * @param defValue
     * @return
     */
    public String getPreferences(String key, String defValue){
        // Returns defValue when the key is absent.
        return sharedata.getString(key, defValue);
    }

    public void setPreferences(String key, String value){
        // commit writes synchronously on the calling thread, and its success result is dropped.
        sharedata.edit().putString(key, value).commit();
    }
}
