/*
 * Two nested holders of public static values: build identity in AppBuild and default settings in
 * Defaults. None of the fields is final, so any code can reassign them at runtime and every later
 * reader sees the new value. Fields start with the initial values written here when the class is
 * initialized.
 */
package br.com.wellaren.cluberlibrary;

public class ClUber {

    /**
     * Build metadata with version code 85 and version name 2.1.10; like every field here, it can
     * be overwritten at runtime.
     */
    public static class AppBuild {
        public static String APPLICATION_ID = "br.com.wellaren.cluberlibrary";
        public static String BUILD_TYPE = "release";
        /**
         * Parsing the literal "false" makes DEBUG false at class initialization.
         */
        public static boolean DEBUG = Boolean.parseBoolean("false");
        public static String FLAVOR = "";
        public static int VERSION_CODE = 85;
        public static String VERSION_NAME = "2.1.10";
    }

    /**
     * Starting values for settings; booleans mostly start false and the integer selectors ending
     * in MAPS_API all start at 1.
     */
    public static class Defaults {

        public static String CRYPTO_KEY = "";
        public static String SERVER_PASSWORD = "";
        public static String SERVER_USERNAME = "";
        public static byte[] CRYPTO_IV = new byte[]{};
        public static String NOTIFICATION_CHANNEL_ID = "_channel_id";
        public static String NOTIFICATION_CHANNEL_NAME = "General";
        public static String NOTIFICATION_CHANNEL_DESC = "";
        public static int TS_GPS = 7;
        public static boolean TIPO_SERVICO_HORIZONTAL = false;
        public static boolean EXIBE_CHAT = false;
        public static boolean FOTO_CLIENTE_OBRIGATORIO = false;
        public static boolean EXIBE_ANUNCIO = false;
        public static boolean PERMITE_INFORMAR_DESTINO_DEPOIS = false;
        public static boolean UTILIZA_CONFIGURACAO_PARCERIAS = false;
        public static boolean UTILIZA_SERVICO_VENDA = false;
        public static int ENDERECO_HISTORICO_QTDE_MAPA = 2;
        public static int ENDERECO_HISTORICO_QTDE_LISTA = 5;
        public static String GOOGLE_WEBSERVICES_API_KEY = "";
        public static String MAPBOX_WEBSERVICES_API_KEY = "";
        public static String HERE_APP_ID = "";
        public static String HERE_APP_CODE = "";
        public static int DIRECTIONS_MAPS_API = 1;
        public static int GEOCODE_MAPS_API = 1;
        public static int PLACES_MAPS_API = 1;
        public static int STATIC_MAPS_MAPS_API = 1;
        public static int MAPA_WEB_MAPS_API = 1;
        public static float TS_PLACES = 1.0f;
        public static String MODO_PREVISAO_VIAGEM = "F";
        public static boolean CONSULTA_DIRECTIONS_VIAGEM_MEIO = false;
        public static boolean CONSULTA_DIRECTIONS_VIAGEM_FINAL = false;
        public static boolean GEOCODE_GOOGLE_CONTINGENCIA = false;
        public static boolean DIRECTIONS_GOOGLE_CONTINGENCIA = false;
        public static boolean GEOCODE_MAPA_NATIVO = true;
        public static int MODO_DIRECTIONS_ROTA = 2;
        public static boolean PLACES_DEVBASE = false;
        public static boolean GRAVAR_CLIENTE_ONLINE = false;
        /**
         * Default coordinate in decimal degrees; the negative latitude and longitude place it
         * south of the equator and west of Greenwich.
         */
        public static double LATITUDE = -23.5489;
        public static double LONGITUDE = -46.6388;
        public static long GENERO_ID_FIXO = 0;
        public static int SPLASH_MINIMUM_DISPLAY_LENGTH = 0;
        public static int SPLASH_GIF_RES = 0;
        public static int SPLASH_GIF_LOOP_COUNT = 0;
        /**
         * A float, so fractional minutes are allowed; it starts at 2.0.
         */
        public static float GOOGLE_SESSION_TOKEN_REFRESH_MINUTES = 2.0f;
        /**
         * Unlike the other string defaults, which are empty strings, this one starts as null, so
         * readers must handle null.
         */
        public static String PARCERIA_LINK = null;
    }

}
