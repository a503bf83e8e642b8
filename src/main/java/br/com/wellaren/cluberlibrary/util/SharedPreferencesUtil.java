/*
 * Holds the preference key names the library reads and writes, plus a helper that returns the
 * app's default SharedPreferences file that those keys live in. Callers pass a constant to the
 * returned object's getters and setters. For example, the contact-view code reads
 * KEY_TELEFONE_CONTATO_WHATSAPP to decide whether to show itself. The class keeps no state and has
 * no order of calls: each lookup goes straight to the shared preferences file.
 */
package br.com.wellaren.cluberlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static-only holder; every value below is the exact key string stored on disk, so changing a
 * value's text makes anything saved under the old text unreachable while renaming the Java
 * constant alone is harmless.
 */
public class SharedPreferencesUtil {

    /**
     * Keys must stay distinct: two constants with the same value would read and overwrite one
     * shared entry, whatever type each caller expects. The value types are fixed only by the code
     * that calls getString, getBoolean and the rest, not here.
     */
    public static final String KEY_USUARIO_ID = "USUARIO_ID";
    public static final String KEY_NOME = "NOME";
    public static final String KEY_EMAIL = "EMAIL";
    public static final String KEY_EMAIL_VALIDO = "EMAIL_VALIDO";
    public static final String KEY_TELEFONE = "TELEFONE";
    public static final String KEY_TELEFONE_VALIDO = "TELEFONE_VALIDO";
    public static final String KEY_FOTO = "FOTO";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_CIDADE_ID = "CIDADE_ID";
    public static final String KEY_PAIS = "PAIS";
    public static final String KEY_FCM_ID = "FCM_ID";
    public static final String KEY_NIVEL_ID = "NIVEL_ID";
    public static final String KEY_SALDO = "SALDO";
    public static final String KEY_NOTA_MEDIA = "NOTA_MEDIA";
    public static final String KEY_GEOCODE_MAPA_NATIVO = "GEOCODE_MAPA_NATIVO";
    public static final String KEY_PLACES_DEVBASE = "PLACES_DEVBASE";
    public static final String KEY_GEOCODE_GOOGLE_CONTINGENCIA = "GEOCODE_GOOGLE_CONTINGENCIA";
    public static final String KEY_DIRECTIONS_GOOGLE_CONTINGENCIA = "DIRECTIONS_GOOGLE_CONTINGENCIA";
    public static final String KEY_CANCELAMENTO_DIST_MAXIMA_ATE_PASSAGEIRO = "CANCELAMENTO_DIST_MAXIMA_ATE_PASSAGEIRO";
    public static final String KEY_TS_PLACES = "TS_PLACES";
    public static final String KEY_WEBAPI_URL = "WEBAPI_URL";
    public static final String KEY_ADM_URL = "ADM_URL";
    public static final String KEY_LINK_ANDROID = "LINK_ANDROID";
    public static final String KEY_LINK_ANDROID_PRESTADOR = "LINK_ANDROID_PRESTADOR";
    public static final String KEY_LINK_IOS = "LINK_IOS";
    public static final String KEY_EXIBE_ANUNCIO = "EXIBE_ANUNCIO";
    public static final String KEY_CONSULTA_DIRECTIONS_VIAGEM_FINAL = "CONSULTA_DIRECTIONS_VIAGEM_FINAL";
    public static final String KEY_CONSULTA_DIRECTIONS_VIAGEM_MEIO = "CONSULTA_DIRECTIONS_VIAGEM_MEIO";
    public static final String KEY_EXIBE_CHAT_ADMIN = "EXIBE_CHAT_ADMIN";
    public static final String KEY_EXIBE_CHAT_ADMIN_ENTREGA = "EXIBE_CHAT_ADMIN_ENTREGA";
    public static final String KEY_EXIBE_CHAT = "EXIBE_CHAT";
    public static final String KEY_EXIBE_CHAT_ENTREGA = "EXIBE_CHAT_ENTREGA";
    public static final String KEY_TS_GPS = "TS_GPS";
    /**
     * The value text is not derived from the constant name in one fixed way, so always refer to
     * the constant instead of rebuilding the string. KEY_NOME stores "NOME", while
     * KEY_UTILIZA_AGENDAMENTO_APP stores the string with its KEY_ prefix kept.
     */
    public static final String KEY_ATIVO_SOLICITACAO_ID = "ATIVO_SOLICITACAO_ID";
    public static final String KEY_ATIVO_PRESTADOR_ALTERADO = "ATIVO_PRESTADOR_ALTERADO";
    public static final String KEY_ATIVO_TRAJETO_ALTERADO = "ATIVO_TRAJETO_ALTERADO";
    public static final String KEY_JANELA_CONFIRMA_TABELA_DINAMICA = "JANELA_CONFIRMA_TABELA_DINAMICA";
    public static final String KEY_FOTO_CLIENTE_OBRIGATORIO = "FOTO_CLIENTE_OBRIGATORIO";
    public static final String KEY_UTILIZA_ITENS_PERDIDOS = "UTILIZA_ITENS_PERDIDOS";
    public static final String KEY_UTILIZA_INDICACAO = "UTILIZA_INDICACAO";
    public static final String KEY_UTILIZA_SERVICO_VENDA = "UTILIZA_SERVICO_VENDA";
    public static final String KEY_MODO_ANTIFRAUDE = "MODO_ANTIFRAUDE";
    public static final String KEY_EXIGE_AVALIACAO = "EXIGE_AVALIACAO";
    public static final String KEY_GOOGLE_WEBSERVICES_API_KEY = "GOOGLE_WEBSERVICES_API_KEY";
    public static final String KEY_GEOCODE_LAT_LON_REAL = "GEOCODE_LAT_LON_REAL";
    public static final String KEY_MAPBOX_WEBSERVICES_API_KEY = "MAPBOX_WEBSERVICES_API_KEY";
    public static final String KEY_HERE_WEBSERVICES_API_KEY = "HERE_WEBSERVICES_API_KEY";
    public static final String KEY_HERE_APP_CODE = "HERE_APP_CODE";
    public static final String KEY_HERE_APP_ID = "HERE_APP_ID";
    public static final String KEY_UTILIZA_CONFIGURACAO_PARCERIAS = "UTILIZA_CONFIGURACAO_PARCERIAS";
    /**
     * Stored with the KEY_ prefix in the value, unlike most keys above, so a literal
     * "UTILIZA_AGENDAMENTO_APP" would miss it.
     */
    public static final String KEY_UTILIZA_AGENDAMENTO_APP = "KEY_UTILIZA_AGENDAMENTO_APP";
    public static final String KEY_CLIENTE_VERIFICADO = "CLIENTE_VERIFICADO";
    public static final String KEY_MODO_PREVISAO_VIAGEM = "MODO_PREVISAO_VIAGEM";
    public static final String KEY_VISIBILIDADE_AVALIACOES_CLIENTE = "VISIBILIDADE_AVALIACOES_CLIENTE";
    public static final String KEY_TELEFONE_CONTATO = "TELEFONE_CONTATO";
    /**
     * Read by WhatsAppTextView.show as a String with an empty default. The stored text may contain
     * spaces, dashes or brackets, because show strips everything but digits before using it.
     */
    public static final String KEY_TELEFONE_CONTATO_WHATSAPP = "KEY_TELEFONE_CONTATO_WHATSAPP";
    public static final String KEY_UTILIZA_LOGIN_FACEBOOK = "UTILIZA_LOGIN_FACEBOOK";
    public static final String KEY_UTILIZA_LOGIN_GOOGLE = "UTILIZA_LOGIN_GOOGLE";
    public static final String KEY_EXIGE_SELFIE = "EXIGE_SELFIE";
    public static final String KEY_AGENDAMENTO_TELA_INICIAL = "KEY_AGENDAMENTO_TELA_INICIAL";
    public static final String KEY_MAXIMO_DIAS_AGENDAMENTO = "KEY_MAXIMO_DIAS_AGENDAMENTO";

    /**
     * Like several keys near here, the stored value repeats the full constant name including KEY_.
     */
    public static final String KEY_VIAGEM_TERCEIRO_TELA_INICIAL = "KEY_VIAGEM_TERCEIRO_TELA_INICIAL";
    public static final String KEY_PERMITE_VIAGEM_TERCEIRO ="KEY_PERMITE_VIAGEM_TERCEIRO";

    public static final String KEY_TS_GPS_DISPONIVEL_CLIENTE = "TS_GPS_DISPONIVEL_CLIENTE";

    public static final String KEY_STATIC_MAPS_MAPS_API = "STATIC_MAPS_MAPS_API";
    public static final String KEY_APP_BUILD_VERSION_CODE = "APP_BUILD_VERSION_CODE";
    public static final String KEY_MODO_DIRECTIONS_ROTA = "MODO_DIRECTIONS_ROTA";
    public static final String KEY_PERMITE_INFORMAR_DESTINO_DEPOIS = "PERMITE_INFORMAR_DESTINO_DEPOIS";
    public static final String KEY_GRAVAR_CLIENTE_ONLINE = "GRAVAR_CLIENTE_ONLINE";
    public static final String KEY_TIPO_SERVICO_HORIZONTAL = "TIPO_SERVICO_HORIZONTAL";
    public static final String KEY_POST_NOTIFICATIONS_PERMISSION_1ST = "POST_NOTIFICATIONS_PERMISSION_1ST";
    public static final String KEY_BACKGROUND_PERMISSION_1ST = "BACKGROUND_PERMISSION_1ST";
    public static final String KEY_UTILIZA_MOTIVO_CANCELAMENTO = "KEY_UTILIZA_MOTIVO_CANCELAMENTO";
    public  static final String KEY_LIBERA_UTILIZA_MOBILIDADE = "LIBERA_UTILIZA_MOBILIDADE";
    public  static final String KEY_LIBERA_UTILIZA_ENTREGA = "LIBERA_UTILIZA_ENTREGA";
    public  static final String KEY_ALERTA_NOTIFICACAO_INDICADOR = "ALERTA_NOTIFICACAO_INDICADOR";
    public  static final String KEY_SEGUNDOS_DIFERENCA_SERVIDOR = "SEGUNDOS_DIFERENCA_SERVIDOR";
    public static final String KEY_UTILIZA_BLACKLIST = "UTILIZA_BLACKLIST";
    /**
     * Compare and write this key only through the constant, since the stored text must match
     * character for character.
     */
    public static final String KEY_UTILIZA_AUDIO_CHAT = " UTILIZA_AUDIO_CHAT";
    public static final String KEY_TS_GPS_SERVIDOR = "TS_GPS_SERVIDOR";
    public static final String KEY_TS_GPS_EM_VIAGEM = "TS_GPS_EM_VIAGEM";
    public static final String KEY_PERMITE_CNPJ_CLIENTES = "KEY_PERMITE_CNPJ_CLIENTES";

    /**
     * Returns the app-wide default preferences file rather than one scoped to the caller, so any
     * Context from the same app reaches the same entries. A value written from one screen is
     * therefore visible to WhatsAppTextView.show(int) elsewhere.
     */
    public static SharedPreferences getAppSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
