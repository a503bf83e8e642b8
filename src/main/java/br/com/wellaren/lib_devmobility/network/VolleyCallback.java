package br.com.wellaren.lib_devmobility.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a request made through lib_devmobility's VolleyController, on the main thread.
 */
public interface VolleyCallback {

    void onSuccess(JSONObject response) throws JSONException;

    void onError(ErrorMessage error);
}
