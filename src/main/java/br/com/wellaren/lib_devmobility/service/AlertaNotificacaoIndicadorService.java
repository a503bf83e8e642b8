/*
 * A started service that fetches the unread alert count for the stored client, writes it to the
 * app's preferences and then broadcasts locally. Listeners that read the preference after the
 * broadcast therefore see the new count. Each start makes one request and stops itself on either
 * answer.
 */
package br.com.wellaren.lib_devmobility.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import br.com.wellaren.lib_devmobility.AppConfig;
import br.com.wellaren.lib_devmobility.network.ErrorMessage;
import br.com.wellaren.lib_devmobility.network.VolleyCallback;
import br.com.wellaren.lib_devmobility.network.VolleyController;
import br.com.wellaren.lib_devmobility.util.LogUtil;
import br.com.wellaren.lib_devmobility.util.SharedPreferencesUtil;

/**
 * Asks the web API for the client's unread alert count, stores it (ALERTA_NOTIFICACAO_INDICADOR)
 * and broadcasts ACTION_ALERTA_NOTIFICACAO_INDICADOR.
 */
public class AlertaNotificacaoIndicadorService extends Service {

    private static final String TAG = "AlertaNotificacaoIndicadorService";

    /**
     * Starts the service plainly with startService; the Intent's extras are never read.
     */
    public static void enqueueWork(Context context, Intent work) {
        context.startService(work);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final SharedPreferences sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        Map<String, String> params = new HashMap<>();
        // With no stored client, the id sent is "0".
        params.put("clienteID", String.valueOf(sharedPreferences.getLong(SharedPreferencesUtil.KEY_USUARIO_ID, 0)));
        String url = AppConfig.Defaults.getServerUrlWebservices() + "AlertaNotificacao/Indicador";
        VolleyController.getInstance(this).makeRequest(Request.Method.GET, url, params, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // optInt gives 0 when Indicador is missing or not a number. commit writes
                // synchronously, so the value is stored before the broadcast below.
                sharedPreferences.edit().putInt(SharedPreferencesUtil.KEY_ALERTA_NOTIFICACAO_INDICADOR, response.optInt("Indicador")).commit();
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ACTION_ALERTA_NOTIFICACAO_INDICADOR"));
                // Stops only if no later start has arrived; with overlapping starts, the service
                // ends with the last one's answer.
                stopSelf(startId);
            }

            @Override
            public void onError(ErrorMessage error) {
                LogUtil.d(TAG, "onError: " + error);
                stopSelf(startId);
            }
        }, TAG, "ALERTA_NOTIFICACAO_INDICADOR");
        // If the process is killed, the service is not restarted, and the count is refreshed only
        // on the next start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
