/*
 * Downloads the maps settings for the stored city and copies them into the app's shared
 * preferences. onStartCommand sends the city id as a GET parameter, or 0 when none is stored. On
 * success, every key of the ConfigMapsApi object is written under the same name, with a preference
 * type chosen from its JSON value. On failure nothing changes and only a log line is written.
 */
package br.com.wellaren.lib_devmobility.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import br.com.wellaren.lib_devmobility.AppConfig;
import br.com.wellaren.lib_devmobility.network.ErrorMessage;
import br.com.wellaren.lib_devmobility.network.VolleyCallback;
import br.com.wellaren.lib_devmobility.network.VolleyController;
import br.com.wellaren.lib_devmobility.util.LogUtil;
import br.com.wellaren.lib_devmobility.util.SharedPreferencesUtil;

/**
 * Asks the web API for the maps settings of the stored city and stores each one under its
 * preference key (the setting's name), then stops.
 */
public class ConfigMapsApiService extends Service {

    private static final String TAG = "ConfigMapsApiService";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final SharedPreferences sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        Map<String, String> params = new HashMap<>();
        params.put("cidadeID", String.valueOf(sharedPreferences.getLong(SharedPreferencesUtil.KEY_CIDADE_ID, 0)));
        String url = AppConfig.Defaults.getServerUrlWebservices() + "ConfigMapsApi";
        VolleyController.getInstance(this).makeRequest(Request.Method.GET, url, params, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // getJSONObject throws JSONException when ConfigMapsApi is missing or is not an
                // object; then nothing is stored and this callback never reaches its stopSelf.
                JSONObject config = response.getJSONObject("ConfigMapsApi");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = config.get(key);
                    // Type mapping: true goes to putBoolean and 15 to putInt. 0.5, and a long such
                    // as 5000000000, both go to putFloat. Anything else goes in as its string
                    // form, including text, nested objects and JSON null (stored as "null").
                    // Readers must use the matching getter, since SharedPreferences throws
                    // ClassCastException on a type mismatch.
                    if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value instanceof Number) {
                        editor.putFloat(key, ((Number) value).floatValue());
                    } else {
                        editor.putString(key, String.valueOf(value));
                    }
                }
                // commit writes every key in one synchronous batch, so all settings are stored
                // before the service stops.
                editor.commit();
                stopSelf(startId);
            }

            @Override
            public void onError(ErrorMessage error) {
                LogUtil.d(TAG, "onError: " + error);
                stopSelf(startId);
            }
        }, TAG, "CONFIG_MAPS_API");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
