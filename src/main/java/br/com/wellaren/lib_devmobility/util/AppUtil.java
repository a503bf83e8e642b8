package br.com.wellaren.lib_devmobility.util;

import android.os.Build;

import br.com.wellaren.lib_devmobility.AppConfig;

/**
 * The library's AppUtil with what lib_devmobility's screens add to it.
 */
public class AppUtil extends br.com.wellaren.cluberlibrary.util.AppUtil {

    public static String getAppVersion() {
        return AppConfig.AppBuild.VERSION_NAME;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
