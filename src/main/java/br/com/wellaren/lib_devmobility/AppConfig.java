package br.com.wellaren.lib_devmobility;

import android.app.ActivityThread;

import br.com.wellaren.cluberlibrary.ClUber;
import br.com.wellaren.lib_devmobility.classe.Manutencao;

/**
 * The settings lib_devmobility reads: those of ClUber, which the app sets at its start, and the
 * web API's base URL.
 */
public class AppConfig extends ClUber {

    public static class Defaults extends ClUber.Defaults {

        /**
         * Set while the system is in maintenance (null otherwise); the main screen then shows its
         * message.
         */
        public static Manutencao objManutencao = null;

        /**
         * The app's one setting for its web API (R.string.server_url_webservices).
         */
        public static String getServerUrlWebservices() {
            return ActivityThread.currentApplication().getString(R.string.server_url_webservices);
        }
    }
}
