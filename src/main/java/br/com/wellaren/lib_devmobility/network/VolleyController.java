package br.com.wellaren.lib_devmobility.network;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's VolleyController (same queue) for lib_devmobility's callbacks. Its screens tag a
 * request with their TAG and the request's name, so cancelRequest(TAG, …) cancels what carries
 * any of them.
 */
public class VolleyController extends br.com.wellaren.cluberlibrary.network.VolleyController {

    private static VolleyController instance;

    public static synchronized VolleyController getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyController();
        }
        return instance;
    }

    public void makeRequest(int method, String url, Map<String, String> params, final VolleyCallback callback, Object... tags) {
        makeRequest(method, url, params, new br.com.wellaren.cluberlibrary.network.VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                callback.onSuccess(response);
            }

            @Override
            public void onError(br.com.wellaren.cluberlibrary.network.ErrorMessage errorMessage) {
                callback.onError(new ErrorMessage(errorMessage));
            }
        }, tags);
    }
}
