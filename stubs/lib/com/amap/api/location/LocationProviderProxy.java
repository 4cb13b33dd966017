// Stand-in for the AMap location SDK (not available here): hands location requests on to Android's LocationManager and Geocoder.
package com.amap.api.location;

/** Provider names understood by {@link LocationManagerProxy}. */
public final class LocationProviderProxy {
    /** Mixed provider: served from Android's GPS and network providers. */
    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
