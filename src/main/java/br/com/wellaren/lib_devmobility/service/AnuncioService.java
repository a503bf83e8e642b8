/*
 * Fetches one ad from the web API's Anuncio endpoint and passes it to the app through a local
 * broadcast. enqueueWorkMode starts the service with the mode and ad id as extras. onStartCommand
 * turns those, plus the stored client id, into GET parameters for VolleyController. A successful
 * answer becomes a ModelAnuncios broadcast under ACTION_ANUNCIO_GET. A failed answer is only
 * logged, so receivers hear nothing. Either way, that start is then stopped by its id.
 */
package br.com.wellaren.lib_devmobility.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import br.com.wellaren.lib_devmobility.AppConfig;
import br.com.wellaren.lib_devmobility.classe.ModelAnuncios;
import br.com.wellaren.lib_devmobility.network.ErrorMessage;
import br.com.wellaren.lib_devmobility.network.VolleyCallback;
import br.com.wellaren.lib_devmobility.network.VolleyController;
import br.com.wellaren.lib_devmobility.util.LogUtil;
import br.com.wellaren.lib_devmobility.util.SharedPreferencesUtil;

/**
 * Asks the web API for an ad (the mode says where it shows; an id of 0 leaves the choice to the
 * server) and broadcasts ACTION_ANUNCIO_GET with it.
 */
public class AnuncioService extends Service {

    private static final String TAG = "AnuncioService";
    private static final String EXTRA_MODO = "EXTRA_MODO";
    private static final String EXTRA_ANUNCIO_ID = "EXTRA_ANUNCIO_ID";

    public static void enqueueWorkMode(Context context, int modo, long anuncioID) {
        context.startService(new Intent(context, AnuncioService.class).putExtra(EXTRA_MODO, modo).putExtra(EXTRA_ANUNCIO_ID, anuncioID));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Map<String, String> params = new HashMap<>();
        // Missing extras fall back to mode 1 and ad id 0, and the client id is 0 when no user id
        // is stored.
        params.put("modo", String.valueOf(intent.getIntExtra(EXTRA_MODO, 1)));
        params.put("anuncioID", String.valueOf(intent.getLongExtra(EXTRA_ANUNCIO_ID, 0)));
        params.put("clienteID", String.valueOf(SharedPreferencesUtil.getAppSharedPreferences(this).getLong(SharedPreferencesUtil.KEY_USUARIO_ID, 0)));
        String url = AppConfig.Defaults.getServerUrlWebservices() + "Anuncio";
        VolleyController.getInstance(this).makeRequest(Request.Method.GET, url, params, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // isNull is true both when the key is missing and when it holds JSON null; the
                // broadcast still goes out then, with a null extra, so receivers must handle a
                // null ad.
                ModelAnuncios anuncio = response.isNull("Anuncio") ? null
                        : new Gson().fromJson(response.optString("Anuncio"), ModelAnuncios.class);
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("ACTION_ANUNCIO_GET").putExtra(ModelAnuncios.EXTRA_KEY, anuncio));
                // stopSelf with this start's id stops the service only if no later start has
                // arrived, so one answer cannot end a request that is still pending.
                stopSelf(startId);
            }

            @Override
            public void onError(ErrorMessage error) {
                LogUtil.d(TAG, "onError: " + error);
                stopSelf(startId);
            }
        }, TAG, "ANUNCIO_GET");
        // Not sticky: if the process dies mid-request, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
