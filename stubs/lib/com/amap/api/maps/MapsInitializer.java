// Stand-in for the AMap map SDK (a renderer that cannot run here): keeps the map's state so the app's code runs.
package com.amap.api.maps;

/** Global map settings. */
public final class MapsInitializer {
    /** Directory for offline map data (only stored). */
    public static String sdcardDir;

    private MapsInitializer() {
    }
}
