// Stand-in for the AMap location SDK (not available here): hands location requests on to Android's LocationManager and Geocoder.
package com.amap.api.location;

/** Receives fixes from {@link LocationManagerProxy} as {@link AMapLocation}s. */
public interface AMapLocationListener extends android.location.LocationListener {
    void onLocationChanged(AMapLocation location);
}
