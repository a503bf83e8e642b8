package br.com.wellaren.lib_devmobility.location;

import com.google.android.gms.maps.model.LatLng;

/**
 * What a GeocodeRequest looks up: here, the place at a position.
 */
public class GeocodeSearch {

    final LatLng latLng;

    private GeocodeSearch(LatLng latLng) {
        this.latLng = latLng;
    }

    public static GeocodeSearch withLatLng(LatLng latLng) {
        return new GeocodeSearch(latLng);
    }
}
