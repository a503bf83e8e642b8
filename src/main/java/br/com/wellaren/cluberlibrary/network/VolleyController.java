/*
 * Wraps each caller's callback in Volley listeners and sends both makeRequest forms through add.
 * add builds a StringRequest, parses the answer body as JSON and queues the request on the single
 * shared queue. Success and failure reach the callback on the main thread; an answer that is not
 * JSON, or a JSONException thrown by the callback, is only logged. getInstance returns one
 * controller, created on first use.
 */
package br.com.wellaren.cluberlibrary.network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The app's link to its web API. Method numbers are Volley's (0 GET, 1 POST, 2 PUT, 3 DELETE):
 * GET and DELETE send the params in the query string, POST and PUT as a form body. Each request
 * carries the tags it was made with, and cancelRequest cancels those that carry any given tag.
 */
public class VolleyController {

    private static final String TAG = "VolleyController";

    private static VolleyController instance;

    /** One queue for the app, shared with the lib_devmobility controller. */
    private static RequestQueue requestQueue;

    /**
     * The queue is built and started only on the first construction, and NoCache sends every
     * request to the network.
     */
    protected VolleyController() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
    }

    /**
     * The method is synchronized so that two threads calling it at once cannot both create an
     * instance.
     */
    public static synchronized VolleyController getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyController();
        }
        return instance;
    }

    public void makeRequest(int method, String url, Map<String, String> params, final VolleyCallback callback, Object... tags) {
        add(method, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A JSONException thrown while the callback reads the response is logged with
                    // the URL and goes no further, and onError is not called.
                    callback.onSuccess(response);
                } catch (JSONException e) {
                    Log.e(TAG, "onSuccess: " + url, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(new ErrorMessage(error));
            }
        }, tags);
    }

    public void makeRequest(int method, String url, Map<String, String> params, final VolleyCallbackParams callback,
                            final Map<String, Object> extras, Object... tags) {
        add(method, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Handing back the same extras map lets one callback serve several requests
                    // and still tell them apart.
                    callback.onSuccess(response, extras);
                } catch (JSONException e) {
                    Log.e(TAG, "onSuccess: " + url, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(new ErrorMessage(error), extras);
            }
        }, tags);
    }

    public void cancelRequest(Object... tags) {
        final List<Object> cancel = Arrays.asList(tags);
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Each request's tag is the list set in add, and one shared tag is enough: a
                // request tagged ("A", "B") is cancelled by cancelRequest("B").
                for (Object tag : (List<?>) request.getTag()) {
                    if (cancel.contains(tag)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void add(final int method, String url, final Map<String, String> params, final Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener, Object... tags) {
        // Only POST and PUT carry a body; for the other methods the params become query
        // parameters.
        boolean body = method == Request.Method.POST || method == Request.Method.PUT;
        if (!body && params != null && !params.isEmpty()) {
            // For example, a GET to .../Parceria with params {ClienteID=5} goes out as
            // .../Parceria?ClienteID=5, with the values encoded by Uri.Builder.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        Log.d(TAG, "makeRequest: " + method + " " + url);
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty body becomes an empty JSONObject, so it still counts as success. A
                    // body that is not JSON is logged, and neither callback runs.
                    listener.onResponse(response.isEmpty() ? new JSONObject() : new JSONObject(response));
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse: " + response, e);
                }
            }
        }, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads getParams to build the form body of POST and PUT requests.
                return params;
            }
        };
        // The tags are stored as a list even when none are given, and an empty list matches no
        // cancelRequest call.
        request.setTag(Arrays.asList(tags));
        requestQueue.add(request);
    }
}
