package br.com.wellaren.lib_devmobility.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions.
 */
public class PermissionUtil {

    /**
     * Asks for the permissions not yet granted (the answer comes to onRequestPermissionsResult
     * with the request code); true when all were already granted.
     */
    public static boolean validate(Activity activity, int requestCode, String[] permissions) {
        List<String> faltando = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                faltando.add(permission);
            }
        }
        if (faltando.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, faltando.toArray(new String[0]), requestCode);
        return false;
    }
}
