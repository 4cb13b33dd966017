// Stand-in for the AMap map SDK (a renderer that cannot run here): keeps the map's state so the app's code runs.
package com.amap.api.maps;

import android.location.Location;

/** Supplies locations to the map's "my location" layer. */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
