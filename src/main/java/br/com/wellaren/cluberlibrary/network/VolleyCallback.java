package br.com.wellaren.cluberlibrary.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a request made through VolleyController, delivered on the main thread.
 */
public interface VolleyCallback {

    void onSuccess(JSONObject response) throws JSONException;

    void onError(ErrorMessage errorMessage);
}
