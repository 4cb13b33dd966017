// Stand-in for the AMap map SDK (a renderer that cannot run here): keeps the map's state so the app's code runs.
package com.amap.api.maps.model;

import java.util.ArrayList;

/** Settings for a new {@link Marker}; each setter returns this. */
public class MarkerOptions {
    private LatLng position;
    private String snippet;
    private float anchorU;
    private float anchorV;
    private ArrayList<BitmapDescriptor> icons;
    private boolean perspective;
    private int period;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }

    /**
     * Only stored: no animation runs, whereas the SDK cycles through the icons list, refreshing
     * every period frames.
     */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }
}
