/*
 * Looks up resource ids by name in the host app's package at runtime, so the SDK code needs no
 * generated R class. Each public method passes its own fixed resource type to the shared lookup.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getMipmapId(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when the package has no resource with that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
