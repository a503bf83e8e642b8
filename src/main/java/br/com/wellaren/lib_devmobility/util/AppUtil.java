package br.com.wellaren.lib_devmobility.util;

import android.os.Build;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import br.com.wellaren.lib_devmobility.AppConfig;

/**
 * The library's AppUtil with what lib_devmobility's screens add to it.
 */
public class AppUtil extends br.com.wellaren.cluberlibrary.util.AppUtil {

    private static final String FORMAT_DATE = "dd/MM/yyyy";

    public static String getAppVersion() {
        return AppConfig.AppBuild.VERSION_NAME;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** A number with at least min and at most max decimals, in the device's language. */
    public static String formatDecimal(double value, int minDecimals, int maxDecimals) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMinimumFractionDigits(minDecimals);
        format.setMaximumFractionDigits(maxDecimals);
        return format.format(value);
    }

    /** A date as the screens show it (dd/MM/yyyy). */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(FORMAT_DATE, Locale.getDefault()).format(date);
    }

    /** A date shown by the screens, or null for text that is no such date. */
    public static Date parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE, Locale.getDefault());
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return position.getIndex() == text.length() ? date : null;
    }

    /** A date in the web API's format (yyyy-MM-dd). */
    public static String formatDateWeb(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
