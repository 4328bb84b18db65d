/*
 * Resolves a string resource by its name at run time through getIdentifier and loads its text;
 * getString turns that text into a plain String.
 */
package cn.telvebex.sdk.common;

import android.content.Context;

/**
 * 按名称取应用的字符串资源，使用SDK初始化时NetworkManager所持有的Context
 */
public class ResourceUtils {

    public static String getString(String name) {
        return getText(name).toString();
    }

    public static CharSequence getText(String name) {
        Context context = NetworkManager.getContext();
        // getIdentifier returns 0 for an unknown name, and getText then throws
        // Resources.NotFoundException.
        return context.getText(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
