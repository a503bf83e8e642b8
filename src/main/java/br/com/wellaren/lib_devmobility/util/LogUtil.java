package br.com.wellaren.lib_devmobility.util;

import android.util.Log;

import br.com.wellaren.lib_devmobility.AppConfig;

/**
 * Debug logging, written only in debug builds.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (AppConfig.AppBuild.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
