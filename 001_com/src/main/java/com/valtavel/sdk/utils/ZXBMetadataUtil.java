/*
 * Reads the payment SDK's configuration values from the app's manifest meta-data and keeps each
 * one in a static field, so later calls skip the PackageManager lookup. Every getter follows the
 * same path: it returns the cached field if that counts as loaded, otherwise it fetches
 * ApplicationInfo with GET_META_DATA, calls toString on the stored value and caches the result.
 * The key, business type and version getters treat only null as not loaded. The URL and merchant
 * getters also treat an empty string as not loaded and read it again. The fields are shared by all
 * callers in the process, so the first successful read fixes each value.
 */
package com.valtavel.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 获取配置文件里的值
 */
public class ZXBMetadataUtil {

    private static String zxb_app_key;
    private static String zxb_screat_key;
    private static String zxb_biztype;
    private static String zxb_callback_url;
    private static String zxb_ret_url;
    private static String zxb_signkey;
    private static String zxb_version;
    /**
     * Starts empty rather than null because getMerIdValue builds the padded id by appending to
     * this field; the empty string also means not yet loaded.
     */
    private static String zxb_merid = "";
    /**
     * Starts empty, which getMerNameValue treats the same as not yet loaded.
     */
    private static String zxb_mer_name = "";

    /**
     * 获取AppKey
     * @param context
     * @return
     */
    public static String getAppKeyValue(Context context){
        // Only null means unread, so a value that loads as an empty string is cached and returned
        // from then on.
        if(zxb_app_key != null){
            return zxb_app_key;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                // GET_META_DATA is needed for metaData to be filled in; the stored value may be
                // any bundle type, and toString turns, for example, a numeric manifest value into
                // its decimal text.
                zxb_app_key = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get("zxb_app_key").toString();
            } catch (NameNotFoundException e) {
                // If the package lookup fails, the field stays null and null is returned, so the
                // next call tries the lookup again.
                e.printStackTrace();
            }
            return zxb_app_key;
        }
    }

    /**
     * 获取业务编号
     * @param context
     * @return
     */
    public static String getBizTypeValue(Context context){
        if(zxb_biztype != null){
            return zxb_biztype;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                zxb_biztype = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get("zxb_biztype").toString();
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return zxb_biztype;
        }
    }

    /**
     * 获取回调地址
     * @param context
     * @return
     */
    public static String getCallbackUrlValue(Context context){
        // Here an empty string also counts as unread, so an empty manifest value is fetched again
        // on every call.
        if(zxb_callback_url != null && !zxb_callback_url.equalsIgnoreCase("")){
            return zxb_callback_url;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                zxb_callback_url = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get("zxb_callback_url").toString();
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return zxb_callback_url;
        }
    }

    /**
     * 获取商户编号，不足14位时前面补0
     * @param context
     * @return
     */
    public static String getMerIdValue(Context context){
        if(zxb_merid != null && !zxb_merid.equalsIgnoreCase("")){
            return zxb_merid;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                // Kept in a local first because the field itself is built up below, starting from
                // its empty initial value.
                String merid = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get("zxb_merid").toString();
                // Left-pads to 14 characters. For "12345", the loop runs 14 - 5 = 9 times, because
                // merid is a local and its length does not change, which gives "00000000012345".
                // An id of 14 or more characters is kept as is.
                if(merid.length() < 14){
                    for(int i = 0; i<14 - merid.length(); i++){
                        zxb_merid = zxb_merid + "0";
                    }
                }
                // Appends to the field, which is still empty when this branch runs, so the result
                // is just the padding zeros followed by the raw id.
                zxb_merid = zxb_merid + merid;
            } catch (NameNotFoundException e) {
                // On failure the field stays empty and the empty string is returned, so the lookup
                // repeats on the next call.
                e.printStackTrace();
            }
            return zxb_merid;
        }
    }

    /**
     * 获取商户名称
     * @param context
     * @return
     */
    public static String getMerNameValue(Context context){
    	
        // Empty and null both trigger a fresh read, so an empty manifest value is never cached as
        // loaded.
        if(zxb_mer_name != null && !zxb_mer_name.equalsIgnoreCase("")){
            return zxb_mer_name;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                zxb_mer_name = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get("zxb_mer_name").toString();
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return zxb_mer_name;
        }
    }

    /**
     * 获取返回路径
     * @param context
     * @return
     */
    public static String getRetUrlValue(Context context){
        // Same cache rule as the callback URL: a blank value is read again each time.
        if(zxb_ret_url != null && !zxb_ret_url.equalsIgnoreCase("")){
            return zxb_ret_url;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                zxb_ret_url = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get("zxb_ret_url").toString();
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return zxb_ret_url;
        }
    }

    /**
     * 获取screatKey
     * @param context
     * @return
     */
    public static String  getScreatKeyValue(Context context){
        // Caches only on first non-null read, like the app key; the value is later passed to the
        // request signer.
        if(zxb_screat_key != null){
            return zxb_screat_key;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                zxb_screat_key = applicationInfo.metaData.get("zxb_screat_key").toString();
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return zxb_screat_key;
        }
    }

    /**
     * 获取签名密钥
     * @param context
     * @return
     */
    public static String getSignKeyValue(Context context){
        // Read once and cached like the secret key; a failed package lookup leaves it null.
        if(zxb_signkey != null){
            return zxb_signkey;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                zxb_signkey = applicationInfo.metaData.get("zxb_signkey").toString();
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return zxb_signkey;
        }
    }

    /**
     * 获取服务版本
     * @param context
     * @return
     */
    public static String getVersionValue(Context context){
        // Read and cached like the app key; the request builders send it as the version parameter
        // in every call.
        if(zxb_version != null){
            return zxb_version;
        }else{
            PackageManager packageManager = context.getPackageManager();
            try {
                zxb_version = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get("zxb_version").toString();
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return zxb_version;
        }
    }

}
