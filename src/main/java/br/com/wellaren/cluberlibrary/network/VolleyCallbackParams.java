package br.com.wellaren.cluberlibrary.network;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like VolleyCallback, with the extras handed to makeRequest given back unchanged.
 */
public interface VolleyCallbackParams {

    void onSuccess(JSONObject response, Map<String, Object> extras) throws JSONException;

    void onError(ErrorMessage errorMessage, Map<String, Object> extras);
}
