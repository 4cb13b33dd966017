// Stand-in for the Baidu location SDK (not available here; class and method names are the library's obfuscated ones): hands location requests on to Android's LocationManager and Geocoder.
package com.baidu.location;

/** Receives fixes from the location client {@link k}. */
public interface d {
    void a(BDLocation location);
}
