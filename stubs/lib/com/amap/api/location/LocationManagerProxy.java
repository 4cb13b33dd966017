// Stand-in for the AMap location SDK (not available here): hands location requests on to Android's LocationManager and Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests updates from Android's GPS and network providers (main looper) and hands each fix to
 * the listener as an {@link AMapLocation} whose city/district come from {@link #getGeocoder()}.
 * One instance per application context.
 */
public class LocationManagerProxy {
    private static LocationManagerProxy instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Map<AMapLocationListener, LocationListener> registrations =
            new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new LocationManagerProxy(app);
        }
        return instance;
    }

    /** The Geocoder used for city and district. */
    public Geocoder getGeocoder() {
        return geocoder;
    }

    /** The provider name is not used: GPS and network providers are both asked. */
    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(toAMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
        registrations.put(listener, forward);
        List<String> providers = locationManager.getAllProviders();
        for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!providers.contains(p)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(p, minTime, minDistance, forward,
                        Looper.getMainLooper());
            } catch (IllegalArgumentException | SecurityException e) {
                // provider unusable here: skip it
            }
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = registrations.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }

    /** Stops all updates requested through this proxy. */
    public void destory() {
        for (LocationListener forward : registrations.values()) {
            locationManager.removeUpdates(forward);
        }
        registrations.clear();
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        try {
            // In this stub city and district come from Android's Geocoder, so they stay ""
            // wherever that Geocoder has no answer; the AMap SDK fills them from its own location
            // result.
            List<Address> addresses =
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                result.setCity(addresses.get(0).getLocality());
                result.setDistrict(addresses.get(0).getSubLocality());
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder service or bad coordinates: city and district stay ""
        }
        return result;
    }
}
