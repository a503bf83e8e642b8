/*
 * Sets up the shared library's static build and default settings when the app process starts, by
 * subclassing the library's application class and assigning fields of ClUber.AppBuild and
 * ClUber.Defaults in onCreate. Before that, it deletes a stored file once per install, using a
 * marker in private preferences so the deletion is not repeated. Library code that reads these
 * static fields sees these values once onCreate has run.
 */
package br.com.wellaren.guriapp;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.wellaren.cluberlibrary.ClUber;

import java.io.File;

public class AppApplication extends br.com.wellaren.cluberlibrary.AppApplication {

	private static final String TAG = "AppApplication";

    @Override
    public void onCreate() {
        // super.onCreate runs before any field below is assigned, so its own setup sees whatever
        // values these fields held before.
        super.onCreate();
        SharedPreferences prefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
        // The delete runs only while the "fixed" key is absent; if the file is already gone,
        // File.delete returns false and nothing fails.
        if (!prefs.contains("fixed")) {
            new File(getFilesDir(), "ZoomTables.data").delete();
            // apply writes the marker asynchronously; if the process dies before it lands, the
            // next start just repeats the delete.
            prefs.edit().putBoolean("fixed", true).apply();
        }
        ClUber.AppBuild.DEBUG = false;
        ClUber.AppBuild.APPLICATION_ID = "br.com.wellaren.guriapp";
        ClUber.AppBuild.BUILD_TYPE = "release";
        ClUber.AppBuild.FLAVOR = "";
        // These are literals, so VERSION_CODE and VERSION_NAME must be changed by hand together
        // with the app's build settings.
        ClUber.AppBuild.VERSION_CODE = 8;
        ClUber.AppBuild.VERSION_NAME = "3.3.1";
	
		// Constantes
		ClUber.Defaults.SERVER_USERNAME = "SERVER_USERNAME_PLACEHOLDER";
		ClUber.Defaults.SERVER_PASSWORD = "SERVER_PASSWORD_PLACEHOLDER";
		ClUber.Defaults.CRYPTO_KEY = "CRYPTO_KEY_PLACEHOLDER";
		ClUber.Defaults.CRYPTO_IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		ClUber.Defaults.NOTIFICATION_CHANNEL_ID = "guri_app_channel_id";

        // Padrões
		ClUber.Defaults.TS_GPS = 7;
		ClUber.Defaults.TIPO_SERVICO_HORIZONTAL = false;
		ClUber.Defaults.EXIBE_CHAT = false;
		ClUber.Defaults.FOTO_CLIENTE_OBRIGATORIO = false;
		ClUber.Defaults.EXIBE_ANUNCIO = false;
		ClUber.Defaults.PERMITE_INFORMAR_DESTINO_DEPOIS = false;
		ClUber.Defaults.UTILIZA_CONFIGURACAO_PARCERIAS = false;
		ClUber.Defaults.UTILIZA_SERVICO_VENDA = false;
		ClUber.Defaults.ENDERECO_HISTORICO_QTDE_MAPA = 2;
		ClUber.Defaults.ENDERECO_HISTORICO_QTDE_LISTA = 5;
		ClUber.Defaults.DIRECTIONS_MAPS_API = 3;
		ClUber.Defaults.GEOCODE_MAPS_API = 3;
		ClUber.Defaults.PLACES_MAPS_API = 3;
		ClUber.Defaults.STATIC_MAPS_MAPS_API = 1;
		ClUber.Defaults.MAPA_WEB_MAPS_API = 1;
		ClUber.Defaults.TS_PLACES = 1f;
		ClUber.Defaults.MODO_PREVISAO_VIAGEM = "F";
		ClUber.Defaults.CONSULTA_DIRECTIONS_VIAGEM_MEIO = false;
		ClUber.Defaults.CONSULTA_DIRECTIONS_VIAGEM_FINAL = false;
		ClUber.Defaults.GEOCODE_GOOGLE_CONTINGENCIA = false;
		ClUber.Defaults.DIRECTIONS_GOOGLE_CONTINGENCIA = false;
		ClUber.Defaults.GEOCODE_MAPA_NATIVO = true;
		ClUber.Defaults.MODO_DIRECTIONS_ROTA = 2;
		ClUber.Defaults.GENERO_ID_FIXO = 0;

        // Personalização
        ClUber.Defaults.SPLASH_MINIMUM_DISPLAY_LENGTH = 0;
        // The splash values are passed through as 0; how the library treats 0 is decided there.
        ClUber.Defaults.SPLASH_GIF_RES = 0;
        ClUber.Defaults.SPLASH_GIF_LOOP_COUNT = 0;

	}
	
}
