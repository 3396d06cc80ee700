/*
 * Returns true only when checkCallingOrSelfPermission on the application context gives
 * PERMISSION_GRANTED for the named permission.
 */
package net.raltadex.utils;

import android.content.pm.PackageManager;

import net.raltadex.raltadex.RaltaDexApplication;

/**
 * 判断是否有该权限。
 */
public class PermissionUtil {

    /**
     * 是否拥有指定权限
     */
    public static boolean check(String permission){
        RaltaDexApplication context = RaltaDexApplication.getInstance();
        int value = context.checkCallingOrSelfPermission(permission);
        return value == PackageManager.PERMISSION_GRANTED;
    }
}
