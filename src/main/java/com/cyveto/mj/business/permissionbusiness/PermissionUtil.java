/*
 * Checks runtime permissions. On API 23 and above, the overlay and write-settings permissions are
 * answered through Settings rather than the normal permission check. One method says whether every
 * given permission is held, and the other lists the ones that are not.
 */
package com.cyveto.mj.business.permissionbusiness;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static final String[] ALL_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA"};

    private PermissionUtil() {
        // no instance
    }

    /**
     * True from API 23 onward, where Settings.canDrawOverlays and Settings.System.canWrite exist.
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(23)
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Returns false at the first permission not held, so an empty argument list yields true.
        for (String permission : permissions) {
            if (isOverMarshmallow()
                    && permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                if (!Settings.canDrawOverlays(context)) {
                    return false;
                }
            } else if (isOverMarshmallow()
                    && permission.equals("android.permission.WRITE_SETTINGS")) {
                if (!Settings.System.canWrite(context)) {
                    return false;
                }
            } else {
                // All other permissions, and every permission below API 23, go through
                // PermissionChecker.
                int res = PermissionChecker.checkSelfPermission(context, permission);
                if (res != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @TargetApi(23)
    public static List<String> findDeniedPermissions(Activity activity, String... permission) {
        // Denied names keep their input order and repeat as often as they were passed, so an empty
        // list means everything is granted.
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            // For example, on API 23 with SYSTEM_ALERT_WINDOW and CAMERA passed, overlays allowed
            // but camera refused, the result is [CAMERA].
            if (isOverMarshmallow()
                    && value.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                if (Settings.canDrawOverlays(activity)) {
                    continue;
                }
                denyPermissions.add(value);
            } else if (isOverMarshmallow()
                    && value.equals("android.permission.WRITE_SETTINGS")) {
                if (Settings.System.canWrite(activity)) {
                    continue;
                }
                denyPermissions.add(value);
            } else if (PermissionChecker.checkSelfPermission(activity, value) != PermissionChecker.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }
}
