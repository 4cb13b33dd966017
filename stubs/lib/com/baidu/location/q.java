// Stand-in for the Baidu location SDK (not available here; class and method names are the library's obfuscated ones): hands location requests on to Android's LocationManager and Geocoder.
package com.baidu.location;

/** Location mode. */
public enum q {
    /**
     * Only this mode exists and k ignores it; Baidu's enum also has battery-saving and
     * device-sensor modes.
     */
    Hight_Accuracy
}
