/*
 * Looks up resource ids by name and type at run time in the running app's own package, so lookups
 * find whatever resources that package was built with.
 */
package com.ck.sdk.pay.utils;

import android.content.Context;

/**
 * 按名称查找资源id，资源随游戏包一起打包
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    /**
     * Returns 0 when no resource of that name and type exists; callers such as CKSDK.init pass the
     * result straight on to methods like getString.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
