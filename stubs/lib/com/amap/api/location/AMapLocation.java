// Stand-in for the AMap location SDK (not available here): hands location requests on to Android's LocationManager and Geocoder.
package com.amap.api.location;

import android.location.Location;

/** A fix plus the city and district it lies in ("" when unknown). */
public class AMapLocation extends Location {
    private String city = "";
    private String district = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district == null ? "" : district;
    }
}
