// Stand-in for the Baidu location SDK (not available here; class and method names are the library's obfuscated ones): hands location requests on to Android's LocationManager and Geocoder.
package com.baidu.location;

/** Options for the location client {@link k}. */
public class o {
    boolean openGps;
    int scanSpan;
    String coorType;
    q mode;

    /** Open GPS. */
    public void a(boolean openGps) {
        // Never read: k uses GPS regardless, unlike Baidu's client, which needs this set to true.
        this.openGps = openGps;
    }

    /** Scan span in ms: the minimum time between updates. */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Coordinate type, e.g. "gcj02" (stored only; coordinates are passed on unchanged). */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** Location mode. */
    public void a(q mode) {
        this.mode = mode;
    }
}
