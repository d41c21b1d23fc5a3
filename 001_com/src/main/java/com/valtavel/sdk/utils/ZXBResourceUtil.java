/*
 * Resolves resource ids at runtime by type and name within the app's own package through
 * Resources.getIdentifier, so code can reach layouts, styles, view ids, strings, drawables,
 * colors, animations and raw files without a compiled R reference. getIdentifier returns 0 when no
 * resource of that type and name exists, so callers must check for 0 before using the result.
 */
package com.valtavel.sdk.utils;

import android.content.Context;

/**
 * 资源id获取
 */
public class ZXBResourceUtil {

    /**
     * 获取layoutId
     */
    public static int getLayoutId(Context context, String name) {
        // The name is the bare resource name; the type argument supplies the "layout" part.
        return context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
    }

    /**
     * 获取styleId
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style",
                context.getPackageName());
    }

    /**
     * 获取id
     */
    public static int getId(Context context, String name) {
        // Type "id" covers view ids declared in layouts as well as ids defined in value resources.
        return context.getResources().getIdentifier(name, "id",
                context.getPackageName());
    }

    /**
     * 获取StringId
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }

    /**
     * 获取DrawableId
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
    }

    /**
     * 获取ColorId
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color",
                context.getPackageName());
    }

    /**
     * 获取AnimId
     */
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim",
                context.getPackageName());
    }

    /**
     * 获取RawId
     */
    public static int getRawId(Context context, String name) {
        // Returns the id only; opening the raw file's contents is left to the caller.
        return context.getResources().getIdentifier(name, "raw",
                context.getPackageName());
    }
}
