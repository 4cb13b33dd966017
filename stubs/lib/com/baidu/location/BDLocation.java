// Stand-in for the Baidu location SDK (not available here; class and method names are the library's obfuscated ones): hands location requests on to Android's LocationManager and Geocoder.
package com.baidu.location;

import android.location.Location;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One fix as the app reads it. */
public class BDLocation {
    private final Location location;
    private final int locType;
    private final String address;

    /**
     * @param locType 61 for a GPS fix, 161 for a network fix
     * @param address the street address, or null when unknown
     */
    public BDLocation(Location location, int locType, String address) {
        this.location = location;
        this.locType = locType;
        this.address = address;
    }

    /** Time of the fix as "yyyy-MM-dd HH:mm:ss" (now if the fix has no time). */
    public String a() {
        long time = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** Latitude. */
    public double b() {
        return location.getLatitude();
    }

    /** Longitude. */
    public double c() {
        return location.getLongitude();
    }

    /** Speed in m/s as reported by Android. */
    public float d() {
        // Passed on in m/s, whereas the Baidu SDK reports speed in km/h, so 10 here would read 36
        // there.
        return location.getSpeed();
    }

    /** Accuracy radius in metres. */
    public float e() {
        return location.getAccuracy();
    }

    /** Location type: 61 GPS, 161 network. */
    public int f() {
        // Only 61 or 161 ever come back, never the SDK's failure codes.
        return locType;
    }

    /** Satellites used, from the fix's "satellites" extra; 0 when unknown. */
    public int g() {
        Bundle extras = location.getExtras();
        return extras != null ? extras.getInt("satellites", 0) : 0;
    }

    /** Street address, or null when unknown. */
    public String j() {
        return address;
    }
}
