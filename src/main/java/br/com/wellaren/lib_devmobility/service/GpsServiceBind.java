/*
 * Keeps the newest GPS fix for components that bind to it. Binding returns a GpsServiceBinder,
 * whose getService hands out this instance. When fine location is granted, onCreate seeds the
 * field with the last known GPS location and subscribes the listener, which overwrites it with
 * each new fix; onDestroy unsubscribes. getLocation only reads the field, so it is null until a
 * fix exists, and it stays null for the service's whole life if the permission was missing at
 * creation.
 */
package br.com.wellaren.lib_devmobility.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import br.com.wellaren.lib_devmobility.AppConfig;

/**
 * Bound service that follows the device's position: getLocation gives the latest one that
 * LocationManager reported (null until there is one, or without the location permission).
 */
public class GpsServiceBind extends Service {

    private final IBinder binder = new GpsServiceBinder();
    private LocationManager locationManager;
    private Location location;

    public class GpsServiceBinder extends Binder {
        public GpsServiceBind getService() {
            return GpsServiceBind.this;
        }
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = newLocation;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // TS_GPS is in seconds, and multiplying by 1000L gives milliseconds in long
            // arithmetic, e.g. 5 becomes 5000 ms. A minimum distance of 0 reports fixes even
            // without movement, and the main looper makes the listener run on the main thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, AppConfig.Defaults.TS_GPS * 1000L, 0,
                    locationListener, Looper.getMainLooper());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    public Location getLocation() {
        return location;
    }
}
