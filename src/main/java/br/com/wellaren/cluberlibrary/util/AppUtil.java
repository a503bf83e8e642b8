package br.com.wellaren.cluberlibrary.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Helpers shared by the library's screens.
 */
public class AppUtil {

    /**
     * A message with a single OK button; the listener, where given, runs when it is tapped.
     */
    public static void showAlertDialogOK(Activity activity, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    public static void showAlertDialogOK(Activity activity, String message) {
        showAlertDialogOK(activity, message, null);
    }

    public static void showAlertDialogOK(Activity activity, int messageID) {
        showAlertDialogOK(activity, messageID, null);
    }

    public static void showAlertDialogOK(Activity activity, int messageID, DialogInterface.OnClickListener listener) {
        showAlertDialogOK(activity, activity.getString(messageID), listener);
    }
}
