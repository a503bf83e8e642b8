/*
 * Looks up the city and state at a position with Android's Geocoder. getGeocode runs the blocking
 * lookup on a new thread, and post hands the result to the main thread through a Handler, where
 * exactly one of the three callback methods runs. The caller's format map comes back untouched
 * with every outcome.
 */
package br.com.wellaren.lib_devmobility.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import br.com.wellaren.lib_devmobility.util.LogUtil;

/**
 * Reverse geocoding with Android's Geocoder, off the main thread; the answer comes on it.
 */
public class GeocodeRequest {

    public interface GeocodeCallback {
        void onSuccess(Geocode geocode, Map<String, Object> format);

        void onError(Exception exception, Map<String, Object> format);

        void notFound(Map<String, Object> format);
    }

    /**
     * The flags name the web geocoders (Google as contingency, the native map's): the web ones are
     * not part of this app, so Android's Geocoder answers either way.
     */
    public static void getGeocode(final Context context, final String tag, final GeocodeSearch search, final GeocodeCallback callback,
                                  final Map<String, Object> format, boolean googleContingencia, boolean mapaNativo) {
        // Built on the main looper, so getGeocode can be called from any thread and its posts
        // still run on the main one.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread and nothing cancels it, so the callback may arrive after
        // the caller has gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the first match is asked for. Geocoder can throw IOException when its
                    // service or the network is unavailable, and that ends in onError.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(search.latLng.latitude, search.latLng.longitude, 1);
                    if (addresses == null || addresses.isEmpty()) {
                        post(handler, callback, null, null, format);
                    } else {
                        Address address = addresses.get(0);
                        // SubAdminArea is preferred and the locality is the fallback; when both
                        // are null, the Geocode gets a null city.
                        String city = address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getLocality();
                        post(handler, callback, new Geocode(city, address.getAdminArea()), null, format);
                    }
                } catch (Exception e) {
                    LogUtil.d(tag, "getGeocode: " + e);
                    post(handler, callback, null, e, format);
                }
            }
        }).start();
    }

    private static void post(Handler handler, final GeocodeCallback callback, final Geocode geocode, final Exception exception,
                             final Map<String, Object> format) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An exception wins over everything else; without one, a null geocode means
                // notFound.
                if (exception != null) {
                    callback.onError(exception, format);
                } else if (geocode == null) {
                    callback.notFound(format);
                } else {
                    callback.onSuccess(geocode, format);
                }
            }
        });
    }
}
